/*
 * Stand-in for libzbar behind ZbarManager (a native library that can't be had here): a Robolectric shadow of
 * its JNI wrapper, named in src/test/resources/robolectric.properties, so it serves the tests and the start.
 * Nothing is loaded when the class loads; decode reads the frame's luminance (the Y plane that opens a camera
 * preview's NV21 data), within the crop when isCrop is set, and hands it on to com.google.zxing's decoder.
 * No code in the frame gives null, as zbar gives no result.
 */
package com.evrador.app.manager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ZbarManager.class)
public class ShadowZbarManager {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cwidth, int cheight) {
        PlanarYUVLuminanceSource frame = isCrop
                ? new PlanarYUVLuminanceSource(data, width, height, x, y, cwidth, cheight, false)
                : new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(frame))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
