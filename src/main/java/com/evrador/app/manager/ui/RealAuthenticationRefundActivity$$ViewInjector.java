/*
 * Binds the refund activity's views. inject finds seven required views by id in source and stores
 * each in its field on target. It also attaches click listeners that call target.backListener()
 * and target.refundListener(). reset nulls all seven fields. The fields are null until inject runs
 * and again after reset, so handlers and any other code reading them depend on that order.
 */
package com.evrador.app.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class RealAuthenticationRefundActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.RealAuthenticationRefundActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_name, "field 'account_name'");
    // The cast fails at run time if the layout's view with this id is not an EditText.
    target.account_name = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
    target.nav_left_btn = (android.widget.Button) view;
    // The anonymous listener captures target, which is why that parameter is final; the clicked
    // view p0 is ignored.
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
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.refund_button, "field 'refund_button' and method 'refundListener'");
    target.refund_button = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.refundListener();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.allmoney, "field 'allmoney'");
    target.allmoney = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.freeze, "field 'freeze'");
    target.freeze = (android.widget.TextView) view;
  }

  public static void reset(com.evrador.app.manager.ui.RealAuthenticationRefundActivity target) {
    target.account_name = null;
    target.nav_left_btn = null;
    target.money = null;
    target.account = null;
    target.refund_button = null;
    target.allmoney = null;
    target.freeze = null;
  }
}
