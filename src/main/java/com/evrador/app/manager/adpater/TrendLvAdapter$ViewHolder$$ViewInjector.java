/*
 * Binds the six fields of a TrendLvAdapter.ViewHolder to their ids under the source and later
 * nulls them.
 */
package com.evrador.app.manager.adpater;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class TrendLvAdapter$ViewHolder$$ViewInjector {
  /**
   * The id pairings follow the holder's annotations: roomV is bound to tciv_time_tv and timeV to
   * tciv_room_tv. Every lookup is required and fails on a missing id.
   */
  public static void inject(ButterKnife.Finder finder, final TrendLvAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tciv_time_tv, "field 'roomV'");
    target.roomV = (TextView) view;
    view = finder.findRequiredView(source, R.id.tciv_name_tv, "field 'nameV'");
    target.nameV = (TextView) view;
    view = finder.findRequiredView(source, R.id.tciv_thum_iv, "field 'coverIv'");
    target.coverIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tciv_room_tv, "field 'timeV'");
    target.timeV = (TextView) view;
    view = finder.findRequiredView(source, R.id.box, "field 'box'");
    target.box = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.fid, "field 'fid'");
    target.fid = (TextView) view;
  }

  /**
   * Clears all six references that inject set.
   */
  public static void reset(TrendLvAdapter.ViewHolder target) {
    target.roomV = null;
    target.nameV = null;
    target.coverIv = null;
    target.timeV = null;
    target.box = null;
    target.fid = null;
  }
}
