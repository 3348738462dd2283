/*
 * Animates chart data over a given duration, default 500, with cancel, a running check and
 * listener callbacks.
 */
package com.talrono.technology.view.chart.hellocharts.animation;

public interface ChartDataAnimator {

    static final long DEFAULT_ANIMATION_DURATION = 500L;

    void startAnimation(long duration);

    void cancelAnimation();

    boolean isAnimationStarted();

    void setChartAnimationListener(ChartAnimationListener listener);
}
