/*
 * An Android screen built on afinal's FinalActivity, whose navigation views are injected by
 * @ViewInject and whose clicks are routed to btnClick. The back key and the left nav button both
 * remove its "ActivityOne" entry from BaseApp's activity manager. doHttpAction posts form
 * parameters to LOGIN_URL through FinalHttp while a LoadingDialog is shown. Its callbacks use
 * mProgressDialog, which only initData creates, so initData must run first.
 */
package com.evrador.app.manager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.util.KV;
import com.evrador.app.manager.util.L;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ActivityOne extends FinalActivity {

	public static final String TAG = "ActivityOne";
	
	private KV kv;
	
	/**
	 * Shared singleton user model, taken when the activity object is constructed.
	 */
	private MobileUser mobileUser = MobileUser.getInstance();
	
	/** 头部导航条 **/
	@ViewInject(id = R.id.nav_left_btn, click="btnClick") Button backBtn;
	/**
	 * click="btnClick" makes afinal call btnClick with the tapped view.
	 */
	@ViewInject(id = R.id.nav_title_tv, click="btnClick") TextView titleTv;
	@ViewInject(id = R.id.nav_right_btn, click="btnClick") Button saveBtn;

	@ViewInject(id = R.id.nav_title_tv, click="btnClick") ImageView testIv;
	@ViewInject(id = R.id.nav_title_tv, click="btnClick") TextView testTv;
	@ViewInject(id = R.id.nav_right_btn, click="btnClick") LinearLayout testLl;
	@ViewInject(id = R.id.nav_right_btn, click="btnClick") RelativeLayout testRl;
	@ViewInject(id = R.id.nav_right_btn, click="btnClick") Button testBtn;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/* 记录页面对用户是否可见 true--可见 false -- 不可见 */
	private boolean isVisibile = true;
	
	private String tmpStr = null;
	private int tmpIndex = 0;
	@ViewInject(id = R.id.lgn_user_name_tv, click="btnClick") EditText uNameEt;
	@ViewInject(id = R.id.about_teamwork_tel_btn) RadioGroup sexRadioGroup;

	@ViewInject(id = R.id.about_space) ToggleButton switchTbtn;
	

	@ViewInject(id = R.id.lgn_user_name_tv, click="btnClick") ListView roadLv;
	@ViewInject(id = R.id.lgn_user_name_tv, click="btnClick") ProgressBar proBar;
	/**
	 * Shown in the request's onStart and dismissed in onSuccess.
	 */
	private LoadingDialog mProgressDialog;

	/**
	 * Created on the first doHttpAction call and reused for later posts.
	 */
	private FinalHttp fh;
	private final static String LOGIN_URL = "https://www.vendor.example/amobile/user/login_out";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injected view fields are resolved against the layout set here.
		setContentView(R.layout.main_v);
	}

	private void initBase(){
		// The key "ActivityOne" must match the tag that btnClick and onKeyDown pass to
		// BaseApp.exitActivity, or those calls find no entry to remove.
		BaseApp.actManager.putActivity("ActivityOne", this);
		kv = new KV(this);
	}
	
	private void initData(){
		titleTv.setText(R.string.login_title);
		backBtn.setText(R.string.reg_title);
		saveBtn.setText(R.string.login_title);

		// doHttpAction's onStart and onSuccess dereference this dialog.
		mProgressDialog = new LoadingDialog(this);
	}

	private void initImgLoading(){
		// Decoded images are kept in both the memory cache and the disc cache.
		options = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build();
	}

	private void initListen(){
		// A view holds one click listener, so once this runs, taps on saveBtn reach this handler
		// instead of btnClick and doAction.
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
			
		});
	}

	@Override
	protected void onResume() {
		// Lets other code tell whether the screen is currently in the foreground.
		isVisibile = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isVisibile = false;
		super.onPause();
	}

	public void btnClick(View v){
		// Views are compared by reference with the injected fields.
		if(v == backBtn){
			BaseApp.exitActivity("ActivityOne");
		}else if(v == saveBtn){
			doAction();
		}
	}
	
	
	/**********
	 * 是否可以登陆的判断
	 ***********/
	private void doAction(){
		// validate returns true unconditionally.
		validate();
	}

	private boolean validate(){
		return true;
	}


	private void doHttpAction(HashMap<String, String> map){
		// Without a connection no request is sent and the method returns silently.
		if(NetUtil.isConnected(this, null)){
			AjaxParams params = new AjaxParams(map);

			// 创建http对象
			if(fh == null){
				// Lazy creation means every later post reuses the same client.
				fh = new FinalHttp();
			}

			// 执行获取
			fh.post(LOGIN_URL, params, new AjaxCallBack<String>(){

				@Override
				public void onStart() {
					// Shown before the base onStart so the dialog is up while the post runs.
					mProgressDialog.show();
					super.onStart();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					mProgressDialog.dismiss();
					// Logs the raw response body under TAG.
					L.d(TAG, "http 返回数据：" + t);
				}


			});

		}
	}
	

    @Override
	public boolean onKeyDown(int KeyCode,KeyEvent event)
	{
		// The event still reaches super, so the default back handling also runs.
		if(KeyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN)
		{
			// Fires on the key-down action only, so the matching key-up does not remove the entry
			// a second time.
			BaseApp.exitActivity("ActivityOne");
		}
		return super.onKeyDown(KeyCode, event);
	}

}
