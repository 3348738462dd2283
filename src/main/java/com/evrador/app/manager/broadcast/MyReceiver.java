/*
 * Handles JPush broadcasts and turns them into app behaviour. Each call to onReceive first parses
 * the intent's extras into the hold field, then branches on the action. Registration actions are
 * only logged. A custom message bumps a stored counter and either forwards an interaction event or
 * shows a custom notification. A received notification starts the alarm service when ringing is
 * enabled. An opened notification routes to MyOrders or Splash, depending on whether Home is still
 * live.
 */
package com.evrador.app.manager.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.PushBean;
import com.evrador.app.manager.model.PushDataModel;
import com.evrador.app.manager.ui.Home;
import com.evrador.app.manager.ui.InteractionActivity;
import com.evrador.app.manager.ui.MyOrders;
import com.evrador.app.manager.ui.PushJumpActivity;
import com.evrador.app.manager.ui.RobFoodDetailsActivity;
import com.evrador.app.manager.ui.Splash;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.KV;
import com.evrador.app.manager.util.L;
import com.evrador.app.manager.util.SmileyParser;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.tool.DisplayUtil;
import com.talrono.technology.util.tool.SharedPrefer;
import com.talrono.technology.view.notification.G3NotificationManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义接收器 如果不定义这个 Receiver，则： 1) 默认用户会打开主界面 2) 接收不到自定义消息
 */
public class MyReceiver extends BroadcastReceiver {
	public static final String TAG = "MyReceiver";
	public static final int PUSH_NOTICE = 1;		//公告
	public static final int PUSH_MY_MSG = 2;		//个人提醒消息
	public static final int PUSH_FAQ = 3;			//帮助问答

