/*
 * Shows one page of a split-screen video grid as a RelativeLayout over a fixed pool of sixteen
 * CellWindow children. Only the first split-number cells are attached, laid out by
 * CellWindowPosition and shown, and the rest are hidden. The PlayWindow parent supplies the size,
 * a page handle and an event handle. The page handle holds the split number, the maximize state,
 * the selection and the position/window-index mapping. The event handle gets selection changes and
 * first look at every touch. Cells carry global positions (page times split plus slot), and
 * lookups and swaps map those back to array slots. Much of the layout work is posted to a
 * main-thread Handler so it runs after the current layout pass.
 */
package com.mm.uc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

public class PageWindow extends RelativeLayout{
	/**
	 * Pool of MAX_NUMBER cells built by getCellWindowArray. Swaps keep each visible cell in the
	 * slot equal to its position modulo the split number.
	 */
	CellWindow[] mCellWindow;
	CellWindowPosition mPosition;
	PlayWindow mParent;
	/**
	 * Split counts above this are rejected by resetSplitMode, and every pool scan runs to it.
	 */
	final int MAX_NUMBER = 16;//最大显示16路
	private static final int clickMSG_ID = 5;
	/**
	 * Milliseconds before a tap on the already selected cell is reported. If the finger is still
	 * down by then, the handler retries every 100 ms.
	 */
	private static final int click_DelayTime = 400;
	int mPageCellNumber;//每页的子窗口个数
	int mPageIndex;
	float mDownX;
	float mDownY;
	boolean bAddCellView = false;
	boolean mForcusLayout = false; //强制重新布局
	///////////////////////////////////////////////////////////////////////////
	@SuppressLint("HandlerLeak")
	final Handler mClickHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case clickMSG_ID:
				if (bClickUp) {
					CellWindow win = (CellWindow) msg.obj;
					int unSelectWinIndex = msg.arg1;
					
					onWindowUserClick(win, unSelectWinIndex, true);
				} else {
					Message newMsg = new Message();
					newMsg.what = clickMSG_ID;
					newMsg.obj = msg.obj;
					newMsg.arg1 = msg.arg1;
					mClickHandler.sendMessageDelayed(newMsg, 100);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Cleared on each single-pointer ACTION_DOWN and set on ACTION_UP or ACTION_CANCEL.
	 */
	boolean bClickUp = false;
	///////////////////////////////////////////////////////////////////////////
	
	public PageWindow(Context context) {
		super(context, null, 0);
	}
	
	public PageWindow(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
	}
	
	public PageWindow(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Must run before any other method, because it sets mParent, mCellWindow and mPosition.
	 * nCellNumer must not exceed MAX_NUMBER or getCellWindowArray indexes past its array. Cell 0
	 * starts focused, and layout is skipped while the parent has a cell maximized.
	 */
	public boolean initPageWindow(PlayWindow parent, final int pageIndex, int nCellNumer) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		parent.addView(this, params);
		
		mParent = parent;
		mPageIndex = pageIndex;
		
		mPageCellNumber = nCellNumer;
		// getCellWindowArray reads mParent, so the assignment above has to come first.
		mCellWindow = getCellWindowArray(nCellNumer);
		
		mPosition = new CellWindowPosition(nCellNumer);
		
		for (int i = 0; i < nCellNumer; i++) {
			mCellWindow[i].stopVideo();
			mCellWindow[i].reloadToolbarResource();
			mCellWindow[i].showCellWindow();
			
			if(i == 0) {
				mCellWindow[i].showFocus();
			} else {
				mCellWindow[i].lostFocus();
			}
		}

		for (int i = nCellNumer; i < MAX_NUMBER; i++) {
			if (mCellWindow[i] != null)
				mCellWindow[i].hideCellWindow();
		}

		setSplitModeInside(true);
		
		return true;
	}
	
	public int getPageIndex()
	{
		return mPageIndex;
	}
	
	/**
	 * 初始化或者重置分割模式
	 */
	public boolean resetSplitMode(int nCellNumber, final int pageIndex) {
		// 不支持的分割模式
		if (nCellNumber > MAX_NUMBER)
			return false;
		
		int nPreCellNumber = mPageCellNumber;
		mPageCellNumber = nCellNumber;
		mPosition = new CellWindowPosition(nCellNumber);
		mPageIndex = pageIndex;
		
		int pos = nCellNumber * mParent.getCurrentPage(); //算出当前页面中子窗口的开始位置值
		for (int i = 0; i < nCellNumber; i++) {
			// Only slots at or beyond the old count may be detached or uninitialized, since the
			// loop further down removes every cell past the count.
			if (i >= nPreCellNumber) {
				if (mCellWindow[i].getParent() == null)
					addView(mCellWindow[i]);
				
				mCellWindow[i].initCellWindow(mParent.getCustomResource(), mParent.getEventHandle(), mParent.getPolicy());
				mCellWindow[i].reloadToolbarResource();
			}
			mCellWindow[i].setPosition(pos++);
			mCellWindow[i].showCellWindow();
		}
		
		for (int i = nCellNumber; i < MAX_NUMBER; i++) {
			if (mCellWindow[i] != null) {
				mCellWindow[i].hideCellWindow();
				removeView(mCellWindow[i]);
			}
		}

		for (int i = 0; i < nCellNumber; i++) {
			if(i == 0) {
				mCellWindow[i].showFocus();
			} else {
				mCellWindow[i].lostFocus();
			}
			
			mCellWindow[i].refreshCellWindow();
		}
		
		resetPosition();

		return true;
	}
	
	/**
	 * Hides every other cell of the split and sizes the chosen one to the parent's full width and
	 * height.
	 */
	private void doMaxCellWindow(CellWindow cellWindow) {
		int nSpliteNumber = mParent.getPageHandle().getSplitNumber();
		for (int i = 0; i < nSpliteNumber; i++) {
			if (mCellWindow[i] != cellWindow)
				mCellWindow[i].hideCellWindow();
			else
				mCellWindow[i].showCellWindow();
		}
		Rect rect = new Rect(0, 0, mParent.getWidth(), mParent.getHeight());
		setRelativeParam(cellWindow, rect);
	}
	
	protected void maxCellWin(CellWindow cellWindow) {//最大化单个窗口
		// Moves the cell to the end of the child order so it is drawn above the others.
		bringChildToFront(cellWindow);
		doMaxCellWindow(cellWindow);
		Log.d("apptest", "VideoWindow max cell win");
	}
	
	protected void resumeCellWin(CellWindow cellWindow) {//恢复单个窗口
		// Passing false skips layout here. The real relayout runs later through handler message 1
		// at the parent's measured size.
		setSplitModeInside(false);
		for (int i = 0; i < mParent.getPageHandle().getSplitNumber(); i++) {
			mCellWindow[i].showCellWindow();
		}
		setCellSelected(cellWindow, false);
		handler.sendEmptyMessage(1);
		
		Log.d("apptest", "VideoWindow restore cell win");
	}

	/**
	 * Always returns true, and does no layout while a cell is maximized.
	 */
	private boolean setSplitModeInside(boolean bLayout) {
		if (bLayout && !mParent.getPageHandle().isMaxingCell()) {
			layoutScreenByDefault(0, 0, mParent.getWidth(), mParent.getHeight());
		}
		return true;
	}

	protected CellWindow[] getCellWin() {
		return mCellWindow;
	}

	/**
	 * Callers loop over this count, so in maximized mode they touch only slot 0.
	 */
	protected int getRealPageCellNumber() {
		int pageCellNumber;
		if (!mParent.getPageHandle().isMaxingCell()) {
			pageCellNumber = mParent.getPageHandle().getSplitNumber();
		} else {
			pageCellNumber = 1;
		}
		return pageCellNumber;
	}

	public int getSelectedWindowIndex() {
		return mParent.getPageHandle().getSelectWinIndex();
	}
	
	/**
	 * Turns the cell's position into a window index, stores it as the selection and moves focus.
	 * It then tells the event handle the old selected position and the new one.
	 */
	protected void onWindowUserClick(CellWindow selectWin, int unSelectWinIndex, boolean bForceNotify) {
		int selectPos = selectWin.getPosition();
		int winIndex = mParent.getPageHandle().getWinIndexByPostion(selectPos);
		mParent.getPageHandle().setSelectWinIndex(winIndex);
		setCellSelected(selectWin, bForceNotify);
		mParent.getEventHandle().onCurrentSelecteChange(unSelectWinIndex, selectPos);
	}
	
	/**
	 * Always returns 0. While a cell is maximized only the given cell is focused and the others
	 * are left as they are.
	 */
	protected int setCellSelected(CellWindow win, boolean bForceNotify) {
		int unSelected  = 0;
		if(mParent.getPageHandle().isMaxingCell()) { //最大化窗口的选中设置
			win.setFocusCell();
		}
		else {  //普通的分割窗口选中设置
			int pageCellNumber = getRealPageCellNumber();
			for (int i = 0; i < pageCellNumber; i++) {
				if (mCellWindow[i] == win) {
					mCellWindow[i].setFocusCell();
				}
				else {
					mCellWindow[i].lostFocusCell();
				}
			}
		}
		
		return unSelected;
	}
	
	public void resetPosition() {
		layoutScreenByDefault(0, 0, mParent.getWidth(), mParent.getHeight());
	}
	
	/**
	 * Lays out at once at the given size, then posts message 2 with the same size so needLayout
	 * repeats it after the current pass. The Intent only carries the two ints.
	 */
	public void forceLayout(int width, int height) {
		mForcusLayout = true;
		doForceLayout(width, height);
		Message msg = new Message();
		msg.what = 2;
		msg.obj = new Intent().putExtra("width", width).putExtra("height", height);
		handler.sendMessage(msg);		
	}
	
	public void doForceLayout(int width, int height) {
		resetCellLayout(width, height);
		refreshAllCellWindow();
	}
	
	/**
	 * The selected window's position must belong to a pooled cell, or getWindowByPosition returns
	 * null and setRelativeParam fails on it.
	 */
	public void resetCellLayout(int width, int height) {
		if(!mParent.getPageHandle().isMaxingCell()) {
			layoutScreenByDefault(0, 0, width, height);
		} else {
			Rect rect = new Rect(0, 0, width, height);
			int pos = mParent.getPageHandle().getPositionByWinIndex(getSelectedWindowIndex());
			setRelativeParam((CellWindow)getWindowByPosition(pos), rect);
		}
	}

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 0){
				needLayout(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
			} else if(msg.what == 1) { //分割窗口的异步重设布局
				doForceLayout(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
			} else if(msg.what == 2) { //分割窗口的异步重设布局
				android.content.Intent intent = (Intent) msg.obj;
				int width = intent.getIntExtra("width", 0);
				int height = intent.getIntExtra("height", 0);
				needLayout(width, height);
			}
		};
	};

