/*
 * Binds the four fields of a VideoTypeGridAdapter.ViewHolder to their ids under the source and
 * later nulls them.
 */
package com.evrador.app.manager.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class VideoTypeGridAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails on any missing id instead of leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final VideoTypeGridAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay, "field 'lay'");
    target.lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.type_img, "field 'type_img'");
    target.type_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.type_text, "field 'type_text'");
    target.type_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.site_id, "field 'site_id'");
    target.site_id = (TextView) view;
  }

  /**
   * Clears the four references that inject set.
   */
  public static void reset(VideoTypeGridAdapter.ViewHolder target) {
    target.lay = null;
    target.type_img = null;
    target.type_text = null;
    target.site_id = null;
  }
}
