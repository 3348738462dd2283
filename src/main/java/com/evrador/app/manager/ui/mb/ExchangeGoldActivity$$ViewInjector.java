/*
 * Wires an ExchangeGoldActivity to its layout: inject finds six views by id in source and stores
 * five of them in the activity's fields. Clicks on detail, change_ok and the back button call
 * LookDetailListener, changeOKListener and back. reset nulls the same five fields and leaves the
 * listeners attached.
 */
package com.evrador.app.manager.ui.mb;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class ExchangeGoldActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.mb.ExchangeGoldActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gold_num_text, "field 'gold_num_text'");
    target.gold_num_text = (TextView) view;
    // Each cast assumes the view with that id has the stated widget type; otherwise inject throws
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.detail, "field 'detail' and method 'LookDetailListener'");
    target.detail = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.LookDetailListener();
        }
      });
    view = finder.findRequiredView(source, R.id.change_ok, "field 'change_ok' and method 'changeOKListener'");
    target.change_ok = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.changeOKListener();
        }
      });
    // change_false and gold_num are only stored; no listener is set on them here.
    view = finder.findRequiredView(source, R.id.change_false, "field 'change_false'");
    target.change_false = (Button) view;
    view = finder.findRequiredView(source, R.id.gold_num, "field 'gold_num'");
    target.gold_num = (EditText) view;
    // The back button keeps no field, so reset below has nothing to null for it.
    view = finder.findRequiredView(source, R.id.nav_left_btn, "method 'back'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  public static void reset(com.evrador.app.manager.ui.mb.ExchangeGoldActivity target) {
    target.gold_num_text = null;
    target.detail = null;
    target.change_ok = null;
    target.change_false = null;
    target.gold_num = null;
  }
}
