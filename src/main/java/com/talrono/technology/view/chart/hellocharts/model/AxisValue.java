package com.talrono.technology.view.chart.hellocharts.model;

/**
 * A place on an axis and the label drawn there (the value itself when no label is set).
 */
public class AxisValue {

	private float value;
	private String label;

	public AxisValue(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	public AxisValue setLabel(String label) {
		this.label = label;
		return this;
	}

}
