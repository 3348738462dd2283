/*
 * Animates a chart from a start viewport to a target viewport, optionally with a duration. It
 * offers cancel, a running check and a start/finish listener; the fast duration constant is 300.
 */
package com.talrono.technology.view.chart.hellocharts.animation;

import com.talrono.technology.view.chart.hellocharts.model.Viewport;

public interface ChartViewportAnimator {

    static final int FAST_ANIMATION_DURATION = 300;

    void startAnimation(Viewport startViewport, Viewport targetViewport);

    void startAnimation(Viewport startViewport, Viewport targetViewport, long duration);

    void cancelAnimation();

    boolean isAnimationStarted();

    void setChartAnimationListener(ChartAnimationListener listener);
}
