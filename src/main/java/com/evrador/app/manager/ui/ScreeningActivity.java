/*
 * Shows a screen of filter choices in three groups and saves the choice of each group through
 * SharedPrefer under strikesex, strikedistance and strikefeatures in BaseApp.systemSet. onCreate
 * inflates the layout, injects the views, enables the left-edge swipe and calls initData, which
 * reads the three keys and highlights one button per group. Each click handler repeats that
 * highlighting for its own button and writes its value. The selected button gets the red drawable
 * and white text and the others gray, so every handler of a group must restyle that group's full
 * set of buttons.
 */
package com.evrador.app.manager.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.tool.SharedPrefer;
import com.talrono.technology.view.toast.ToastStandard;
import com.umeng.analytics.MobclickAgent;

/**
 * getSwipeBackLayout and scrollToFinishActivity, used below, come from SwipeBackActivity.
 */
public class ScreeningActivity extends SwipeBackActivity{
	/**
	 * Set once in initView and used only to choose which edge starts the swipe.
	 */
	private SwipeBackLayout mSwipeBackLayout;
	
	/**
	 * Fields are package-private because ScreeningActivity$$ViewInjector in this package assigns
	 * them directly; they stay null until ButterKnife.inject runs in onCreate.
	 */
	@InjectView (R.id.dis_10)
	Button dis_10;
	
	@InjectView (R.id.cal)
	TextView cal;
	
	@InjectView (R.id.dis_30)
	Button dis_30;
	
	@InjectView (R.id.sex)
	Button sex;
	
	@InjectView (R.id.dis_5)
	Button dis_5;
	
	@InjectView (R.id.order_1)
	Button order_1;
	
	@InjectView (R.id.qd)
	TextView qd;
	
	@InjectView (R.id.nan)
	Button nan;
	
	@InjectView (R.id.nv)
	Button nv;
	
	@InjectView (R.id.order_30)
	Button order_30;
	
	@InjectView (R.id.dis)
	Button dis;
	
	@InjectView (R.id.ktjpfw)
	Button ktjpfw;
	
	@InjectView (R.id.order)
	Button order;
	
	
	/**
	 * Only closes the screen. Each group handler saves its choice as soon as it is clicked, so
	 * leaving through cal keeps every choice already made.
	 */
	@OnClick (R.id.cal) void calListener()
	{
		scrollToFinishActivity();
	}
	
	/**
	 * Closes the screen and then sends a broadcast with a fixed action and no extras, notifying
	 * any receiver registered for that action.
	 */
	@OnClick (R.id.qd) void qdListener()
	{
		scrollToFinishActivity();
		
		//发送广播
	Intent intent=new Intent("com.lasttnt.mkdj.nearuser.screening.action");
	sendBroadcast(intent);
	
}

	/**
	 * Highlights nan, grays nv and sex, and stores "1" under strikesex; initData maps "1" back to
	 * this same state.
	 */
	@OnClick (R.id.nan) void nanListener()
	{
		nan.setBackgroundResource(R.drawable.red_button_p);
		// WHITE and rgb are static members of Color, reached here through an instance, so the
		// result depends only on the arguments.
		Color color = new Color();
		
		nan.setTextColor(color.WHITE);
		
		nv.setBackgroundResource(R.drawable.gray_button_p);
		Color color1 = new Color();
		// rgb(128, 128, 128) gives opaque mid gray, 0xFF808080, the text color of every unselected
		// button.
		nv.setTextColor(color1.rgb(128, 128, 128));
		
		sex.setBackgroundResource(R.drawable.gray_button_p);
		Color color2 = new Color();
		sex.setTextColor(color2.rgb(128, 128, 128));
	
		    // strikesex gets "1" here, "2" from nvListener and the empty string from sexListener;
		    // these are the only values initData recognizes for this key.
		    SharedPrefer sp=new SharedPrefer();
		    sp.setString(BaseApp.systemSet, "strikesex", "1");
	}
	
