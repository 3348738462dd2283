/*
 * Wraps a native audio-pair encoder whose int-returning calls report failure as a nonzero result.
 * testDemo calls init, setformat, encode and uninit in that order and logs any failure without
 * stopping.
 */
package com.example.dhcommonlib.audiopair;

import android.util.Log;

public class AudioPairSDK {

    /**
     * testDemo treats a null result, or a result with null mEncodeData, as a failed encode.
     */
    public native AudioPairEncodeData native_audiopair_encode(byte[] pcmdata);

    public native int native_audiopair_init();

    public native int native_audiopair_setformat(int inSampleRate, int outSampleRate, int channelCount, int encodeBitRate);

    public native int native_audiopair_uninit();

    public static void testDemo() {
        AudioPairSDK audioPairSdk = new AudioPairSDK();
        if (audioPairSdk.native_audiopair_init() != 0) {
            Log.d("audioPair", "native_audiopair_init error");
        }
        // By parameter order: 8000 Hz in, 8000 Hz out, 2 channels, bit rate 600.
        if (audioPairSdk.native_audiopair_setformat(8000, 8000, 2, 600) != 0) {
            Log.d("audioPair", "native_audiopair_setformat error");
        }
        // Passes the nine ASCII bytes of the digit string as the PCM buffer.
        byte[] pcmData = "123456789".getBytes();
        AudioPairEncodeData encodedata = audioPairSdk.native_audiopair_encode(pcmData);
        if (encodedata == null) {
            Log.d("audioPair", "native_audiopair_encode  error");
        } else if (encodedata.mEncodeData == null) {
            Log.d("audioPair", "native_audiopair_encode  mEncodeData null");
        }
        // Runs even if earlier steps failed, because failures are only logged.
        if (audioPairSdk.native_audiopair_uninit() != 0) {
            Log.d("audioPair", "native_audiopair_uninit error");
        }
    }
}
