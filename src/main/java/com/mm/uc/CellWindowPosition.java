package com.mm.uc;

import android.graphics.Rect;

/**
 * Where each cell of a split sits inside the page. Splits 1, 4, 9 and 16 are square grids; the
 * 6-split is a 3x3 grid whose first cell takes the top-left 2x2 block, cells 1 and 2 the right
 * column beside it and cells 3 to 5 the bottom row.
 */
public class CellWindowPosition {
	int mCellNumber;
	int mColumns;

	public CellWindowPosition(int cellNumber) {
		mCellNumber = cellNumber;
		mColumns = cellNumber == 6 ? 3 : (int) Math.ceil(Math.sqrt(cellNumber));
	}

	public Rect getCellWindowRect(int slot, Rect parent) {
		int left, top, right, bottom;
		if (mCellNumber == 6) {
			if (slot == 0) {
				left = 0; top = 0; right = 2; bottom = 2;
			} else if (slot < 3) {
				left = 2; top = slot - 1; right = 3; bottom = slot;
			} else {
				left = slot - 3; top = 2; right = slot - 2; bottom = 3;
			}
		} else {
			left = slot % mColumns;
			top = slot / mColumns;
			right = left + 1;
			bottom = top + 1;
		}
		// Edges are computed from grid lines, so neighbouring cells share them without gaps.
		int width = parent.width();
		int height = parent.height();
		return new Rect(parent.left + left * width / mColumns, parent.top + top * height / mColumns,
				parent.left + right * width / mColumns, parent.top + bottom * height / mColumns);
	}
}
