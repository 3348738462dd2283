/*
 * Fetches the resource at a URL string and returns its raw bytes.
 */
package com.talrono.technology.util.tool.afinal.bitmap.download;

public interface Downloader {

	/**
	 * @param urlString 下载图片的地址
	 */
	byte[] download(String urlString);
}
