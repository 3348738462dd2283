/*
 * Polls the server for pending orders while it is running, and plays an alert sound when it is
 * started. Each start reads the poll interval from preferences, plays the sound if ringing is on,
 * and reschedules the heartbeat runnable on a Handler. Each heartbeat posts to Api.remindOrder
 * with the session cookie and schedules itself again. A non-zero count in the reply raises a
 * single fixed-id notification that opens MyOrders. onDestroy removes the pending heartbeat and
 * releases the player.
 */
package com.evrador.app.manager.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.google.gson.reflect.TypeToken;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.api.Api;
import com.evrador.app.manager.ui.MyOrders;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.KV;
import com.evrador.app.manager.util.L;

import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class PushService extends Service {

    public static final String SERVICE_TAG = "com.evrador.app.manager.broadcast.AlarmService";
    
    private static final String TAG = "TimerRequestService";
    /**
     * Static and overwritten from the "alert_interval" preference on each start, so the last value
     * read stays for the whole process. The value is in seconds, so 20 becomes a 20000 ms delay.
     */
    public static int UPDATE_INTERVAL = 20; // 心跳周期 (s)

    private KV kv;

    private MediaPlayer alarmMusic;

    private Handler handler = new Handler();
    private FinalHttp httpClient;

    /**
     * 心跳：每个周期向服务器询问新的预约，有则通知
     */
    private Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (httpClient == null) {
                httpClient = new FinalHttp();
            }
            // BaseApp.session_id is read on every tick, so the request always uses the current
            // session.
            httpClient.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
            httpClient.post(Api.remindOrder, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    HashMap<String, String> data = (HashMap<String, String>) GsonUtil.jsonToMap(t,
                            new TypeToken<HashMap<String, String>>() {}.getType());
                    // A reply of {"count":"3"} raises the notification. A reply of {"count":"0"},
                    // a missing count or an unparsable body does not.
                    String count = data == null ? null : data.get("count");
                    if (count != null && !count.equals("0")) {
                        createNotification(PushService.this, data);
                    }
                }
            });
            // The next tick is scheduled right after the request is sent, without waiting for its
            // reply, so ticks are spaced from request start to request start.
            handler.postDelayed(this, UPDATE_INTERVAL * 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    	L.e(TAG, "--------------cccc------");
        kv = new KV(this);
        alarmMusic = MediaPlayer.create(this, R.raw.newblogtoast);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
    	L.e(TAG, "--------------destory------");
        handler.removeCallbacks(heartbeat);
        // MediaPlayer.create returns null when it cannot build the player, hence the check before
        // stop and release.
        if(alarmMusic != null){
            alarmMusic.stop();
            alarmMusic.release();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	L.e(TAG, "------检测服务-------");
        UPDATE_INTERVAL = kv.getInt("alert_interval", UPDATE_INTERVAL); // 获取心跳间隔时间
        // The isPlaying check keeps a repeated start from restarting a sound that is already
        // playing.
        if(kv.getBoolean("is_ring_alert_on", true) && !alarmMusic.isPlaying())alarmMusic.start();
        // Removing the callback first leaves at most one pending heartbeat however often the
        // service is started. The first poll waits a full interval.
        handler.removeCallbacks(heartbeat);
        handler.postDelayed(heartbeat, UPDATE_INTERVAL * 1000);
        return super.onStartCommand(intent, flags, startId);
    }


    public void createNotification(Context context, HashMap<String, String> data) {
    	L.d(TAG, "----------新通知-----------");
        // 创建一个NotificationManager的引用
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        // 定义Notification的各种属性
        int icon = R.drawable.ic_launcher;              // 通知图标

        CharSequence tickerText = null;                 // 状态栏显示的通知文本提示

        CharSequence contentText = "点击查看新的未处理订单";      // 通知栏的内容

        long when = System.currentTimeMillis();         // 通知产生的时间，会在通知信息里显示

        CharSequence contentTitle = "你有新订单";      // 通知栏的title

        // 用上面的属性初始化 Nofification
        Intent notificationIntent = new Intent(context, MyOrders.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("from_push", true);
        PendingIntent contentIntent =
                PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when)
      // 把Notification和PendingIntent关联起来
                .setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).getNotification();

        // 一旦用户点击了通知， 把FLAG_AUTO_CANCEL设置为FLAG_AUTO_CANCEL，这样系统就能自动清除Notification了
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // 固定的Notification ID
        int id = 1555;                 // ID

        // The id is fixed, so each new positive count replaces the shown notification instead of
        // adding another. The sound and vibration defaults still fire on each notify.
        notification.defaults |= Notification.DEFAULT_SOUND;        // 设置默认的声音提示
        notification.defaults |= Notification.DEFAULT_VIBRATE;        // 设置默认的震动提示

        mNotificationManager.notify(id, notification);
    }



}
