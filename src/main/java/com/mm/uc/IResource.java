package com.mm.uc;

import android.graphics.Bitmap;

/**
 * The look of the cells: toolbar height, toolbar button images and the picture of an empty cell.
 */
public interface IResource {

	int getToolbarHeight();

	/**
	 * Name of the image of toolbar button id, or null.
	 */
	String getToolbarImage(int id);

	/**
	 * Picture shown in a cell with no video, or null.
	 */
	Bitmap getCellBackground();

	/**
	 * Loads an image by name; ".png" is added when the name has none. Null when it is not found.
	 */
	Bitmap loadImage(String name);
}
