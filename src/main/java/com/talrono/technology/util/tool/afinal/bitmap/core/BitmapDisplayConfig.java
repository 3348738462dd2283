package com.talrono.technology.util.tool.afinal.bitmap.core;

/**
 * Display settings handed to Displayer.loadCompletedisplay with a loaded bitmap. No caller reads any
 * setting yet, so it carries none.
 */
public class BitmapDisplayConfig {
}
