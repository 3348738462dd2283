/*
 * A two-position on/off switch view, with a 58-pixel white oval knob that rests at x 1 (left) or x
 * 81 (right) over a white or blue background and an off or on label. dispatchTouchEvent moves the
 * knob during a horizontal drag. On release it snaps the knob to the side the finger moved toward,
 * sets currentState and notifies the OnSwitchListener with true for right. onDraw reads the knob's
 * x back into currentState before painting the background and label, so the knob position and the
 * state stay in step.
 */
package com.talrono.technology.view.button.switchview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talrono.technology.R;

/**
 * 
 * <br/>类说明:SWITCH_LEFT为左边，SWITCH_RIGHT为右边
 */
@SuppressLint("NewApi") public class AnimationView extends View implements
		ValueAnimator.AnimatorUpdateListener {

	/**
	 * Passed as both width and height to OvalShape.resize, so the knob is a 58 by 58 circle.
	 */
	private static int radius = 58;
	/**
	 * This switch's own state, SWITCH_LEFT or SWITCH_RIGHT.
	 */
	public int currentState;
	public static final int SWITCH_LEFT = 1;
	public static final int SWITCH_RIGHT = 2;
	private OnSwitchListener switchListener;
	/**
	 * Knob x that onDraw treats as the left rest position; 81 plays the same role for the right.
	 */
	private static final int LOCATION = 1;

	/**
	 * Start at 1 so the "< 2" checks in dispatchTouchEvent fill them from the measured size on the
	 * first touch.
	 */
	private int viewWidth = 1;
	private int viewHeight = 1;

	private String onText = "开";
	private String offText = "关";
	private boolean textEnable = true;

	private Drawable whiteDrawable;
	private Drawable blueDrawable;

	/**
	 * The x of the last ACTION_DOWN; moves and the release measure against it, and it is reset to
	 * 0 after each release.
	 */
	private float downX = 0;

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING_X = 1;
	private static final int TOUCH_STATE_SCROLLING_Y = 2;
	/**
	 * Only checkInMoving writes this, so it keeps the last direction seen from one gesture to the
	 * next.
	 */
	private int touchState = 0;
	private float lastMotionX;
	private float lastMotionY;
	private int touchSlop;

	private ShapeHolder ball = null;
	private ValueAnimator bounceAnim = null;

	/**
	 * showNum must be SWITCH_LEFT or SWITCH_RIGHT, because startAnimation builds an animator only
	 * for those two values.
	 */
	public AnimationView(Context context, int showNum) {
		super(context);
		currentState = showNum;
		init(context);
	}

	/**
	 * A switch made from a layout starts on the left.
	 */
	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The field still holds the int default 0 at this point, so this branch is always taken.
		if (currentState != SWITCH_LEFT && currentState != SWITCH_RIGHT) {
			currentState = SWITCH_LEFT;
		}
		init(context);
	}

	public AnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (currentState != SWITCH_LEFT && currentState != SWITCH_RIGHT) {
			currentState = SWITCH_LEFT;
		}
		init(context);
	}

	/**
	 * The drawables and the knob must exist before drawBack and startAnimation run, since both
	 * read them.
	 */
	private void init(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

		whiteDrawable = context.getResources().getDrawable(
				R.drawable.white_background);
		blueDrawable = context.getResources().getDrawable(
				R.drawable.blue_background);

		ball = addBall(1f, 1f);

		drawBack();
		// Puts the knob at x 1 or x 81 to match the starting state.
		startAnimation();

		this.invalidate();
	}

	/*
	 * 创建圆形动画
	 */
	private ShapeHolder addBall(float x, float y) {
		OvalShape circle = new OvalShape();
		circle.resize(radius, radius);// 半径
		ShapeDrawable drawable = new ShapeDrawable(circle);
		ShapeHolder shapeHolder = new ShapeHolder(drawable);
		shapeHolder.setX(x);
		shapeHolder.setY(y);
		Paint paint = drawable.getPaint();
		paint.setColor(Color.WHITE);
		shapeHolder.setPaint(paint);
		return shapeHolder;
	}

	/*
	 * 按钮监听器
	 */
	public interface OnSwitchListener {
		void onSwitch(boolean switchState);
	}

	public void setSwitchListener(OnSwitchListener switchListener) {
		this.switchListener = switchListener;
	}

	/*
	 * 重绘背景
	 */
	private void drawBack() {
		if (currentState == AnimationView.SWITCH_LEFT) { // 如果滑块现在在左边
			this.setBackgroundDrawable(whiteDrawable);
		} else if (currentState == AnimationView.SWITCH_RIGHT) { // 如果滑块现在在右边
			this.setBackgroundDrawable(blueDrawable);
		}
	}

	/*
	 * 动画执行部分：向左
	 */
	private void createLeftAnimation() {
		// A zero duration makes the knob jump at once through its x property instead of sliding.
		bounceAnim = ObjectAnimator.ofFloat(ball, "x", ball.getX(), 1).setDuration(0);
		bounceAnim.addUpdateListener(this);
	}
	
	/*
	 * 动画执行部分：向右
	 */
	private void createRightAnimation() {
		// With the default 140-pixel width and the 58-pixel knob, x 81 leaves a 1-pixel gap on the
		// right, the same as x 1 leaves on the left.
		bounceAnim = ObjectAnimator.ofFloat(ball, "x", ball.getX(), 81)
				.setDuration(0);
		bounceAnim.addUpdateListener(this);
	}

	/*
	 * 执行动画启动监听函数
	 */
	public void startAnimation() {
		if (currentState == AnimationView.SWITCH_LEFT) { // 如果滑块现在在左边
			createLeftAnimation();
		} else if (currentState == AnimationView.SWITCH_RIGHT) { // 如果滑块现在在右边
			createRightAnimation();
		}
		bounceAnim.start();
	}

	/*
	 * 附加文字部分
	 */
	private void drawText(Canvas canvas) {
		// The label sits on the side away from the knob: "off" at x 70 when the knob is left, "on"
		// at x 40 when it is right, both on baseline 40. A null or empty label draws an empty
		// string.
		if (textEnable) {
			String text = "";
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setTextSize(30f);
			paint.setAntiAlias(true);
			int height = 40;
			if (currentState == AnimationView.SWITCH_LEFT) { // 如果滑块现在在左边
				if (offText != null && !"".equals(offText)) {
					text = offText;
				}
				canvas.save();
				canvas.drawText(text, 70, height, paint);
				canvas.restore();
			} else if (currentState == AnimationView.SWITCH_RIGHT) { // 如果滑块现在在右边
				if (onText != null && !"".equals(onText)) {
					text = onText;
				}
				canvas.save();
				canvas.drawText(text, 40, height, paint);
				canvas.restore();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (viewWidth < 2) {
			viewWidth = getMeasuredWidth();
		}
		if (viewHeight < 2) {
			viewHeight = getMeasuredHeight();
		}
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		boolean isRight;
		int commondTuchY;
		switch (action) {
		// A press on the half away from the knob returns false, so this view gets no more events
		// from that gesture. A press exactly at the middle is accepted.
		case MotionEvent.ACTION_DOWN:
			downX = x;
			if (downX < viewWidth / 2) {
				if (currentState == SWITCH_RIGHT) {
					return false;
				}
			} else if (downX > viewWidth / 2) {
				if (currentState == SWITCH_LEFT) {
					return false;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Horizontal drag distance from the press point.
			commondTuchY = (int) (x - downX);
			checkInMoving(x, y);
			// 横向滑动时，朝滑块已在的一侧滑动则跳过此次移动事件
			if (touchState == TOUCH_STATE_SCROLLING_X) {
				if (currentState == AnimationView.SWITCH_RIGHT) {
					if (commondTuchY > 0) {
						return true;
					}
					// The offset becomes a knob x measured from the knob's rest side. From the
					// right, a drag of -30 gives 81 - 30 = 51, clamped to no less than 1. From the
					// left, a drag of 30 gives 31, clamped to no more than 81. Outside horizontal
					// scrolling the raw offset is used unclamped.
					commondTuchY = commondTuchY + 81;
					// 超出范围的取边界值
					if (commondTuchY < 1) {
						commondTuchY = 1;
					}
				} else if (currentState == AnimationView.SWITCH_LEFT) {
					if (commondTuchY < 0) {
						return true;
					}
					
					commondTuchY++;
					
					if(commondTuchY > 81){
						commondTuchY = 81;
					}
				}
			}
			ball.setX(commondTuchY);
			this.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Any net rightward movement means right; zero or leftward movement means left. The
			// listener fires on every release, even when the side does not change.
			isRight = (x - downX) > 0 ? true : false;
			if (isRight) {
				currentState = AnimationView.SWITCH_RIGHT;
				setSwitchStateListener(isRight);
				commondTuchY = 81;
			} else {
				currentState = AnimationView.SWITCH_LEFT;
				setSwitchStateListener(isRight);
				commondTuchY = 1;
			}
			ball.setX(commondTuchY);
			this.invalidate();
			downX = 0;
			break;
		}
		return true;
	}
	
	/*
	 * 开关监听
	 */
	private void setSwitchStateListener(boolean switchState) {
		if (switchListener != null) {
			switchListener.onSwitch(switchState);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widhtSize = MeasureSpec.getSize(widthMeasureSpec);
		int widhtMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widht = 70 * 2;
		int height = 60;

		if (widhtMode == MeasureSpec.EXACTLY) {
			widht = Math.min(70 * 2, widhtSize);
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = Math.min(60, heightSize);
		}

		setMeasuredDimension(widht, height);
	}

	/**
	 * Compares against the last point that passed the slop, not the press point; lastMotionX and
	 * lastMotionY start at 0. The vertical test runs second, so it wins when both axes move past
	 * the slop.
	 */
	private void checkInMoving(float x, float y) {
		final int xDiff = (int) Math.abs(x - lastMotionX);
		final int yDiff = (int) Math.abs(y - lastMotionY);

		boolean xMoved = xDiff > touchSlop;
		boolean yMoved = yDiff > touchSlop;

		if (xMoved) {
			touchState = TOUCH_STATE_SCROLLING_X;
			lastMotionX = x;
			lastMotionY = y;
		}

		if (yMoved) {
			touchState = TOUCH_STATE_SCROLLING_Y;
			lastMotionX = x;
			lastMotionY = y;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.translate(ball.getX(), ball.getY());
		ball.getShape().draw(canvas);// 根据设定的矩形画面
		canvas.restore();

		float location = ball.getX();
		// Only the exact rest positions change the state, so during a drag the background and
		// label keep showing the old side until release.
		if (location == LOCATION) {
			currentState = AnimationView.SWITCH_LEFT;
		} else if (location == 81) {
			currentState = AnimationView.SWITCH_RIGHT;
		}
		drawBack();
		drawText(canvas);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {

	}
}
