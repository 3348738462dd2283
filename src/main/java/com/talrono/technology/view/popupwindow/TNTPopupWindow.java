/*
 * Static factory methods that build and configure PopupWindow instances and keep no state of their
 * own. Each overload creates a window, sets a ColorDrawable background from a color resource id,
 * gives the content view fill-width layout params, sizes the window, and sets animation and touch
 * flags. Every overload that takes an anchor view (DesignatView) shows the window at once as a
 * drop-down under it. The overloads without an anchor return the window unshown, so the caller
 * must show it. The private helpers at the end carry the steps the overloads share: sizing from
 * the anchor, the default touch flags, reading screen metrics and choosing the animation.
 */
package com.talrono.technology.view.popupwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talrono.technology.R;

public class TNTPopupWindow {

	/**
	 * The only style code setAnim recognises, but its default branch applies the same from-bottom
	 * animation, so every int value currently animates the same way.
	 */
	public static final int Animation_FROM_Bottom = 0;

	/**
	 * Anchored variant with the fixed popwindow_bg color. Width equals the anchor's width. Height
	 * is two thirds of the screen height left below the anchor's bottom: with a 1920 px screen and
	 * an anchor bottom of 300, the height is (1920 - 300) * 2 / 3 = 1080.
	 */
	public static PopupWindow makePopupWindow(Context cx,View DesignatView,
			View ContentView) {
		 DisplayMetrics dm=getMetrics(cx); 
		 int Hight=dm.heightPixels;
		PopupWindow window = new PopupWindow(cx);
		Resources res = cx.getResources();
		window.setBackgroundDrawable(new ColorDrawable(res
				.getColor(R.color.popwindow_bg)));
		ContentView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// The anchor must already be laid out, or getWidth and getBottom read 0. getBottom is
		// measured relative to the anchor's parent, not the screen.
		setWidthAndHight(window, DesignatView, Hight);
		window.setContentView(ContentView);
		window.setAnimationStyle(R.style.PopupAnimation_from_bottom);
		setAttributeDef(window);
		// Shown last, so the window first appears with its final size, content, animation and
		// flags.
		window.showAsDropDown(DesignatView);
		return window;
	}

	/**
	 * backgroundcolor is a color resource id, not an ARGB value, because it is resolved through
	 * Resources.getColor.
	 */
	public static PopupWindow makePopupWindow(Context cx, View DesignatView,
			View ContentView, int backgroundcolor) {
		 DisplayMetrics dm=getMetrics(cx); 
		 int Hight=dm.heightPixels;
		PopupWindow window = new PopupWindow(cx);
		Resources res = cx.getResources();
		window.setBackgroundDrawable(new ColorDrawable(res
				.getColor(backgroundcolor)));
		ContentView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setWidthAndHight(window, DesignatView, Hight);
		window.setContentView(ContentView);
		window.setAnimationStyle(R.style.PopupAnimation_from_bottom);
		setAttributeDef(window);
		window.showAsDropDown(DesignatView);
		return window;
	}

	/**
	 * Same as the overload above, except that the animation comes from the style code through
	 * setAnim.
	 */
	public static PopupWindow makePopupWindow(Context cx, View DesignatView,
			View ContentView, int backgroundcolor, int style) {
		 DisplayMetrics dm=getMetrics(cx); 
		 int Hight=dm.heightPixels;
		PopupWindow window = new PopupWindow(cx);
		Resources res = cx.getResources();
		window.setBackgroundDrawable(new ColorDrawable(res
				.getColor(backgroundcolor)));
		ContentView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setWidthAndHight(window, DesignatView, Hight);
		window.setContentView(ContentView);
		setAnim(window, style);
		setAttributeDef(window);
		window.showAsDropDown(DesignatView);
		return window;
	}

	/**
	 * Unanchored variant sized from the full screen: width 7/8 and height 2/3. On a 1080x1920
	 * screen that gives 1080*7/8 = 945 by 1920*2/3 = 1280; multiplying before dividing keeps the
	 * integer rounding to one step. Outside touches are turned off here, unlike the anchored
	 * variants.
	 */
	public static PopupWindow makePopupWindow(Context cx, View ContentView) {
		 DisplayMetrics dm = new DisplayMetrics();
		 WindowManager wmManager = (WindowManager) cx  
	                .getSystemService(Context.WINDOW_SERVICE);  
		 wmManager.getDefaultDisplay().getMetrics(dm);
		 int Hight=dm.heightPixels;
		 int width=dm.widthPixels;
		PopupWindow window = new PopupWindow(cx);
		Resources res = cx.getResources();
		window.setBackgroundDrawable(new ColorDrawable(res
				.getColor(R.color.popwindow_bg)));
		ContentView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		window.setWidth(width* 7 / 8);
		window.setHeight(Hight* 2 / 3);
		window.setContentView(ContentView);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		return window;
	}
	
