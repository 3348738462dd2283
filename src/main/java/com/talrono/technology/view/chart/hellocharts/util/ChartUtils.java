package com.talrono.technology.view.chart.hellocharts.util;

import android.graphics.Color;

/**
 * Colours for the charts' lines, in the order they are handed out.
 */
public class ChartUtils {

	public static final int[] COLORS = new int[] { Color.rgb(239, 25, 0),
			Color.rgb(51, 153, 229), Color.rgb(102, 178, 0),
			Color.rgb(255, 153, 0), Color.rgb(153, 85, 204) };

}
