/*
 * Small working replacement for the my.widget.autopage pull-to-refresh widget: a vertical layout
 * holding the refreshable view and, below it, a refresh indicator. setRefreshing() shows the
 * indicator in its loading state (it does not call the listener: the screens start their own load
 * beside it); onRefreshComplete() hides it. Pulling the view up past its end, while enabled and not
 * refreshing, shows the indicator and, released far enough, starts refreshing and calls
 * OnRefreshListener.onRefresh() (the screens load their next page there).
 */
package my.widget.autopage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final String PULL_LABEL = "上拉加载更多";
	private static final String RELEASE_LABEL = "松开立即加载";
	private static final String REFRESHING_LABEL = "正在加载...";

	private final T refreshableView;
	private final LinearLayout indicator;
	private final ProgressBar indicatorProgress;
	private final TextView indicatorText;
	private final int touchSlop;
	private final int releaseDistance;

	private OnRefreshListener onRefreshListener;
	private boolean pullToRefreshEnabled = true;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		float density = context.getResources().getDisplayMetrics().density;
		releaseDistance = (int) (60 * density);

		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		indicator = new LinearLayout(context);
		indicator.setOrientation(HORIZONTAL);
		indicator.setGravity(Gravity.CENTER);
		int pad = (int) (10 * density);
		indicator.setPadding(pad, pad, pad, pad);
		indicatorProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		indicator.addView(indicatorProgress);
		indicatorText = new TextView(context);
		indicatorText.setPadding(pad, 0, 0, 0);
		indicator.addView(indicatorText);
		indicator.setVisibility(GONE);
		addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its end, so a pull up may begin. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		pullToRefreshEnabled = enabled;
	}

	public void setRefreshing() {
		refreshing = true;
		pulling = false;
		showIndicator(REFRESHING_LABEL, true, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void onRefreshComplete() {
		refreshing = false;
		pulling = false;
		indicator.setVisibility(GONE);
	}

	private void showIndicator(String label, boolean progress, int height) {
		indicatorText.setText(label);
		indicatorProgress.setVisibility(progress ? VISIBLE : GONE);
		indicator.getLayoutParams().height = height;
		indicator.setVisibility(VISIBLE);
		indicator.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!pullToRefreshEnabled || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY - ev.getY() > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			break;
		default:
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return false;
		}
		float distance = (downY - ev.getY()) / 2;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			showIndicator(distance >= releaseDistance ? RELEASE_LABEL : PULL_LABEL, false,
					(int) Math.max(distance, 1));
			return true;
		case MotionEvent.ACTION_UP:
			pulling = false;
			if (distance >= releaseDistance) {
				setRefreshing();
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else {
				indicator.setVisibility(GONE);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			indicator.setVisibility(GONE);
			return true;
		default:
			return true;
		}
	}
}
