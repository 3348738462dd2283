/*
 * Connects four views of the edit screen to their fields on VideoSetEditActivity. Clicks on the
 * left navigation button go to backListener, and clicks on the save button go to saveListener.
 * reset clears the same four fields.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class VideoSetEditActivity$$ViewInjector {
  /**
   * Each field is set right after its view is found, and the listener is attached to that same
   * view. A view that findRequiredView cannot find stops the injection, so the fields after it
   * stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final VideoSetEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_type, "field 'video_type'");
    target.video_type = (android.widget.GridView) view;
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
    target.nav_left_btn = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'saveListener'");
    target.save = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.saveListener();
        }
      });
    view = finder.findRequiredView(source, R.id.video_name, "field 'video_name'");
    target.video_name = (android.widget.EditText) view;
  }

  /**
   * Sets all four fields to null. The click listeners stay attached to their views.
   */
  public static void reset(VideoSetEditActivity target) {
    target.video_type = null;
    target.nav_left_btn = null;
    target.save = null;
    target.video_name = null;
  }
}
