package com.mm.uc;

/**
 * A display strategy handed to the play window; its type tells where it applies: 0 control
 * buttons, 1 the render surface, 2 a toolbar button.
 */
public class ControlImageStrategy {
	int mStategyType;

	public ControlImageStrategy(int stategyType) {
		mStategyType = stategyType;
	}

	public int getStategyType() {
		return mStategyType;
	}
}
