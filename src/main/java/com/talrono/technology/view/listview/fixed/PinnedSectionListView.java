package com.talrono.technology.view.listview.fixed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose adapter marks some view types as section headers; the header of the section at
 * the top stays pinned there while its rows scroll under it, and the next header pushes it up.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * Adapter of a PinnedSectionListView: rows whose view type is pinned are section headers.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private OnScrollListener mDelegateOnScrollListener;
	/** The header drawn over the top, its list position, and how far the next header pushes it up. */
	private View mPinnedView;
	private int mPinnedPosition = -1;
	private int mTranslateY;

	private final OnScrollListener mOnScrollListener = new OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (mDelegateOnScrollListener != null) {
				mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mDelegateOnScrollListener != null) {
				mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			updatePinnedView(firstVisibleItem, visibleItemCount);
		}
	};

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(mOnScrollListener);
	}

	/**
	 * The list listens to its own scrolling to move the pinned header; the caller's listener gets
	 * every event after that.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mDelegateOnScrollListener = listener;
	}

	/**
	 * A new adapter brings new rows, so the header made from the old one is dropped.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		mPinnedView = null;
		mPinnedPosition = -1;
		super.setAdapter(adapter);
	}

	/**
	 * Changed data may change the header rows too, so the header made from the old data is dropped.
	 */
	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		mPinnedView = null;
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		return adapter instanceof PinnedSectionListAdapter
				&& ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
		ListAdapter adapter = getAdapter();
		if (adapter == null || visibleItemCount == 0 || firstVisibleItem >= adapter.getCount()) {
			mPinnedView = null;
			mPinnedPosition = -1;
			return;
		}
		// The section of the first visible row: the nearest header at or above it.
		int section = firstVisibleItem;
		while (section >= 0 && !isPinned(adapter, section)) {
			section--;
		}
		// No header above, or the header itself is the first row and lies fully in view.
		if (section < 0 || (section == firstVisibleItem && getChildAt(0) != null && getChildAt(0).getTop() >= getPaddingTop())) {
			mPinnedView = null;
			mPinnedPosition = -1;
			return;
		}
		if (section != mPinnedPosition || mPinnedView == null) {
			mPinnedView = adapter.getView(section, null, this);
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			mPinnedView.measure(widthSpec, heightSpec);
			mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
			mPinnedPosition = section;
		}
		// The next header in view pushes the pinned one up once it reaches its bottom edge.
		mTranslateY = 0;
		for (int i = 1; i < visibleItemCount && firstVisibleItem + i < adapter.getCount(); i++) {
			if (isPinned(adapter, firstVisibleItem + i)) {
				View next = getChildAt(i);
				if (next != null) {
					int overlap = next.getTop() - getPaddingTop() - mPinnedView.getHeight();
					mTranslateY = Math.min(0, overlap);
				}
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mPinnedView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + mTranslateY);
			canvas.clipRect(0, 0, mPinnedView.getWidth(), mPinnedView.getHeight());
			mPinnedView.draw(canvas);
			canvas.restore();
		}
	}
}