	@OnClick (R.id.nv) void nvListener()
	{
		nv.setBackgroundResource(R.drawable.red_button_p);
		Color color = new Color();
		nv.setTextColor(color.WHITE);
		
		nan.setBackgroundResource(R.drawable.gray_button_p);
		Color color1 = new Color();
		nan.setTextColor(color1.rgb(128, 128, 128));
		
		sex.setBackgroundResource(R.drawable.gray_button_p);
		Color color2 = new Color();
		sex.setTextColor(color2.rgb(128, 128, 128));
		SharedPrefer sp=new SharedPrefer();
	    sp.setString(BaseApp.systemSet, "strikesex", "2");
	}

	/**
	 * Writes the empty string rather than removing the key. initData's default for a missing
	 * strikesex is also empty, so both cases show sex highlighted.
	 */
	@OnClick (R.id.sex) void sexListener()
	{
		sex.setBackgroundResource(R.drawable.red_button_p);
		Color color = new Color();
		sex.setTextColor(color.WHITE);
		
		nan.setBackgroundResource(R.drawable.gray_button_p);
		Color color1 = new Color();
		nan.setTextColor(color1.rgb(128, 128, 128));
		
		nv.setBackgroundResource(R.drawable.gray_button_p);
		Color color2 = new Color();
		nv.setTextColor(color2.rgb(128, 128, 128));
	    SharedPrefer sp=new SharedPrefer();
	    sp.setString(BaseApp.systemSet, "strikesex", "");
	}
	
	
	/**
	 * Distance group: dis_5, dis_10, dis_30 and dis store "1", "2", "3" and the empty string under
	 * strikedistance. Each handler highlights its own button and grays the other three.
	 */
	@OnClick (R.id.dis_5) void dis_5Listener()
	{
		dis_5.setBackgroundResource(R.drawable.red_button_p);
		Color color = new Color();
		dis_5.setTextColor(color.WHITE);
		
		dis_10.setBackgroundResource(R.drawable.gray_button_p);
		Color color1 = new Color();
		dis_10.setTextColor(color1.rgb(128, 128, 128));
		
		dis_30.setBackgroundResource(R.drawable.gray_button_p);
		Color color2 = new Color();
		dis_30.setTextColor(color2.rgb(128, 128, 128));
		
		dis.setBackgroundResource(R.drawable.gray_button_p);
		Color color3 = new Color();
		dis.setTextColor(color3.rgb(128, 128, 128));
		
	    SharedPrefer sp=new SharedPrefer();
	    sp.setString(BaseApp.systemSet, "strikedistance", "1");
		
	}
	
	@OnClick (R.id.dis_10) void dis_10Listener()
	{
		dis_10.setBackgroundResource(R.drawable.red_button_p);
		Color color = new Color();
		dis_10.setTextColor(color.WHITE);
		
		dis_5.setBackgroundResource(R.drawable.gray_button_p);
		Color color1 = new Color();
		dis_5.setTextColor(color1.rgb(128, 128, 128));
		
		dis_30.setBackgroundResource(R.drawable.gray_button_p);
		Color color2 = new Color();
		dis_30.setTextColor(color2.rgb(128, 128, 128));
		
		dis.setBackgroundResource(R.drawable.gray_button_p);
		Color color3 = new Color();
		dis.setTextColor(color3.rgb(128, 128, 128));
		
		SharedPrefer sp=new SharedPrefer();
	    sp.setString(BaseApp.systemSet, "strikedistance", "2");
	}
	
	@OnClick (R.id.dis_30) void dis_30Listener()
	{
		dis_30.setBackgroundResource(R.drawable.red_button_p);
		Color color = new Color();
		dis_30.setTextColor(color.WHITE);
		
		dis_5.setBackgroundResource(R.drawable.gray_button_p);
		Color color1 = new Color();
		dis_5.setTextColor(color1.rgb(128, 128, 128));
		
		dis_10.setBackgroundResource(R.drawable.gray_button_p);
		Color color2 = new Color();
		dis_10.setTextColor(color2.rgb(128, 128, 128));
		
		dis.setBackgroundResource(R.drawable.gray_button_p);
		Color color3 = new Color();
		dis.setTextColor(color3.rgb(128, 128, 128));
		
		SharedPrefer sp=new SharedPrefer();
	    sp.setString(BaseApp.systemSet, "strikedistance", "3");
	    
	}
	
