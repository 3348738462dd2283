/*
 * Animates a pie chart's rotation from a start angle to a target angle, with cancel, a running
 * check and start/finish listener callbacks.
 */
package com.talrono.technology.view.chart.hellocharts.animation;

public interface PieChartRotationAnimator {

    static final int FAST_ANIMATION_DURATION = 200;

    void startAnimation(float startAngle, float targetAngle);

    void cancelAnimation();

    boolean isAnimationStarted();

    void setChartAnimationListener(ChartAnimationListener listener);
}
