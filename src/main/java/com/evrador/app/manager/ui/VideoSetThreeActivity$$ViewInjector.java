/*
 * Binds the third setup screen's views to the activity's fields and connects its confirm and back
 * buttons to the activity's methods. inject runs after the layout is set. reset clears every bound
 * field so the activity stops holding its views.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class VideoSetThreeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoSetThreeActivity target, Object source) {
    View view;
    // Each lookup carries the field name, so if the layout has no such id the lookup fails with
    // that name instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.wifi_pwd, "field 'wifi_pwd'");
    target.wifi_pwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirmListener'");
    target.confirm = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.confirmListener();
        }
      }
    );
    // wifi_name is only cast and stored, because, unlike confirm and nav_left_btn, it has no click
    // handler.
    target.wifi_name = (TextView) finder.findRequiredView(source, R.id.wifi_name, "field 'wifi_name'");
    view = finder.findRequiredView(source, R.id.xl, "field 'xl'");
    target.xl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'back'");
    target.nav_left_btn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.back();
        }
      }
    );
  }

  /**
   * The five fields set here match the five set by inject, so none keeps a view after reset.
   */
  public static void reset(VideoSetThreeActivity target) {
    target.wifi_pwd = null;
    target.confirm = null;
    target.wifi_name = null;
    target.xl = null;
    target.nav_left_btn = null;
  }
}
