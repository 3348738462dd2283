package com.mm.uc;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mm.Api.PlayerComponentApi;
import com.mm.Api.Time;
import com.mm.Api.WindowControlApi;

/**
 * The play window's event handling. It turns the single-finger gestures that the page hands it into
 * window actions (double tap: maximize or restore a cell; long press and drag: swap two cells;
 * drag on a zoomed picture: move the picture), and it is the object the player and the window
 * control call back, passing their notices on to the window's listener.
 */
public class EventManager implements IMessage {
	private static final int MAX_RESUME_NONE = 0;
	private static final int MAX_RESUME_MAX = 1;
	private static final int MAX_RESUME_RESUME = 2;

	PlayWindow mPlayWindow;
	IWindowPolicy mPolicy;
	GestureDetector mGestureDetector;

	boolean bViewStrategy = false;
	ControlImageStrategy mControlBtnStrategy;
	ControlImageStrategy mSurfaceStrategy;
	SparseArray<ControlImageStrategy> mToolbarBtnStrategy = new SparseArray<ControlImageStrategy>();

	CellWindow mDragCell;			// 正在拖动的子窗口
	int mLastX;
	int mLastY;
	int mTranslateWinIndex = -1;	// 正在平移画面的窗口索引
	int mMaxResumeState = MAX_RESUME_NONE;	// 等待布局完成后通知播放器的最大化/恢复
	int mMaxResumeWinIndex;

	public EventManager(PlayWindow playWindow) {
		mPlayWindow = playWindow;
		mGestureDetector = new GestureDetector(playWindow.getContext(), new GestureListener());
		refreshMovePolicy();
	}

	public void refreshMovePolicy() {
		mPolicy = mPlayWindow.getPolicy();
	}

	public void setViewStrategyFlag(boolean bEnable) {
		bViewStrategy = bEnable;
	}

	public void setControlBtnStategy(ControlImageStrategy strategy) {
		mControlBtnStrategy = strategy;
	}

	public void setSurfaceStategy(ControlImageStrategy strategy) {
		mSurfaceStrategy = strategy;
	}

	public void setToolbarBtnStategy(int nBtnIndex, ControlImageStrategy strategy) {
		mToolbarBtnStrategy.put(nBtnIndex, strategy);
	}

	/**
	 * Maximizes the cell, or restores the split when a cell is maximized. The player hears of it
	 * in notifyMaxResume, once the page has been laid out again.
	 */
	public void doMaxResumeCellWin(CellWindow cell) {
		WindowControlApi winCtl = mPlayWindow.getPageHandle();
		int winIndex = winCtl.getWinIndexByPostion(cell.getPosition());
		if (winCtl.isMaxingCell()) {
			winCtl.onResumeWindow(winIndex);
			mPlayWindow.resumeCellWin(cell);
			mMaxResumeState = MAX_RESUME_RESUME;
		} else {
			winCtl.onMaxWindow(winIndex);
			mPlayWindow.maxCellWin(cell);
			mMaxResumeState = MAX_RESUME_MAX;
		}
		mMaxResumeWinIndex = winIndex;
	}

	@Override
	public void notifyMaxResume() {
		if (mMaxResumeState == MAX_RESUME_NONE) {
			return;
		}
		WindowControlApi winCtl = mPlayWindow.getPageHandle();
		if (mMaxResumeState == MAX_RESUME_MAX) {
			mPlayWindow.getPlayerComponent().onMaxWindow(mMaxResumeWinIndex, winCtl.getCurrentPageIndex(), winCtl.getSplitNumber());
		} else {
			mPlayWindow.getPlayerComponent().onResumeWindow(mMaxResumeWinIndex, winCtl.getCurrentPageIndex(), winCtl.getSplitNumber());
		}
		mMaxResumeState = MAX_RESUME_NONE;
	}

	@Override
	public void onCurrentSelecteChange(int nPreSelectPos, int nSelectPos) {
		IWindowListener listener = mPlayWindow.getListener();
		if (listener != null) {
			listener.onWindowSelected(mPlayWindow.getPageHandle().getWinIndexByPostion(nSelectPos));
		}
	}

