package com.mm.uc;

import com.mm.Api.Time;

/**
 * IWindowListener that ignores every notice and refuses to move a zoomed picture; subclasses
 * override what they need.
 */
public class BaseWindowListener implements IWindowListener {

	@Override
	public void onWindowSelected(int winIndex) {
	}

	@Override
	public boolean onTranslateBegin(int winIndex) {
		return false;
	}

	@Override
	public void onTranslate(int winIndex, float dx, float dy) {
	}

	@Override
	public boolean onTranslateEnd(int winIndex) {
		return false;
	}

	@Override
	public void onPlayerResult(int winIndex, int code, int resultSource) {
	}

	@Override
	public void onPlayerTime(int winIndex, Time time) {
	}

	@Override
	public void onFileTime(int winIndex, Time beginTime, Time endTime) {
	}

	@Override
	public void onPlayFinished(int winIndex) {
	}

	@Override
	public void onBadFile(int winIndex) {
	}

	@Override
	public void onReceiveData(int winIndex, int len) {
	}
}