	/**
	 * The stored empty string differs from a missing key here. initData defaults strikedistance to
	 * "1", so only an explicitly written empty value brings dis back highlighted on the next open.
	 */
	@OnClick (R.id.dis) void disListener()
	{
		dis.setBackgroundResource(R.drawable.red_button_p);
		Color color = new Color();
		dis.setTextColor(color.WHITE);
		
		dis_5.setBackgroundResource(R.drawable.gray_button_p);
		Color color1 = new Color();
		dis_5.setTextColor(color1.rgb(128, 128, 128));
		
		dis_10.setBackgroundResource(R.drawable.gray_button_p);
		Color color2 = new Color();
		dis_10.setTextColor(color2.rgb(128, 128, 128));
		
		dis_30.setBackgroundResource(R.drawable.gray_button_p);
		Color color3 = new Color();
		dis_30.setTextColor(color3.rgb(128, 128, 128));
		
		SharedPrefer sp=new SharedPrefer();
	    sp.setString(BaseApp.systemSet, "strikedistance", "");
	}
	
	/**
	 * Features group: order_1, order_30 and order store "1", "2" and the empty string under
	 * strikefeatures, using the same highlight-one, gray-the-rest pattern.
	 */
	@OnClick (R.id.order_1) void order_1Listener()
	{
		order_1.setBackgroundResource(R.drawable.red_button_p);
		Color color = new Color();
		order_1.setTextColor(color.WHITE);
		
		order_30.setBackgroundResource(R.drawable.gray_button_p);
		Color color1 = new Color();
		order_30.setTextColor(color1.rgb(128, 128, 128));
		
		order.setBackgroundResource(R.drawable.gray_button_p);
		Color color2 = new Color();
		order.setTextColor(color2.rgb(128, 128, 128));
		SharedPrefer sp=new SharedPrefer();
	    sp.setString(BaseApp.systemSet, "strikefeatures", "1");
		
	}
	
	@OnClick (R.id.order_30) void order_30Listener()
	{
		order_30.setBackgroundResource(R.drawable.red_button_p);
		Color color = new Color();
		order_30.setTextColor(color.WHITE);
		
		order_1.setBackgroundResource(R.drawable.gray_button_p);
		Color color1 = new Color();
		order_1.setTextColor(color1.rgb(128, 128, 128));
		
		order.setBackgroundResource(R.drawable.gray_button_p);
		Color color2 = new Color();
		order.setTextColor(color2.rgb(128, 128, 128));
		SharedPrefer sp=new SharedPrefer();
	    sp.setString(BaseApp.systemSet, "strikefeatures", "2");
	}
	
	/**
	 * As with disListener, the stored empty string is what lets order come back selected, because
	 * a missing strikefeatures key defaults to "1" and selects order_1.
	 */
	@OnClick (R.id.order) void orderListener()
	{
		order.setBackgroundResource(R.drawable.red_button_p);
		Color color = new Color();
		order.setTextColor(color.WHITE);
		
		order_1.setBackgroundResource(R.drawable.gray_button_p);
		Color color1 = new Color();
		order_1.setTextColor(color1.rgb(128, 128, 128));
		
		order_30.setBackgroundResource(R.drawable.gray_button_p);
		Color color2 = new Color();
		order_30.setTextColor(color2.rgb(128, 128, 128));
		SharedPrefer sp=new SharedPrefer();
	    sp.setString(BaseApp.systemSet, "strikefeatures", "");
	}
	
	
	/**
	 * Routes by the status string in BaseApp.is_cert. "3" shows an error toast and stays on this
	 * screen, "1" opens RealAuthenticationYesActivity, and "0" or "2" opens
	 * RealAuthenticationNoActivity. Any other value does nothing.
	 */
	@OnClick (R.id.ktjpfw) void ktjpfwListener()
	{
		if(BaseApp.is_cert.equals("3")){
			 ToastStandard.toast(ScreeningActivity.this,"资料正在审核中....",ToastStandard.Error);
		}else if(BaseApp.is_cert.equals("1")){
			Intent intent = new Intent(ScreeningActivity.this, RealAuthenticationYesActivity.class);
			startActivity(intent);
			new AminActivity(ScreeningActivity.this).EnderActivity();
		}else if(BaseApp.is_cert.equals("0") || BaseApp.is_cert.equals("2")){
			Intent intent = new Intent(ScreeningActivity.this, RealAuthenticationNoActivity.class);
			startActivity(intent);
			new AminActivity(ScreeningActivity.this).EnderActivity();
		}
	}
	
