/*
 * Lets the user rename a device's live video and pick its site category, then saves both in two
 * steps. initView reads the ids and the name from the intent extras. onCreate then loads the site
 * categories at once if a channel id arrived; otherwise it first asks Business for the device's
 * channel list and uses the first channel's index. The category list fills the grid, and tapping a
 * cell records its site id and highlights it. On save, the channel is renamed through Business,
 * and only when that succeeds are the name and site posted to the server; success broadcasts an
 * action and closes the screen.
 */
package com.evrador.app.manager.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.VideoTypeGridAdapter;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.VideoLiveSiteBean;
import com.evrador.app.manager.model.VideoTypeBean;
import com.evrador.app.manager.ui.telberen.business.Business;
import com.evrador.app.manager.ui.telberen.business.ChannelInfo;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.util.tool.PreventContinuousClick;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/******
 * 视频设置
 */
public class VideoSetEditActivity extends Activity {
	@InjectView(R.id.video_type)
	GridView video_type;
	@InjectView(R.id.nav_left_btn)
	Button nav_left_btn;
	@InjectView(R.id.save)
	Button save;
	private Dialog dialog;
	@InjectView(R.id.video_name)
	EditText video_name;
	private List<VideoTypeBean> siteList;//地点分类
	private VideoTypeGridAdapter typeGridAdapter;
	private View oldview;
	private String siteTypeId;//地点编号
	private String shop_video_sub_id;//视频名称编号
	private String Live_name;
	private String device_id;//设备编号
	@OnClick(R.id.nav_left_btn)
	void backListener(){
		finish();
		new AminActivity(this).ExitActivity();
	}
	private String channelId;//通道编号
	private List<ChannelInfo> mChannelInfoList = null;//直播通道
	@OnClick(R.id.save)
	void saveListener(){
		// The checks run in this order: name, then site, then channel. Only the first failing
		// check shows a toast. An empty channel id here means neither the intent nor the channel
		// lookup supplied one.
		if (video_name.getText().toString().equals("")) {
			CustomToast.showMessage(this, "请输入直播名称", 3000);
		}else if (siteTypeId==null||siteTypeId.equals("")) {
			CustomToast.showMessage(this, "请选择视频地点", 3000);
		}else if (channelId==null||channelId.equals("")) {
			CustomToast.showMessage(this, "无法修改请重试", 3000);
		}else{
			if (PreventContinuousClick.isFastDoubleClick()) {
				UtilTool.quickClick(this);
			}else{
				// The button is made unclickable before the rename call and is made clickable
				// again when the rename or the save fails, so the user can retry.
				save.setClickable(false);
				Business.getInstance().EditEqName(video_name.getText().toString(),
						device_id, channelId, new Handler(){
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// what == 0 means the rename succeeded. VideoLiveSave is only reached on
						// this path, so after a failed rename the deviceInfoSet request is never
						// sent, and the toast shows the error code from arg1.
						if (msg.what == 0) {//成功
							VideoLiveSave();
						} else {//失败
							save.setClickable(true);
							String content = "发生异常，错误码" + msg.arg1;
							CustomToast.showMessage(VideoSetEditActivity.this, content, 3000);
						}			
					}
				});
			}
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_set_edit);
		ButterKnife.inject(this);
		initView();
		// A non-empty channel id from the intent skips the channel list request.
		if (channelId!=null&&!channelId.equals("")) {
			initData();
		}else{//获取通道ID
			initChannelId();
		}
       
    
	}
	
	/***初始化控件**/
	private void initView() {
		device_id = getIntent().getStringExtra("device_id");//摄像头编号
		siteTypeId = getIntent().getStringExtra("siteTypeId");//视频地点分类编号
		shop_video_sub_id = getIntent().getStringExtra("shop_video_sub_id");//视频编号
		channelId = getIntent().getStringExtra("channelId");//通道Id
		Live_name = getIntent().getStringExtra("live_name");//视频名称
		// The name field is only prefilled when the extra is non-empty, so an empty extra leaves
		// the layout's default text.
		if (Live_name != null && !Live_name.equals("")) {
			video_name.setText(Live_name);
		}
	}
	/**
	 * 网络请求获取通道ID
	 */
	private void initChannelId() {
		List<String> filterlist = new ArrayList<String>();
		filterlist.add(device_id);
		Business.getInstance().getChannelList(filterlist, new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {//成功
					// If the list is null or empty, channelId keeps its intent value. initData
					// still runs, but a later save stops at the "无法修改请重试" check.
					mChannelInfoList = (List<ChannelInfo>) (msg.obj);//通道列表	
					if (mChannelInfoList != null && mChannelInfoList.size() > 0) {
						ChannelInfo bean = mChannelInfoList.get(0);
						channelId = String.valueOf(bean.getIndex());
					}
					initData();
				} else {//失败
					String content = "加载通道列表失败，请点击列表区域刷新。错误码" + msg.arg1;
					CustomToast.showMessage(VideoSetEditActivity.this, content, 3000);
				}			
			}
		});
	}
	/**初始化数据**/
	private void initData() {
		dialog = LoadDialog.createProgressDialog(this, R.string.loading);
		// The session id is copied into the static field before each request so that the request
		// carries the current login session.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://api.example/v1//videolive/deviceSiteGet",
				UtilTool.initRequestData(getData()),
				new CallBackListener(), this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	/**
	 * Returns an empty list, so the site request carries only what initRequestData adds.
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		return Data;
	}
	
	/**
	 * Replaces the cell treated as previously selected, whose background the next grid tap resets.
	 */
	public void setOldView(View view){
		oldview = view;
	}
	private class SiteListOnClick implements AdapterView.OnItemClickListener{
		@SuppressLint("ResourceAsColor")
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {	
			TextView site_id = (TextView) view.findViewById(R.id.site_id);
			siteTypeId = site_id.getText().toString();
			LinearLayout lay = (LinearLayout) view.findViewById(R.id.lay);
			lay.setBackgroundResource(R.color.top_text_con);
			// The first tap has no earlier cell to reset. Later taps repaint the earlier cell with
			// yel_sel before remembering the new one.
			if (oldview == null) {
				oldview = view;
			} else {
				LinearLayout lay_ = (LinearLayout) oldview.findViewById(R.id.lay);
				lay_.setBackgroundResource(R.color.yel_sel);
				oldview = view;
			}
		}
		
	}
	
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			// The loading dialog is dismissed first, on the success path and the error path alike.
			LoadDialog.dissmis(dialog);
			super.Back(result);
			VideoLiveSiteBean bean = JsonHelper.parseObject(result,
					VideoLiveSiteBean.class);
			if (bean != null){//数据不为空
				// A stat of "0" means success. A null bean shows nothing at all.
				if (bean.stat != null && bean.stat.equals("0")) {
					if (bean.list !=null&&bean.list.size()>0) {
						siteList = new ArrayList<VideoTypeBean>();
						siteList = bean.list;
						typeGridAdapter = new VideoTypeGridAdapter(siteList,
								VideoSetEditActivity.this,siteTypeId);
						video_type.setAdapter(typeGridAdapter);
						video_type.setOnItemClickListener(new SiteListOnClick());
					}else{
						siteList = new ArrayList<VideoTypeBean>();
						typeGridAdapter = new VideoTypeGridAdapter(siteList,
								VideoSetEditActivity.this,siteTypeId);
						video_type.setAdapter(typeGridAdapter);
					}
				} else {
					CustomToast.showMessage(VideoSetEditActivity.this,
							R.string.result_error, 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(VideoSetEditActivity.this,
					R.string.result_error, 3000);
		}
	}
	
	private void VideoLiveSave() {
		// Replaces the shared dialog field, so the save callbacks dismiss this dialog and not the
		// one from the earlier load.
		dialog = LoadDialog.createProgressDialog(this,R.string.saveing);
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://api.example/v1//videolive/deviceInfoSet",
				UtilTool.initRequestData(saveData()),
				new SaveCallBackListener(), this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	
	private List<BasicNameValuePair> saveData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("shop_video_sub_id", shop_video_sub_id));
		// The name is read from the field again at send time, so it matches the name just sent to
		// EditEqName.
		Data.add(new BasicNameValuePair("live_name", video_name.getText().toString()));
		Data.add(new BasicNameValuePair("site_type_id", siteTypeId));
		return Data;
	}
	
	private class SaveCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			// The button is re-enabled before the result is parsed, so it is clickable again after
			// any server reply.
			save.setClickable(true);
			DefaultBean bean = JsonHelper.parseObject(result,
					DefaultBean.class);
			if (bean != null){//数据不为空
				if (bean.stat != null && bean.stat.equals("0")) {
					// Other screens listening for this action can refresh before this one closes.
					sendBroadcast(new Intent("com.lasttnt.mkdj.live.video.save.action"));
					finish();
					new AminActivity(VideoSetEditActivity.this).ExitActivity();
				} else {
					CustomToast.showMessage(VideoSetEditActivity.this,
							R.string.result_error, 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(VideoSetEditActivity.this,
					R.string.result_error, 3000);
			save.setClickable(true);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false, including back after the screen finishes. The base class
		// handling is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			new AminActivity(this).ExitActivity();
		}
		return false;
	}
	
	protected void onPause() {
		// Reports each pause and resume of the screen to the Umeng analytics agent.
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
