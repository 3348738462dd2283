package com.talrono.technology.view.chart.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis of the chart. Without values the chart works out evenly spaced values for the visible
 * range; with values it labels exactly those.
 */
public class Axis {

	private List<AxisValue> values = new ArrayList<AxisValue>();
	// 名称, 画在标签旁边
	private String name;
	// 是否画网格线
	private boolean hasLines = false;
	// 标签最多字符数, 0 表示按标签实际宽度
	private int maxLabelChars = 0;

	public Axis() {
	}

	public Axis(List<AxisValue> values) {
		this.values = values;
	}

	public List<AxisValue> getValues() {
		return values;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean hasLines() {
		return hasLines;
	}

	public Axis setHasLines(boolean hasLines) {
		this.hasLines = hasLines;
		return this;
	}

	public int getMaxLabelChars() {
		return maxLabelChars;
	}

	public void setMaxLabelChars(int maxLabelChars) {
		this.maxLabelChars = maxLabelChars;
	}

}
