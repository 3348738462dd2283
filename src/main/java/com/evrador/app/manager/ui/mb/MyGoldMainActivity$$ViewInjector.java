/*
 * Wires a MyGoldMainActivity to its layout. inject finds eight views by id, casts each to its
 * field's type and stores it. It gives five of them, plus nav_left_btn, click listeners that call
 * the activity's handler methods with no arguments. The description string passed with each lookup
 * names the field and method that depend on that id. ButterKnife uses it in its error when a
 * required view is absent. reset nulls the same eight fields.
 */
package com.evrador.app.manager.ui.mb;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class MyGoldMainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyGoldMainActivity target, Object source) {
    // view is reassigned for every lookup. Each listener captures target rather than view, so the
    // reuse never changes which handler a click reaches.
    View view;
    view = finder.findRequiredView(source, R.id.change, "field 'change' and method 'changeListener'");
    // The cast throws ClassCastException if the view found at R.id.change is not a Button, and
    // likewise for every later cast.
    target.change = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.changeListener();
        }
      });
    view = finder.findRequiredView(source, R.id.gold_num, "field 'gold_num'");
    target.gold_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.gold_now_num, "field 'gold_now_num'");
    target.gold_now_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.zan_lay, "field 'zan_lay' and method 'zanListener'");
    target.zan_lay = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.zanListener();
        }
      });
    view = finder.findRequiredView(source, R.id.gold_now, "field 'gold_now' and method 'goldNowListener'");
    target.gold_now = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goldNowListener();
        }
      });
    view = finder.findRequiredView(source, R.id.introduction, "field 'introduction' and method 'introductionListener'");
    target.introduction = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.introductionListener();
        }
      });
    view = finder.findRequiredView(source, R.id.gold_all, "field 'gold_all' and method 'goldAllListener'");
    target.gold_all = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goldAllListener();
        }
      });
    view = finder.findRequiredView(source, R.id.zan_num, "field 'zan_num'");
    target.zan_num = (TextView) view;
    // nav_left_btn is bound only for its click, so no field holds it and reset skips it.
    view = finder.findRequiredView(source, R.id.nav_left_btn, "method 'back'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  public static void reset(MyGoldMainActivity target) {
    // Clearing these drops the activity's references to the views. The listeners set in inject
    // stay attached to the views themselves.
    target.change = null;
    target.gold_num = null;
    target.gold_now_num = null;
    target.zan_lay = null;
    target.gold_now = null;
    target.introduction = null;
    target.gold_all = null;
    target.zan_num = null;
  }
}
