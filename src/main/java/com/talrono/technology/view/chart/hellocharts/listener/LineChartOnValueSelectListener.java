package com.talrono.technology.view.chart.hellocharts.listener;

import com.talrono.technology.view.chart.hellocharts.model.PointValue;

/**
 * Told when a point of a line chart is touched, and when a selection is dropped.
 */
public interface LineChartOnValueSelectListener {

	void onValueSelected(int lineIndex, int pointIndex, PointValue value);

	void onValueDeselected();

}
