/*
 * Binds VideoSetOneActivity's back button, testing button and number_text field, sending back
 * clicks to backListener and testing clicks to detectionDeviceListener. reset sets the same three
 * fields back to null.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class VideoSetOneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoSetOneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
    target.nav_left_btn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backListener();
        }
      });
    // final target lets each anonymous listener call the activity's package-private handler
    // directly.
    view = finder.findRequiredView(source, R.id.testing, "field 'testing' and method 'detectionDeviceListener'");
    target.testing = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.detectionDeviceListener();
        }
      });
    view = finder.findRequiredView(source, R.id.number_text, "field 'number_text'");
    target.number_text = (EditText) view;
  }

  public static void reset(VideoSetOneActivity target) {
    target.nav_left_btn = null;
    target.testing = null;
    target.number_text = null;
  }
}
