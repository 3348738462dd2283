package com.talrono.technology.view.chart.hellocharts.model;

/**
 * A rectangle in chart values: x runs from left to right, y from bottom up to top (top > bottom).
 */
public class Viewport {

	public float left;
	public float top;
	public float right;
	public float bottom;

	public Viewport() {
	}

	public Viewport(Viewport v) {
		left = v.left;
		top = v.top;
		right = v.right;
		bottom = v.bottom;
	}

	public float width() {
		return right - left;
	}

	public float height() {
		return top - bottom;
	}

}
