package com.talrono.technology.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.talrono.technology.util.http.ErrorHttpRequest;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 框架 Application：全局配置(systemSet)、图片加载器(imageLoader)和程序错误记录。
 * 子类在 super.onCreate() 之前设置 imgCacheFilePath、日志开关和错误记录开关。
 */
public class G3Application extends Application {
	/** 全局配置文件名 **/
	private static final String SYSTEM_SET = "systemSet";

	/** 全局配置(请求类从中读取 "server" 服务器地址) **/
	public static SharedPreferences systemSet;
	/** 全局图片加载器 **/
	public static ImageLoader imageLoader;
	/** 图片缓存地址(SD卡根目录下的相对路径，设置后所有框架中的默认路径均改变) **/
	public static String imgCacheFilePath = "g3imageloader/Cache";

	/** 是否打印请求地址 **/
	public static boolean ShowHttpLog = false;
	/** 是否打印请求结果 **/
	public static boolean IS_Show_Result_Log = false;
	/** 是否记录程序报错 **/
	public static boolean IsInterceptErrors = false;
	/** 程序报错提交地址 **/
	public static String ERROR_URL;

	@Override
	public void onCreate() {
		super.onCreate();
		systemSet = getSharedPreferences(SYSTEM_SET, MODE_PRIVATE);
		initImageLoader();
		if (IsInterceptErrors) {
			interceptErrors();
		}
	}

	/**
	 * 初始化图片加载器，磁盘缓存在 imgCacheFilePath
	 */
	private void initImageLoader() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), imgCacheFilePath);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	/**
	 * 未捕获的异常先提交到 ERROR_URL，再交给原来的处理器
	 */
	private void interceptErrors() {
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				sendError(ex);
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, ex);
				}
			}
		});
	}

	/**
	 * 提交错误信息(同步执行，完成后再结束进程)
	 */
	private void sendError(Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		final List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("log", sw.toString()));
		// ErrorHttpRequest 需要带 Looper 的线程，出错的线程不一定有
		Thread sender = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				new ErrorHttpRequest(ERROR_URL, null, G3Application.this, postData, 0, null).run();
			}
		});
		sender.start();
		try {
			sender.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
