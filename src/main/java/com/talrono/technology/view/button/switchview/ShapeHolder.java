package com.talrono.technology.view.button.switchview;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

/**
 * Holds the switch knob's shape and its position; x and y are public getters and setters because
 * ObjectAnimator animates the "x" property by name.
 */
public class ShapeHolder {
	private float x = 0, y = 0;
	private ShapeDrawable shape;

	public ShapeHolder(ShapeDrawable s) {
		shape = s;
	}

	/**
	 * The shape draws with its own paint, so the given paint's colour and flags are copied into it.
	 */
	public void setPaint(Paint value) {
		shape.getPaint().set(value);
	}

	public float getX() {
		return x;
	}

	public void setX(float value) {
		x = value;
	}

	public float getY() {
		return y;
	}

	public void setY(float value) {
		y = value;
	}

	public ShapeDrawable getShape() {
		return shape;
	}
}
