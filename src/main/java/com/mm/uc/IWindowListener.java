package com.mm.uc;

import com.mm.Api.Time;

/**
 * What the play window tells its user. The player calls come from the player's threads, the
 * gesture calls from the UI thread.
 */
public interface IWindowListener {

	/**
	 * Direction of a PTZ move.
	 */
	enum Direction {
		Up, Down, Left, Right
	}

	enum EventType {
		Event_Remove_All_Camera
	}

	void onWindowSelected(int winIndex);

	/**
	 * Asked when a zoomed window starts to be dragged; returning true lets the drag move the picture.
	 */
	boolean onTranslateBegin(int winIndex);

	void onTranslate(int winIndex, float dx, float dy);

	boolean onTranslateEnd(int winIndex);

	/**
	 * code is the player's state code, resultSource one of PlayerComponentApi.RESULT_SOURCE_*.
	 */
	void onPlayerResult(int winIndex, int code, int resultSource);

	void onPlayerTime(int winIndex, Time time);

	void onFileTime(int winIndex, Time beginTime, Time endTime);

	void onPlayFinished(int winIndex);

	void onBadFile(int winIndex);

	/**
	 * len bytes of stream have arrived for the window.
	 */
	void onReceiveData(int winIndex, int len);
}
