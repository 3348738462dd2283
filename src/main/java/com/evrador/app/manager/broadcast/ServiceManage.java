package com.evrador.app.manager.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * 提醒服务（PushService，action 为 PushService.SERVICE_TAG）管理
 */
public class ServiceManage {

    /**
     * 停止提醒服务（停止铃声）
     */
    public static void stopService(Context context) {
        Intent intent = new Intent("com.evrador.app.manager.broadcast.AlarmService");
        intent.setPackage(context.getPackageName());
        context.stopService(intent);
    }
}
