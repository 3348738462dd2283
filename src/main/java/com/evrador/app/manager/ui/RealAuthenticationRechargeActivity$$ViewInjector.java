package com.evrador.app.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class RealAuthenticationRechargeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.RealAuthenticationRechargeActivity target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.pay_lay, "field 'pay_lay' and method 'rechargeListener'");
    target.pay_lay = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.rechargeListener();
        }
      }
    );
  }

  public static void reset(com.evrador.app.manager.ui.RealAuthenticationRechargeActivity target) {
    target.nav_left_btn = null;
    target.money = null;
    target.pay_lay = null;
  }
}
