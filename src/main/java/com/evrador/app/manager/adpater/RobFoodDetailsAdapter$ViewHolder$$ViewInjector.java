/*
 * Binds each field of a RobFoodDetailsAdapter.ViewHolder to the view with the matching id under
 * the given source, and can clear those bindings again. ButterKnife.inject, called from the
 * holder's constructor, reaches inject here.
 */
package com.evrador.app.manager.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.imageview.CircleImageView;

public class RobFoodDetailsAdapter$ViewHolder$$ViewInjector {
  /**
   * Each of the seven lookups goes through findRequiredView, so a layout missing any of these ids
   * fails here instead of leaving a null field; the quoted text names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final RobFoodDetailsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msgid, "field 'msgid'");
    target.msgid = (TextView) view;
    view = finder.findRequiredView(source, R.id.neck_name, "field 'neck_name'");
    target.neck_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.context, "field 'context'");
    target.context = (TextView) view;
    view = finder.findRequiredView(source, R.id.userid, "field 'userid'");
    target.userid = (TextView) view;
  }

  /**
   * Nulls the same seven fields that inject set, dropping the holder's references to the row's
   * views.
   */
  public static void reset(RobFoodDetailsAdapter.ViewHolder target) {
    target.msgid = null;
    target.neck_name = null;
    target.sex = null;
    target.time = null;
    target.head_img = null;
    target.context = null;
    target.userid = null;
  }
}
