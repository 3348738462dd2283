/*
 * Shows a three-page ViewPager of InformationFragment pages, built with the arguments "1", "2" and
 * "3", above a line chart of seven days of statistics. onCreate binds the views, then builds the
 * pager, then registers the chart touch listener and starts an HTTP request on a thread pool.
 * CallBackListener parses the JSON reply into InformationBottomBean. On stat "0" it fills the two
 * header texts, stores the day entries in linelist, then calls generateData and resetViewport.
 * generateData turns each entry's day into a month-day label in the static days array and draws
 * one line whose points animate from zero to each entry's num.
 */
package com.evrador.app.manager.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.FragmentAdapter;
import com.evrador.app.manager.fragment.InformationFragment;
import com.evrador.app.manager.model.InformationBottomBean;
import com.evrador.app.manager.model.InformationMarkBean;
import com.evrador.app.manager.util.TNTResult;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.chart.hellocharts.gesture.ZoomType;
import com.talrono.technology.view.chart.hellocharts.listener.LineChartOnValueSelectListener;
import com.talrono.technology.view.chart.hellocharts.model.Axis;
import com.talrono.technology.view.chart.hellocharts.model.AxisValue;
import com.talrono.technology.view.chart.hellocharts.model.Line;
import com.talrono.technology.view.chart.hellocharts.model.LineChartData;
import com.talrono.technology.view.chart.hellocharts.model.PointValue;
import com.talrono.technology.view.chart.hellocharts.model.ValueShape;
import com.talrono.technology.view.chart.hellocharts.model.Viewport;
import com.talrono.technology.view.chart.hellocharts.util.ChartUtils;
import com.talrono.technology.view.chart.hellocharts.view.LineChartView;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "UseValueOf" })
public class InformationActivity extends FragmentActivity {
	@InjectView(R.id.today)
	TextView today;

	// Only changes the page; the PageChange listener then recolors the three tab labels.
	@OnClick(R.id.today)
	void todayListener() {
		pager.setCurrentItem(0);
	}

	@InjectView(R.id.yesterday)
	TextView yesterday;

	@OnClick(R.id.yesterday)
	void yesterdayListener() {
		pager.setCurrentItem(1);
	}

	@InjectView(R.id.pastday)
	TextView pastday;

	@OnClick(R.id.pastday)
	void pastdayListener() {
		pager.setCurrentItem(2);
	}

