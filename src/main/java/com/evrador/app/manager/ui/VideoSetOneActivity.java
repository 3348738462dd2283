/*
 * Collects a camera serial number and asks Business.CheckSB whether it can be bound. Result code 0
 * opens VideoSetTwoActivity with the number; the other handled codes only show a toast. A receiver
 * registered in onCreate and removed in onDestroy finishes this screen when the add-video
 * broadcast arrives. VideoSetFourActivity sends that broadcast after a successful bind, so the
 * setup chain closes from its end.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.R;
import com.evrador.app.manager.ui.telberen.business.Business;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.tool.PreventContinuousClick;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

public class VideoSetOneActivity extends Activity {

    @InjectView(R.id.nav_left_btn)
    Button   nav_left_btn;
    @InjectView(R.id.testing)
    Button   testing;

    @InjectView(R.id.number_text)
    EditText number_text;
    
    private Dialog dialog;
    /**
     * Prefill from the "number" extra. If the extra is missing it is null and the field starts
     * empty.
     */
    private String num;
    

    @OnClick(R.id.nav_left_btn)
    void backListener() {
        finish();
        new AminActivity(VideoSetOneActivity.this).ExitActivity();
    }

    @OnClick(R.id.testing)
    void detectionDeviceListener() {
            // Three guards in order: empty input gives a toast, a fast repeat tap goes to
            // UtilTool.quickClick, and only then does the check run.
            if (number_text.getText().toString().equals("")) {
                    CustomToast.showMessage(VideoSetOneActivity.this,
                                    "请输入摄像头序列号", 3000);
            } else if (PreventContinuousClick.isFastDoubleClick()){
                UtilTool.quickClick(VideoSetOneActivity.this);
            } else{
            	 // testing stays unclickable and the dialog stays up until CheckSB's Handler
            	 // replies, which blocks overlapping checks.
            	 testing.setClickable(false);
                    dialog = LoadDialog.createProgressDialog(this, R.string.testing);
                    Business.getInstance().CheckSB(
                                    number_text.getText().toString(), new Handler() {
                                            public void handleMessage(Message msg) {
                                                    super.handleMessage(msg);
                                                    LoadDialog.dissmis(dialog);
                                                  testing.setClickable(true);
                                                    StringBuffer con = new StringBuffer();
                                                    // Codes -4, -3, -2 and 0 each set a message. Any
                                                    // other code leaves con empty, and the toast shows
                                                    // empty text.
                                                    switch (msg.what) {
                                                    case -4:
                                                            con.append("检测出现错误，请重试！");
                                                            break;
                                                    case -2:
                                                            con.append("该设备已经绑定在该账号下！");
                                                            break;
                                                    case 0:
                                                            con.append("检测完成可以进行绑定");
                                                            // This screen is not finished here. It stays in the
                                                            // back stack until the add-video broadcast closes
                                                            // it.
                                                            Intent intent = new Intent(VideoSetOneActivity.this, VideoSetTwoActivity.class);
                                                            intent.putExtra("number", number_text.getText().toString());
                                                            startActivity(intent);
                                                            new AminActivity(VideoSetOneActivity.this).EnderActivity();
                                                            break;
                                                    case -3:
                                                            con.append("该设备没有绑定在该账号下！");
                                                            break;
                                                    }
                                                    CustomToast.showMessage(VideoSetOneActivity.this,
                                                                    con.toString(), 3000);
                                            }
                                    });
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_set_one);
        ButterKnife.inject(this);
        initView();
        initReciver();
    }
    
    private SetOneReciver mSetOneReciver;
    /**
     * Registration in onCreate pairs with unregisterReceiver in onDestroy. The action string
     * matches the one VideoSetFourActivity broadcasts before opening its next screen.
     */
    private void initReciver() {
    	mSetOneReciver = new SetOneReciver();
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("com.lasttnt.mkdj.live.video.add.action");
    	registerReceiver(mSetOneReciver, filter);
	}
    
    private class SetOneReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
    		if(intent.getAction().equals("com.lasttnt.mkdj.live.video.add.action")){
    			finish();
    		}
		}
    }

    private void initView() {
    	num = getIntent().getStringExtra("number");
    	number_text.setText(num);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super. For back it finishes with the exit
        // animation itself.
        if(keyCode==KeyEvent.KEYCODE_BACK){
        	finish();
			new AminActivity(VideoSetOneActivity.this).ExitActivity();
        }
        return false;
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	// The receiver is removed before super.onDestroy so a late broadcast cannot reach the
    	// finished activity.
    	unregisterReceiver(mSetOneReciver);
    	super.onDestroy();
    }
}
