package com.talrono.technology.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.OverScroller;

import com.talrono.technology.view.photoview.gestures.GestureDetector;
import com.talrono.technology.view.photoview.gestures.OnGestureListener;

/**
 * Zooms and pans the picture of an ImageView (in MATRIX scale type): pinch to zoom, double tap
 * to zoom in and back out, drag and fling to move a zoomed picture. A single tap goes to the
 * OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

	private static final float MIN_SCALE = 1.0f;
	// 双击放大到的倍数
	private static final float MID_SCALE = 2.5f;
	private static final float MAX_SCALE = 4.0f;

	/**
	 * Told when the view is tapped once; x and y are the tap's place in the view.
	 */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private ImageView mImageView;
	private ScaleType mScaleType = ScaleType.FIT_CENTER;
	// 未缩放时图片在视图中的位置
	private Matrix mBaseMatrix = new Matrix();
	// 用户的缩放和拖动
	private Matrix mSuppMatrix = new Matrix();
	private Matrix mDrawMatrix = new Matrix();
	private GestureDetector mScaleDragDetector;
	private android.view.GestureDetector mTapDetector;
	private OverScroller mScroller;
	private OnViewTapListener mViewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		Context context = imageView.getContext();
		imageView.setOnTouchListener(this);
		mScaleDragDetector = new ScaleDragDetector(context);
		mScaleDragDetector.setOnGestureListener(this);
		mTapDetector = new android.view.GestureDetector(context, new TapListener());
		mScroller = new OverScroller(context);
		update();
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	public void setScaleType(ScaleType scaleType) {
		mScaleType = scaleType;
		update();
	}

	/**
	 * Places the picture anew for the view's size and scale type, unzoomed.
	 */
	public void update() {
		Drawable d = mImageView.getDrawable();
		int viewWidth = getViewWidth();
		int viewHeight = getViewHeight();
		mBaseMatrix.reset();
		if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0
				&& d.getIntrinsicHeight() > 0) {
			Matrix.ScaleToFit fit = Matrix.ScaleToFit.CENTER;
			if (mScaleType == ScaleType.FIT_START) {
				fit = Matrix.ScaleToFit.START;
			} else if (mScaleType == ScaleType.FIT_END) {
				fit = Matrix.ScaleToFit.END;
			} else if (mScaleType == ScaleType.FIT_XY) {
				fit = Matrix.ScaleToFit.FILL;
			}
			mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), fit);
		}
		mScroller.forceFinished(true);
		mSuppMatrix.reset();
		applyMatrix();
	}

	private int getViewWidth() {
		return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
	}

	private int getViewHeight() {
		return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
	}

	private float getScale() {
		float[] values = new float[9];
		mSuppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Where the picture is drawn now, in view coordinates (without padding), or null without one.
	 */
	private RectF getDisplayRect() {
		Drawable d = mImageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mDrawMatrix.mapRect(rect);
		return rect;
	}

	/**
	 * Keeps the picture on screen: centred along a side where it is smaller than the view, else
	 * with no gap at its edges.
	 */
	private void checkBounds() {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		float dx = fitOffset(rect.left, rect.right, getViewWidth());
		float dy = fitOffset(rect.top, rect.bottom, getViewHeight());
		mSuppMatrix.postTranslate(dx, dy);
	}

	private static float fitOffset(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	private void applyMatrix() {
		checkBounds();
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mImageView.setImageMatrix(mDrawMatrix);
	}

	/**
	 * Zooms to the given scale around (focusX, focusY) in view coordinates.
	 */
	private void setScale(float scale, float focusX, float focusY) {
		float factor = scale / getScale();
		mSuppMatrix.postScale(factor, factor, focusX, focusY);
		applyMatrix();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (mImageView.getDrawable() == null) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mScroller.forceFinished(true);
			// 放大后拖动图片, 不让父视图拦截
			if (getScale() > MIN_SCALE) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		mTapDetector.onTouchEvent(ev);
		mScaleDragDetector.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
			// 缩得比原图小时放回原样
			setScale(MIN_SCALE, getViewWidth() / 2f, getViewHeight() / 2f);
		}
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		int viewWidth = getViewWidth();
		int viewHeight = getViewHeight();
		// 滚动位置: 视图左上角在图片中的偏移
		int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
		int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
		mScroller.fling(Math.round(-rect.left), Math.round(-rect.top), -Math.round(velocityX),
				-Math.round(velocityY), 0, maxX, 0, maxY);
		mImageView.postOnAnimation(new FlingRunnable());
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		if (getScale() < MAX_SCALE || scaleFactor < 1f) {
			float factor = Math.min(scaleFactor, MAX_SCALE / getScale());
			mSuppMatrix.postScale(factor, factor, focusX, focusY);
			applyMatrix();
		}
	}

	/**
	 * Moves the picture along the scroller's fling, a frame at a time.
	 */
	private class FlingRunnable implements Runnable {
		@Override
		public void run() {
			if (!mScroller.computeScrollOffset()) {
				return;
			}
			RectF rect = getDisplayRect();
			if (rect == null) {
				return;
			}
			mSuppMatrix.postTranslate(-mScroller.getCurrX() - rect.left, -mScroller.getCurrY() - rect.top);
			applyMatrix();
			mImageView.postOnAnimation(this);
		}
	}

	/**
	 * A single tap goes to the listener; a double tap zooms in to MID_SCALE at the tap, or back
	 * to the whole picture when zoomed.
	 */
	private class TapListener extends android.view.GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (mViewTapListener != null) {
				mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (getScale() < MID_SCALE) {
				setScale(MID_SCALE, e.getX(), e.getY());
			} else {
				setScale(MIN_SCALE, e.getX(), e.getY());
			}
			return true;
		}
	}

	/**
	 * Turns touches into drags (the fingers' mean moved past the touch slop), flings (a drag let
	 * go fast enough) and pinch scales.
	 */
	private static class ScaleDragDetector implements GestureDetector,
			ScaleGestureDetector.OnScaleGestureListener {
		private ScaleGestureDetector mDetector;
		private OnGestureListener mListener;
		private VelocityTracker mVelocityTracker;
		private float mLastX;
		private float mLastY;
		private boolean mDragging;
		private float mTouchSlop;
		private float mMinimumVelocity;

		ScaleDragDetector(Context context) {
			ViewConfiguration configuration = ViewConfiguration.get(context);
			mTouchSlop = configuration.getScaledTouchSlop();
			mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
			mDetector = new ScaleGestureDetector(context, this);
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			mListener = listener;
		}

		@Override
		public boolean isScaling() {
			return mDetector.isInProgress();
		}

		/**
		 * Sets mLastX/mLastY to the mean of the fingers that stay down.
		 */
		private void setLast(MotionEvent ev) {
			int skip = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
			float x = 0;
			float y = 0;
			int count = 0;
			for (int i = 0; i < ev.getPointerCount(); i++) {
				if (i != skip) {
					x += ev.getX(i);
					y += ev.getY(i);
					count++;
				}
			}
			mLastX = x / count;
			mLastY = y / count;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			mDetector.onTouchEvent(ev);
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(ev);
				setLast(ev);
				mDragging = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				setLast(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				float lastX = mLastX;
				float lastY = mLastY;
				setLast(ev);
				float dx = mLastX - lastX;
				float dy = mLastY - lastY;
				if (!mDragging) {
					mDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
					if (!mDragging) {
						// 未超过 slop 前不动, 从按下处继续累计
						mLastX = lastX;
						mLastY = lastY;
					}
				}
				if (mDragging) {
					if (!isScaling()) {
						mListener.onDrag(dx, dy);
					}
					mVelocityTracker.addMovement(ev);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mDragging) {
					mVelocityTracker.addMovement(ev);
					mVelocityTracker.computeCurrentVelocity(1000);
					float vx = mVelocityTracker.getXVelocity();
					float vy = mVelocityTracker.getYVelocity();
					if (Math.max(Math.abs(vx), Math.abs(vy)) >= mMinimumVelocity) {
						mListener.onFling(mLastX, mLastY, vx, vy);
					}
				}
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				break;
			case MotionEvent.ACTION_CANCEL:
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				break;
			}
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}

}
