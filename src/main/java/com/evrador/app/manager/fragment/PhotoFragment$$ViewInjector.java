/*
 * Looks up nine views by id from a source and stores them in a PhotoFragment's fields. Clicks on
 * the three LinearLayouts are hooked to the fragment's matching listener methods. inject must run
 * before the fragment reads those fields or can receive a click, and reset nulls every one of them
 * so the fragment no longer holds the views.
 */
package com.evrador.app.manager.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class PhotoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhotoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hj_lay, "field 'hj_lay' and method 'hj_layListener'");
    target.hj_lay = (LinearLayout) view;
    // The listener captures target, which is why the parameter is final; the clicked view itself
    // is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.hj_layListener();
        }
      });
    // Some lookups cast directly instead of going through view, since no listener is attached to
    // them.
    target.foodtext = (TextView) finder.findRequiredView(source, R.id.foodtext, "field 'foodtext'");
    view = finder.findRequiredView(source, R.id.wy_lay, "field 'wy_lay' and method 'wy_layListener'");
    target.wy_lay = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.wy_layListener();
        }
      });
    view = finder.findRequiredView(source, R.id.tj_lay, "field 'tj_lay' and method 'tj_layListener'");
    target.tj_lay = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.tj_layListener();
        }
      });
    target.usertext = (TextView) finder.findRequiredView(source, R.id.usertext, "field 'usertext'");
    view = finder.findRequiredView(source, R.id.userpic, "field 'userpic'");
    target.userpic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.roomtext, "field 'roomtext'");
    target.roomtext = (TextView) view;
    view = finder.findRequiredView(source, R.id.foodpic, "field 'foodpic'");
    target.foodpic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.roompic, "field 'roompic'");
    target.roompic = (ImageView) view;
  }

  /**
   * Clears the same nine fields set by inject; the click listeners stay on the views themselves.
   */
  public static void reset(PhotoFragment target) {
    target.hj_lay = null;
    target.foodtext = null;
    target.wy_lay = null;
    target.tj_lay = null;
    target.usertext = null;
    target.userpic = null;
    target.roomtext = null;
    target.foodpic = null;
    target.roompic = null;
  }
}
