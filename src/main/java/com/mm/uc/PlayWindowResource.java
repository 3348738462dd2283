package com.mm.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.mm.Common.CommonUtils;

/**
 * The play window's look, read from its layout attributes by name: "winBackground" and
 * "cellBackground" name images (in the files-side or packaged assets), "toolbarHeight" is in
 * pixels. Toolbar button images are set at run time.
 */
public class PlayWindowResource implements IResource {
	Context mContext;
	String mWinBackground;
	String mCellBackground;
	int mToolbarHeight;
	SparseArray<String> mToolbarImages = new SparseArray<String>();

	public PlayWindowResource(Context context, AttributeSet attrs) {
		mContext = context;
		mWinBackground = CommonUtils.getAttrValue(attrs, "winBackground");
		mCellBackground = CommonUtils.getAttrValue(attrs, "cellBackground");
		String height = CommonUtils.getAttrValue(attrs, "toolbarHeight");
		// 默认工具栏高度 24dp
		mToolbarHeight = height != null ? Integer.parseInt(height) : (int) (24 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Without a background image, a window that has no background of its own turns black.
	 */
	public void setPlayWinBackground(PlayWindow window) {
		Bitmap bmp = loadImage(mWinBackground);
		if (bmp != null) {
			window.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bmp));
		} else if (window.getBackground() == null) {
			window.setBackgroundColor(Color.BLACK);
		}
	}

	/**
	 * 0 hides the toolbar of every cell.
	 */
	public void setToolbarHeight(int height) {
		mToolbarHeight = height;
	}

	public void setToolbarImage(String image, int id) {
		mToolbarImages.put(id, image);
	}

	@Override
	public int getToolbarHeight() {
		return mToolbarHeight;
	}

	@Override
	public String getToolbarImage(int id) {
		return mToolbarImages.get(id);
	}

	@Override
	public Bitmap getCellBackground() {
		return loadImage(mCellBackground);
	}

	@Override
	public Bitmap loadImage(String name) {
		return CommonUtils.loadBitmap(mContext, CommonUtils.checkAtrriValueByPNG(name));
	}
}
