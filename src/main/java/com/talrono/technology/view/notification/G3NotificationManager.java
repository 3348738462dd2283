package com.talrono.technology.view.notification;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * 通知栏管理：创建带默认设置的通知构建器，图标、文字和跳转由调用者设置
 */
public class G3NotificationManager {
	private Context mContext;

	public G3NotificationManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 创建通知构建器(显示当前时间，点击后自动清除)
	 */
	public NotificationCompat.Builder create() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);
		return builder;
	}
}
