/*
 * Runs the last step of a camera setup. The SSID, password and device_id from the launching Intent
 * go to LinkIPCProxy.start, and the code then waits for message 22345 on mHandler, which
 * hasReceiveSign is given. On that message it binds the device through Business and registers it
 * with the server through TNTHttpRequest, retrying from the bind step when the user asks. mHandler
 * is the hub on the main thread: it takes the proxy's result, drives a looping progress bar fed by
 * a Timer thread, and opens VideoSetEditActivity after the server accepts. A delayed Runnable
 * shows an error if no result arrives first.
 */
package com.evrador.app.manager.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.dhcommonlib.smartConfig.LinkIPCProxy;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.VideoLiveAddBean;
import com.evrador.app.manager.ui.telberen.business.Business;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.util.tool.DisplayUtil;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

public class VideoSetFourActivity extends Activity {

	/**
	 * Filled by the generated injector during ButterKnife.inject in onCreate, so these are null
	 * before that call and after reset.
	 */
	@InjectView(R.id.tipe4_line)  TextView tipe4_line;
	@InjectView(R.id.again)       Button   again;
	@InjectView(R.id.result)      TextView result_text;
	@InjectView(R.id.pwss)	      LinearLayout pwss;
	@InjectView(R.id.xl)          LinearLayout xl;
	@InjectView(R.id.nav_left_btn) Button nav_left_btn;
	@InjectView(R.id.tipe4_text)  TextView tipe4_text;
	
	private Dialog dialog;
	private LinkIPCProxy mLinkIPCProxy;
	private String SSID;
	private String SSID_PWD;
	private String device_id;
	private boolean isConfigError;
	/**
	 * Given to the LinkIPCProxy constructor. The separate PROGRESS_TIMEOUT_TIME (60 000 ms) is the
	 * delay before progressRun fires.
	 */
	private static final int SOCKET_TIMEOUT_MS = 45000;
	private static final int PROGRESS_TIMEOUT_TIME = 60 * 1000;

	/**
	 * Stops the Timer before finishing so no further 111/112 messages are queued. The proxy and
	 * the pending progressRun are stopped later, in onDestroy.
	 */
	@OnClick(R.id.nav_left_btn)
	void back() {
		stopTimeTask();
		finish();
		new AminActivity(VideoSetFourActivity.this).ExitActivity();
	}