	/**
	 * Same sizing as the overload above, with a caller-chosen background resource and animation
	 * code.
	 */
	public static PopupWindow makePopupWindow(Context cx, View ContentView,
			int backgroundcolor, int style) {
		 DisplayMetrics dm = new DisplayMetrics();
		 WindowManager wmManager = (WindowManager) cx  
	                .getSystemService(Context.WINDOW_SERVICE);  
		 wmManager.getDefaultDisplay().getMetrics(dm);
		 int Hight=dm.heightPixels;
		 int width=dm.widthPixels;
		PopupWindow window = new PopupWindow(cx);
		Resources res = cx.getResources();
		window.setBackgroundDrawable(new ColorDrawable(res
				.getColor(backgroundcolor)));
		ContentView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		window.setWidth(width* 7 / 8);
		window.setHeight(Hight* 2 / 3);
		window.setContentView(ContentView);
		setAnim(window, style);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		return window;
	}
	
	/**
	 * Width and height are taken as given, in pixels. Nothing is computed from the screen, and the
	 * window is returned unshown.
	 */
	public static PopupWindow makePopupWindow(Context cx, View ContentView,
			int backgroundcolor, int style,int width ,int hight) {
		PopupWindow window = new PopupWindow(cx);
		Resources res = cx.getResources();
		window.setBackgroundDrawable(new ColorDrawable(res
				.getColor(backgroundcolor)));
		ContentView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		window.setWidth(width);
		window.setHeight(hight);
		window.setContentView(ContentView);
		setAnim(window, style);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		return window;
	}

	/**
	 * Anchored variant whose content gets FILL_PARENT in both directions, so it stretches to the
	 * given width and height. It keeps the fixed popwindow_bg color and sets no animation style.
	 */
	public static PopupWindow makePopupWindowAlarm(Context cx,View DesignatView,
			View ContentView, int width ,int hight) {
		PopupWindow window = new PopupWindow(cx);
		Resources res = cx.getResources();
		window.setBackgroundDrawable(new ColorDrawable(res
				.getColor(R.color.popwindow_bg)));
		ViewGroup.LayoutParams LayoutParams1 = new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ContentView.setLayoutParams(LayoutParams1);
		window.setWidth(width);
		window.setHeight(hight);
		window.setContentView(ContentView);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.showAsDropDown(DesignatView);
		return window;
	}
	
	/**
	 * Note the parameter order: width and height come before backgroundcolor, unlike
	 * makePopupWindowAlarm. The content only wraps its height inside the given size.
	 */
	public static PopupWindow makePopupWindow(Context cx,View DesignatView,
			View ContentView, int width ,int hight,int backgroundcolor) {
		PopupWindow window = new PopupWindow(cx);
		Resources res = cx.getResources();
		window.setBackgroundDrawable(new ColorDrawable(res
				.getColor(backgroundcolor)));
		ViewGroup.LayoutParams LayoutParams1 = new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ContentView.setLayoutParams(LayoutParams1);
		window.setWidth(width);
		window.setHeight(hight);
		window.setContentView(ContentView);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.showAsDropDown(DesignatView);
		return window;
	}
	/**
	 * Hight is the full screen height in pixels, and the window is sized from the anchor's width
	 * and bottom edge.
	 */
	private static void setWidthAndHight(PopupWindow popwindow,View DesignatView,int Hight){
		popwindow.setWidth(DesignatView.getWidth());
		popwindow.setHeight((Hight - DesignatView.getBottom()) * 2 / 3);
	}
	/**
	 * The default flags used by the anchored overloads that do not pass their own size: focusable,
	 * touchable and outside-touchable.
	 */
	private static void setAttributeDef(PopupWindow popwindow){
		popwindow.setFocusable(true);
		popwindow.setTouchable(true);
		popwindow.setOutsideTouchable(true);
	}
	/**
	 * Reads the pixel size of the default display into a fresh DisplayMetrics.
	 */
	private static DisplayMetrics getMetrics(Context cx){
		 DisplayMetrics dm = new DisplayMetrics();
		 WindowManager wmManager = (WindowManager) cx  
	                .getSystemService(Context.WINDOW_SERVICE);  
		 wmManager.getDefaultDisplay().getMetrics(dm);
		 return dm;
	}
	/**
	 * Both branches set PopupAnimation_from_bottom, so the style argument does not change the
	 * result.
	 */
	private static void setAnim(PopupWindow popwindow,int style){
		switch (style) {
		case Animation_FROM_Bottom:
			popwindow.setAnimationStyle(R.style.PopupAnimation_from_bottom);
			break;
		default:
			popwindow.setAnimationStyle(R.style.PopupAnimation_from_bottom);
			break;
		}
	}
}
