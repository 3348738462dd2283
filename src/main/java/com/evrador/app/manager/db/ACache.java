package com.evrador.app.manager.db;

import android.content.Context;

import java.io.File;

/**
 * 文件缓存：每个缓存名对应应用缓存目录下的一个文件夹
 */
public class ACache {
    private File cacheDir;

    private ACache(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx, String cacheName) {
        return new ACache(new File(ctx.getCacheDir(), cacheName));
    }
}