	/**
	 * Order matters here. The layout must be set before inject can find views in it. initData
	 * restyles injected fields, so it must run after inject or it would hit null fields.
	 */
	@Override
	protected void onCreate (Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screening_activity);
		ButterKnife.inject(this);
		initView();
		initData();
	}
	
	private void initView ()
	{
		mSwipeBackLayout = getSwipeBackLayout();
	    // Only a swipe from the left edge closes the screen.
	    mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	}
	
	/**
	 * Restores the three groups from stored values. A missing strikesex reads as empty and selects
	 * sex, while missing strikedistance and strikefeatures read as "1" and select dis_5 and
	 * order_1. A stored value outside a group's known set matches no branch, leaving that group as
	 * the layout drew it.
	 */
	private void initData ()
	{
		// For example, after nvListener stored "2", this reads "2" and the third branch highlights
		// nv while graying nan and sex.
		String sexid=BaseApp.systemSet.getString("strikesex", "");
		if(sexid.equals("")){
			sex.setBackgroundResource(R.drawable.red_button_p);
			Color color = new Color();
			sex.setTextColor(color.WHITE);
			
			nan.setBackgroundResource(R.drawable.gray_button_p);
			Color color1 = new Color();
			nan.setTextColor(color1.rgb(128, 128, 128));
			
			nv.setBackgroundResource(R.drawable.gray_button_p);
			Color color2 = new Color();
			nv.setTextColor(color2.rgb(128, 128, 128));
			
		}else if(sexid.equals("1")){
			nan.setBackgroundResource(R.drawable.red_button_p);
			Color color = new Color();
			nan.setTextColor(color.WHITE);
			
			nv.setBackgroundResource(R.drawable.gray_button_p);
			Color color1 = new Color();
			nv.setTextColor(color1.rgb(128, 128, 128));
			
			sex.setBackgroundResource(R.drawable.gray_button_p);
			Color color2 = new Color();
			sex.setTextColor(color2.rgb(128, 128, 128));
			
		}else if(sexid.equals("2")){
			nv.setBackgroundResource(R.drawable.red_button_p);
			Color color = new Color();
			nv.setTextColor(color.WHITE);
			
			nan.setBackgroundResource(R.drawable.gray_button_p);
			Color color1 = new Color();
			nan.setTextColor(color1.rgb(128, 128, 128));
			
			sex.setBackgroundResource(R.drawable.gray_button_p);
			Color color2 = new Color();
			sex.setTextColor(color2.rgb(128, 128, 128));
		}
		
		// Unlike strikesex, the default here is "1", so a first open shows dis_5 selected rather
		// than dis.
		String distance=BaseApp.systemSet.getString("strikedistance", "1");
		if(distance.equals("")){
			dis.setBackgroundResource(R.drawable.red_button_p);
			Color color = new Color();
			dis.setTextColor(color.WHITE);
			
			dis_5.setBackgroundResource(R.drawable.gray_button_p);
			Color color1 = new Color();
			dis_5.setTextColor(color1.rgb(128, 128, 128));
			
			dis_10.setBackgroundResource(R.drawable.gray_button_p);
			Color color2 = new Color();
			dis_10.setTextColor(color2.rgb(128, 128, 128));
			
			dis_30.setBackgroundResource(R.drawable.gray_button_p);
			Color color3 = new Color();
			dis_30.setTextColor(color3.rgb(128, 128, 128));
		}else if(distance.equals("1")){
			dis_5.setBackgroundResource(R.drawable.red_button_p);
			Color color = new Color();
			dis_5.setTextColor(color.WHITE);
			
			dis_10.setBackgroundResource(R.drawable.gray_button_p);
			Color color1 = new Color();
			dis_10.setTextColor(color1.rgb(128, 128, 128));
			
			dis_30.setBackgroundResource(R.drawable.gray_button_p);
			Color color2 = new Color();
			dis_30.setTextColor(color2.rgb(128, 128, 128));
			
			dis.setBackgroundResource(R.drawable.gray_button_p);
			Color color3 = new Color();
			dis.setTextColor(color3.rgb(128, 128, 128));
		}else if(distance.equals("2")){
			dis_10.setBackgroundResource(R.drawable.red_button_p);
			Color color = new Color();
			dis_10.setTextColor(color.WHITE);
			
			dis_5.setBackgroundResource(R.drawable.gray_button_p);
			Color color1 = new Color();
			dis_5.setTextColor(color1.rgb(128, 128, 128));
			
			dis_30.setBackgroundResource(R.drawable.gray_button_p);
			Color color2 = new Color();
			dis_30.setTextColor(color2.rgb(128, 128, 128));
			
			dis.setBackgroundResource(R.drawable.gray_button_p);
			Color color3 = new Color();
			dis.setTextColor(color3.rgb(128, 128, 128));
			
		}else if(distance.equals("3")){
			dis_30.setBackgroundResource(R.drawable.red_button_p);
			Color color = new Color();
			dis_30.setTextColor(color.WHITE);
			
			dis_5.setBackgroundResource(R.drawable.gray_button_p);
			Color color1 = new Color();
			dis_5.setTextColor(color1.rgb(128, 128, 128));
			
			dis_10.setBackgroundResource(R.drawable.gray_button_p);
			Color color2 = new Color();
			dis_10.setTextColor(color2.rgb(128, 128, 128));
			
			dis.setBackgroundResource(R.drawable.gray_button_p);
			Color color3 = new Color();
			dis.setTextColor(color3.rgb(128, 128, 128));
			
		}
		
		// Same default of "1" as distance, so with nothing stored, order_1 is shown selected.
		String features=BaseApp.systemSet.getString("strikefeatures", "1");
		if(features.equals("")){
			order.setBackgroundResource(R.drawable.red_button_p);
			Color color = new Color();
			order.setTextColor(color.WHITE);
			
			order_1.setBackgroundResource(R.drawable.gray_button_p);
			Color color1 = new Color();
			order_1.setTextColor(color1.rgb(128, 128, 128));
			
			order_30.setBackgroundResource(R.drawable.gray_button_p);
			Color color2 = new Color();
			order_30.setTextColor(color2.rgb(128, 128, 128));
		}else if(features.equals("1")){
			order_1.setBackgroundResource(R.drawable.red_button_p);
			Color color = new Color();
			order_1.setTextColor(color.WHITE);
			
			order_30.setBackgroundResource(R.drawable.gray_button_p);
			Color color1 = new Color();
			order_30.setTextColor(color1.rgb(128, 128, 128));
			
			order.setBackgroundResource(R.drawable.gray_button_p);
			Color color2 = new Color();
			order.setTextColor(color2.rgb(128, 128, 128));
		}else if(features.equals("2")){
			order_30.setBackgroundResource(R.drawable.red_button_p);
			Color color = new Color();
			order_30.setTextColor(color.WHITE);
			
			order_1.setBackgroundResource(R.drawable.gray_button_p);
			Color color1 = new Color();
			order_1.setTextColor(color1.rgb(128, 128, 128));
			
			order.setBackgroundResource(R.drawable.gray_button_p);
			Color color2 = new Color();
			order.setTextColor(color2.rgb(128, 128, 128));
		}
		
	
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) 
	{
		// The back key closes the screen with the swipe animation. Returning
		// false for every key leaves the event to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) scrollToFinishActivity();	
		return false;
	}
	
	@Override 
	protected void onPause ()
	{
	   	  // Umeng analytics session tracking: this call pairs with MobclickAgent.onResume below,
	   	  // and the two must stay balanced to measure time spent on this screen.
	   	  MobclickAgent.onPause(ScreeningActivity.this);
		  super.onPause();		
	}
	
	@Override
	protected void onResume ()
	{
		  MobclickAgent.onResume(ScreeningActivity.this);
		  super.onResume();		
	}
		
}
