package com.mm.uc;

import android.graphics.Rect;

/**
 * Default policy: a dragged cell swaps with the cell under its centre, and no cell swaps while one
 * is maximized.
 */
public class WindowPolicy implements IWindowPolicy {
	PlayWindow mPlayWindow;

	@Override
	public void initWindowPolicy(PlayWindow playWindow) {
		mPlayWindow = playWindow;
	}

	@Override
	public boolean isWindowSwapEventHappen(CellWindow desWin, CellWindow moveWin) {
		if (mPlayWindow.isWindowMaximized()) {
			return false;
		}
		Rect desRect = new Rect();
		desWin.getHitRect(desRect);
		return desRect.contains((moveWin.getLeft() + moveWin.getRight()) / 2, (moveWin.getTop() + moveWin.getBottom()) / 2);
	}
}
