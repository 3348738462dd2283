/*
 * Contract for a touch-driven detector: it consumes motion events, reports whether scaling is in
 * progress and forwards results to a listener.
 */
package com.talrono.technology.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