	@OnClick(R.id.again)
	void tryagain() {
		again.setVisibility(View.GONE);
		result_text.setText("正在重新绑定设备,请等待...");
		Business.getInstance().BindEquipment(device_id,
				new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 0) {
							bindShop();
						} else {
							String content = "发生异常，错误码" + msg.arg1;
							CustomToast.showMessage(VideoSetFourActivity.this,
									content, 3000);
						}
					}
				});
	}

	/**
	 * Created on the main thread when the activity is constructed, so every case runs there,
	 * including messages posted from the Timer thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 22345:
				// stopConfig runs before binding so the pending progressRun is removed and cannot
				// later overwrite the success text with a failure.
				String[] dataArrs = (String[]) msg.obj;
				// 结束Socket监听
				stopConfig();
				// 配置成功
				configSuccess(dataArrs);
				break;

			// Lights the next segment. The Timer checks Cursor on its own thread, so a message
			// queued after the last segment is lit is ignored.
			case 111:
				if (Cursor < progressList.size()) {
					progressList.get(Cursor).setBackgroundResource(R.drawable.progress_red);
					Cursor ++;
				}
				break;
				
			// Posted once the Timer sees every segment lit. Graying them all and zeroing Cursor
			// makes the bar loop: with 33 segments, ticks 1 to 33 light one each and tick 34
			// resets, a 17-second cycle at 500 ms.
			case 112:
				for(LinearLayout p:progressList){
					p.setBackgroundResource(R.drawable.progress_gray);
				}
				Cursor = 0;
				break;
				
			case 1001:
                // Sent one second after the server accepts, with obj holding shop_video_sub_id.
                // VideoSetOneActivity finishes when it receives the broadcast action, so the
                // earlier setup screens close as this one does.
                Intent intent = new Intent(VideoSetFourActivity.this,
                        VideoSetEditActivity.class);
                intent.putExtra("device_id", device_id);
                intent.putExtra("shop_video_sub_id", (String)msg.obj);
                startActivity(intent);
                sendBroadcast(new Intent("com.lasttnt.mkdj.live.video.add.action"));
                finish();
                new AminActivity(VideoSetFourActivity.this).EnderActivity();
				break;
			}
		}
	};

	/**
	 * 配置超时处理
	 */
	private Runnable progressRun = new Runnable() {
		// Posted to mHandler in initData, so it runs on the main thread. stopConfig removes it on
		// success and in onDestroy; otherwise it fires once and stops the proxy itself.
		@Override
		public void run() {
			CustomToast.showMessage(VideoSetFourActivity.this,
					"45秒超时配置失败", 3000);
			// 结束Socket监听
			stopConfig();
			// 配置失败
			configError();
		}
	};

	/**
	 * Holds each inflated segment's prog_bg in display order. Cursor is the index of the next
	 * segment to light. It is written on the main thread and read by ProgressTimerTask on the
	 * Timer thread.
	 */
	private List<LinearLayout> progressList = new ArrayList<>();
	private int num = 0;
	private int Cursor = 0;
	private Timer mTimer;
	private ProgressTimerTask mTimerTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: inject needs the content view, initView uses the injected xl and
		// pwss, and initData needs the extras that initView reads.
		setContentView(R.layout.video_set_four);
		ButterKnife.inject(this);
		initView();
		initData();
	}
	
	private void initView() {
		// getStringExtra yields null for a missing extra, and these values go to the proxy and the
		// server unchecked.
		SSID = getIntent().getStringExtra("SSID");
		SSID_PWD = getIntent().getStringExtra("SSID_PWD");
        device_id = getIntent().getStringExtra("device_id");
        xl.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		initProgress();
	}
	
	private void initProgress() {
		WindowManager wm = this.getWindowManager();
        // Sets the segment count from the screen width. For example, if px2dip gives 360, temp_w
        // is 330 and num is 33 segments, each added to pwss.
        int width = wm.getDefaultDisplay().getWidth();
        int w = DisplayUtil.px2dip(this, width);
        int temp_w = w - 30;
        num = temp_w / 10;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(int i = 0;i < num; i++){
	        View view = inflater.inflate(R.layout.video_progress_tipe, null);
	        LinearLayout prog_bg = (LinearLayout) view.findViewById(R.id.prog_bg);
	        progressList.add(prog_bg);
	        pwss.addView(view);
        }
        // The Timer runs as a daemon and fires immediately, then every 500 ms. Its thread only
        // posts messages; all view changes happen in mHandler.
        mTimer = new Timer(true);  
        mTimerTask =  new ProgressTimerTask();
        mTimer.schedule(mTimerTask, 0, 500);  
	}
	 class ProgressTimerTask extends TimerTask {  
	        @Override  
	        public void run() {  
	            // Posts 111 while some segment is still unlit (Cursor up to size − 1) and 112 once
	            // Cursor has passed the last one.
	            if(Cursor <= progressList.size()-1){
	            	mHandler.obtainMessage(111).sendToTarget(); 
	            }else{
	            	mHandler.obtainMessage(112).sendToTarget();
	            }
	        }  
	    }  
	
	/**
	 * The null checks let onDestroy call this again after back or the back key has already run it.
	 * Resetting Cursor does not repaint the segments.
	 */
	private void stopTimeTask() {
		if(mTimer != null){
			mTimer.cancel();  
	        mTimer = null;  
		}
        if(mTimerTask != null){
        	mTimerTask.cancel();  
        	mTimerTask = null;  
        }
        Cursor = 0;
	}
	
	
	private void initData() {
		// The timeout is posted before start so the 60-second deadline runs from the moment
		// configuration begins.
		mLinkIPCProxy = new LinkIPCProxy(SOCKET_TIMEOUT_MS);
		// 获取SSID加密形式
		String mCapabilities = getWifiCapabilities();
		// 设置开始配置超时处理
		mHandler.postDelayed(progressRun, PROGRESS_TIMEOUT_TIME);
		// 设置SmartConfig配置信息
		mLinkIPCProxy.start(SSID, SSID_PWD, mCapabilities, device_id);
		// 监听消息广播
		mLinkIPCProxy.hasReceiveSign(device_id, mHandler);
	}
	
	/**
	 * 获取SSID加密形式
	 * @return 加密字符串
	 */
	private String getWifiCapabilities() {
        // Returns capabilities only when the phone is currently connected to SSID and a scan
        // result with that name exists; otherwise it returns null, including when SSID is null.
        // Quotes are stripped because the connection reports the name quoted: "\"Home\"" becomes
        // "Home".
        WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        ScanResult mScanResult = null;
        if (mWifiManager != null) {
            WifiInfo mWifi = mWifiManager.getConnectionInfo();
            if (mWifi != null && mWifi.getSSID() != null) {
                if(mWifi.getSSID().replaceAll("\"", "").equals(SSID)) {
                    List<ScanResult> mList = mWifiManager.getScanResults();
                    if (mList != null) {
                        for (ScanResult s: mList) {
                            if (s.SSID.replaceAll("\"", "").equals(SSID)) {
                                mScanResult = s;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return mScanResult != null ? mScanResult.capabilities : null;
    }
	
    /**
     * Called on success, on timeout and in onDestroy. removeCallbacks does nothing when
     * progressRun is no longer pending.
     */
    private void stopConfig() {
    	mHandler.removeCallbacks(progressRun);
		mLinkIPCProxy.stop();
	}
	
   private void configError() {
    	// Only the status text changes; the progress Timer keeps cycling until the screen is left.
    	isConfigError = true;
       result_text.setText("摄像头配置失败");
	}

   /**
    * dataArrs is accepted but not read. The bind Handler matches the one in tryagain, so both
    * paths meet in bindShop.
    */
   private void configSuccess(String[] dataArrs) {
	   isConfigError = false;
	   result_text.setText("摄像头配置成功，正在进行设备绑定,请等待...");
	   Business.getInstance().BindEquipment(device_id,
				new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 0) {
							bindShop();
						} else {
							String content = "发生异常，错误码" + msg.arg1;
							CustomToast.showMessage(VideoSetFourActivity.this,
									content, 3000);
						}
					}
				});
    }
	  
	  private void bindShop(){
			// The static session id is set before building the request so the call carries the
			// logged-in session. The request runs on ThreadPoolUtils, and its outcome comes back
			// through CallBackListener.
			TNTHttpRequest.JSESSIONID = BaseApp.session_id;
			TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://api.example/v1//videolive/deviceAdd", UtilTool.initRequestData(getData()), new CallBackListener(), this, 0);
			ThreadPoolUtils.execute(do_getCityDailyList);
		}
		
		private List<BasicNameValuePair> getData(){
			// Sends device_id as the only parameter, which UtilTool.initRequestData wraps before
			// sending.
			List<BasicNameValuePair>  Data = new ArrayList<>();
			Data.add(new BasicNameValuePair("device_id",device_id));
			return Data;
		}
		
		private class CallBackListener extends TNTResult {
			@Override
			@SuppressLint("ResourceAsColor")
			public void Back(String result) {
				super.Back(result);
				VideoLiveAddBean bean = JsonHelper.parseObject(result, VideoLiveAddBean.class);
				if(bean!=null){
					// Only stat "0" counts as success. Any other stat, or JSON that fails to
					// parse, goes the way of a failed request: unbind, then the retry button.
					if (bean.stat!=null&&bean.stat.equals("0")) {
						result_text.setText("设备绑定成功！");
						tipe4_line.setBackgroundResource(R.drawable.video_set_red_tipe);
						tipe4_text.setTextColor(getResources().getColor(R.color.text_base));
						// The one-second delay leaves the success text and the red step marker on
						// screen before the switch to the next screen.
						Message mm = new Message();
		                mm.what = 1001;
		                mm.obj = bean.shop_video_sub_id;
		                mHandler.sendMessageDelayed(mm, 1000);
					} else {
						ErrorData(result);
					}
				} else {
					ErrorData(result);
				}
			}
			@Override
			public void ErrorData(String result) {
				super.ErrorData(result);
				// Unbinds the device through Business. Only a reply of 0 shows again, so a retry
				// starts from an unbound device; any other reply gives a toast with arg1 and no
				// retry button.
				result_text.setText("设备绑定出错，请重试！");
		           Business.getInstance().UnBindDevice(device_id, new Handler() {
		                    @Override
		                    public void handleMessage(Message msg) {
		                            super.handleMessage(msg);
		                            if (msg.what == 0) {
		                            	again.setVisibility(View.VISIBLE);
		                            } else {
		                                    String content = "解除绑定异常"+msg.arg1;
		                                    CustomToast.showMessage(VideoSetFourActivity.this, content, 3000);
		                            }
		                    }
		                });
			}
		}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if(keyCode==KeyEvent.KEYCODE_BACK){
			 	stopTimeTask();
	            finish();
				new AminActivity(VideoSetFourActivity.this).ExitActivity();
	        }
		return false;
	}
	
	@Override
	protected void onPause() {
		// Pairs with onResume so the Umeng agent can track time spent on this screen.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	/**
	 * The progress Timer is cancelled here as well as on back or key exit.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// stopConfig here keeps progressRun from firing on a destroyed activity. mLinkIPCProxy is
		// non-null because initData ran in onCreate.
		stopTimeTask();
		stopConfig();
	}

}
