/*
 * Contract for an in-memory, string-keyed bitmap cache with bulk eviction.
 */
package com.talrono.technology.util.tool.afinal.bitmap.core;

import android.graphics.Bitmap;

public interface IMemoryCache {
    void put(String key, Bitmap value);

    void remove(String key);

    void evictAll();

    Bitmap get(String key);
}
