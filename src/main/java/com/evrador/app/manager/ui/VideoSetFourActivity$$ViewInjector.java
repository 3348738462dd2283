/*
 * Binds the seven views of VideoSetFourActivity's layout to its fields and wires two click
 * handlers: again calls tryagain and nav_left_btn calls back. ButterKnife.inject in the activity's
 * onCreate runs inject once after setContentView. reset sets the same seven fields back to null.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class VideoSetFourActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoSetFourActivity target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, for the library's
    // error when the id is not found. Each cast assumes the layout gives that id the matching
    // widget type.
    view = finder.findRequiredView(source, R.id.tipe4_line, "field 'tipe4_line'");
    target.tipe4_line = (TextView) view;
    view = finder.findRequiredView(source, R.id.again, "field 'again' and method 'tryagain'");
    target.again = (Button) view;
    // target is final so the anonymous listener can capture it, and each click goes straight to
    // the activity's package-private tryagain.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.tryagain();
        }
      });
    view = finder.findRequiredView(source, R.id.result, "field 'result_text'");
    target.result_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.pwss, "field 'pwss'");
    target.pwss = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.xl, "field 'xl'");
    target.xl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'back'");
    target.nav_left_btn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.tipe4_text, "field 'tipe4_text'");
    target.tipe4_text = (TextView) view;
  }

  public static void reset(VideoSetFourActivity target) {
    target.tipe4_line = null;
    target.again = null;
    target.result_text = null;
    target.pwss = null;
    target.xl = null;
    target.nav_left_btn = null;
    target.tipe4_text = null;
  }
}