	/**
	 * Always uses the rectangle of slot 1, whatever slot the cell occupies.
	 */
	protected void setWindowRelative(CellWindow win) {
		Rect parentRect = new Rect(0, 0, mParent.getWidth(), mParent.getHeight());
		LayoutParams lp = getRelativeParam(win, mPosition.getCellWindowRect(1,parentRect));
		win.setLayoutParams(lp);
	}
	
	protected CellWindow getCellWindowByWinIndex(int nWinIndex) {
		// Example: with a 4-way split, position 9 maps to slot 1.
		int pos = mParent.getPageHandle().getPositionByWinIndex(nWinIndex);
		// Positions are global across pages, so the slot is the position modulo the split number.
		return mCellWindow[pos % mParent.getSplitNumber()];
	}
	
	/**
	 * Only resets layout params; the children move on the next layout pass.
	 */
	private void layoutScreenByDefault(int l, int t, int r, int b) {
		Rect parentRect = new Rect(l, t, r, b);
		for (int i = 0; i < mParent.getPageHandle().getSplitNumber(); i++) {
			setRelativeParam(mCellWindow[i], mPosition.getCellWindowRect(i, parentRect));
		}
	}
	
	/**
	 * Swaps in the page handle first, then in the array. The destination cell is looked up and
	 * moveWin's old position is read before either cell's position changes. Example with a 4-way
	 * split: moving 5 onto 7 puts the old 7 cell into slot 1 as position 5, and moveWin into slot
	 * 3 as position 7. A relayout is posted afterwards.
	 */
	protected void swapWindowPosition(int desPosition, CellWindow moveWin) {////位置交换
		mParent.getPageHandle().doSwapCell(moveWin.getPosition(), desPosition);
		
		CellWindow tmp = (CellWindow) getWindowByPosition(desPosition);
		int posOffset = moveWin.getPosition() % mParent.getSplitNumber();
		
		mCellWindow[posOffset] = tmp;
		tmp.setPosition(moveWin.getPosition());
		posOffset = desPosition % mParent.getSplitNumber();
		
		mCellWindow[posOffset] = moveWin;
		moveWin.setPosition(desPosition);
		
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Scans the whole pool, hidden cells included, and returns null when no cell holds pos.
	 */
	public IWindow getWindowByPosition(int pos) {
		for (int i = 0; i < MAX_NUMBER; i++) {
			if (mCellWindow[i].getPosition() == pos) {
				return mCellWindow[i];
			}
		}
		Log.d("apptest", "PageWindow getWindowByPosition Error!!!");
		return null;
	}
	
	/**
	 * A null rect gives a 0x0 params. Otherwise the size and left/top margins come from the rect,
	 * with the same -250 right and bottom margins that setRelativeParam uses.
	 */
	private LayoutParams getRelativeParam(CellWindow window, Rect rect) {
		 LayoutParams st;
		if (rect == null) {
			st = new LayoutParams(0, 0);
		} else {
			st = new LayoutParams(rect.right - rect.left, rect.bottom - rect.top);
			st.leftMargin = rect.left;
			st.topMargin = rect.top;
			st.rightMargin = -250;
			st.bottomMargin = -250;
		}
		return st;
	}
	
	private void setRelativeParam(CellWindow window, Rect rect) {
		// Reuses the cell's current params when it has some. window and rect must not be null.
		LayoutParams st = (LayoutParams) window.getLayoutParams();
		if (st == null)
			st = new LayoutParams(0, 0);
		st.leftMargin = rect.left;
		st.topMargin = rect.top;
		st.rightMargin = -250;
		st.bottomMargin = -250;
		st.width = rect.right - rect.left;
		st.height = rect.bottom - rect.top;
		window.setLayoutParams(st);
	}
	
	/**
	 * Only visible cells that the page handle reports empty switch from the render view to the
	 * default view. Their focus frame is restored if their state says focused.
	 */
	public void showEmptyCellView() {
		int pageCellNumber = mParent.getPageHandle().getSplitNumber();
		for (int i = 0; i < pageCellNumber; i++) {
			boolean isEmpty = mParent.getPageHandle().isCellEmpty(mCellWindow[i].getPosition());
			if (mCellWindow[i].getVisibility() == View.VISIBLE	&& isEmpty) {
				mCellWindow[i].hidePlayRander();
				mCellWindow[i].showDefaultView();
				if (mCellWindow[i].isShowFocusState())
					mCellWindow[i].showFocus();
			}
		}
	}

	public boolean isWindowExist(int winIndex) {
		return false;
	}
	
	/**
	 * Slots get positions 0 to split-1 in array order, whatever page they were on, and then the
	 * remove-all event is sent.
	 */
	public void clearCellWindow() {
		mParent.getPageHandle().clearCamera();
		int pageCellNumber = getRealPageCellNumber();
		for (int i = 0; i < pageCellNumber; i++) {
			mCellWindow[i].initCellWindow(mParent.getCustomResource(), mParent.getEventHandle(), mParent.getPolicy());
		}
		
		doResetCellPosition(0, mParent.getSplitNumber()); //按子窗口的初始化设置
		
		mParent.getEventHandle().onEvent(IWindowListener.EventType.Event_Remove_All_Camera, "", "");
	}
	
	protected void refreshAllCellWindow() {
		for (int i = 0; i < getRealPageCellNumber(); i++) {
			mCellWindow[i].refreshCellWindow();
		}
	}
	
	/**
	 * Every entry is a new cell, hidden, with its index as position. Existing children are
	 * detached first, and only the first nCount cells are initialized and added.
	 */
	public CellWindow[] getCellWindowArray(int nCount) {
		CellWindow[] cellArray = new CellWindow[MAX_NUMBER];
		for(int i = 0; i < MAX_NUMBER; i++) {
			if(cellArray[i] == null) {
 				cellArray[i] = new CellWindow(getContext());
 				cellArray[i].setVisibility(GONE);
				cellArray[i].setPosition(i);
			}
		}
		
		//将全部ChildView remove
		detachAllViewsFromParent();
		
		for(int i = 0;i < nCount; i++) {
			cellArray[i].initCellWindow(mParent.getCustomResource(), mParent.getEventHandle(), mParent.getPolicy());
			if(cellArray[i].getParent() == null) {
				addView(cellArray[i]);
			}
		}
		
		return cellArray;
	}

	protected CellWindowPosition getCellPosition() {
		return mPosition;
	}
	
	/**
	 * Does nothing when the window's position is not held by a pooled cell.
	 */
	protected void notifyPageChange(int newIndex) {
		int pos = mParent.getPageHandle().getPositionByWinIndex(newIndex);
		CellWindow cellWindow = (CellWindow) getWindowByPosition(pos);
		if (cellWindow != null) {
			if(mParent.getPageHandle().isMaxingCell()) { //如果是最大化窗口,那么需要处理最大化的操作窗口
				cellWindow.bringToFront();
				doMaxCellWindow(cellWindow);
			}
			setCellSelected(cellWindow, false);
		}
	}

	/**
	 * Columns per split: 1, 2, 3, 3 and 4 for splits 1, 4, 6, 9 and 16; any other split gives 0.
	 * Example: 1080 wide with 6 cells gives 360.
	 */
	private int getCellWidth(int parentWidth) {
		switch (mParent.getPageHandle().getSplitNumber()) {
		case 1:
			break;
		case 4:
			parentWidth /= 2;
			break;
		case 6:
			parentWidth /= 3;
			break;
		case 9:
			parentWidth /= 3;
			break;
		case 16:
			parentWidth /= 4;
			break;
		default:
			parentWidth = 0;
			break;
		}
		return parentWidth;
	}

	/**
	 * Same divisors for rows, so 6 cells also divide the height by 3.
	 */
	private int getCellHeight(int parentHeight) {
		switch (mParent.getPageHandle().getSplitNumber()) {
		case 1:
			break;
		case 4:
			parentHeight /= 2;
			break;
		case 6:
			parentHeight /= 3;
			break;
		case 9:
			parentHeight /= 3;
			break;
		case 16:
			parentHeight /= 4;
			break;
		default:
			parentHeight = 0;
			break;
		}
		return parentHeight;
	}
	
	/**
	 * True once the finger has gone more than 10 pixels from the down point in screen coordinates.
	 * Example: dx 6 and dy 8 gives exactly 100, which is not moving.
	 */
	boolean isMoving(MotionEvent ev) {
		float deltaX = ev.getRawX() - mDownX;
		float deltaY = ev.getRawY() - mDownY;
		return deltaX * deltaX + deltaY * deltaY > 100;
	}
	
	/**
	 * 取消待处理的单击通知
	 */
	public void cancelNotifyClick() {
		if (mClickHandler.hasMessages(clickMSG_ID)) {
			mClickHandler.removeMessages(clickMSG_ID);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getPointerCount() == 1) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mDownX = ev.getRawX();
				mDownY = ev.getRawY();
				bClickUp = false;
				
				dealSelecedEvent(ev);
				
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				if (isMoving(ev)) {
					if (mClickHandler.hasMessages(clickMSG_ID)) {
						mClickHandler.removeMessages(clickMSG_ID);
					}
				}
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				bClickUp = true;
			}
	
			if (mParent.getEventHandle().dispatchTouchEvent(ev)) {
				return true;
			}
		} else {
			cancelNotifyClick();
		}
	
