package com.talrono.technology.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is zoomed by pinching or double tapping and moved by dragging; the
 * work is done by its PhotoViewAttacher. The scale type set on it places the unzoomed picture.
 */
public class PhotoView extends ImageView {

	private PhotoViewAttacher mAttacher;
	// 构造 ImageView 时 (attacher 还没有) 设置的缩放方式
	private ScaleType mPendingScaleType;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		mAttacher = new PhotoViewAttacher(this);
		if (mPendingScaleType != null) {
			mAttacher.setScaleType(mPendingScaleType);
		}
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (mAttacher != null) {
			mAttacher.setScaleType(scaleType);
		} else {
			mPendingScaleType = scaleType;
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mAttacher.update();
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		mAttacher.setOnViewTapListener(listener);
	}

}
