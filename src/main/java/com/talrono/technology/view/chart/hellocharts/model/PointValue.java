package com.talrono.technology.view.chart.hellocharts.model;

/**
 * One point of a line. setTarget gives the place the data animation moves the point to.
 */
public class PointValue {

	private float x;
	private float y;
	// 动画起点
	private float originX;
	private float originY;
	// 起点到目标的距离
	private float diffX;
	private float diffY;

	public PointValue(float x, float y) {
		set(x, y);
	}

	private void set(float x, float y) {
		this.x = x;
		this.y = y;
		originX = x;
		originY = y;
		diffX = 0;
		diffY = 0;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * The point starts the next data animation where it is now and ends it at (targetX, targetY).
	 */
	public void setTarget(float targetX, float targetY) {
		originX = x;
		originY = y;
		diffX = targetX - x;
		diffY = targetY - y;
	}

	/**
	 * Moves the point to the given fraction (0..1) of its way to the target.
	 */
	public void update(float scale) {
		x = originX + diffX * scale;
		y = originY + diffY * scale;
	}

	/**
	 * Puts the point on its target.
	 */
	public void finish() {
		set(originX + diffX, originY + diffY);
	}

	@Override
	public String toString() {
		return "PointValue [x=" + x + ", y=" + y + "]";
	}

}
