package com.talrono.technology.view.chart.hellocharts.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.talrono.technology.view.chart.hellocharts.animation.ChartAnimationListener;
import com.talrono.technology.view.chart.hellocharts.animation.ChartDataAnimator;
import com.talrono.technology.view.chart.hellocharts.animation.DummyChartAnimationListener;
import com.talrono.technology.view.chart.hellocharts.gesture.ZoomType;
import com.talrono.technology.view.chart.hellocharts.listener.LineChartOnValueSelectListener;
import com.talrono.technology.view.chart.hellocharts.model.Axis;
import com.talrono.technology.view.chart.hellocharts.model.AxisValue;
import com.talrono.technology.view.chart.hellocharts.model.Line;
import com.talrono.technology.view.chart.hellocharts.model.LineChartData;
import com.talrono.technology.view.chart.hellocharts.model.PointValue;
import com.talrono.technology.view.chart.hellocharts.model.ValueShape;
import com.talrono.technology.view.chart.hellocharts.model.Viewport;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图: draws the lines of a LineChartData (lines, points, filled area, value labels) over its
 * bottom and left axes, tells its listener which point was touched, animates the points to their
 * targets and zooms and scrolls along its zoom type.
 */
public class LineChartView extends View {
	// 轴标签颜色
	private static final int TEXT_COLOR = Color.rgb(128, 128, 128);
	// 轴线和网格线颜色
	private static final int GRID_COLOR = Color.rgb(221, 221, 221);
	// 最大放大倍数
	private static final float MAX_ZOOM = 20;
	// 选中点外圈比点大出的 dp
	private static final int SELECTED_EXTRA = 4;
	// 触摸点的容差 dp
	private static final int TOUCH_TOLERANCE = 16;
	// 标签与轴之间的间距 dp
	private static final int AXIS_GAP = 4;

	private LineChartData data;
	private Viewport maximumViewport = new Viewport();
	private Viewport currentViewport = new Viewport();
	private boolean viewportCalculationEnabled = true;
	private boolean valueSelectionEnabled = false;
	// 为 null 时不能缩放
	private ZoomType zoomType;
	private LineChartOnValueSelectListener onValueTouchListener;
	// 按下或选中的点, -1 表示没有
	private int selectedLine = -1;
	private int selectedPoint = -1;

	private DataAnimator dataAnimator = new DataAnimator();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector scrollDetector;

