/*
 * Binds the activity's seven view fields and its click handlers. Each view is looked up by id in
 * the source and cast to the field's type. The four rows and the nav button also get a click
 * listener that calls the matching activity method. reset clears the same seven fields, so the two
 * methods pair up, and a field added to one belongs in the other.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class RealAuthenticationYesActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from the layout, and the description string names
   * the field and method that needed it, so the error points at the binding. target is final so
   * the anonymous listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.RealAuthenticationYesActivity target, Object source) {
    // Reused for each binding that also needs a listener; the two text fields cast the lookup
    // result directly because they need none.
    View view;
    view = finder.findRequiredView(source, R.id.zhcz, "field 'zhcz' and method 'rechargeListener'");
    target.zhcz = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.rechargeListener();
        }
      });
    target.freeze = (TextView) finder.findRequiredView(source, R.id.freeze, "field 'freeze'");
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
    target.nav_left_btn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.xfmx, "field 'xfmx' and method 'consumeListener'");
    target.xfmx = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.consumeListener();
        }
      });
    view = finder.findRequiredView(source, R.id.czjl, "field 'czjl' and method 'rechargeRecordListener'");
    target.czjl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.rechargeRecordListener();
        }
      });
    view = finder.findRequiredView(source, R.id.sqtk, "field 'sqtk' and method 'refundListener'");
    target.sqtk = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.refundListener();
        }
      });
    target.yue = (TextView) finder.findRequiredView(source, R.id.yue, "field 'yue'");
  }

  /**
   * Only the field references are cleared; listeners already set on the views stay attached to
   * them.
   */
  public static void reset(com.evrador.app.manager.ui.RealAuthenticationYesActivity target) {
    target.zhcz = null;
    target.freeze = null;
    target.nav_left_btn = null;
    target.xfmx = null;
    target.czjl = null;
    target.sqtk = null;
    target.yue = null;
  }
}
