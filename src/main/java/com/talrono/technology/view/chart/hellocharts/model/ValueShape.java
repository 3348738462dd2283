package com.talrono.technology.view.chart.hellocharts.model;

/**
 * Shape of a line's points.
 */
public enum ValueShape {
	CIRCLE
}
