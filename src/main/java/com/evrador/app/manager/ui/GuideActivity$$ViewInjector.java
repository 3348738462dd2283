/*
 * Binds GuideActivity's pager, indicator row and button fields to the views with matching ids in
 * the source, and clears them again. Because findRequiredView is used, each of the three ids must
 * be present in the layout.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.evrador.app.manager.view.autoscrollviewpager.AutoScrollViewPager;

public class GuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.GuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adview_pager, "field 'ad_pager'");
    target.ad_pager = (AutoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.adimg_mark, "field 'adimg_mark'");
    target.adimg_mark = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ty_button, "field 'ty_button'");
    target.ty_button = (Button) view;
  }

  /**
   * Nulls the three fields that inject set, so the activity no longer holds references to those
   * views.
   */
  public static void reset(com.evrador.app.manager.ui.GuideActivity target) {
    target.ad_pager = null;
    target.adimg_mark = null;
    target.ty_button = null;
  }
}
