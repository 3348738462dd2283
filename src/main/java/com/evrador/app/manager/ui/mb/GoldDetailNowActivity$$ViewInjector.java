package com.evrador.app.manager.ui.mb;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

/**
 * Binds the four task rows, sign_lay and the labels; getMB's click is wired to getMBListener.
 */
public class GoldDetailNowActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoldDetailNowActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zan_lay, "field 'zan_lay'");
    target.zan_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.smrz_lay, "field 'smrz_lay'");
    target.smrz_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.getMB, "field 'getMB' and method 'getMBListener'");
    target.getMB = (TextView) view;
    // The click handler holds the final target, so it stays bound to the activity that was
    // injected.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.getMBListener();
      }
    });
    view = finder.findRequiredView(source, R.id.sctx_num, "field 'sctx_num'");
    target.sctx_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.mrqd_num, "field 'mrqd_num'");
    target.mrqd_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.photo_lay, "field 'photo_lay'");
    target.photo_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mrqd, "field 'mrqd'");
    target.mrqd = (TextView) view;
    view = finder.findRequiredView(source, R.id.ljdz_num, "field 'ljdz_num'");
    target.ljdz_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.sczp_num, "field 'sczp_num'");
    target.sczp_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.smrz_num, "field 'smrz_num'");
    target.smrz_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.headphoto_lay, "field 'headphoto_lay'");
    target.headphoto_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sctx, "field 'sctx'");
    target.sctx = (TextView) view;
    view = finder.findRequiredView(source, R.id.gold_now, "field 'gold_now'");
    target.gold_now = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign_lay, "field 'sign_lay'");
    target.sign_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.smrz, "field 'smrz'");
    target.smrz = (TextView) view;
    view = finder.findRequiredView(source, R.id.sczp, "field 'sczp'");
    target.sczp = (TextView) view;
    view = finder.findRequiredView(source, R.id.ljdz, "field 'ljdz'");
    target.ljdz = (TextView) view;
  }

  /**
   * Nulls every injected field; the getMB click listener is not removed.
   */
  public static void reset(GoldDetailNowActivity target) {
    target.zan_lay = null;
    target.smrz_lay = null;
    target.getMB = null;
    target.sctx_num = null;
    target.mrqd_num = null;
    target.photo_lay = null;
    target.mrqd = null;
    target.ljdz_num = null;
    target.sczp_num = null;
    target.smrz_num = null;
    target.headphoto_lay = null;
    target.sctx = null;
    target.gold_now = null;
    target.sign_lay = null;
    target.smrz = null;
    target.sczp = null;
    target.ljdz = null;
  }
}