	/**
	 * With all cameras gone, no cell is dragged or moved any more.
	 */
	@Override
	public void onEvent(IWindowListener.EventType type, String param1, String param2) {
		if (type == IWindowListener.EventType.Event_Remove_All_Camera) {
			mDragCell = null;
			mTranslateWinIndex = -1;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		boolean bEnd = ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL;
		if (mDragCell != null) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				moveCell(ev);
			} else if (bEnd) {
				dropCell();
			}
			return true;
		}
		if (mTranslateWinIndex != -1) {
			if (bEnd) {
				endTranslate();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean isDraging() {
		return mDragCell != null;
	}

	@Override
	public void onSurfaceCreated(CellWindow cell) {
		int winIndex = mPlayWindow.getPageHandle().getWinIndexByPostion(cell.getPosition());
		mPlayWindow.getPlayerComponent().onSurfaceViewCreate(winIndex, cell.getDispalyView());
	}

	@Override
	public void onSurfaceChanged(CellWindow cell, int width, int height) {
		int winIndex = mPlayWindow.getPageHandle().getWinIndexByPostion(cell.getPosition());
		mPlayWindow.getPlayerComponent().onSurfaceViewChange(winIndex, cell.getDispalyView(), width, height);
	}

	@Override
	public String getToolbarText(int position) {
		WindowControlApi winCtl = mPlayWindow.getPageHandle();
		return winCtl.getToolbarText(winCtl.getWinIndexByPostion(position));
	}

	/////////////////////// 播放器回调 ///////////////////////

	public void onPlayerResult(int winIndex, int code, int resultSource) {
		IWindowListener listener = mPlayWindow.getListener();
		if (listener != null) {
			listener.onPlayerResult(winIndex, code, resultSource);
		}
	}

	/**
	 * time is in seconds since 1970.
	 */
	public void onPlayerTime(int winIndex, long time) {
		IWindowListener listener = mPlayWindow.getListener();
		if (listener != null) {
			listener.onPlayerTime(winIndex, new Time(time));
		}
	}

	public void onFileTime(int winIndex, long beginTime, long endTime) {
		IWindowListener listener = mPlayWindow.getListener();
		if (listener != null) {
			listener.onFileTime(winIndex, new Time(beginTime), new Time(endTime));
		}
	}

	public void onPlayFinished(int winIndex) {
		IWindowListener listener = mPlayWindow.getListener();
		if (listener != null) {
			listener.onPlayFinished(winIndex);
		}
	}

	public void onBadFile(int winIndex) {
		IWindowListener listener = mPlayWindow.getListener();
		if (listener != null) {
			listener.onBadFile(winIndex);
		}
	}

	public void onReceiveData(int winIndex, int len) {
		IWindowListener listener = mPlayWindow.getListener();
		if (listener != null) {
			listener.onReceiveData(winIndex, len);
		}
	}

	/////////////////////// 手势 ///////////////////////

	/**
	 * The visible cell of the page under the event, or null.
	 */
	private CellWindow getCellByEvent(MotionEvent e) {
		PageWindow page = mPlayWindow.getPageWin();
		CellWindow[] cells = page.getCellWin();
		for (int i = 0; i < mPlayWindow.getSplitNumber(); i++) {
			Rect rect = new Rect();
			cells[i].getHitRect(rect);
			if (cells[i].getVisibility() == CellWindow.VISIBLE && rect.contains((int) e.getX(), (int) e.getY())) {
				return cells[i];
			}
		}
		return null;
	}

	private void moveCell(MotionEvent ev) {
		int dx = (int) ev.getRawX() - mLastX;
		int dy = (int) ev.getRawY() - mLastY;
		mLastX += dx;
		mLastY += dy;
		mDragCell.offsetLeftAndRight(dx);
		mDragCell.offsetTopAndBottom(dy);

		// 显示可能交换的目标窗口
		CellWindow desCell = null;
		CellWindow[] cells = mPlayWindow.getPageWin().getCellWin();
		for (int i = 0; i < mPlayWindow.getSplitNumber(); i++) {
			if (cells[i] != mDragCell && cells[i].getVisibility() == CellWindow.VISIBLE && mPolicy.isWindowSwapEventHappen(cells[i], mDragCell)) {
				desCell = cells[i];
				break;
			}
		}
		mPlayWindow.getPageWin().showMovingFocus(mDragCell, desCell);
	}

	/**
	 * Swaps the dragged cell with the one under it, if any, and lays every cell out at its slot.
	 */
	private void dropCell() {
		CellWindow cell = mDragCell;
		mDragCell = null;
		mPlayWindow.getPageWin().trySwapWindow(cell);
		mPlayWindow.layoutAllCell();
		mPlayWindow.setCellSelected(cell);
	}

	private void endTranslate() {
		mPlayWindow.getPlayerComponent().onTranslateEnd(mTranslateWinIndex);
		IWindowListener listener = mPlayWindow.getListener();
		if (listener != null) {
			listener.onTranslateEnd(mTranslateWinIndex);
		}
		mTranslateWinIndex = -1;
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			CellWindow cell = getCellByEvent(e);
			if (cell != null && (mPlayWindow.isWindowMaximized() || mPlayWindow.getSplitNumber() > 1)) {
				doMaxResumeCellWin(cell);
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (mPlayWindow.isWindowMaximized() || mPlayWindow.getSplitNumber() <= 1
					|| mPlayWindow.getUIControlMode(WindowControlApi.Key_BanMoving) != 0) {
				return;
			}
			CellWindow cell = getCellByEvent(e);
			if (cell != null) {
				// 长按开始拖动, 取消待处理的单击
				mPlayWindow.getPageWin().cancelNotifyClick();
				mPlayWindow.getPageWin().bringChildToFront(cell);
				mLastX = (int) e.getRawX();
				mLastY = (int) e.getRawY();
				mDragCell = cell;
			}
		}

		/**
		 * Dragging a zoomed picture moves it, when the listener agrees.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			PlayerComponentApi player = mPlayWindow.getPlayerComponent();
			IWindowListener listener = mPlayWindow.getListener();
			if (mTranslateWinIndex == -1) {
				CellWindow cell = getCellByEvent(e2);
				if (cell == null || listener == null) {
					return false;
				}
				int winIndex = mPlayWindow.getPageHandle().getWinIndexByPostion(cell.getPosition());
				if (!mPlayWindow.getPageHandle().isEPTZEnable(winIndex) || player.getScale(winIndex) <= 1
						|| !listener.onTranslateBegin(winIndex)) {
					return false;
				}
				player.onTranslateBegin(winIndex);
				mTranslateWinIndex = winIndex;
			}
			player.onTranslating(mTranslateWinIndex, -distanceX, -distanceY);
			listener.onTranslate(mTranslateWinIndex, -distanceX, -distanceY);
			return true;
		}
	}
}
