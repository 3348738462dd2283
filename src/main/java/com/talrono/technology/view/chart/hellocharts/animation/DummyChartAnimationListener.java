/*
 * No-op listener for callers that need a ChartAnimationListener but ignore animation events.
 */
package com.talrono.technology.view.chart.hellocharts.animation;

public class DummyChartAnimationListener implements ChartAnimationListener {

	@Override
	public void onAnimationStarted() {
	}

	@Override
	public void onAnimationFinished() {
	}

}
