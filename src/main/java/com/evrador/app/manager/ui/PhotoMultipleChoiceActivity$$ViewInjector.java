/*
 * Binds photogridview and attaches a click listener on nav_right_btn that calls selectedListener.
 * That button is not stored in any field, so reset only has photogridview to clear.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class PhotoMultipleChoiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhotoMultipleChoiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photogridview, "field 'photogridview'");
    target.photogridview = (GridView) view;
    view = finder.findRequiredView(source, R.id.nav_right_btn, "method 'selectedListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectedListener();
        }
      });
  }

  public static void reset(PhotoMultipleChoiceActivity target) {
    target.photogridview = null;
  }
}