	/**
	 * Filled by initPushData at the top of every onReceive, before the action branches run, so the
	 * notification-opened branch sees this broadcast's extras.
	 */
	private  PushDataModel hold;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// This must come before the branches, because startActivity and the opened-notification
		// check read hold.
		initPushData(bundle);
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			L.d(TAG, "接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			L.d(TAG, "接收UnRegistration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			System.out.println("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			Intent in = new Intent(context, PushJumpActivity.class);
			// 从通知点击通知栏 打开一个Activity
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// The counter is read, incremented and written back for every custom message,
			// interaction ones included. For example, a stored 2 becomes 3, and the notification
			// text then reads "有3条".
			int count = BaseApp.systemSet.getInt("rob_num", 0);
			count+=1;
			SharedPrefer sp = new SharedPrefer();
			sp.setInt(BaseApp.systemSet, "rob_num", count);
			PushBean pb = null;
			// An absent or empty extras string leaves pb null, so nothing further happens for this
			// message.
			if(null != extras && !extras.equals("")){
				pb = JsonHelper.parseObject(extras, PushBean.class);
			}

			if(null != pb){
				if(pb != null && pb.mk_act.equals("interaction")){
					// Interaction messages are dropped entirely while Home.instance is null. If
					// InteractionActivity is open, they are forwarded as a broadcast; otherwise
					// they are shown as a custom toast.
					if(Home.instance==null){
						return;
					}
					if (InteractionActivity.ita!=null) {
						context.sendBroadcast(new Intent("com.lasttnt.mkdj.interaction.action"));
					}else{
						showTipe(context,bundle.getString(JPushInterface.EXTRA_MESSAGE));
					}
				}else{
					in.putExtra("robid", pb.msg_id);
					// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
					// overwrites its extras, so a tap always carries the latest robid.
					PendingIntent i = PendingIntent.getActivity(context, 0,in, PendingIntent.FLAG_UPDATE_CURRENT);
					Bitmap icon = BitmapFactory.decodeResource(context.getResources(),  
							R.drawable.ic_launcher); 
					NotificationManager nmanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
					G3NotificationManager _mNotification = new G3NotificationManager(context);
					NotificationCompat.Builder builder= _mNotification.create();
					// The custom layout sets its own title, text, icon and HH:mm time, while the
					// builder fields set the ticker and the standard title and text.
					RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notice);  
					builder.setSmallIcon(R.drawable.ic_launcher);  
					builder.setContentText("亲，有" + count + "条抢饭局信息，快查看哦！"); 
					builder.setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE));  
					builder.setTicker("亲，有" + count + "条抢饭局信息，快查看哦！");  

					remoteViews.setTextViewText(R.id.title, "店家助手");  
					remoteViews.setTextViewText(R.id.content, "亲，有" + count + "条抢饭局信息，快查看哦！"); 
					remoteViews.setImageViewBitmap(R.id.image, icon); 
					SimpleDateFormat form = new SimpleDateFormat("HH:mm");
					remoteViews.setTextViewText(R.id.time, form.format(new Date())); 
					builder.setContent(remoteViews);  

					builder.setContentIntent(i);
					Notification nf = builder.getNotification();
					//FLAG_AUTO_CANCEL Notification类:点击状态栏图表清除该Notification。
					nf.flags |= Notification.FLAG_AUTO_CANCEL;  
					//应用底层库（DEFAULT_ALL） 使用默认震动、闪灯与系统声音
					//在这里想设置声音和震动，而又不想去自定义声音文件或者测试震动频率，就可以采用在这里设置的方法
					//如果手机是安静模式，则没有声音。
					nf.defaults |= Notification.DEFAULT_ALL;
					// Fixed id 0 replaces the previous notification, so one notification shows the
					// running count rather than stacking.
					nmanager.notify(0, nf);

					// The detail-refresh broadcast is sent only while that activity's static
					// reference is set. The list refresh below is sent every time.
					if(RobFoodDetailsActivity.rfda != null){
						Intent it = new Intent("com.lasttnt.mkdj.rob.details.auto.action");
						it.putExtra("robid", pb.msg_id);
						context.sendBroadcast(it);
					}
					context.sendBroadcast(new Intent("com.lasttnt.mkdj.rob.auto.action"));
				}
				
			}
			
			

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			L.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);
			KV kv = new KV(context);

			kv.getBoolean("is_ring_alert_on", true);
			// Defaults to true when the preference has never been written.
			boolean tipe = kv.getBoolean("is_ring_alert_on", true);
			if (tipe) {  
				// The action string equals PushService.SERVICE_TAG. setPackage limits resolution
				// to this app's own package.
				Intent it = new Intent("com.evrador.app.manager.broadcast.AlarmService");
				it.setPackage(context.getPackageName());
				context.startService(it);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

			ServiceManage.stopService(context);

			// hold is null when the bundle was null or its extras did not parse, and in that case
			// nothing is opened.
			if(hold != null){
				startActivity(context);
			}

		}

	}
	/**
	 * Builds a toast from a custom layout with emoticon spans in the text. It is placed at the top
	 * centre, 44dp down. Tapping its container dismisses it and opens InteractionActivity.
	 */
	private void showTipe(Context context,String msg){
		View view = LayoutInflater.from(context).inflate(R.layout.interaction_toast,null);
		Toast toast = new Toast(context);
		TextView tv = (TextView) view.findViewById(R.id.toast_msg);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.hdtoast);
		ll.setOnClickListener(new JumpInteractionActivity(context,toast));
		toast.setView(view);
		SmileyParser.init(context);
		SmileyParser parser = SmileyParser.getInstance();
		tv.setText(parser.addSmileySpans(msg));
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dip2px(context,44.0F));
		toast.show();
	}
	/**
	 * Keeps the context and the toast so that a click can both cancel the toast and start the
	 * activity.
	 */
	private class JumpInteractionActivity implements View.OnClickListener{
		private Context context;
		private Toast toast;
		public JumpInteractionActivity(Context c,Toast t){
			context = c;
			toast = t;
		}

		@Override
		public void onClick(View v) {
			toast.cancel();
			Intent it = new Intent(context,InteractionActivity.class);
			// NEW_TASK is required because the receiver's context is not an Activity.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}
	}

	/**
	 * If Home is in the activity list, MyOrders opens directly with from_push. Otherwise Splash
	 * opens and receives the parsed push data as push_data.
	 */
	private void startActivity(Context context) {
		if(hold != null){
			L.d(TAG, "推送新订单");
			if (isAppAlive()) {
				L.d(TAG, "推送通知-->应用打开");
				Intent it = new Intent(context, MyOrders.class);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.putExtra("from_push", true);
				context.startActivity(it);
			} else {
				L.d(TAG, "推送通知-->应用关闭");
				Intent it = new Intent(context, Splash.class);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.putExtra("push_data", hold);
				context.startActivity(it);
			}
		}
	}

	// 判断当前应用程序是否仍在运行（主界面是否存在）
	private boolean isAppAlive() {
		// Liveness means only that an entry named "Home" is tracked by BaseApp.actManager.
		return BaseApp.actManager.containsName("Home");
	}


	private void initPushData(Bundle bundle) {
		if (bundle != null) {
			// This key is read directly rather than through a JPushInterface constant, and the
			// parsed result replaces hold.
			String extraStr = bundle.getString("cn.jpush.android.EXTRA");
			hold = GsonUtil.json2Object(extraStr, PushDataModel.class);

		}

	}


}
