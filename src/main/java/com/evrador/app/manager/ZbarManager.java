package com.evrador.app.manager;

/**
 * Wrapper around the native zbar decoder. The crop arguments apply only when isCrop is true.
 */
public class ZbarManager {
    
    /**
     * decode the given image
     * @param data        the image to scan
     * @param width       the width of the given image
     * @param height      the height of the given image
     * @param isCrop      是否截取部分画面
     * @param x           截取部分的起始x坐标
     * @param y           截取部分的起始y坐标
     * @param cwidth      截取部分的宽
     * @param cheight     截取部分的高
     * @return the decoded results
     */
    public native String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cwidth, int cheight);
    
    static {
        // Runs when the class loads. It throws UnsatisfiedLinkError if libzbar is not packaged for
        // the device ABI.
        System.loadLibrary("zbar");
    }
}
