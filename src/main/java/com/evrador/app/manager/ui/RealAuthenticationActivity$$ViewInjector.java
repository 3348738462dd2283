/*
 * Binds ten views from the activity's layout to the target's fields, and attaches click listeners
 * to six of them that forward to the target's handler methods. reset nulls the same ten fields.
 */
package com.evrador.app.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

// Generated code from Butter Knife. Do not modify!
public class RealAuthenticationActivity$$ViewInjector {
  /**
   * findRequiredView throws when the id is absent from source. The description string is only used
   * in that error message, so a missing view fails here, during injection, rather than later as a
   * null field.
   */
  public static void inject(final ButterKnife.Finder finder, final com.evrador.app.manager.ui.RealAuthenticationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sendauthe, "field 'sendauthe' and method 'sendautheListener'");
    // The cast fails at injection time if the layout declares this id as a different widget type.
    target.sendauthe = (android.widget.TextView) view;
    // The listener holds the final target and calls its handler on every click, for as long as the
    // view lives.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.sendautheListener();
        }
      });
    target.xym = (android.widget.EditText) finder.findRequiredView(source, R.id.xym, "field 'xym'");
    view = finder.findRequiredView(source, R.id.sendmsm, "field 'sendmsm' and method 'sendmsmListener'");
    target.sendmsm = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.sendmsmListener();
        }
      });
    view = finder.findRequiredView(source, R.id.zjbm, "field 'zjbm' and method 'zjbmListener'");
    target.zjbm = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.zjbmListener();
        }
      });
    target.idcard = (android.widget.EditText) finder.findRequiredView(source, R.id.idcard, "field 'idcard'");
    // phone is fetched through the shared view variable but gets no listener, unlike the entries
    // that bind a method.
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
    target.nav_left_btn = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.sczj, "field 'sczj' and method 'sczjListener'");
    target.sczj = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.sczjListener();
        }
      });
    view = finder.findRequiredView(source, R.id.zjzm, "field 'zjzm' and method 'zjzmListener'");
    target.zjzm = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.zjzmListener();
        }
      });
    target.name = (android.widget.EditText) finder.findRequiredView(source, R.id.name, "field 'name'");
  }

  /**
   * Only the field references are cleared. Listeners set by inject stay attached to the views.
   */
  public static void reset(com.evrador.app.manager.ui.RealAuthenticationActivity target) {
    target.sendauthe = null;
    target.xym = null;
    target.sendmsm = null;
    target.zjbm = null;
    target.idcard = null;
    target.phone = null;
    target.nav_left_btn = null;
    target.sczj = null;
    target.zjzm = null;
    target.name = null;
  }
}
