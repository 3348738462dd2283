/*
 * Wires an ExchangeDetailActivity to its layout: inject finds each view by id in source, stores
 * the list and the getMB text view in the activity's fields, and makes clicks call getMBListener
 * and backListener. reset nulls those two fields but leaves the listeners attached.
 */
package com.evrador.app.manager.ui.mb;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

public class ExchangeDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.mb.ExchangeDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.getMB, "field 'getMB' and method 'getMBListener'");
    target.getMB = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.getMBListener();
        }
      });
    // The back button is looked up only to attach its listener; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.nav_left_btn, "method 'backListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.backListener();
        }
      });
  }

  public static void reset(com.evrador.app.manager.ui.mb.ExchangeDetailActivity target) {
    target.mPullRefreshListView = null;
    target.getMB = null;
  }
}
