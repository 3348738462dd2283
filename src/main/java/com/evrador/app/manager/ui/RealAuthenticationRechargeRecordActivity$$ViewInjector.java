/*
 * Binds the recharge-record activity's views. inject looks up each required view by id in source,
 * casts it into a field of target, and routes back-button clicks to target.backListener(). reset
 * nulls the same two fields, so the fields are usable only between the two calls.
 */
package com.evrador.app.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class RealAuthenticationRechargeRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.RealAuthenticationRechargeRecordActivity target, Object source) {
    View view;
    // The description string names the field in the error raised when this id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (com.talrono.technology.view.listview.ylist.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
    target.nav_left_btn = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backListener();
        }
      }
    );
  }

  public static void reset(com.evrador.app.manager.ui.RealAuthenticationRechargeRecordActivity target) {
    target.mPullRefreshListView = null;
    target.nav_left_btn = null;
  }
}
