/*
 * Binds the second setup screen's views to the activity and connects its back and confirm buttons
 * to the activity's methods. reset nulls the three bound fields so they stop referencing the
 * views.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class VideoSetTwoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoSetTwoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xl, "field 'xl'");
    target.xl = (LinearLayout) view;
    // If the layout lacks this id, the lookup fails with the quoted field name at inject time
    // rather than leaving a null field.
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
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirmListener'");
    target.confirm = (Button) view;
    // Reuses the view variable, which now holds the confirm button, so this listener attaches to
    // confirm and not to the back button.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.confirmListener();
        }
      }
    );
  }

  public static void reset(VideoSetTwoActivity target) {
    target.xl = null;
    target.nav_left_btn = null;
    target.confirm = null;
  }
}
