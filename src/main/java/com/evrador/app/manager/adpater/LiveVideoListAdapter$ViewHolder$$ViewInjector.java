/*
 * Binds the nine view fields of LiveVideoListAdapter.ViewHolder from an inflated live-video row,
 * and clears them again. inject finds each id through the Finder and casts it to the field's type.
 * reset nulls the same fields. The holder's constructor reaches inject through ButterKnife.inject,
 * so every field is set before getView fills the row.
 */
package com.evrador.app.manager.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class LiveVideoListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup fails if the id is missing from live_video_list_item, and each cast fails if the
   * layout uses another view class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final LiveVideoListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.site_name, "field 'site_name'");
    target.site_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.site_type_id, "field 'site_type_id'");
    target.site_type_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.device_id, "field 'device_id'");
    target.device_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.sub_id, "field 'sub_id'");
    target.sub_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.livevideo, "field 'livevideo'");
    target.livevideo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.livename, "field 'livename'");
    target.livename = (TextView) view;
    view = finder.findRequiredView(source, R.id.site_img, "field 'site_img'");
    target.site_img = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject sets, so the holder keeps no views.
   */
  public static void reset(LiveVideoListAdapter.ViewHolder target) {
    target.site_name = null;
    target.site_type_id = null;
    target.del = null;
    target.device_id = null;
    target.sub_id = null;
    target.livevideo = null;
    target.edit = null;
    target.livename = null;
    target.site_img = null;
  }
}
