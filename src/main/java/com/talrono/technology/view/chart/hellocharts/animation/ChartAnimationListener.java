/*
 * Callback pair fired when a chart animation starts and when it finishes.
 */
package com.talrono.technology.view.chart.hellocharts.animation;

public interface ChartAnimationListener {

    void onAnimationStarted();

    void onAnimationFinished();

}
