/*
 * Fixes the app's external-storage folders and creates the image cache directory when the class
 * loads. It also offers helpers to total a file tree's size, format that size in megabytes, delete
 * a cache folder and read a path's extension, with getCacheNum relying on GetFileLength for the
 * byte count.
 */
package com.evrador.app.manager.util;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */
public class FileUtil {
    /**
     * SD卡根目录
     */
    public final static String SDPATH = Environment.getExternalStorageDirectory() + File.separator;

    public final static String FILE_ROOT = SDPATH + "mkydj";

    /**
     * 图片缓存目录
     */
    public final static String FILE_IMG_CACHE = FILE_ROOT + "/img/";

    static {
        File carBrandFile = new File(FILE_IMG_CACHE);
        if (!carBrandFile.exists()) {
            carBrandFile.mkdirs();
        }
    }

    /**
     * 取缓存size，单位为M
     */
    public static String getCacheNum(File fileSize) {
        // GetFileLength returns bytes, so the two divisions give kilobytes and then megabytes
        // despite the variable names: 3145728 bytes become 3072.0 and then 3.0, formatted as
        // "3.00".
        double mbLen = GetFileLength(fileSize) / 1024.0;     // 单位是K
        double gbLen = mbLen / 1024.0;  // 单位是M
        DecimalFormat df = new DecimalFormat("###.00");
        DecimalFormat df2 = new DecimalFormat("0.00");

        String cachestr = null;
        // Values up to 1 use "0.00" because "###.00" drops the leading zero, turning 0.5 into
        // ".50" instead of "0.50".
        if (gbLen <= 1.0) {           //比兆还要小
            cachestr = df2.format(gbLen);     //得到保留两位小数的MByte数据
        } else {
            cachestr = df.format(gbLen);       //得到保留两位小数的MByte数据
        }
        return cachestr;
    }

    // 获取文件或目录的大小
    public static long GetFileLength(File file) {
        long length = 0;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                length = file.length();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles can return null for an unreadable directory, and the loop guard then
                // adds nothing.
                for (int i = 0; files != null && i < files.length; i++) {
                    length += GetFileLength(files[i]);
                }
            }
        }

        return length;
    }

    /**
     * 删除所有缓存
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            // Unlike GetFileLength this does not recurse; each direct child gets a single delete
            // call before the folder itself.
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }

            file.delete();
        }
    }

    /**
     * 取文件格式
     */
    public static String getFileFormat(String urlFile) {
        String fileType = "";
        if (StringUtil.empty(urlFile)) {
            fileType = "";
        } else {
            int typeIndex = urlFile.lastIndexOf('.');
            // With no dot, lastIndexOf gives -1 and substring(0) returns the whole string;
            // "clip.mp4" gives "mp4".
            fileType = urlFile.substring(typeIndex + 1);
        }
        return fileType;
    }
}