		super.dispatchTouchEvent(ev);
	
		return true;
	}
	
	/**
	 * Runs on the first layout pass. It sets the params of the split cells from the parent's
	 * measured size and hides the rest. It then places each visible child at its margins with the
	 * uniform cell size from getCellWidth and getCellHeight, so the cells have bounds before the
	 * posted relayout.
	 */
	public void initAddCellView() {
		int width = mParent.getMeasuredWidth();
		int height = mParent.getMeasuredHeight();
		Rect parentRect = new Rect(0, 0, width, height);
		
		for(int i=0;i < MAX_NUMBER; i++) {
			if(i < mParent.getPageHandle().getSplitNumber()) {
				LayoutParams lp = getRelativeParam(mCellWindow[i], mPosition.getCellWindowRect(i, parentRect));
				mCellWindow[i].setLayoutParams(lp);
				mCellWindow[i].setVisibility(VISIBLE);
			} else { //不需要以及不需要布局的子窗口隐藏
				mCellWindow[i].setVisibility(GONE);
			}
		}
		
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final RelativeLayout.LayoutParams st = (RelativeLayout.LayoutParams) child.getLayoutParams();
				child.requestLayout();
				child.layout(st.leftMargin, st.topMargin, st.leftMargin + getCellWidth(width), st.topMargin + getCellHeight(height));
			}
		}
	}
	
	/**
	 * Unlike resetPosition, this also lays the children out at once instead of waiting for a
	 * layout pass.
	 */
	public void resetPostion() {
		int width = mParent.getMeasuredWidth();
		int height = mParent.getMeasuredHeight();
		resetCellLayout(width, height);
		layoutAllCell(width, height);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (isInEditMode())
			return;
		Log.d("apptest", "page win onLayout " + changed + " " + l + " " + t + " " + r + " " + b);
		if(!bAddCellView) {
			bAddCellView = true;
			initAddCellView();
			handler.sendEmptyMessage(0);
		} else {
			if(mParent.getEventHandle().isDraging()) {
				return;
			}
			super.onLayout(changed, l, t, r, b);
		}
		
		mParent.getEventHandle().notifyMaxResume();
	}
	
	/**
	 * Slot index in the pool, or -1 when the cell is not pooled.
	 */
	public int getAbsolutePostion(CellWindow cell) {
		for (int i = 0; i < MAX_NUMBER; i++) {
			if (mCellWindow[i] == cell)
				return i;
		}
		return -1;
	}
	
	public void layoutAllCell(int width, int height) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				CellWindow win = (CellWindow)child;
				Rect rect = getCellRect(win, width, height);
				child.layout(rect.left, rect.top, rect.right, rect.bottom);
			}
		}
	}
	
	/**
	 * While a cell is maximized it returns the whole area; otherwise it returns the rectangle of
	 * the cell's slot.
	 */
	public Rect getCellRect(CellWindow cell, int width, int height) {
		Rect parentRect = new Rect(0, 0, width, height);
		
		int nPos = getAbsolutePostion(cell);
			
		if (!mParent.getPageHandle().isMaxingCell()) {
			parentRect = mPosition.getCellWindowRect(nPos, parentRect);
		}
		return parentRect;
	}
	
	/**
	 * Tests the parent's isWindowMaximized, whereas resetCellLayout tests the page handle.
	 */
	private void needLayout(int width, int height) {
		if(!mParent.isWindowMaximized()){
			layoutScreenByDefault(0, 0, width, height);
		} else {
			Rect rect = new Rect(0, 0, width, height);
			int pos = mParent.getPageHandle().getPositionByWinIndex(getSelectedWindowIndex());
			setRelativeParam((CellWindow)getWindowByPosition(pos), rect);
		}
	}
	
	/**
	 * The moving cell keeps its focus state, the destination gains focus and every other split
	 * cell loses it.
	 */
	protected void showMovingFocus(CellWindow movWin, CellWindow desWin) { //对可能交换的窗口进行焦点的显示
		for (int i = 0; i < getRealPageCellNumber(); i++) {
			if (mCellWindow[i] == desWin) {
				mCellWindow[i].setFocusCell();
			} else if (mCellWindow[i] != movWin) {
				mCellWindow[i].lostFocusCell();
			}
		}
	}
	
	/**
	 * Event time of the previous single-pointer down; 0 until the first one.
	 */
	long mLastDownTime = 0;
	/**
	 * The first visible split cell whose hit rect holds the touch wins, and the cells checked
	 * before it lose focus. A cell other than the selected one is selected at once. A tap on the
	 * selected one drops any pending click and posts a delayed one, unless this down comes under
	 * 300 ms after the last. Example: downs at 1000 and 1250 ms return early with no click. The
	 * first down ever also returns early, since its gap is 0.
	 */
	private void dealSelecedEvent(MotionEvent ev) {
		long newDownTime = ev.getEventTime();
		
		if (mLastDownTime == 0)
			mLastDownTime = newDownTime;
		
		boolean bSelected = false;
		for (int i = 0; i < mParent.getPageHandle().getSplitNumber(); i++) {
			Rect outRect = new Rect();
			mCellWindow[i].getHitRect(outRect);
			if (outRect.contains((int) ev.getX(), (int) ev.getY()) && !bSelected && mCellWindow[i].getVisibility() == VISIBLE) {
				int selectWinIndex = mParent.getPageHandle().getSelectWinIndex();
				int selectPos = mParent.getPageHandle().getPositionByWinIndex(selectWinIndex);
				mParent.getPageHandle().getWinIndexByPostion(mCellWindow[i].getPosition());
				if (mCellWindow[i].getPosition() != selectPos) {
					onWindowUserClick(mCellWindow[i], selectPos, true);
				} else {
					if (!mCellWindow[i].isShowFocusState())
						mCellWindow[i].showFocus();
					if (mClickHandler.hasMessages(clickMSG_ID)) {
						mClickHandler.removeMessages(clickMSG_ID);
					}
					if (newDownTime - mLastDownTime < 300) {
						mLastDownTime = newDownTime;
						return;
					}
					android.os.Message msg = new android.os.Message();
					msg.what = clickMSG_ID;
					msg.obj = mCellWindow[i];
					msg.arg1 = selectPos;
					mClickHandler.sendMessageDelayed(msg, click_DelayTime);
				}
				bSelected = true;
			} else {
				mCellWindow[i].lostFocusCell();
			}
		}
		mLastDownTime = newDownTime;
	}
	
	/**
	 * Reads the target's window index before swapping, because the swap changes the
	 * position-to-index mapping. Returns that index, or -1 when the policy reports no overlap with
	 * any other visible cell.
	 */
	protected int trySwapWindow(CellWindow win) {
		CellWindow[] cellArray = getCellWin();
		for (int i = 0; i < getRealPageCellNumber(); i++) {			
			if (cellArray[i] != win && cellArray[i].getVisibility() == VISIBLE && mParent.getPolicy().isWindowSwapEventHappen(cellArray[i], win)) {
				int pos = mParent.getPageHandle().getWinIndexByPostion(cellArray[i].getPosition());
				swapWindowPosition(cellArray[i].getPosition(), win);
				return pos;
			}
		}
		return -1;
	}
	
	/**
	 * Same test as trySwapWindow but without swapping; returns the target cell or null.
	 */
	protected CellWindow getDesSwapCell(CellWindow win) {
		int spliteNumber = mParent.getPageHandle().getSplitNumber();
		CellWindow[] cellArray = getCellWin();
		for (int i = 0; i < spliteNumber; i++) {
			if (cellArray[i] != win && cellArray[i].getVisibility() == VISIBLE && mParent.getPolicy().isWindowSwapEventHappen(cellArray[i], win)) {
				return cellArray[i];
			}
		}
		return null;
	}

	/**
	 * Searches the whole pool, so a hidden cell's surface can be returned too.
	 */
	public SurfaceView getPositionView(int position) {
		for (int i = 0; i < MAX_NUMBER; i++) {
			if (mCellWindow[i].getPosition() == position) {

				return mCellWindow[i].getDispalyView();
			}
		}
		return null;
	}
	/**
	 * Checks only the first split-number slots, unlike the full-pool lookups.
	 */
	public boolean isPositionExist(int position) {
		int spliteNumber = mParent.getPageHandle().getSplitNumber();
		for (int i = 0; i < spliteNumber; i++) {
			if (mCellWindow[i].getPosition() == position) {
				return  true;
			}
		}
		return  false;
	}
	
	/**
	 * Slot k gets position beginPos+k. Example: (0, 4) gives slots 0 to 3 positions 0 to 3.
	 * endPos-beginPos must not exceed MAX_NUMBER.
	 */
	public boolean doResetCellPosition(int beginPos, int endPos)
	{
		for (int i = beginPos, mPos = 0; i < endPos; i++) {
			mCellWindow[mPos++].setPosition(i);
		}
		
		return true;
	}
}
