/*
 * Binds a CustomerHightFragment's pull-to-refresh list: inject finds the view by id in the source
 * and stores it in the fragment, and reset clears that reference.
 */
package com.evrador.app.manager.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

public class CustomerHightFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.fragment.CustomerHightFragment target, Object source) {
    View view;
    // A required lookup fails rather than returning null if the id is absent, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
  }

  public static void reset(com.evrador.app.manager.fragment.CustomerHightFragment target) {
    target.mPullRefreshListView = null;
  }
}
