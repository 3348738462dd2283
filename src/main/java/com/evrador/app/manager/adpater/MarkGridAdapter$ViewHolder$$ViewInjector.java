/*
 * Binds and clears the tid and name TextViews of MarkGridAdapter.ViewHolder, looking each one up
 * as a required view and casting it, with reset nulling both.
 */
package com.evrador.app.manager.adpater;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class MarkGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MarkGridAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tid, "field 'tid'");
    target.tid = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(MarkGridAdapter.ViewHolder target) {
    target.tid = null;
    target.name = null;
  }
}
