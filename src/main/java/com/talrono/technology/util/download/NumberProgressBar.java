package com.talrono.technology.util.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talrono.technology.R;

/**
 * Horizontal progress bar with the percentage written on it: the reached bar on the left, the text
 * "n%" where it ends, and the unreached bar from there to the right.
 */
public class NumberProgressBar extends View {
	private int mMax = 100;
	private int mProgress = 0;

	private int mReachedBarColor;
	private int mUnreachedBarColor;
	private int mTextColor;
	private float mTextSize;
	private float mReachedBarHeight;
	private float mUnreachedBarHeight;
	private float mTextOffset;
	private boolean mTextVisible;

	private Paint mReachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mUnreachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar, defStyle, 0);
		mReachedBarColor = a.getColor(R.styleable.NumberProgressBar_progress_reached_color, Color.rgb(66, 145, 241));
		mUnreachedBarColor = a.getColor(R.styleable.NumberProgressBar_progress_unreached_color, Color.rgb(204, 204, 204));
		mTextColor = a.getColor(R.styleable.NumberProgressBar_progress_text_color, Color.rgb(66, 145, 241));
		mTextSize = a.getDimension(R.styleable.NumberProgressBar_progress_text_size, 10 * scaledDensity);
		mReachedBarHeight = a.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, 1.5f * density);
		mUnreachedBarHeight = a.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height, 1.0f * density);
		mTextOffset = a.getDimension(R.styleable.NumberProgressBar_progress_text_offset, 3 * density);
		// progress_text_visibility is an enum: 0 visible, 1 invisible.
		mTextVisible = a.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0) == 0;
		setMax(a.getInt(R.styleable.NumberProgressBar_max, 100));
		setProgress(a.getInt(R.styleable.NumberProgressBar_progress, 0));
		a.recycle();

		mReachedBarPaint.setColor(mReachedBarColor);
		mUnreachedBarPaint.setColor(mUnreachedBarColor);
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextSize(mTextSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits the text and the thicker bar; the width takes what the parent gives.
		int wanted = (int) Math.max(mTextPaint.descent() - mTextPaint.ascent(),
				Math.max(mReachedBarHeight, mUnreachedBarHeight)) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		float reachedEnd = left + (right - left) * mProgress / mMax;

		if (!mTextVisible) {
			drawBar(canvas, left, reachedEnd, centerY, mReachedBarHeight, mReachedBarPaint);
			drawBar(canvas, reachedEnd, right, centerY, mUnreachedBarHeight, mUnreachedBarPaint);
			return;
		}
		String text = mProgress * 100 / mMax + "%";
		float textWidth = mTextPaint.measureText(text);
		// The text starts where the reached bar ends, pushed back at the right end so it stays whole.
		float textStart = Math.min(reachedEnd, right - textWidth);
		drawBar(canvas, left, textStart - mTextOffset, centerY, mReachedBarHeight, mReachedBarPaint);
		canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
		drawBar(canvas, textStart + textWidth + mTextOffset, right, centerY, mUnreachedBarHeight, mUnreachedBarPaint);
	}

	private void drawBar(Canvas canvas, float start, float end, float centerY, float height, Paint paint) {
		if (end > start) {
			canvas.drawRect(start, centerY - height / 2f, end, centerY + height / 2f, paint);
		}
	}

	public int getProgress() {
		return mProgress;
	}

	/**
	 * Values outside 0..max are ignored.
	 */
	public void setProgress(int progress) {
		if (progress <= mMax && progress >= 0) {
			mProgress = progress;
			invalidate();
		}
	}

	public void setMax(int max) {
		if (max > 0) {
			mMax = max;
			invalidate();
		}
	}
}
