/*
 * Connects a ScreeningActivity to its layout. inject looks up thirteen views by resource id in
 * source and stores each one in the target field of the same name. It also gives each view a click
 * listener that calls the target's handler named after the field plus Listener. The finder decides
 * how lookups are done on source, so the same code serves any container that finder supports.
 * reset only clears the fields and touches no view.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class ScreeningActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails at that
   * call. The quoted description, naming the field and method, appears in the error. Without this
   * check the field would stay null and fail later inside a click handler.
   */
  public static void inject(ButterKnife.Finder finder, final ScreeningActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dis_10, "field 'dis_10' and method 'dis_10Listener'");
    // The cast fixes the widget type. Only cal and qd are taken as TextView and all others as
    // Button, so a view of another type at the id throws ClassCastException here.
    target.dis_10 = (Button) view;
    // The anonymous listener captures target, which is why the parameter is final. The clicked
    // view p0 is ignored, and each handler takes no arguments.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.dis_10Listener();
        }
      });
    // cal is bound as a TextView yet still gets a click listener, like qd below, since any view
    // can take one.
    view = finder.findRequiredView(source, R.id.cal, "field 'cal' and method 'calListener'");
    target.cal = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.calListener();
        }
      });
    view = finder.findRequiredView(source, R.id.dis_30, "field 'dis_30' and method 'dis_30Listener'");
    target.dis_30 = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.dis_30Listener();
        }
      });
    view = finder.findRequiredView(source, R.id.sex, "field 'sex' and method 'sexListener'");
    target.sex = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.sexListener();
        }
      });
    view = finder.findRequiredView(source, R.id.dis_5, "field 'dis_5' and method 'dis_5Listener'");
    target.dis_5 = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.dis_5Listener();
        }
      });
    view = finder.findRequiredView(source, R.id.order_1, "field 'order_1' and method 'order_1Listener'");
    target.order_1 = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.order_1Listener();
        }
      });
    view = finder.findRequiredView(source, R.id.qd, "field 'qd' and method 'qdListener'");
    target.qd = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.qdListener();
        }
      });
    view = finder.findRequiredView(source, R.id.nan, "field 'nan' and method 'nanListener'");
    target.nan = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.nanListener();
        }
      });
    view = finder.findRequiredView(source, R.id.nv, "field 'nv' and method 'nvListener'");
    target.nv = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.nvListener();
        }
      });
    view = finder.findRequiredView(source, R.id.order_30, "field 'order_30' and method 'order_30Listener'");
    target.order_30 = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.order_30Listener();
        }
      });
    view = finder.findRequiredView(source, R.id.dis, "field 'dis' and method 'disListener'");
    target.dis = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.disListener();
        }
      });
    view = finder.findRequiredView(source, R.id.ktjpfw, "field 'ktjpfw' and method 'ktjpfwListener'");
    target.ktjpfw = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.ktjpfwListener();
        }
      });
    view = finder.findRequiredView(source, R.id.order, "field 'order' and method 'orderListener'");
    target.order = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0) {
          target.orderListener();
        }
      });
  }

  /**
   * Nulls all thirteen fields so the target no longer holds its views. The click listeners
   * attached by inject are not removed here.
   */
  public static void reset(ScreeningActivity target) {
    target.dis_10 = null;
    target.cal = null;
    target.dis_30 = null;
    target.sex = null;
    target.dis_5 = null;
    target.order_1 = null;
    target.qd = null;
    target.nan = null;
    target.nv = null;
    target.order_30 = null;
    target.dis = null;
    target.ktjpfw = null;
    target.order = null;
  }
}
