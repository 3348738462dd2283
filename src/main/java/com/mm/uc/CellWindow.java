package com.mm.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One cell of a page: the render surface of its window, the picture shown while nothing plays,
 * the toolbar on top, a focus frame and the PTZ direction arrow.
 */
public class CellWindow extends RelativeLayout implements IWindow {
	static final int FOCUS_COLOR = 0xFF2E9BFF;
	static final int DEFAULT_COLOR = 0xFF202020;
	int mPosition;
	boolean bShowFocus = false;
	IResource mResource;
	IMessage mMessage;
	ImageView mDefaultView;
	SurfaceView mSurfaceView;
	View mFocusView;
	CellWindowBar mToolbar;
	TextView mDirectionView;

	final Runnable mHideDirection = new Runnable() {
		@Override
		public void run() {
			mDirectionView.setVisibility(GONE);
		}
	};

	public CellWindow(Context context) {
		super(context);
		mDefaultView = new ImageView(context);
		mDefaultView.setScaleType(ImageView.ScaleType.CENTER);
		addView(mDefaultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mSurfaceView = new SurfaceView(context);
		mSurfaceView.setVisibility(GONE);
		// The player draws into the surface of the window index this cell shows.
		mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mMessage.onSurfaceCreated(CellWindow.this);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				mMessage.onSurfaceChanged(CellWindow.this, width, height);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
		addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mFocusView = new View(context);
		GradientDrawable frame = new GradientDrawable();
		frame.setStroke(3, FOCUS_COLOR);
		mFocusView.setBackgroundDrawable(frame);
		mFocusView.setVisibility(GONE);
		addView(mFocusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mToolbar = new CellWindowBar(context, this);
		addView(mToolbar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		mDirectionView = new TextView(context);
		mDirectionView.setTextColor(Color.WHITE);
		mDirectionView.setTextSize(36);
		mDirectionView.setGravity(Gravity.CENTER);
		mDirectionView.setVisibility(GONE);
		addView(mDirectionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void initCellWindow(IResource resource, IMessage message, IWindowPolicy policy) {
		mResource = resource;
		mMessage = message;
		stopVideo();
		refreshCellWindow();
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public int getPosition() {
		return mPosition;
	}

	public void stopVideo() {
		hidePlayRander();
		showDefaultView();
	}

	public void reloadToolbarResource() {
		mToolbar.reloadResource();
	}

	public void showCellWindow() {
		setVisibility(VISIBLE);
	}

	public void hideCellWindow() {
		setVisibility(GONE);
	}

	public void showFocus() {
		bShowFocus = true;
		mFocusView.setVisibility(VISIBLE);
	}

	public void lostFocus() {
		bShowFocus = false;
		mFocusView.setVisibility(GONE);
	}

	public void setFocusCell() {
		showFocus();
	}

	public void lostFocusCell() {
		lostFocus();
	}

	public boolean isShowFocusState() {
		return bShowFocus;
	}

	public void refreshCellWindow() {
		mToolbar.refreshToolbar();
		invalidate();
	}

	/**
	 * Shows the resource's empty-cell picture, or a plain dark cell.
	 */
	public void showDefaultView() {
		Bitmap bmp = mResource.getCellBackground();
		mDefaultView.setImageBitmap(bmp);
		mDefaultView.setBackgroundColor(DEFAULT_COLOR);
		mDefaultView.setVisibility(VISIBLE);
	}

	public void showPlayRander() {
		mDefaultView.setVisibility(GONE);
		mSurfaceView.setVisibility(VISIBLE);
	}

	public void hidePlayRander() {
		mSurfaceView.setVisibility(GONE);
	}

	public SurfaceView getDispalyView() {
		return mSurfaceView;
	}

	/**
	 * Shows an arrow of the PTZ direction for half a second.
	 */
	public void showDictionPic(IWindowListener.Direction dir) {
		switch (dir) {
		case Up:
			mDirectionView.setText("\u2191");
			break;
		case Down:
			mDirectionView.setText("\u2193");
			break;
		case Left:
			mDirectionView.setText("\u2190");
			break;
		case Right:
			mDirectionView.setText("\u2192");
			break;
		}
		mDirectionView.setVisibility(VISIBLE);
		removeCallbacks(mHideDirection);
		postDelayed(mHideDirection, 500);
	}

	public void setToolbarImageVisible(int nBtnIndex, int visible) {
		mToolbar.setBtnVisible(nBtnIndex, visible);
	}

	public void setToolbarImage(int nBtnIndex, String key) {
		mToolbar.setBtnImage(nBtnIndex, key);
	}

	public View getToolBar() {
		return mToolbar;
	}
}
