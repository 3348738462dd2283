package com.talrono.technology.view.chart.hellocharts.model;

import java.util.List;

/**
 * The lines of a line chart and its axes; a null axis is not drawn.
 */
public class LineChartData {

	private List<Line> lines;
	private Axis axisXBottom;
	private Axis axisYLeft;

	public LineChartData(List<Line> lines) {
		this.lines = lines;
	}

	public List<Line> getLines() {
		return lines;
	}

	public Axis getAxisXBottom() {
		return axisXBottom;
	}

	public void setAxisXBottom(Axis axisXBottom) {
		this.axisXBottom = axisXBottom;
	}

	public Axis getAxisYLeft() {
		return axisYLeft;
	}

	public void setAxisYLeft(Axis axisYLeft) {
		this.axisYLeft = axisYLeft;
	}

}
