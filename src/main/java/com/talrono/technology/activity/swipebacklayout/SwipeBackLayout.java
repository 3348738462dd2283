package com.talrono.technology.activity.swipebacklayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrono.technology.R;

/**
 * 滑动返回布局：包住 Activity 的内容，从左边缘向右拖动时内容跟随手指右移，
 * 松手时超过阈值(或快速滑动)则内容滑出并关闭 Activity，否则弹回原处。
 */
public class SwipeBackLayout extends FrameLayout {
	/** 从左边缘滑动 **/
	public static final int EDGE_LEFT = 1;

	/** 松手时内容移出超过宽度的此比例即关闭 **/
	private static final float SCROLL_THRESHOLD = 0.3f;
	/** 松手时超过此速度(dip/秒)即关闭 **/
	private static final int MIN_FLING_VELOCITY = 400;
	/** 滑出或弹回的动画时长(毫秒) **/
	private static final int ANIM_DURATION = 250;

	private Activity mActivity;
	private View mContentView;
	private int mEdgeFlag;
	private int mEdgeSize;
	private Drawable mShadowLeft;

	private int mTouchSlop;
	private float mMinVelocity;
	private VelocityTracker mVelocityTracker;
	private float mDownX;
	private float mDownY;
	/** 按下点在可拖动的边缘内 **/
	private boolean mEdgeTouched;
	/** 正在拖动 **/
	private boolean mDragging;
	private ValueAnimator mAnimator;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.SwipeBackLayoutStyle);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeBackLayout, defStyle,
				R.style.SwipeBackLayout);
		mEdgeSize = a.getDimensionPixelSize(R.styleable.SwipeBackLayout_edge_size, 0);
		mShadowLeft = a.getDrawable(R.styleable.SwipeBackLayout_shadow_left);
		a.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMinVelocity = MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density;
	}

	/**
	 * 设置可滑动的边缘
	 * @param edgeFlags EDGE_LEFT
	 */
	public void setEdgeTrackingEnabled(int edgeFlags) {
		mEdgeFlag = edgeFlags;
	}

	/**
	 * 把 Activity 的内容(DecorView 的子 View)放进本布局，再把本布局放回 DecorView
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		decor.addView(this);
	}

	/**
	 * 内容向右滑出后关闭 Activity
	 */
	public void scrollToFinishActivity() {
		animateTo(mContentView.getWidth(), true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if ((mEdgeFlag & EDGE_LEFT) == 0 || mContentView == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			mEdgeTouched = mDownX < mEdgeSize && (mAnimator == null || !mAnimator.isRunning());
			break;
		case MotionEvent.ACTION_MOVE:
			checkStartDrag(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mEdgeTouched = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mEdgeTouched) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				checkStartDrag(ev);
			}
			if (mDragging) {
				setContentOffset(Math.max(0, ev.getX() - mDownX));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float offset = mContentView.getTranslationX();
				int width = mContentView.getWidth();
				boolean finish = offset > width * SCROLL_THRESHOLD
						|| mVelocityTracker.getXVelocity() > mMinVelocity;
				animateTo(finish ? width : 0, finish);
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				animateTo(0, false);
			}
			endTouch();
			break;
		}
		return true;
	}

	/**
	 * 水平向右移动超过 touchSlop 且大于竖直移动时开始拖动，从此处起算位移
	 */
	private void checkStartDrag(MotionEvent ev) {
		if (!mEdgeTouched || mDragging) {
			return;
		}
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		if (dx > mTouchSlop && dx > Math.abs(dy)) {
			mDragging = true;
			mDownX = ev.getX();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void endTouch() {
		mEdgeTouched = false;
		mDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void setContentOffset(float offset) {
		mContentView.setTranslationX(offset);
		invalidate();
	}

	/**
	 * 内容滑到 offset；finish 为 true 时滑完关闭 Activity
	 */
	private void animateTo(float offset, final boolean finish) {
		if (mAnimator != null) {
			// 取消上一个动画时不触发它的关闭
			mAnimator.removeAllListeners();
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofFloat(mContentView.getTranslationX(), offset);
		mAnimator.setDuration(ANIM_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setContentOffset((Float) animation.getAnimatedValue());
			}
		});
		if (finish) {
			mAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mActivity.finish();
					mActivity.overridePendingTransition(0, 0);
				}
			});
		}
		mAnimator.start();
	}

	/**
	 * 在内容左边绘制阴影
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean ret = super.drawChild(canvas, child, drawingTime);
		float offset = child.getTranslationX();
		if (child == mContentView && offset > 0 && mShadowLeft != null) {
			int right = child.getLeft() + (int) offset;
			mShadowLeft.setBounds(right - mShadowLeft.getIntrinsicWidth(), child.getTop(), right,
					child.getBottom());
			mShadowLeft.draw(canvas);
		}
		return ret;
	}
}