	@InjectView(R.id.viewpager)
	ViewPager pager;
	// Each fragment's index in pagerItemList below is its page index, so it must match the tab
	// click handlers and onPageSelected.
	private InformationFragment todayFragment;
	private InformationFragment yesterdayFragment;
	private InformationFragment pastdayFragment;
	private ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();
	private FragmentAdapter mAdapter;
	/**
	 * X axis labels of the seven days.
	 */
	public static String[] days = new String[7];
	// The selected tab is drawn in redColor and the other two in textColor.
	private int redColor = new Color().rgb(239, 25, 0);
	private int textColor = new Color().rgb(128, 128, 128);
	// 设置
	private int maxNumberOfLines = 4;
	// resetViewport uses this for the right edge (7 - 1 = 6), matching x positions 0..6 of the
	// seven entries in days.
	private int numberOfPoints = 7;
	private ValueShape shape = ValueShape.CIRCLE;
	private boolean isFilled = true;
	private boolean hasLabels = false;
	private boolean isCubic = true;
	private boolean hasLabelForSelected = false;
	private boolean hasAxes = true;
	private boolean hasAxesNames = true;
	private boolean hasLines = true;
	private boolean hasPoints = true;
	/** The chart. */
	@InjectView(R.id.chart)
	LineChartView chart;
	private LineChartData data;
	/** dialog. */
	private Dialog dialog;
	// format parses the server's year-month-day string; format1 renders the shorter month-day axis
	// label.
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat format1 = new SimpleDateFormat("MM-dd");
	@InjectView(R.id.info_top)
	TextView info_top;
	@InjectView(R.id.info_top_same)
	TextView info_top_same;
	// generateData reads one entry per point by index 0..6, so a reply with fewer than seven
	// entries fails at linelist.get, and one with more than seven overflows days.
	private List<InformationMarkBean> linelist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.information_activity);
		// Views must be injected before initView and initData, which use pager and chart.
		ButterKnife.inject(this);
		initView();
		initData();

	}

	private void initView() {
		todayFragment = new InformationFragment("1");
		yesterdayFragment = new InformationFragment("2");
		pastdayFragment = new InformationFragment("3");
		pagerItemList.add(todayFragment);
		pagerItemList.add(yesterdayFragment);
		pagerItemList.add(pastdayFragment);
		mAdapter = new FragmentAdapter(getSupportFragmentManager(),
				pagerItemList);
		pager.setAdapter(mAdapter);
		// A limit of 3 keeps all three pages alive while swiping between them.
		pager.setOffscreenPageLimit(3);
		pager.setOnPageChangeListener(new PageChange());
	}

	/**
	 * Initial data.
	 */
	private void initData() {
		chart.setOnValueTouchListener(new ValueTouchListener());
		getHttpData();
	}

	/** The call back listener. */
	private class CallBackListener extends TNTResult {
		/**
		 * The dialog is dismissed before parsing so it closes on every reply; a reply that parses
		 * to null shows nothing.
		 */
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			InformationBottomBean bean = JsonHelper.parseObject(result,
					InformationBottomBean.class);
			if (bean != null) {
				if (bean.stat.equals("0")) {
					linelist = bean.line;
					info_top.setText(bean.top);
					info_top_same.setText(bean.top_same);
					generateData();
					// With automatic viewport calculation off, the fixed range set by
					// resetViewport stays in place while the point values animate.
					chart.setViewportCalculationEnabled(false);
					chart.setZoomType(ZoomType.HORIZONTAL);
					resetViewport();
				} else {
					CustomToast.showMessage(InformationActivity.this, bean.msg,
							3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(InformationActivity.this,
					R.string.result_error, 3000);
		}
	}

	/**
	 * Requests the seven-day statistics.
	 */
	private void getHttpData() {
		// The session id is stored in a static field on TNTHttpRequest, so it has to be set before
		// the request is built and run.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		String url = "https://api.sample.example/v1/Agent/days7Statics";
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(url, null,
				new CallBackListener(), InformationActivity.this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	/**
	 * Generate data. generate LineChartData
	 */
	private void generateData() {
		// hasLabels is false by default, so this branch only runs if that flag is changed.
		if (hasLabels) {
			hasLabelForSelected = false;
			chart.setValueSelectionEnabled(hasLabelForSelected);
		}
		// days is static, so its labels outlive this activity; an entry whose day fails to parse
		// keeps the label left in that slot, which may be null on first use.
		for (int i = 0; i < linelist.size(); i++) {
			InformationMarkBean bean = linelist.get(i);
			try {
				days[i] = format1.format(format.parse(bean.day));
			} catch (ParseException e) {
				// an unparseable day keeps its previous label
			}
		}
		List<Line> lines = new ArrayList<Line>();

		List<AxisValue> axisValues = new ArrayList<AxisValue>();

		List<PointValue> values = new ArrayList<PointValue>();
		// All points start at y = 0 so the animation below grows each one up to its real value.
		for (int z = 0; z < days.length; z++) {
			values.add(new PointValue(z, 0));
			axisValues.add(new AxisValue(z).setLabel(days[z]));
		}

		Line line = new Line(values);
		line.setColor(ChartUtils.COLORS[0]);
		line.setShape(shape);
		line.setCubic(isCubic);
		line.setFilled(isFilled);
		line.setHasLabels(hasLabels);
		line.setHasLabelsOnlyForSelected(hasLabelForSelected);
		line.setHasLines(hasLines);
		line.setHasPoints(hasPoints);
		line.setStrokeWidth(2);
		line.setPointRadius(4);

		lines.add(line);
		data = new LineChartData(lines);
		if (hasAxes) {
			Axis axisX = new Axis(axisValues);
			Axis axisY = new Axis().setHasLines(true);
			if (hasAxesNames) {
				axisY.setName("满意度%");
			}
			// Four characters is narrower than the five-character month-day label, so the library
			// may shrink or clip labels.
			axisX.setMaxLabelChars(4);
			data.setAxisXBottom(axisX);
			data.setAxisYLeft(axisY);
		} else {
			data.setAxisXBottom(null);
			data.setAxisYLeft(null);
		}
		chart.setLineChartData(data);
		// Any running animation is cancelled before new targets are set, so the next animation
		// starts from the zero values.
		chart.cancelDataAnimation();
		for (int j = 0; j < line.getValues().size(); j++) {
			PointValue value = (PointValue) line.getValues().get(j);
			InformationMarkBean imbean = linelist.get(j);
			// num must parse as a float; for example, "85" moves point j from 0 to 85 over the
			// 1000 ms animation, and a non-numeric num throws NumberFormatException.
			value.setTarget(value.getX(), Float.valueOf(imbean.num));
		}
		chart.startDataAnimation(1000);
	}

	/** The Class ValueTouchListener. */
	private class ValueTouchListener implements LineChartOnValueSelectListener {

		@Override
		public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
			Toast.makeText(InformationActivity.this, "Selected: " + value,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onValueDeselected() {

		}

	}

	/**
	 * Reset viewport.
	 */
	private void resetViewport() {
		// Reset viewport height range to (0,110)
		Viewport v = new Viewport(chart.getMaximumViewport());
		// The fixed range 0 to 110 leaves headroom above 100 for the percentage axis, and left 0
		// to right 6 shows all seven points.
		v.bottom = 0;
		v.top = 110;
		v.left = 0;
		v.right = numberOfPoints - 1;
		chart.setMaximumViewport(v);
		chart.setCurrentViewport(v);
	}

	/**
	 * Highlights the tab of the selected page.
	 */
	private class PageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// arg0 is the page index, matching the order fragments were added to pagerItemList.
			if (arg0 == 0) {
				initToday();
			} else if (arg0 == 1) {
				initYesterday();
			} else if (arg0 == 2) {
				initPastday();
			}
		}

	}

	// onCreate calls none of these three methods, so tab colors change only after a page is
	// selected.
	private void initToday() {
		today.setTextColor(redColor);
		yesterday.setTextColor(textColor);
		pastday.setTextColor(textColor);
	}

	private void initYesterday() {
		today.setTextColor(textColor);
		yesterday.setTextColor(redColor);
		pastday.setTextColor(textColor);
	}

	private void initPastday() {
		today.setTextColor(textColor);
		yesterday.setTextColor(textColor);
		pastday.setTextColor(redColor);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		// The Umeng analytics pause and resume calls pair up to time each visit to this screen.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
