package com.talrono.technology.view.chart.hellocharts.model;

import com.talrono.technology.view.chart.hellocharts.util.ChartUtils;

import java.util.List;

/**
 * A line of the chart: its points and how it is drawn. Stroke width and point radius are in dp.
 */
public class Line {

	private List<PointValue> values;
	private int color = ChartUtils.COLORS[0];
	private ValueShape shape = ValueShape.CIRCLE;
	// 是否画曲线 (否则折线)
	private boolean isCubic = false;
	// 是否填充线下面积
	private boolean isFilled = false;
	// 是否在点上标值
	private boolean hasLabels = false;
	// 只给选中的点标值
	private boolean hasLabelsOnlyForSelected = false;
	private boolean hasLines = true;
	private boolean hasPoints = true;
	private int strokeWidth = 3;
	private int pointRadius = 6;

	public Line(List<PointValue> values) {
		this.values = values;
	}

	public List<PointValue> getValues() {
		return values;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public ValueShape getShape() {
		return shape;
	}

	public void setShape(ValueShape shape) {
		this.shape = shape;
	}

	public boolean isCubic() {
		return isCubic;
	}

	public void setCubic(boolean isCubic) {
		this.isCubic = isCubic;
	}

	public boolean isFilled() {
		return isFilled;
	}

	public void setFilled(boolean isFilled) {
		this.isFilled = isFilled;
	}

	public boolean hasLabels() {
		return hasLabels;
	}

	public void setHasLabels(boolean hasLabels) {
		this.hasLabels = hasLabels;
	}

	public boolean hasLabelsOnlyForSelected() {
		return hasLabelsOnlyForSelected;
	}

	public void setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
		this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
	}

	public boolean hasLines() {
		return hasLines;
	}

	public void setHasLines(boolean hasLines) {
		this.hasLines = hasLines;
	}

	public boolean hasPoints() {
		return hasPoints;
	}

	public void setHasPoints(boolean hasPoints) {
		this.hasPoints = hasPoints;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public int getPointRadius() {
		return pointRadius;
	}

	public void setPointRadius(int pointRadius) {
		this.pointRadius = pointRadius;
	}

}
