/*
 * Stand-in for the native sound-pairing library behind AudioPairSDK (a device feature that can't be had
 * here): a Robolectric shadow of its JNI wrapper, named in src/test/resources/robolectric.properties. It keeps
 * the library's state: init opens it, setformat (only when open) keeps the format, uninit closes it; each
 * answers 0, or -1 out of turn. It has no sound codec: encode, once a format is set, hands back the data it is
 * given, unencoded, in an AudioPairEncodeData; before that it gives null.
 */
package com.example.dhcommonlib.audiopair;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AudioPairSDK.class)
public class ShadowAudioPairSDK {
    private boolean open;
    /** inSampleRate, outSampleRate, channelCount, encodeBitRate */
    private int[] format;

    @Implementation
    protected int native_audiopair_init() {
        if (open) return -1;
        open = true;
        return 0;
    }

    @Implementation
    protected int native_audiopair_setformat(int inSampleRate, int outSampleRate, int channelCount, int encodeBitRate) {
        if (!open) return -1;
        format = new int[] {inSampleRate, outSampleRate, channelCount, encodeBitRate};
        return 0;
    }

    @Implementation
    protected AudioPairEncodeData native_audiopair_encode(byte[] pcmdata) {
        if (!open || format == null || pcmdata == null) return null;
        AudioPairEncodeData encoded = new AudioPairEncodeData();
        encoded.mEncodeData = pcmdata.clone();
        return encoded;
    }

    @Implementation
    protected int native_audiopair_uninit() {
        if (!open) return -1;
        open = false;
        format = null;
        return 0;
    }
}
