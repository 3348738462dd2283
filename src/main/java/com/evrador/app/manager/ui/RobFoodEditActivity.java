/*
 * Edits five default texts stored under the keys editdef1 to editdef5 in BaseApp.systemSet. On
 * create the views are injected, the screen is set to close on a swipe from the left edge, and
 * initDate copies each saved value into its field. Each delete row only empties its field on
 * screen. edit_saveListener writes back just the non-empty fields, so a cleared field keeps its
 * old stored value, and that value shows again on the next visit.
 */
package com.evrador.app.manager.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.util.tool.SharedPrefer;
import com.umeng.analytics.MobclickAgent;

/**
 * 编辑五条默认文本并保存到本地设置
 */
public class RobFoodEditActivity extends SwipeBackActivity {
	@InjectView(R.id.edit_1)
	EditText edit_1;
	@InjectView(R.id.edit_2)
	EditText edit_2;
	@InjectView(R.id.edit_3)
	EditText edit_3;
	@InjectView(R.id.edit_4)
	EditText edit_4;
	@InjectView(R.id.edit_5)
	EditText edit_5;
	@InjectView(R.id.del_1)
	LinearLayout del_1;
	@InjectView(R.id.del_2)
	LinearLayout del_2;
	@InjectView(R.id.del_3)
	LinearLayout del_3;
	@InjectView(R.id.del_4)
	LinearLayout del_4;
	@InjectView(R.id.del_5)
	LinearLayout del_5;
	@InjectView(R.id.edit_save)
	Button edit_save;

	private SwipeBackLayout mSwipeBackLayout;

	@OnClick(R.id.del_1)
	void del_1Listener() {
		edit_1.setText("");
	}

	@OnClick(R.id.del_2)
	void del_2Listener() {
		edit_2.setText("");
	}

	@OnClick(R.id.del_3)
	void del_3Listener() {
		edit_3.setText("");
	}

	@OnClick(R.id.del_4)
	void del_4Listener() {
		edit_4.setText("");
	}

	@OnClick(R.id.del_5)
	void del_5Listener() {
		edit_5.setText("");
	}

	/**
	 * 保存修改数据
	 */
	@OnClick(R.id.edit_save)
	void edit_saveListener() {
		SharedPrefer sp = new SharedPrefer();
		// "editdef" + 1 builds "editdef1", the same key initDate reads.
		if (!edit_1.getText().toString().equals("")) {
			sp.setString(BaseApp.systemSet, "editdef" + 1, edit_1.getText().toString());
		}
		if (!edit_2.getText().toString().equals("")) {
			sp.setString(BaseApp.systemSet, "editdef" + 2, edit_2.getText().toString());
		}
		if (!edit_3.getText().toString().equals("")) {
			sp.setString(BaseApp.systemSet, "editdef" + 3, edit_3.getText().toString());
		}
		if (!edit_4.getText().toString().equals("")) {
			sp.setString(BaseApp.systemSet, "editdef" + 4, edit_4.getText().toString());
		}
		if (!edit_5.getText().toString().equals("")) {
			sp.setString(BaseApp.systemSet, "editdef" + 5, edit_5.getText().toString());
		}
		// The success toast and the close happen whether or not any field was written, for example
		// when all five are empty.
		ToastFactory.toast(this, "保存成功", "success");
		scrollToFinishActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rob_food_edit_activity);
		// Injection comes before initDate, which writes into the injected fields.
		ButterKnife.inject(this);
		initView();
		initDate();
	}

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	}

	private void initDate() {
		// With a null default, a slot that was never saved leaves its field as the layout sets it.
		String edittext = BaseApp.systemSet.getString("editdef1", null);
		if (edittext != null) {
			edit_1.setText(edittext);
		}
		edittext = BaseApp.systemSet.getString("editdef2", null);
		if (edittext != null) {
			edit_2.setText(edittext);
		}
		edittext = BaseApp.systemSet.getString("editdef3", null);
		if (edittext != null) {
			edit_3.setText(edittext);
		}
		edittext = BaseApp.systemSet.getString("editdef4", null);
		if (edittext != null) {
			edit_4.setText(edittext);
		}
		edittext = BaseApp.systemSet.getString("editdef5", null);
		if (edittext != null) {
			edit_5.setText(edittext);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes through the swipe-back slide-out; super.onKeyDown is not called, and
			// false is returned for every key.
			scrollToFinishActivity();
		}
		return false;
	}

	@Override
	protected void onPause() {
		// The analytics pause and resume calls are paired around the time the screen is visible.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
