package com.talrono.technology.util.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池工具类：所有网络请求共用一个线程池
 */
public class ThreadPoolUtils {
	/** 同时执行的请求数 **/
	private static final int POOL_SIZE = 5;

	private static ExecutorService pool = Executors.newFixedThreadPool(POOL_SIZE,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ThreadPoolUtils");
					// 后台线程，不阻止进程退出
					t.setDaemon(true);
					return t;
				}
			});

	/**
	 * 在线程池中执行任务
	 * @param r 任务(如 TNTHttpRequest)
	 */
	public static void execute(Runnable r) {
		pool.execute(r);
	}
}
