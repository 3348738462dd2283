/*
 * An application class that sets G3Application's logging and error-reporting flags before its base
 * initialisation runs. It then publishes itself in mApp and starts the Baidu map SDK and ShareSDK.
 * It measures the screen into H, W and screenTypes, stores a device id on TNTHttpRequest, and
 * writes default edit texts into systemSet once. Static helpers close activities by name through
 * ActivityTaskManager or return to Home. The screen getters read mApp, so they work only after
 * onCreate has assigned it.
 */
package com.evrador.app.manager;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.evrador.app.manager.ui.Home;
import com.evrador.app.manager.util.ActivityTaskManager;
import com.evrador.app.manager.util.ScreenUtil;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.application.G3Application;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.tool.SharedPrefer;

public class BaseApp extends G3Application {
	public static BaseApp mApp;
	public static boolean DEBUG = true;
	/**
	 * Default of 800x480 until onCreate replaces H and W with the measured size.
	 */
	public static int H = 800;
	public static int W = 480;
	public static String imgPrefix = "m_";
	public static ScreenUtil.ScreenTypes screenTypes = ScreenUtil.ScreenTypes.LEVEL_TWO;

	/** 全局管理Activity对象 **/
	public static ActivityTaskManager actManager = ActivityTaskManager.getInstance();

	public static boolean isLogin = false;
	public static String uuid = "123456789";
	public static String session_id = "";
	public static String isBusiness = null;
	public static String is_cert = "0";
	public static String balance = "0";
	public static String freeze_balance = "0";
	public static String m_balance = "0";

	public String lan = null;
	public String lng = null;
	public static boolean isSign = true;

	@Override
	public void onCreate() {

		// 设置图片加载器存储地址.(设置后所有框架中的默认路径均改变)
		imgCacheFilePath = "mkdjimageloader/Cache";
		// These are assigned before super.onCreate so they are already set when the base class
		// initialises.
		G3Application.ShowHttpLog = false;
		G3Application.IS_Show_Result_Log = false;
		G3Application.ERROR_URL = "http://ajson.vendor.example/v1/Init/recordLog";
		G3Application.IsInterceptErrors = true;// 记录程序报错

		super.onCreate();

		// Must come before the screen measurement below, because getScreenHeight and
		// getScreenWidth read BaseApp.mApp.
		mApp = this;
		SDKInitializer.initialize(getApplicationContext());
		ShareSDK.initSDK(this);
        // Both the connect and read timeouts are set to 20000.
        ShareSDK.setConnTimeout(20000);
        ShareSDK.setReadTimeout(20000);

		/* 获取屏幕分辨率 */
		H = getScreenHeight();
		W = getScreenWidth();
		// ScreenUtil.getLevel maps the measured width and height to a screen level.
		BaseApp.screenTypes = ScreenUtil.getLevel(W, H);

		String decive = UtilTool.getDeviceUUID(getApplicationContext());
		TNTHttpRequest.device = decive;

		/* 解决低版本android系统中出现重复请求及空指针异常问题 */
		try {
		    // Loads AsyncTask from the main thread during startup.
		    Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// 获取用户编辑文字
		String editdef = systemSet.getString("editdef", null);
		// A missing or empty "editdef" marker means the five default texts have not been written
		// yet.
		if (editdef == null || editdef.equals("")) {
			SharedPrefer sp = new SharedPrefer();
			sp.setString(systemSet, "editdef1", "我店承接会议及团体用餐，承接婚宴。"
					                                + "设施齐备，装修高档，欢迎光临！");
			sp.setString(systemSet, "editdef2", "本店赠送生日蛋糕、长寿面，"
														+ "欢迎光临。");
			sp.setString(systemSet, "editdef3", "天天有特价，"
					+ "桌桌有惊喜。本店推出每天一款特价菜，每"
					+ "桌客人赠送一个可口凉菜。");
			sp.setString(systemSet, "editdef4", "吃的安全，吃的健康！"
					+ "本店拒绝使用味精，所有蔬菜均为有机特供，欢迎品尝！");
			sp.setString(systemSet, "editdef5", "本店为特色主题餐厅，第一次不来是你的错，第二次不来是我的错，"
										+ "我在这等你啦。");
			// The marker is written last, so the defaults are seeded again on the next start if
			// any earlier write did not complete.
			sp.setString(systemSet, "editdef", "yes");
		}
	}

	public static void exitActivity(String curActivityTag){
		// An unregistered tag is ignored.
		if(BaseApp.actManager.containsName(curActivityTag)){
			BaseApp.actManager.removeActivity(curActivityTag);
		}
	}

	public static void back2Main(Context context){
		// With Home registered, every other activity is closed and Home is kept. Otherwise all are
		// closed and a new Home is started from the given context.
		if(BaseApp.actManager.containsName("Home")){
			BaseApp.actManager.closeAllActivityExceptOne("Home");
		} else {
			BaseApp.actManager.closeAllActivity();
			Intent intent = new Intent(context,Home.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 获取屏幕的宽
	 *
	 * @return
	 */
	public static int getScreenWidth() {
		WindowManager windowManager = (WindowManager) BaseApp.mApp
				.getSystemService(Context.WINDOW_SERVICE); // 获取屏幕信息
		Display mDisplay = windowManager.getDefaultDisplay();
		int W = mDisplay.getWidth();
		return W;
	}

	/**
	 * 获取屏幕的高
	 *
	 * @return
	 */
	public static int getScreenHeight() {
		WindowManager windowManager = (WindowManager) BaseApp.mApp
				.getSystemService(Context.WINDOW_SERVICE); // 获取屏幕信息
		Display mDisplay = windowManager.getDefaultDisplay();
		int H = mDisplay.getHeight();
		return H;
	}

	/** 返回Home Activity **/
	public static void backToHome(Context context) {
		// Same logic as back2Main.
		if (BaseApp.actManager.containsName("Home")) {
			BaseApp.actManager.closeAllActivityExceptOne("Home");
		} else {
			BaseApp.actManager.closeAllActivity();
			/** 启动主界面 **/
			Intent intent = new Intent(context, Home.class);
			context.startActivity(intent);
		}
	}
}
