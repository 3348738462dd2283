/*
 * Binds CustomerVIPFragment's pull-to-refresh list field to the view with id pull_refresh_list
 * through ButterKnife's finder and casts it to PullToRefreshListView. reset sets the field back to
 * null.
 */
package com.evrador.app.manager.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

public class CustomerVIPFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.fragment.CustomerVIPFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
  }

  public static void reset(com.evrador.app.manager.fragment.CustomerVIPFragment target) {
    target.mPullRefreshListView = null;
  }
}
