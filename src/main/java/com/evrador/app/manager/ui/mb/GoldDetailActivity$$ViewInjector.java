/*
 * Binds the views of GoldDetailActivity by resource id onto its package-visible fields, routes
 * taps on getMB to the activity, and clears those fields again. ButterKnife.inject(this) in the
 * activity finds this class by its name and calls inject, passing the activity as both target and
 * source. reset nulls the same twelve fields.
 */
package com.evrador.app.manager.ui.mb;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class GoldDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoldDetailActivity target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is not in the inflated layout.
    // Each id below must therefore exist in gold_detail_activity before inject runs.
    view = finder.findRequiredView(source, R.id.ljdz, "field 'ljdz'");
    // The cast expects a TextView; a different widget under this id fails here with
    // ClassCastException.
    target.ljdz = (TextView) view;
    view = finder.findRequiredView(source, R.id.mrqd, "field 'mrqd'");
    target.mrqd = (TextView) view;
    view = finder.findRequiredView(source, R.id.smrz_num, "field 'smrz_num'");
    target.smrz_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.sczp, "field 'sczp'");
    target.sczp = (TextView) view;
    view = finder.findRequiredView(source, R.id.sczp_num, "field 'sczp_num'");
    target.sczp_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.mrqd_num, "field 'mrqd_num'");
    target.mrqd_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.sctx_num, "field 'sctx_num'");
    target.sctx_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.sctx, "field 'sctx'");
    target.sctx = (TextView) view;
    view = finder.findRequiredView(source, R.id.gold_all, "field 'gold_all'");
    target.gold_all = (TextView) view;
    view = finder.findRequiredView(source, R.id.ljdz_num, "field 'ljdz_num'");
    target.ljdz_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.getMB, "field 'getMB' and method 'getMBListener'");
    target.getMB = (TextView) view;
    // target is final so that this listener can capture it. Every tap is forwarded to
    // getMBListener, and the clicked view is ignored.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.getMBListener();
      }
    });
    view = finder.findRequiredView(source, R.id.smrz, "field 'smrz'");
    target.smrz = (TextView) view;
  }

  /**
   * Only the field references are cleared; the click listener set on getMB during inject stays
   * attached to that view.
   */
  public static void reset(GoldDetailActivity target) {
    target.ljdz = null;
    target.mrqd = null;
    target.smrz_num = null;
    target.sczp = null;
    target.sczp_num = null;
    target.mrqd_num = null;
    target.sctx_num = null;
    target.sctx = null;
    target.gold_all = null;
    target.ljdz_num = null;
    target.getMB = null;
    target.smrz = null;
  }
}
