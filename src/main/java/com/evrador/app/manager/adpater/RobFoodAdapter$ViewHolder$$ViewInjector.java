/*
 * Binds the thirteen widget fields of a RobFoodAdapter.ViewHolder to views looked up by resource
 * id in a source object, and clears those same fields again. inject fills the holder; reset later
 * drops its view references.
 */
package com.evrador.app.manager.adpater;

import android.view.View;

import com.evrador.app.manager.R;

@SuppressWarnings("unchecked")
public class RobFoodAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's findRequiredView, which throws, citing the given field
   * description, when no view has that id. Each result is then cast to the field's declared widget
   * type, so a layout with a different widget under one of these ids fails with
   * ClassCastException.
   */
  public static void inject(butterknife.ButterKnife.Finder finder, final com.evrador.app.manager.adpater.RobFoodAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tel_recommend, "field 'tel_recommend'");
    target.tel_recommend = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.userid, "field 'userid'");
    target.userid = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rob_img, "field 'rob_img'");
    target.rob_img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tel_img_temp, "field 'tel_img_temp'");
    target.tel_img_temp = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tel_num, "field 'tel_num'");
    target.tel_num = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.item_right, "field 'item_right'");
    target.item_right = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    // Unlike the plain ImageView fields, head_img needs the layout's view to be a CircleImageView.
    target.head_img = (com.talrono.technology.view.imageview.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tel_content, "field 'tel_content'");
    target.tel_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rob, "field 'rob'");
    target.rob = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tel_img, "field 'tel_img'");
    target.tel_img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tipe_lay, "field 'tipe_lay'");
    target.tipe_lay = (android.widget.LinearLayout) view;
  }

  /**
   * Nulls every field that inject sets, so the holder stops keeping those views reachable. The
   * fields must be injected again before they are read.
   */
  public static void reset(com.evrador.app.manager.adpater.RobFoodAdapter.ViewHolder target) {
    target.del = null;
    target.tel_recommend = null;
    target.address = null;
    target.userid = null;
    target.rob_img = null;
    target.tel_img_temp = null;
    target.tel_num = null;
    target.item_right = null;
    target.head_img = null;
    target.tel_content = null;
    target.rob = null;
    target.tel_img = null;
    target.tipe_lay = null;
  }
}
