package com.mm.uc;

import android.view.MotionEvent;

/**
 * What the page and its cells report to the play window's event handling.
 */
public interface IMessage {

	/**
	 * nPreSelectPos is the position selected before the click, nSelectPos the clicked one.
	 */
	void onCurrentSelecteChange(int nPreSelectPos, int nSelectPos);

	void onEvent(IWindowListener.EventType type, String param1, String param2);

	/**
	 * Returns true when the event was used up by a gesture and must not reach the cells.
	 */
	boolean dispatchTouchEvent(MotionEvent ev);

	boolean isDraging();

	/**
	 * Called after each layout of the page.
	 */
	void notifyMaxResume();

	void onSurfaceCreated(CellWindow cell);

	void onSurfaceChanged(CellWindow cell, int width, int height);

	String getToolbarText(int position);
}
