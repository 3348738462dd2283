/*
 * Reads latitude and longitude as floats under the keys "lat" and "lon", passing 0.0f as the
 * default to KV.getFloat. The Direct variants do exactly the same as the plain ones.
 */
package com.evrador.app.manager.util;

import android.content.Context;

public class LocationUtil {

    private static final float DEFAULT_LATITUDE = 0.0f;
    private static final float DEFAULT_LONGITUDE = 0.0f;


    public static float getLatitude(Context context) {
        return new KV(context).getFloat("lat", DEFAULT_LATITUDE);
    }

    public static float getLongitude(Context context) {
        return new KV(context).getFloat("lon", DEFAULT_LONGITUDE);
    }

    public static float getLatitudeDirect(Context ctx) {
        return new KV(ctx).getFloat("lat", DEFAULT_LATITUDE);
    }

    public static float getLongitudeDirect(Context ctx) {
        return new KV(ctx).getFloat("lon", DEFAULT_LONGITUDE);
    }
}