	private float density;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint gridPaint = new Paint();
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();
	// 数据区域 (像素)
	private RectF content = new RectF();
	private float margin;

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		textPaint.setColor(TEXT_COLOR);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
		gridPaint.setColor(GRID_COLOR);
		gridPaint.setStrokeWidth(dp(1));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		scrollDetector = new GestureDetector(context, new ScrollListener());
	}

	public void setOnValueTouchListener(LineChartOnValueSelectListener listener) {
		onValueTouchListener = listener;
	}

	/**
	 * When enabled the maximum viewport follows the data (also during the data animation);
	 * otherwise it stays as set.
	 */
	public void setViewportCalculationEnabled(boolean enabled) {
		viewportCalculationEnabled = enabled;
	}

	public void setZoomType(ZoomType zoomType) {
		this.zoomType = zoomType;
	}

	/**
	 * When enabled a touched point stays selected until the next touch; otherwise it is highlighted
	 * only while pressed.
	 */
	public void setValueSelectionEnabled(boolean enabled) {
		valueSelectionEnabled = enabled;
		if (!enabled) {
			clearSelection();
		}
	}

	public void setLineChartData(LineChartData data) {
		this.data = data;
		clearSelection();
		if (viewportCalculationEnabled) {
			calculateViewport();
		}
		invalidate();
	}

	public void startDataAnimation(long duration) {
		dataAnimator.startAnimation(duration);
	}

	public void cancelDataAnimation() {
		dataAnimator.cancelAnimation();
	}

	public Viewport getMaximumViewport() {
		return maximumViewport;
	}

	public void setMaximumViewport(Viewport viewport) {
		maximumViewport = new Viewport(viewport);
		currentViewport = constrain(currentViewport);
		invalidate();
	}

	public void setCurrentViewport(Viewport viewport) {
		currentViewport = constrain(viewport);
		invalidate();
	}

	/**
	 * Fits the maximum and current viewport to the values of all lines.
	 */
	private void calculateViewport() {
		Viewport v = null;
		for (Line line : data.getLines()) {
			for (PointValue value : line.getValues()) {
				if (v == null) {
					v = new Viewport();
					v.left = v.right = value.getX();
					v.bottom = v.top = value.getY();
				}
				v.left = Math.min(v.left, value.getX());
				v.right = Math.max(v.right, value.getX());
				v.bottom = Math.min(v.bottom, value.getY());
				v.top = Math.max(v.top, value.getY());
			}
		}
		if (v == null) {
			return;
		}
		// 所有值相同时也要有宽和高
		if (v.width() == 0) {
			v.right = v.left + 1;
		}
		if (v.height() == 0) {
			v.top = v.bottom + 1;
		}
		maximumViewport = v;
		currentViewport = new Viewport(v);
	}

	/**
	 * The viewport moved and shrunk as needed to lie inside the maximum viewport.
	 */
	private Viewport constrain(Viewport v) {
		Viewport max = maximumViewport;
		Viewport c = new Viewport(v);
		float w = Math.min(c.width(), max.width());
		c.left = Math.max(max.left, Math.min(c.left, max.right - w));
		c.right = c.left + w;
		float h = Math.min(c.height(), max.height());
		c.bottom = Math.max(max.bottom, Math.min(c.bottom, max.top - h));
		c.top = c.bottom + h;
		return c;
	}

	private float dp(float value) {
		return value * density;
	}

	private float toPixelX(float x) {
		return content.left + (x - currentViewport.left) * content.width() / currentViewport.width();
	}

	private float toPixelY(float y) {
		return content.bottom - (y - currentViewport.bottom) * content.height() / currentViewport.height();
	}

	private float textHeight() {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	private static String formatValue(float value, int decimals) {
		if (decimals == 0) {
			return String.valueOf(Math.round(value));
		}
		return String.format("%." + decimals + "f", value);
	}

	/**
	 * Evenly spaced, round values from start to stop, at most about maxCount of them, labelled.
	 */
	private List<AxisValue> autoValues(float start, float stop, int maxCount) {
		List<AxisValue> values = new ArrayList<AxisValue>();
		double range = stop - start;
		if (range <= 0) {
			return values;
		}
		double rawStep = range / Math.max(1, maxCount);
		double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
		double r = rawStep / magnitude;
		double step = (r > 5 ? 10 : r > 2 ? 5 : r > 1 ? 2 : 1) * magnitude;
		int decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
		double first = Math.ceil(start / step) * step;
		for (int i = 0; first + i * step <= stop + step / 1000; i++) {
			float value = (float) (first + i * step);
			values.add(new AxisValue(value).setLabel(formatValue(value, decimals)));
		}
		return values;
	}

	private String labelOf(AxisValue value) {
		return value.getLabel() != null ? value.getLabel() : formatValue(value.getValue(), 0);
	}

	/**
	 * Width kept for one label of the axis: maxLabelChars digits when set, else the widest label.
	 */
	private float labelWidth(Axis axis, List<AxisValue> values) {
		if (axis.getMaxLabelChars() > 0) {
			return axis.getMaxLabelChars() * textPaint.measureText("0");
		}
		float width = 0;
		for (AxisValue value : values) {
			width = Math.max(width, textPaint.measureText(labelOf(value)));
		}
		return width;
	}

	private boolean inside(float value, float from, float to) {
		float slack = (to - from) / 1000;
		return value >= from - slack && value <= to + slack;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || currentViewport.width() <= 0 || currentViewport.height() <= 0) {
			return;
		}
		Axis axisX = data.getAxisXBottom();
		Axis axisY = data.getAxisYLeft();
		float textHeight = textHeight();
		float gap = dp(AXIS_GAP);

		// 点和选中外圈需要的边距, 有标值时上面再留出标签高度
		int radius = 0;
		boolean labels = false;
		for (Line line : data.getLines()) {
			radius = Math.max(radius, line.getPointRadius() + line.getStrokeWidth());
			labels |= line.hasLabels() || line.hasLabelsOnlyForSelected();
		}
		margin = dp(radius + SELECTED_EXTRA);
		content.set(getPaddingLeft() + margin, getPaddingTop() + margin, getWidth() - getPaddingRight()
				- margin, getHeight() - getPaddingBottom() - margin);
		if (labels) {
			content.top += textHeight + 3 * gap;
		}
		if (axisX != null) {
			content.bottom -= textHeight + gap;
			if (axisX.getName() != null) {
				content.bottom -= textHeight + gap;
			}
		}
		List<AxisValue> valuesY = null;
		if (axisY != null) {
			valuesY = axisY.getValues().isEmpty() ? autoValues(currentViewport.bottom, currentViewport.top,
					(int) (content.height() / Math.max(textHeight * 2.5f, dp(24)))) : axisY.getValues();
			content.left += labelWidth(axisY, valuesY) + gap;
			if (axisY.getName() != null) {
				content.left += textHeight + gap;
			}
		}
		List<AxisValue> valuesX = null;
		if (axisX != null) {
			valuesX = axisX.getValues().isEmpty() ? autoValues(currentViewport.left, currentViewport.right,
					(int) (content.width() / Math.max(textPaint.measureText("0") * 6, dp(36)))) : axisX.getValues();
			// 两端的标签居中在边上的点下面, 要留出半个标签宽
			float half = 0;
			for (AxisValue value : valuesX) {
				half = Math.max(half, textPaint.measureText(labelOf(value)) / 2);
			}
			content.left = Math.max(content.left, getPaddingLeft() + half);
			content.right = Math.min(content.right, getWidth() - getPaddingRight() - half);
		}
		if (content.width() <= 0 || content.height() <= 0) {
			return;
		}

		if (axisY != null) {
			drawAxisY(canvas, axisY, valuesY, textHeight, gap);
		}
		if (axisX != null) {
			drawAxisX(canvas, axisX, valuesX, textHeight, gap);
		}

		canvas.save();
		canvas.clipRect(content.left - margin, content.top - margin, content.right + margin, content.bottom + margin);
		List<Line> lines = data.getLines();
		for (int i = 0; i < lines.size(); i++) {
			drawLine(canvas, lines.get(i), i);
		}
		canvas.restore();
	}

	private void drawAxisY(Canvas canvas, Axis axis, List<AxisValue> values, float textHeight, float gap) {
		textPaint.setTextAlign(Paint.Align.RIGHT);
		float x = content.left - margin - gap;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		for (AxisValue value : values) {
			if (!inside(value.getValue(), currentViewport.bottom, currentViewport.top)) {
				continue;
			}
			float y = toPixelY(value.getValue());
			if (axis.hasLines()) {
				canvas.drawLine(content.left - margin, y, content.right + margin, y, gridPaint);
			}
			canvas.drawText(labelOf(value), x, y - (fm.ascent + fm.descent) / 2, textPaint);
		}
		canvas.drawLine(content.left - margin, content.top - margin, content.left - margin,
				content.bottom + margin, gridPaint);
		if (axis.getName() != null) {
			// 名称竖着画在标签左边
			textPaint.setTextAlign(Paint.Align.CENTER);
			float nameX = getPaddingLeft() - fm.ascent;
			float nameY = content.centerY();
			canvas.save();
			canvas.rotate(-90, nameX, nameY);
			canvas.drawText(axis.getName(), nameX, nameY, textPaint);
			canvas.restore();
		}
	}

	private void drawAxisX(Canvas canvas, Axis axis, List<AxisValue> values, float textHeight, float gap) {
		textPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float width = labelWidth(axis, values);
		float baseline = content.bottom + margin + gap - fm.ascent;
		// 标签互相重叠时跳过
		float lastRight = -Float.MAX_VALUE;
		for (AxisValue value : values) {
			if (!inside(value.getValue(), currentViewport.left, currentViewport.right)) {
				continue;
			}
			float x = toPixelX(value.getValue());
			if (axis.hasLines()) {
				canvas.drawLine(x, content.top - margin, x, content.bottom + margin, gridPaint);
			}
			if (x - width / 2 < lastRight + gap) {
				continue;
			}
			canvas.drawText(labelOf(value), x, baseline, textPaint);
			lastRight = x + width / 2;
		}
		canvas.drawLine(content.left - margin, content.bottom + margin, content.right + margin,
				content.bottom + margin, gridPaint);
		if (axis.getName() != null) {
			canvas.drawText(axis.getName(), content.centerX(), baseline + textHeight + gap, textPaint);
		}
	}

	private void drawLine(Canvas canvas, Line line, int lineIndex) {
		List<PointValue> values = line.getValues();
		int n = values.size();
		if (n == 0) {
			return;
		}
		float[] xs = new float[n];
		float[] ys = new float[n];
		for (int i = 0; i < n; i++) {
			xs[i] = toPixelX(values.get(i).getX());
			ys[i] = toPixelY(values.get(i).getY());
		}
		path.reset();
		path.moveTo(xs[0], ys[0]);
		for (int i = 1; i < n; i++) {
			if (line.isCubic()) {
				// 曲线: 以前后相邻点定切线的三次贝塞尔
				int a = Math.max(i - 2, 0);
				int b = Math.min(i + 1, n - 1);
				path.cubicTo(xs[i - 1] + (xs[i] - xs[a]) / 6, ys[i - 1] + (ys[i] - ys[a]) / 6,
						xs[i] - (xs[b] - xs[i - 1]) / 6, ys[i] - (ys[b] - ys[i - 1]) / 6, xs[i], ys[i]);
			} else {
				path.lineTo(xs[i], ys[i]);
			}
		}
		if (line.hasLines()) {
			linePaint.setColor(line.getColor());
			linePaint.setStrokeWidth(dp(line.getStrokeWidth()));
			canvas.drawPath(path, linePaint);
		}
		if (line.isFilled()) {
			path.lineTo(xs[n - 1], content.bottom + margin);
			path.lineTo(xs[0], content.bottom + margin);
			path.close();
			pointPaint.setColor(line.getColor());
			pointPaint.setAlpha(64);
			canvas.drawPath(path, pointPaint);
		}
		float radius = dp(line.getPointRadius());
		for (int i = 0; i < n; i++) {
			boolean selected = lineIndex == selectedLine && i == selectedPoint;
			if (selected) {
				pointPaint.setColor(line.getColor());
				pointPaint.setAlpha(96);
				drawShape(canvas, line.getShape(), xs[i], ys[i], radius + dp(SELECTED_EXTRA));
			}
			if (line.hasPoints()) {
				pointPaint.setColor(line.getColor());
				drawShape(canvas, line.getShape(), xs[i], ys[i], radius);
			}
			if (line.hasLabels() || (selected && line.hasLabelsOnlyForSelected())) {
				drawLabel(canvas, line.getColor(), values.get(i).getY(), xs[i], ys[i] - radius - dp(SELECTED_EXTRA));
			}
		}
	}

	private void drawShape(Canvas canvas, ValueShape shape, float x, float y, float radius) {
		switch (shape) {
		case CIRCLE:
			canvas.drawCircle(x, y, radius, pointPaint);
			break;
		}
	}

	/**
	 * The value in a box of the line's colour whose bottom edge is centred on (x, bottom).
	 */
	private void drawLabel(Canvas canvas, int color, float value, float x, float bottom) {
		float v = Math.round(value * 10) / 10f;
		String text = formatValue(v, v == Math.round(v) ? 0 : 1);
		float pad = dp(AXIS_GAP);
		float w = textPaint.measureText(text) + 2 * pad;
		float h = textHeight() + pad;
		pointPaint.setColor(color);
		canvas.drawRoundRect(new RectF(x - w / 2, bottom - h, x + w / 2, bottom), pad, pad, pointPaint);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.WHITE);
		canvas.drawText(text, x, bottom - pad / 2 - textPaint.getFontMetrics().descent, textPaint);
		textPaint.setColor(TEXT_COLOR);
	}

	/**
	 * The nearest point within touch distance of (x, y) as {line, point}, or null.
	 */
	private int[] findValue(float x, float y) {
		int[] found = null;
		float best = Float.MAX_VALUE;
		List<Line> lines = data.getLines();
		for (int l = 0; l < lines.size(); l++) {
			Line line = lines.get(l);
			float reach = dp(line.getPointRadius() + TOUCH_TOLERANCE);
			List<PointValue> values = line.getValues();
			for (int p = 0; p < values.size(); p++) {
				float dx = toPixelX(values.get(p).getX()) - x;
				float dy = toPixelY(values.get(p).getY()) - y;
				float d = (float) Math.sqrt(dx * dx + dy * dy);
				if (d <= reach && d < best) {
					best = d;
					found = new int[] { l, p };
				}
			}
		}
		return found;
	}

	private boolean isSelected(int[] value) {
		return value != null && value[0] == selectedLine && value[1] == selectedPoint;
	}

	private void clearSelection() {
		selectedLine = -1;
		selectedPoint = -1;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data == null || content.width() <= 0) {
			return false;
		}
		if (zoomType != null) {
			scaleDetector.onTouchEvent(event);
			scrollDetector.onTouchEvent(event);
		}
		int[] value;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			value = findValue(event.getX(), event.getY());
			if (value != null) {
				selectedLine = value[0];
				selectedPoint = value[1];
				invalidate();
			} else if (selectedLine >= 0) {
				clearSelection();
				if (onValueTouchListener != null) {
					onValueTouchListener.onValueDeselected();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (selectedLine < 0) {
				break;
			}
			value = findValue(event.getX(), event.getY());
			if (isSelected(value)) {
				if (onValueTouchListener != null) {
					onValueTouchListener.onValueSelected(selectedLine, selectedPoint,
							data.getLines().get(selectedLine).getValues().get(selectedPoint));
				}
				if (!valueSelectionEnabled) {
					clearSelection();
				}
			} else {
				clearSelection();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (!valueSelectionEnabled) {
				clearSelection();
			}
			break;
		}
		return true;
	}

	/**
	 * Zooms the current viewport horizontally around the fingers' focus.
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			Viewport v = new Viewport(currentViewport);
			float width = v.width() / detector.getScaleFactor();
			width = Math.max(maximumViewport.width() / MAX_ZOOM, Math.min(width, maximumViewport.width()));
			float focus = v.left + (detector.getFocusX() - content.left) * v.width() / content.width();
			v.left = focus - (focus - v.left) * width / v.width();
			v.right = v.left + width;
			setCurrentViewport(v);
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
	}

	/**
	 * Scrolls a zoomed viewport horizontally with the finger.
	 */
	private class ScrollListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (currentViewport.width() >= maximumViewport.width()) {
				return false;
			}
			Viewport v = new Viewport(currentViewport);
			float dx = distanceX * v.width() / content.width();
			v.left += dx;
			v.right += dx;
			setCurrentViewport(v);
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
	}

	/**
	 * Moves every point from where it is to the target set on it, over the given time.
	 */
	private class DataAnimator implements ChartDataAnimator, ValueAnimator.AnimatorUpdateListener,
			Animator.AnimatorListener {
		private ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		private ChartAnimationListener animationListener = new DummyChartAnimationListener();

		DataAnimator() {
			animator.addUpdateListener(this);
			animator.addListener(this);
		}

		@Override
		public void startAnimation(long duration) {
			animator.setDuration(duration);
			animator.start();
		}

		@Override
		public void cancelAnimation() {
			animator.cancel();
		}

		@Override
		public boolean isAnimationStarted() {
			return animator.isStarted();
		}

		@Override
		public void setChartAnimationListener(ChartAnimationListener listener) {
			animationListener = listener;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float scale = animation.getAnimatedFraction();
			for (Line line : data.getLines()) {
				for (PointValue value : line.getValues()) {
					value.update(scale);
				}
			}
			if (viewportCalculationEnabled) {
				calculateViewport();
			}
			invalidate();
		}

		@Override
		public void onAnimationStart(Animator animation) {
			animationListener.onAnimationStarted();
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			for (Line line : data.getLines()) {
				for (PointValue value : line.getValues()) {
					value.finish();
				}
			}
			if (viewportCalculationEnabled) {
				calculateViewport();
			}
			invalidate();
			animationListener.onAnimationFinished();
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}

}
