/*
 * Looks up views by id in a source object through a ButterKnife Finder and stores them in the
 * fields of an InformationActivity, then hooks three of the text views so that clicks call
 * matching methods on that activity. The inject method must run before those fields are read, and
 * reset later clears the same seven fields.
 */
package com.evrador.app.manager.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.chart.hellocharts.view.LineChartView;

public class InformationActivity$$ViewInjector {
  /**
   * The text passed with each id names the field or method being bound and is used in the error if
   * that view is missing. The casts fail if the view found has another type.
   */
  public static void inject(ButterKnife.Finder finder, final InformationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pastday, "field 'pastday' and method 'pastdayListener'");
    target.pastday = (TextView) view;
    // The anonymous listener keeps the final target, ignores the clicked view and just forwards to
    // pastdayListener.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.pastdayListener();
        }
      });
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = (LineChartView) view;
    view = finder.findRequiredView(source, R.id.info_top_same, "field 'info_top_same'");
    target.info_top_same = (TextView) view;
    view = finder.findRequiredView(source, R.id.yesterday, "field 'yesterday' and method 'yesterdayListener'");
    target.yesterday = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.yesterdayListener();
        }
      });
    view = finder.findRequiredView(source, R.id.info_top, "field 'info_top'");
    target.info_top = (TextView) view;
    // The id and the field name differ here: the view with id viewpager is stored in pager.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.today, "field 'today' and method 'todayListener'");
    target.today = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.todayListener();
        }
      });
  }

  /**
   * Only the seven field references are set to null. The click listeners set in inject stay on
   * their views.
   */
  public static void reset(InformationActivity target) {
    target.pastday = null;
    target.chart = null;
    target.info_top_same = null;
    target.yesterday = null;
    target.info_top = null;
    target.pager = null;
    target.today = null;
  }
}
