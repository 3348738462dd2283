package com.example.dhcommonlib.audiopair;

/**
 * What native_audiopair_encode returns: the encoded sound-pairing data.
 */
public class AudioPairEncodeData {

    public byte[] mEncodeData;

}
