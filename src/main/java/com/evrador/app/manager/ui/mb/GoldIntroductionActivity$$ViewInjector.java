/*
 * Routes taps on nav_left_btn to back in GoldIntroductionActivity. No fields are bound, so reset
 * has nothing to clear.
 */
package com.evrador.app.manager.ui.mb;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class GoldIntroductionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoldIntroductionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_left_btn, "method 'back'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  public static void reset(GoldIntroductionActivity target) {
  }
}
