package com.talrono.technology.view.listview.ylist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrono.technology.R;

/**
 * Vertical layout holding a list or grid (T) between a header and a footer. When the list is at its
 * start and is pulled down, the header opens; released far enough, it stays open and the listener's
 * onPullDownToRefresh runs. Pulling up at the end does the same with the footer and
 * onPullUpToRefresh. onRefreshComplete closes them again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Which ends may be pulled; the ptrMode attribute gives the first value (its enum values are the
	 * ordinals).
	 */
	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The pull moves the header by half the finger's way. */
	private static final float FRICTION = 2.0f;

	private static final int RESET = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private Mode mMode;
	private OnRefreshListener2<T> mOnRefreshListener;

	private int mState = RESET;
	/** The end being pulled or refreshed: true for the header, false for the footer. */
	private boolean mFromStart;
	private boolean mIsBeingDragged;
	private float mInitialY;
	private final int mTouchSlop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
		a.recycle();

		mRefreshableView = createRefreshableView(context, attrs);
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		addView(mHeaderLayout.view, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterLayout.view, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/**
	 * Makes the list or grid from the layout's attributes, so its XML settings (divider, columns
	 * ...) apply to it.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * Closes the open header or footer after a refresh; the list can then be pulled again.
	 */
	public final void onRefreshComplete() {
		mIsBeingDragged = false;
		setState(RESET);
	}

	public final void setRefreshing() {
		setRefreshing(true);
	}

	/**
	 * Starts a refresh from the start as if the header had been pulled and released: the listener's
	 * onPullDownToRefresh runs at once. doScroll false leaves the header closed. Nothing happens
	 * while a refresh is already running.
	 */
	public final void setRefreshing(boolean doScroll) {
		if (mState == REFRESHING) {
			return;
		}
		mFromStart = true;
		setState(REFRESHING);
		if (!doScroll) {
			mHeaderLayout.setHeight(0);
		}
		callRefreshListener();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mState == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mInitialY;
			if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop) {
				if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
					mFromStart = true;
					mIsBeingDragged = true;
				} else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
					mFromStart = false;
					mIsBeingDragged = true;
				}
			}
			break;
		default:
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mState == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the press, for example an empty list.
			mInitialY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				onInterceptTouchEvent(event);
			}
			if (mIsBeingDragged) {
				float dy = event.getY() - mInitialY;
				int distance = Math.round(Math.max(0, mFromStart ? dy : -dy) / FRICTION);
				LoadingLayout layout = mFromStart ? mHeaderLayout : mFooterLayout;
				layout.setHeight(distance);
				setState(distance >= layout.contentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (mState == RELEASE_TO_REFRESH) {
					setState(REFRESHING);
					callRefreshListener();
				} else {
					setState(RESET);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	private void callRefreshListener() {
		if (mOnRefreshListener != null) {
			if (mFromStart) {
				mOnRefreshListener.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private void setState(int state) {
		mState = state;
		LoadingLayout layout = mFromStart ? mHeaderLayout : mFooterLayout;
		switch (state) {
		case RESET:
			mHeaderLayout.reset();
			mFooterLayout.reset();
			break;
		case PULL_TO_REFRESH:
			layout.pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			layout.releaseToRefresh();
			break;
		case REFRESHING:
			layout.refreshing();
			break;
		default:
			break;
		}
	}

	/**
	 * The list is at its start when it is empty or its first row is wholly in view.
	 */
	private boolean isReadyForPullStart() {
		AbsListView list = (AbsListView) mRefreshableView;
		if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
			return true;
		}
		View first = list.getChildAt(0);
		return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
	}

	/**
	 * The list is at its end when it is empty or its last row is wholly in view.
	 */
	private boolean isReadyForPullEnd() {
		AbsListView list = (AbsListView) mRefreshableView;
		if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() == list.getAdapter().getCount() - 1 && last != null
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/**
	 * The header or footer: the pull_to_refresh_header_vertical layout, opened to the pulled height;
	 * its arrow turns and its label changes once the pull passes the content's height.
	 */
	private class LoadingLayout {
		final View view;
		final int contentHeight;
		private final boolean start;
		private final View image;
		private final View progress;
		private final TextView text;

		LoadingLayout(Context context, boolean start) {
			this.start = start;
			view = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, PullToRefreshBase.this, false);
			View inner = view.findViewById(R.id.fl_inner);
			// The header shows the bottom of its content while it opens, the footer the top.
			((FrameLayout.LayoutParams) inner.getLayoutParams()).gravity = start ? Gravity.BOTTOM : Gravity.TOP;
			image = view.findViewById(R.id.pull_to_refresh_image);
			progress = view.findViewById(R.id.pull_to_refresh_progress);
			text = (TextView) view.findViewById(R.id.pull_to_refresh_text);
			inner.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			contentHeight = inner.getMeasuredHeight();
			reset();
		}

		void setHeight(int height) {
			view.getLayoutParams().height = height;
			view.requestLayout();
		}

		void reset() {
			setHeight(0);
			pullToRefresh();
		}

		void pullToRefresh() {
			image.setVisibility(VISIBLE);
			image.setRotation(start ? 0 : 180);
			progress.setVisibility(GONE);
			text.setText(start ? R.string.pull_to_refresh_pull_label : R.string.pull_to_refresh_from_bottom_pull_label);
		}

		void releaseToRefresh() {
			image.setRotation(start ? 180 : 0);
			text.setText(start ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_from_bottom_release_label);
		}

		void refreshing() {
			setHeight(contentHeight);
			image.setVisibility(GONE);
			progress.setVisibility(VISIBLE);
			text.setText(start ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_from_bottom_refreshing_label);
		}
	}
}
