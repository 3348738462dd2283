/*
 * Binds the RobFoodActivity list: inject looks up R.id.pull_refresh_list in source and stores it,
 * cast to PullToRefreshListView, in the target's field, and reset nulls that field again.
 */
package com.evrador.app.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

public class RobFoodActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.RobFoodActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
  }

  public static void reset(com.evrador.app.manager.ui.RobFoodActivity target) {
    target.mPullRefreshListView = null;
  }
}
