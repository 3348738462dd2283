package com.mm.Common;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each image loaded by name, so the same picture is decoded only once.
 */
public class ImagePool {
	private static ImagePool mInstance;
	private Map<String, Bitmap> mImages = new HashMap<String, Bitmap>();

	public static synchronized ImagePool getInstance() {
		if (mInstance == null) {
			mInstance = new ImagePool();
		}
		return mInstance;
	}

	/**
	 * Returns null when the image cannot be found; a miss is not kept, so a later call tries again.
	 */
	public synchronized Bitmap loadBitmap(Context context, String name) {
		Bitmap bmp = mImages.get(name);
		if (bmp == null) {
			bmp = CommonUtils.tryLoadBitmap(context, name);
			if (bmp != null) {
				mImages.put(name, bmp);
			}
		}
		return bmp;
	}
}
