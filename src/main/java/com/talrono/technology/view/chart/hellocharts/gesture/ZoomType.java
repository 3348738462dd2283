package com.talrono.technology.view.chart.hellocharts.gesture;

/**
 * Directions a chart may be zoomed and scrolled in.
 */
public enum ZoomType {
	HORIZONTAL
}
