package com.evrador.app.manager.ui.telberen.mediaplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 录像进度条: 可以关闭拖动, 关闭时触摸不改变进度
 */
public class RecoderSeekBar extends SeekBar {

	private boolean canTouchAble = true;

	public RecoderSeekBar(Context context) {
		super(context);
	}

	public RecoderSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecoderSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCanTouchAble(boolean canTouchAble) {
		this.canTouchAble = canTouchAble;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 不可拖动时吃掉触摸事件
		if (!canTouchAble) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
