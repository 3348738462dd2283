package com.evrador.app.manager.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class About extends FinalActivity{
    @ViewInject(id=R.id.nav_title_tv)
    TextView titleTv;
    @ViewInject(id=R.id.nav_right_btn)
    Button homeBtn;
    @ViewInject(id=R.id.nav_left_btn,click="btnClick")
    Button backBtn;
    @ViewInject(id=R.id.about_teamwork_tel_btn,click="btnClick")
    Button teamworkButton;
    @ViewInject(id=R.id.about_service_tel_btn,click="btnClick")
    Button serviceButton;
    private static final String TAG="About";
    private String teamworkTel="55501234";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_v);
		initBase();
		initData();
	}
	private void initBase(){
	    BaseApp.actManager.putActivity(TAG, this);
	}
    private void initData(){
        titleTv.setText("关于");
        homeBtn.setVisibility(View.GONE);
        backBtn.setText("返回");
    }  
    public void btnClick(View v){
        if(v==backBtn){
            BaseApp.exitActivity(TAG);
        }else if(v==serviceButton){
            Uri uri= Uri.parse("tel:"+"400-000-0000");
            Intent it= new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        }else if(v==teamworkButton){
            Uri uri= Uri.parse("tel:"+teamworkTel);
            Intent it= new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){  
            BaseApp.exitActivity(TAG);            
        }
        return super.onKeyDown(keyCode, event);
    }
}
