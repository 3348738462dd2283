/*
 * Binds six TextViews of InformationFragment to their layout views by id. inject looks up each one
 * with findRequiredView, passing a field description for the finder's error, and casts it to
 * TextView.
 */
package com.evrador.app.manager.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class InformationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.fragment.InformationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.looks, "field 'looks'");
    target.looks = (TextView) view;
    view = finder.findRequiredView(source, R.id.newfriends, "field 'newfriends'");
    target.newfriends = (TextView) view;
    view = finder.findRequiredView(source, R.id.evaluations, "field 'evaluations'");
    target.evaluations = (TextView) view;
    view = finder.findRequiredView(source, R.id.visits, "field 'visits'");
    target.visits = (TextView) view;
    view = finder.findRequiredView(source, R.id.oldfriends, "field 'oldfriends'");
    target.oldfriends = (TextView) view;
    view = finder.findRequiredView(source, R.id.orders, "field 'orders'");
    target.orders = (TextView) view;
  }

  /**
   * Nulls the same six fields that inject sets, after which they must not be used until inject
   * runs again.
   */
  public static void reset(com.evrador.app.manager.fragment.InformationFragment target) {
    target.looks = null;
    target.newfriends = null;
    target.evaluations = null;
    target.visits = null;
    target.oldfriends = null;
    target.orders = null;
  }
}
