/*
 * Connects the user-info screen's layout to its UserinfoActivity. inject looks up each of eleven
 * view ids through the finder, casts each view to its field's widget type and stores it on the
 * target. For five of those views it also attaches a click listener that calls the matching
 * activity method. reset clears the same eleven fields. inject must run after the layout is set,
 * because every lookup is required.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class UserinfoActivity$$ViewInjector {
  /**
   * The single local view is reused for each lookup in turn. target is final so the anonymous
   * listeners can capture it and call back into the activity when a view is clicked.
   */
  public static void inject(ButterKnife.Finder finder, final UserinfoActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string is what ButterKnife reports in that error. So each id listed here must exist in the
    // source's layout.
    view = finder.findRequiredView(source, R.id.khlx_edit, "field 'khlx_edit' and method 'setTypeListener'");
    target.khlx_edit = (EditText) view;
    // The listener ignores the clicked view p0 and just forwards to the activity method, which
    // keeps the handlers free of view arguments.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.setTypeListener();
        }
      });
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'backBtn' and method 'backListener'");
    target.backBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.odov_sex_ev, "field 'sexV' and method 'editsexListener'");
    target.sexV = (EditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.editsexListener();
        }
      });
    // gzdw_edit, nameV, faceV, zhiwu_edit, titleTv and markV are bound without listeners. These
    // entries only assign the field.
    view = finder.findRequiredView(source, R.id.gzdw_edit, "field 'gzdw_edit'");
    target.gzdw_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.nav_right_btn, "field 'rightBtn' and method 'EditListener'");
    target.rightBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.EditListener();
        }
      });
    view = finder.findRequiredView(source, R.id.odov_name_ev, "field 'nameV'");
    target.nameV = (EditText) view;
    view = finder.findRequiredView(source, R.id.civ_face_iv, "field 'faceV'");
    target.faceV = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zhiwu_edit, "field 'zhiwu_edit'");
    target.zhiwu_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.odov_phone_ev, "field 'telV' and method 'editphoneListener'");
    target.telV = (EditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.editphoneListener();
        }
      });
    view = finder.findRequiredView(source, R.id.nav_title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.odov_mark_ev, "field 'markV'");
    target.markV = (EditText) view;
  }

  /**
   * reset nulls exactly the fields inject assigned, so the activity stops holding references to
   * views from a discarded layout.
   */
  public static void reset(UserinfoActivity target) {
    target.khlx_edit = null;
    target.backBtn = null;
    target.sexV = null;
    target.gzdw_edit = null;
    target.rightBtn = null;
    target.nameV = null;
    target.faceV = null;
    target.zhiwu_edit = null;
    target.telV = null;
    target.titleTv = null;
    target.markV = null;
  }
}
