/*
 * Stores strings in files as Base64 text of their UTF-8 bytes, and reads them back by dropping
 * '\r' characters and decoding. Files are addressed either by a full path or by a name placed in
 * the app's cache directory through getCacheDir. That directory is external when the Context
 * provides one, otherwise internal. The write methods and the read methods must be paired, since
 * only this encoding round-trips. The existence checks read and decode the whole file, so a file
 * counts as cached only when it yields text.
 */
package com.talrono.technology.util.cache;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 缓存管理类
 */
public class DataCache {

	/**
	 * @Title: create
	 * @Description: 创建缓存数据
	 * @param fileURL
	 * @param resule
	 * @return boolean
	 */
	public boolean create(String fileURL, String resule) {
		// result stays false unless every step up to closing the writer succeeds; any exception,
		// such as a missing parent directory, is printed and reported as false.
		boolean result = false;
		String temp = resule;
		try {
			BASE64Encoder base64en = new BASE64Encoder();
			// Encoding to UTF-8 and then Base64 leaves only ASCII in the file; readFileByChars
			// reverses both steps.
			String tempjiami = base64en.encode(temp.getBytes("UTF-8"));

			File file = new File(fileURL);
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileWriter opened without the append flag replaces earlier content, so each call
			// overwrites the cached value.
			FileWriter fw = new FileWriter(fileURL);
			fw.write(tempjiami, 0, tempjiami.length());
			fw.flush();
			fw.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 通过文件名创建缓存数据
	 * @Title: createByFileName
	 * @param context
	 * @param fileName
	 * @param resule
	 * @return boolean
	 */
	public boolean createByFileName(Context context, String fileName, String resule) {

		boolean result = false;
		try {
			// The path is resolved the same way readFileByFileName and IsCacheExistByFileName
			// resolve it, so a name written here is found by them.
			String fileURL = getCacheDir(context, fileName);
			String temp = resule;
			BASE64Encoder base64en = new BASE64Encoder();
			String tempjiami = base64en.encode(temp.getBytes("UTF-8"));

			File file = new File(fileURL);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileWriter fw = new FileWriter(fileURL);
			fw.write(tempjiami, 0, tempjiami.length());
			fw.flush();
			fw.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @Title: deleteXML
	 * @param fileURL
	 * @return void
	 */
	public void deleteXML(String fileURL) {
		// A missing file is simply skipped, and the result of delete is ignored, so the caller
		// gets no sign of failure.
		File file = new File(fileURL);

		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * @Title: readFileByChars
	 * @Description: 根据URL读取文件内容
	 * @param fileURL
	 * @return String
	 */
	public String readFileByChars(String fileURL) {
		StringBuffer result = new StringBuffer();
		StringBuffer result_temp = new StringBuffer();
		Reader reader = null;
		try {
			char[] tempchars = new char[10];
			int charread = 0;
			reader = new InputStreamReader(new FileInputStream(fileURL));
			// 读取文件
			while ((charread = reader.read(tempchars)) != -1) {
				// A full 10-char chunk whose last char is not '\r' is appended whole; a short
				// final chunk or one ending in '\r' is copied char by char without its '\r'
				// characters, e.g. a last read of 4 chars "QQ==".
				if ((charread == tempchars.length) && (tempchars[tempchars.length - 1] != '\r')) {
					result_temp.append(tempchars);
				} else {
					for (int i = 0; i < charread; i++) {
						if (tempchars[i] == '\r') {
							continue;
						} else {
							result_temp.append(tempchars[i]);
						}
					}
				}
			}
			BASE64Decoder base64De = new BASE64Decoder();
			// If opening, reading or decoding throws, result stays empty and the caller gets "".
			result.append(new String(base64De.decodeBuffer(result_temp.toString()), "UTF-8"));
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}

		return result.toString();
	}

	/**
	 * 根据文件名读取文件内容
	 * @Title: readFileByFileName
	 * @param context
	 * @param fileName
	 * @return String
	 */
	public String readFileByFileName(Context context, String fileName) {
		StringBuffer result = new StringBuffer();
		StringBuffer result_temp = new StringBuffer();

		// Resolved outside the try, so a failure in getCacheDir reaches the caller instead of
		// being printed.
		String fileURL = getCacheDir(context, fileName);
		Reader reader = null;
		try {
			char[] tempchars = new char[10];
			int charread = 0;
			reader = new InputStreamReader(new FileInputStream(fileURL));
			// 读取文件
			while ((charread = reader.read(tempchars)) != -1) {
				if ((charread == tempchars.length) && (tempchars[tempchars.length - 1] != '\r')) {
					result_temp.append(tempchars);
				} else {
					for (int i = 0; i < charread; i++) {
						if (tempchars[i] == '\r') {
							continue;
						} else {
							result_temp.append(tempchars[i]);
						}
					}
				}
			}
			BASE64Decoder base64De = new BASE64Decoder();
			result.append(new String(base64De.decodeBuffer(result_temp.toString()), "UTF-8"));
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}

		return result.toString();
	}

	/**
	 * @Title: IsCacheExistByFileURL
	 * @Description: 缓存是否存在
	 * @param fileURL
	 * @param dc
	 * @return boolean
	 */
	public static boolean IsCacheExistByFileURL(String fileURL, DataCache dc) {
		// True only if the file exists and decodes to at least one character; an empty or
		// undecodable file gives false.
		boolean flag = false;
		File file = new File(fileURL);
		if (file.exists()) {
			String contexts = dc.readFileByChars(fileURL);
			if (contexts.length() > 0) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 通过文件名判断 缓存是否存在
	 * @Title: IsCacheExistByFileName
	 * @param context
	 * @param fileName
	 * @param dc
	 * @return boolean
	 */
	public boolean IsCacheExistByFileName(Context context, String fileName, DataCache dc) {
		boolean flag = false;
		// Reads through the given instance dc, not this one, using the cache-directory path.
		String fileURL = getCacheDir(context, fileName);
		File file = new File(fileURL);
		if (file.exists()) {
			String contexts = dc.readFileByChars(fileURL);
			if (contexts.length() > 0) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * @Title: getCacheDir
	 * @Description: 获取缓存路径
	 * @param context
	 * @param filename
	 * @return String
	 */
	public static String getCacheDir(Context context, String filename) {
		String fileURL;
		// For filename "list" this yields the external cache directory plus "/list" when one is
		// available.
		if (context.getExternalCacheDir() != null) {
			//应用在外部储存系统缓存上
			fileURL = context.getExternalCacheDir().toString() + "/" + filename;
		} else {
			//应用在内部储存系统缓存上
			fileURL = context.getCacheDir().toString() + "/" + filename;
		}
		return fileURL;
	}

}
