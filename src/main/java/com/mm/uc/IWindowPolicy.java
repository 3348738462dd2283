package com.mm.uc;

/**
 * Decides how the cells of a play window behave when one of them is dragged.
 */
public interface IWindowPolicy {

	void initWindowPolicy(PlayWindow playWindow);

	/**
	 * True when dropping moveWin now would swap it with desWin.
	 */
	boolean isWindowSwapEventHappen(CellWindow desWin, CellWindow moveWin);
}
