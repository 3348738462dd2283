/*
 * Binds StrikeUpActivity's layout. Four buttons and the ViewPager go into fields, and
 * nav_right_btn, sendmsg, near and map call SXListener, sendmsgListener, nearListener and
 * mapListener when clicked. inject has to run after the layout is set, since each lookup is
 * required and fails with the quoted description if the id is missing.
 */
package com.evrador.app.manager.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class StrikeUpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StrikeUpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_right_btn, "field 'nav_right_btn' and method 'SXListener'");
    target.nav_right_btn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.SXListener();
        }
      });
    view = finder.findRequiredView(source, R.id.sendmsg, "field 'sendmsg' and method 'sendmsgListener'");
    target.sendmsg = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.sendmsgListener();
        }
      });
    view = finder.findRequiredView(source, R.id.near, "field 'near' and method 'nearListener'");
    target.near = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.nearListener();
        }
      });
    view = finder.findRequiredView(source, R.id.map, "field 'map' and method 'mapListener'");
    target.map = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.mapListener();
        }
      });
    // The pager gets only a field here; the activity's initData sets up its pages later.
    target.pager = (ViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
    // nav_left_btn gets a click handler but no field, which is why reset leaves it out.
    view = finder.findRequiredView(source, R.id.nav_left_btn, "method 'backListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.backListener();
        }
      });
  }

  /**
   * Nulls the five bound fields so the activity no longer holds the views.
   */
  public static void reset(StrikeUpActivity target) {
    target.nav_right_btn = null;
    target.sendmsg = null;
    target.near = null;
    target.map = null;
    target.pager = null;
  }
}
