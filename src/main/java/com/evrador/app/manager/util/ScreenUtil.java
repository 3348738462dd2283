/*
 * Static helpers for converting between density-independent units and pixels, and for mapping
 * screen pixel dimensions to a coarse level and then to an image size letter. getLevel picks a
 * ScreenTypes value from width and height, and getAdType turns that value into "s", "m" or "l".
 */
package com.evrador.app.manager.util;

import android.content.Context;

/**
 * 功能：屏幕大小基本信息工具类
 */
public class ScreenUtil {

    public static void main(String[] args) {

    }

    /**
     * 功能：根据手机分辨率从dip转为px
     *
     * @param context 上下文
     * @param dpValue dpi值
     */
    public static int dip2px(Context context, float dpValue) {
        // Density is the pixels-per-dp factor; adding 0.5 before the int cast rounds to the
        // nearest integer: 10 dp at density 1.75 gives 17.5 + 0.5, cast to 18.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 功能：根据手机分辨率从px转为dip
     *
     * @param context 上下文
     * @param pxValue px值
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 100 px at density 1.5 gives 66.67 + 0.5, cast to
        // 67.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 功能：根据手机的分辨率获取等级，宽或高为0时按480x800计算
     */
    public static ScreenTypes getLevel(int width, int height) {

        // Zero stands for an unknown size, and each axis falls back independently, so 0x0 yields
        // LEVEL_TWO.
        if (width == 0)
            width = 480;
        if (height == 0)
            height = 800;

        // Width is tested first, so height matters only for widths from 480 to 639. For example,
        // 480x854 gives LEVEL_THREE, 480x800 gives LEVEL_TWO, 480x700 falls to LEVEL_ONE, and
        // widths under 320 return LEVEL_TWO.
        if (width >= 700) {
            return ScreenTypes.LEVEL_FIVE;
        } else if (width >= 640) {
            return ScreenTypes.LEVEL_FOUR;
        } else if (width >= 480 && height >= 800) {
            if (height >= 854) {
                return ScreenTypes.LEVEL_THREE;
            } else {
                return ScreenTypes.LEVEL_TWO;
            }
        } else if (width >= 320) {
            return ScreenTypes.LEVEL_ONE;
        } else {
            return ScreenTypes.LEVEL_TWO;
        }
    }

    /**
     * 功能：根据屏幕等级获取图片规格<br/>
     * LEVEL_ONE s<br/>
     * LEVEL_TWO s<br/>
     * LEVEL_THREE s<br/>
     * LEVEL_FOUR m<br/>
     * LEVEL_FIVE l<br/>
     * 其他 s<br/>
     */
    public static String getAdType(ScreenTypes types) {
        // Only LEVEL_FOUR and LEVEL_FIVE change this default; every other level maps to "s",
        // including levels getLevel never returns.
        String imageType = "s";

        switch (types) {
            case LEVEL_ONE:
                imageType = "s";
                break;
            case LEVEL_TWO:
                imageType = "s";
                break;
            case LEVEL_THREE:
                imageType = "s";
                break;
            case LEVEL_FOUR:
                imageType = "m";
                break;
            case LEVEL_FIVE:
                imageType = "l";
                break;
            case LEVEL_SIX:
                imageType = "s";
                break;
            case LEVEL_SEVEN:
                imageType = "s";
                break;

            default:
                imageType = "s";
                break;
        }
        return imageType;
    }

    /**
     * getLevel returns only LEVEL_ONE through LEVEL_FIVE; LEVEL_NONE, LEVEL_SIX and LEVEL_SEVEN
     * appear only in getAdType's switch.
     */
    public static enum ScreenTypes {
        LEVEL_NONE, LEVEL_ONE, LEVEL_TWO, LEVEL_THREE, LEVEL_FOUR, LEVEL_FIVE, LEVEL_SIX, LEVEL_SEVEN;
    }
}
