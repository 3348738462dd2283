/*
 * Shows one client record passed in by intent and lets the user change its type, work unit,
 * position and notes, then saves them. onCreate sets the layout, binds views, then fills them from
 * the ClientModel. Dialogs for type and sex update both a text field and an index field. The
 * dialog for phone hands off to a dial or SMS intent. Pressing the right button builds form pairs
 * from the fields, posts them on a thread pool, and the callback either broadcasts the type change
 * and closes or shows the server message.
 */
package com.evrador.app.manager.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.ClientModel;
import com.evrador.app.manager.model.UserInfoBean;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.IntentFactory;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 客户资料类
 */
public class UserinfoActivity extends SwipeBackActivity {
	/**
	 * Progress dialog created in updateClient and dismissed by both the success and error
	 * callbacks.
	 */
	private Dialog dialog;
	/**
	 * Read from the "order" extra. initView and the request builder dereference it, so the
	 * launching intent must carry a ClientModel there.
	 */
	private ClientModel client;
	@InjectView(R.id.zhiwu_edit)
	EditText zhiwu_edit;
	@InjectView(R.id.gzdw_edit)
	EditText gzdw_edit;
	@InjectView(R.id.khlx_edit)
	EditText khlx_edit;
	@InjectView(R.id.odov_name_ev)
	EditText nameV;
	@InjectView(R.id.odov_sex_ev)
	EditText sexV;
	@InjectView(R.id.odov_phone_ev)
	EditText telV;
	@InjectView(R.id.odov_mark_ev)
	EditText markV;
	@InjectView(R.id.civ_face_iv)
	ImageView faceV;
	@InjectView(R.id.nav_left_btn)
	Button backBtn;
	@InjectView(R.id.nav_right_btn)
	Button rightBtn;
	@InjectView(R.id.nav_title_tv)
	TextView titleTv;
	private SwipeBackLayout mSwipeBackLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the layout must exist before ButterKnife.inject binds fields, and
		// initBase uses titleTv and rightBtn, so it runs only after injection.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_info_v);
		ButterKnife.inject(this);
		initBase();
	}
	private void initBase(){
		mSwipeBackLayout = getSwipeBackLayout();  
		// Only a swipe from the left edge closes the screen.
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		titleTv.setText("客户资料");
		rightBtn.setText("完成");
		client = (ClientModel)getIntent().getSerializableExtra("order");
		initView();
	}
	/**
	 * Returns the numeric sex code or 0. "2" gives 2. "abc" gives 0, and so does null, because
	 * Integer.parseInt(null) throws NumberFormatException.
	 */
	private int sexValue(){
		try{
			return Integer.parseInt(client.sex);
		}catch(NumberFormatException e){
			return 0;
		}
	}
	private void initView(){
		nameV.setText(StringUtil.getRealStr(client.friend_name, ""));
		// client.sex is parsed as a number, a null or non-numeric value counting as private; 2
		// maps to index 1, 1 to index 0, anything else to index 2, matching the order in
		// selectSex.
		if(sexValue() == 2){
			sexV.setText("女");
			sexBeforIndex = 1;
		}else if(sexValue() == 1){
			sexV.setText("男");
			sexBeforIndex = 0;
		}else{
			sexV.setText("保密");
			sexBeforIndex = 2;
		}
		telV.setText(StringUtil.getRealStr(client.user_tel, ""));
		markV.setText(StringUtil.getRealStr(client.mark, ""));
		// The avatar is a relative path, so it is appended to the image host. Nothing is loaded
		// when it is empty.
		if(!StringUtil.empty(client.avatar)){
			//显示头像
			BaseApp.imageLoader.displayImage("http://www.shop.example/" + client.avatar, faceV, Constant.head_options);
		}
		//显示类型
		if(client.usertype!=null&&client.usertype.equals("0")){
			initusertype = Integer.valueOf(client.usertype);
			khlx_edit.setText("普通客户");
		}else if(client.usertype!=null&&client.usertype.equals("1")){
			initusertype = Integer.valueOf(client.usertype);
			khlx_edit.setText("高值客户");
		}else if(client.usertype!=null&&client.usertype.equals("2")){
			initusertype = Integer.valueOf(client.usertype);
			khlx_edit.setText("VIP客户");
		}
		// usertype starts equal to the loaded type, so the dialog preselects it and an unchanged
		// save sends the original value.
		usertype = initusertype;
	}
	@OnClick(R.id.nav_left_btn)
	void backListener(){
		scrollToFinishActivity();
	}
	/**
	 * Index of the currently shown sex in R.array.sex_state, used to preselect that row when the
	 * sex dialog reopens.
	 */
	private int sexBeforIndex = 0;
	@OnClick(R.id.odov_sex_ev)
	void editsexListener(){
		selectSex();
	}
	@OnClick(R.id.odov_phone_ev)
	void editphoneListener(){
		editPhone();
	}
	@OnClick(R.id.nav_right_btn)
	void EditListener(){
		updateClient();
	}
	@OnClick(R.id.khlx_edit)
	void setTypeListener(){
		selectType();
	}
	/**
	 * usertype is the current choice and is sent as "type". initusertype keeps the value loaded at
	 * start, and both are broadcast after a successful save so a receiver can compare them.
	 */
	private int usertype = 0;
	private int initusertype = 0;
	/**
	 * 选择类型
	 */
	private void selectType(){
		// The row index in R.array.user_type is stored directly as usertype. Picking row 1, for
		// example, sends type "1".
		new AlertDialog.Builder(this).setSingleChoiceItems(
				R.array.user_type, usertype, new DialogInterface.OnClickListener() {  
		     public void onClick(DialogInterface dialog, int whichButton) {  
		    	 usertype = whichButton;
		    	 switch (whichButton) {
					case 0:
						khlx_edit.setText("普通");
						break;
					case 1:
						khlx_edit.setText("高值");
						break;
					// Index 2, and any row beyond it, is shown as the third type.
					default:
						khlx_edit.setText("VIP");
						break;
					}
		         dialog.dismiss();
		       }}).create().show();
	}
	/**
	 * 选择性别
	 */
	private void selectSex(){
		new AlertDialog.Builder(this).setSingleChoiceItems(
				R.array.sex_state, sexBeforIndex, new DialogInterface.OnClickListener() {  
		     public void onClick(DialogInterface dialog, int whichButton) {  
		    	 sexBeforIndex = whichButton;
		    	 switch (whichButton) {
					case 0:
						sexV.setText("男");
						break;
					case 1:
						sexV.setText("女");
						break;
					default:
						sexV.setText("保密");
						break;
					}
		         dialog.dismiss();
		       }}).create().show();
	}
	/**
	 * 拨打用户电话或发送短信
	 */
	private void editPhone(){
		// Row 1 is preselected. Row 0 builds a dial intent and row 1 an SMS intent with an empty
		// body, both to client.user_tel.
		new AlertDialog.Builder(this).setSingleChoiceItems(
				R.array.tel_state, 1, new DialogInterface.OnClickListener() {  
		     public void onClick(DialogInterface dialog, int whichButton) {
		    	 Intent it = null;
		    	 if(whichButton == 0){
		    		 it = IntentFactory.getDialIntent(client.user_tel);
		    	 }else if(whichButton == 1){
		    		 it = IntentFactory.getSendSMSIntent(client.user_tel, "");
		    	 }
		    	 startActivity(it);
		         dialog.dismiss();
		       }}).create().show();
	} 
	/**
	 * 修改客户信息
	 */
	private void updateClient(){
		dialog = LoadDialog.createProgressDialog(this, R.string.loading);
		// The session id goes into the static JSESSIONID before the request is built, so the
		// request carries the current login.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://api.shop.example/v1/Agent/editFriend", 
				UtilTool.initRequestData(getData()), new CallBackListener(), this, 0);
		// The request runs off the UI thread. Its result comes back through CallBackListener.
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	/**
	 * 获取请求数据
	 */
	private List<BasicNameValuePair> getData(){
		// The request sends only the friend id, work unit, position, notes and type index.
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("friend_id", client.friend_id));
		Data.add(new BasicNameValuePair("work_unit", gzdw_edit.getText().toString()));
		Data.add(new BasicNameValuePair("work_position", zhiwu_edit.getText().toString()));
		Data.add(new BasicNameValuePair("preferences", markV.getText().toString()));
		Data.add(new BasicNameValuePair("type", String.valueOf(usertype)));
		return Data;
	}
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			// The progress dialog is dismissed first, so it closes on success, on a server error
			// and on an unparsable reply. A null bean does nothing more.
			LoadDialog.dissmis(dialog);
			UserInfoBean bean = JsonHelper.parseObject(result, UserInfoBean.class);
			if (bean != null) {
				// A stat of "0" means success. The broadcast carries the friend id and both type
				// values, and setPackage keeps it inside this app before the screen closes with
				// its exit animation.
				if (bean.stat.equals("0")) {
						Intent intent = new Intent("com.lasttnt.mkdj.usertype.cut.action");
					    intent.putExtra("fid", bean.friend_id);
					    intent.putExtra("usertype", usertype);
					    intent.putExtra("initusertype", initusertype);
					    intent.setPackage(getPackageName());
					    sendBroadcast(intent);
					    UserinfoActivity.this.finish();
				    	new AminActivity(UserinfoActivity.this).ExitActivity();
				} else {
					// Any other stat shows the server's message for 3000 ms and leaves the form
					// open.
					CustomToast.showMessage(UserinfoActivity.this, bean.msg, 3000);
				}
			}
		}
		@Override
		public void ErrorData(String result) {
			// Network or parse failures close the dialog and show a generic error for 3000 ms.
			super.ErrorData(result);
			LoadDialog.dissmis(dialog);
			CustomToast.showMessage(UserinfoActivity.this, R.string.result_error, 3000);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // Back runs the swipe-out finish animation. The method returns false for every key.
		    switch (keyCode) {
		    case KeyEvent.KEYCODE_BACK:
		    	scrollToFinishActivity();
		    	break;	
		}
		return false;
	}
	@Override
	protected void onResume() {
	  // Pairs with onPause so the analytics library can record when this screen is visible.
	  MobclickAgent.onResume(this);
	  super.onResume();
	}
	@Override
	protected void onPause() {
	  MobclickAgent.onPause(this);
	   super.onPause();
	}
}
