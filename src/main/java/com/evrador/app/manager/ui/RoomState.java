/*
 * Shows and edits the number of private rooms available for each room type, and posts changed
 * counts back to the shop server. On creation the activity registers itself with the app's
 * activity manager and posts a status request. From the reply it fills each type's range label and
 * count field, hides types with no rooms, and keeps the reply map for later comparison. Plus and
 * minus buttons step the count fields, and each field's text watcher keeps it at zero or above.
 * Saving, from the right nav button or the back key, runs only when filter sees a change, and a
 * successful save closes the screen.
 */
package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.KV;
import com.evrador.app.manager.util.L;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.LoadingDialog;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.view.dialog.LoadDialog;

import java.util.HashMap;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class RoomState extends FinalActivity {
	public static final String TAG = "RoomState";
	/**
	 * afinal's FinalActivity injects each annotated view by id and routes its clicks to the method
	 * named in click, so every button here ends up in btnClick.
	 */
	@ViewInject(click = "btnClick", id = R.id.nav_left_btn)
	Button backBtn;
	@ViewInject(click = "btnClick", id = R.id.nav_right_btn)
	Button rightBtn;
	@ViewInject(id = R.id.nav_title_tv)
	TextView titleTv;

	/**
	 * The editable count fields map to server keys by position: Two is one_sum, Four two_sum, Six
	 * three_sum, Ten four_sum and Eight five_sum. The odd-numbered TextViews hold the matching
	 * "min - max" ranges.
	 */
	@ViewInject(id = R.id.rsv_two_num_v)
	EditText mTwoTagV;
	@ViewInject(id = R.id.rsv_three_num_v)
	TextView mThreeTagV;
	@ViewInject(id = R.id.rsv_four_num_v)
	EditText mFourTagV;
	@ViewInject(id = R.id.rsv_five_num_v)
	TextView mFiveTagV;
	@ViewInject(id = R.id.rsv_six_num_v)
	EditText mSixTagV;
	@ViewInject(id = R.id.rsv_seven_num_v)
	TextView mSevenTagV;
	@ViewInject(id = R.id.rsv_eight_num_v)
	EditText mEightTagV;
	@ViewInject(id = R.id.rsv_nine_num_v)
	TextView mNineTagV;
	@ViewInject(id = R.id.rsv_ten_num_v)
	EditText mTenTagV;
	@ViewInject(id = R.id.rsv_one_num_v)
	TextView mOneTagV;
	
	@ViewInject(click = "btnClick", id = R.id.rsv_two_m_btn)
	Button mTwoLeftBtn;
	@ViewInject(click = "btnClick", id = R.id.rsv_two_p_btn)
	Button mTwoRightBtn;
	@ViewInject(click = "btnClick", id = R.id.rsv_four_m_btn)
	Button mFourLeftBtn;
	@ViewInject(click = "btnClick", id = R.id.rsv_four_p_btn)
	Button mFourRightBtn;
	@ViewInject(click = "btnClick", id = R.id.rsv_six_m_btn)
	Button mSixLeftBtn;
	@ViewInject(click = "btnClick", id = R.id.rsv_six_p_btn)
	Button mSixRightBtn;
	@ViewInject(click = "btnClick", id = R.id.rsv_ten_m_btn)
	Button mTenLeftBtn;
	@ViewInject(click = "btnClick", id = R.id.rsv_ten_p_btn)
	Button mTenRightBtn;
	@ViewInject(click = "btnClick", id = R.id.rsv_eight_m_btn)
	Button mEightLeftBtn;
	@ViewInject(click = "btnClick", id = R.id.rsv_eight_p_btn)
	Button mEightRightBtn;
	
	@ViewInject(id = R.id.rsv_main_cv)
	ScrollView mainCv;
	
	@ViewInject(id = R.id.smallroom_lay)
	LinearLayout smallroom_lay;
	
	@ViewInject(id = R.id.midroom_lay)
	LinearLayout midroom_lay;
	
	@ViewInject(id = R.id.bigroom_lay)
	LinearLayout bigroom_lay;
	
	@ViewInject(id = R.id.maxroom_lay)
	LinearLayout maxroom_lay;
	
	@ViewInject(id = R.id.partyroom_lay)
	LinearLayout partyroom_lay;
	
	private MobileUser user = MobileUser.getInstance();
	private FinalHttp fh;
	private LoadingDialog mProgressDialog;
	/**
	 * Cleared in onPause and set again in onResume; the request callbacks check it so that error
	 * toasts are shown only while the screen is in front.
	 */
	private boolean isVisibile = true;
	
	private Dialog dialog;
	private String[] room;
	private KV kv;
	/**
	 * Room map from the last successful status load; filter compares the current fields against
	 * it, and it stays null until that load succeeds.
	 */
	private HashMap<String, String> oMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_state_v);
		// The status request starts before initListen attaches the watchers; the loaded counts
		// reach the fields later, through the success callback.
		initBase();
		initData();
		initListen();
	}
	
	@Override
	protected void onResume() {
		isVisibile = true;
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		isVisibile = false;
		super.onPause();
	}
	
	private void initBase() {
		BaseApp.actManager.putActivity(TAG, this);
	}

	private void initListen() {
		mTwoTagV.addTextChangedListener(new MyTextWatch(mTwoLeftBtn));
		mFourTagV.addTextChangedListener(new MyTextWatch(mFourLeftBtn));
		mSixTagV.addTextChangedListener(new MyTextWatch(mSixLeftBtn));
		mEightTagV.addTextChangedListener(new MyTextWatch(mEightLeftBtn));
		mTenTagV.addTextChangedListener(new MyTextWatch(mTenLeftBtn));
	}

	private void initData() {
		titleTv.setText("包间");
		mProgressDialog = new LoadingDialog(this);
		getCurTypeData();
	}

	public void btnClick(View v) {
		if (v == backBtn) {
			BaseApp.exitActivity(TAG);
		} else if (v == rightBtn) {
			// filter returns true only when every count equals the loaded value, so the save
			// request is sent only when something changed.
			if (filter()) {
				ToastFactory.toast(this, "包间数没有变化无需修改", "info");
			} else {
				doSave();
			}
		} else if (v == mTwoLeftBtn) {
			setCurBtn(mTwoTagV, true);
		} else if (v == mTwoRightBtn) {
			setCurBtn(mTwoTagV, false);
		} else if (v == mFourLeftBtn) {
			setCurBtn(mFourTagV, true);
		} else if (v == mFourRightBtn) {
			setCurBtn(mFourTagV, false);
		} else if (v == mSixLeftBtn) {
			setCurBtn(mSixTagV, true);
		} else if (v == mSixRightBtn) {
			setCurBtn(mSixTagV, false);
		} else if (v == mTenLeftBtn) {
			setCurBtn(mTenTagV, true);
		} else if (v == mTenRightBtn) {
			setCurBtn(mTenTagV, false);
		} else if (v == mEightLeftBtn) {
			setCurBtn(mEightTagV, true);
		} else if (v == mEightRightBtn) {
			setCurBtn(mEightTagV, false);
		}
	}
	
	/**
	 * Adds or subtracts one from the field's integer value. Text that does not parse counts as 0
	 * and is not stepped, so "abc" becomes "0" with either button. Stepping "0" down gives "-1",
	 * which the field's MyTextWatch turns back into "0".
	 */
	private void setCurBtn(EditText v, boolean min) {
		v.setFocusable(true);
		v.requestFocus();
		
		L.e(TAG, "befor is " + v.getText());

		if (min) {
			int i = 0;
			try {
				i = Integer.valueOf(v.getText().toString().trim()) - 1;
			} catch (Exception e) {
				
			}
			v.setText(i + "");
		} else {
			int i = 0;
			try {
				i = Integer.valueOf(v.getText().toString().trim()) + 1; 
			} catch (Exception e) {
			}
			v.setText(i + "");
		}
		
	}

	/**
	 * Sends the five counts under the *_lunch keys, in the same type order the status load used,
	 * with the session cookie. Nothing is sent while offline.
	 */
	private void doSave() {
		if (NetUtil.isConnected(this, null)) {
			if (fh == null) {
				// One FinalHttp is shared with getCurTypeData and created by whichever request
				// runs first.
				fh = new FinalHttp();
			}
			AjaxParams params = new AjaxParams();
			params.put("one_lunch", mTwoTagV.getText() + "");
			params.put("two_lunch", mFourTagV.getText() + "");
			params.put("three_lunch", mSixTagV.getText() + "");
			params.put("four_lunch", mTenTagV.getText() + "");
			params.put("five_lunch", mEightTagV.getText() + "");
			fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
			fh.post("https://www.shop.example/amobile/room/update", params,
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							mProgressDialog.setLoadText("正在保存");
							mProgressDialog.show();
							super.onStart();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							// The dialog is dismissed whether or not the screen is visible.
							mProgressDialog.dismiss();
							// A reply that UtilTool reports as logged out ends handling here with
							// no toast.
							if (UtilTool.IsResultLoginOut(t)) {
								return;
							}
							JsonHolder jsonHolder = GsonUtil.json2Object(t,
									JsonHolder.class);
							// A reply that does not parse, or whose error field is not empty,
							// counts as a failed save and leaves the screen open.
							if (jsonHolder == null
									|| !StringUtil.empty(jsonHolder.error)) {
								if (isVisibile) {
									ToastFactory.toast(RoomState.this,
											R.string.data_error, "error");
								}
								return;
							}
							// Only a save the server accepted closes the activity.
							BaseApp.exitActivity(TAG);
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							mProgressDialog.dismiss();
							if (isVisibile) {
								ToastFactory.toast(RoomState.this,
										R.string.net_busy, "error");
							}
							super.onFailure(t, strMsg);
						}

					});
		}
	}

	private void getCurTypeData() {
		if (NetUtil.isConnected(this, null)) {
			if (fh == null) {
				fh = new FinalHttp();
			}
			AjaxParams params = new AjaxParams();
			// The date parameter is always sent empty.
			params.put("date", "");
			fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
			fh.post("https://www.shop.example/amobile/room/status", params,
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							dialog = LoadDialog.createProgressDialog(
									RoomState.this, R.string.loading);
							super.onStart();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							LoadDialog.dissmis(dialog);
							if (UtilTool.IsResultLoginOut(t)) {
								return;
							}
							RoomJsonHold tmpHolder = GsonUtil.json2Object(t,
									RoomJsonHold.class);
							if (tmpHolder == null || tmpHolder.list == null) {
								return;
							}
							mainCv.setVisibility(View.VISIBLE);
							
							// A type is shown only when its *_sum is present, non-empty and not
							// "0". For example one_min "2", one_max "4" and one_sum "3" give the
							// label "2 - 4" and the count "3". Otherwise the whole row for that
							// type is hidden.
							if (tmpHolder.list.get("one_sum") != null && !tmpHolder.list.get("one_sum").equals("") && !tmpHolder.list.get("one_sum").equals("0")) {
								mOneTagV.setText(tmpHolder.list.get("one_min") + " - " + tmpHolder.list.get("one_max"));
								mTwoTagV.setText(tmpHolder.list.get("one_sum"));
							} else {
								smallroom_lay.setVisibility(View.GONE);
							}
							if (tmpHolder.list.get("two_sum") != null && !tmpHolder.list.get("two_sum").equals("") && !tmpHolder.list.get("two_sum").equals("0")) {
								mThreeTagV.setText(tmpHolder.list.get("two_min") + " - " + tmpHolder.list.get("two_max"));
								mFourTagV.setText(tmpHolder.list.get("two_sum"));
							} else {
								midroom_lay.setVisibility(View.GONE);
							}
							
							if (tmpHolder.list.get("three_sum") != null && !tmpHolder.list.get("three_sum").equals("") && !tmpHolder.list.get("three_sum").equals("0")) {
								mFiveTagV.setText(tmpHolder.list.get("three_min") + " - " + tmpHolder.list.get("three_max"));
								mSixTagV.setText(tmpHolder.list.get("three_sum"));
							} else {
								bigroom_lay.setVisibility(View.GONE);
							}
							
							if (tmpHolder.list.get("four_sum") != null && !tmpHolder.list.get("four_sum").equals("") && !tmpHolder.list.get("four_sum").equals("0")) {
								mNineTagV.setText(tmpHolder.list.get("four_min") + " - " + tmpHolder.list.get("four_max"));
								mTenTagV.setText(tmpHolder.list.get("four_sum"));
							} else {
								maxroom_lay.setVisibility(View.GONE);
							}
							
							if (tmpHolder.list.get("five_sum") != null && !tmpHolder.list.get("five_sum").equals("") && !tmpHolder.list.get("five_sum").equals("0")) {
								mSevenTagV.setText(tmpHolder.list.get("five_min") + " - " + tmpHolder.list.get("five_max"));
								mEightTagV.setText(tmpHolder.list.get("five_sum"));
							} else {
								partyroom_lay.setVisibility(View.GONE);
							}
							
							
							// Stored only after the fields are filled, so filter compares against
							// the exact strings the server returned.
							oMap = tmpHolder.list;
							
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							if (isVisibile) {
								LoadDialog.dissmis(dialog);
								ToastFactory.toast(RoomState.this,
										R.string.net_busy, "error");
							}
							super.onFailure(t, strMsg);
						}

					});
		}
	}

	class RoomJsonHold {
		@Expose
		public String error;
		@Expose
		public HashMap<String, String> list;
	}

	/** Resets empty or negative counts to 0 and disables the minus button at 0. */
	class MyTextWatch implements TextWatcher {
		private View view;

		public MyTextWatch(View v) {
			view = v;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String afterStr = s.toString();
			// Appending or replacing the text fires afterTextChanged again with "0", and that
			// second pass sets the button state.
			if (StringUtil.empty(afterStr)) {
				afterStr = "0";
				s.append("0");
			} else if (Integer.valueOf(afterStr) < 0 ) {
				afterStr = "0";
				s.clear();
				s.append("0");
			} 

			if ("0".equals(afterStr)) {
				view.setClickable(false);
				view.setBackgroundResource(R.drawable.room_m_btn_p);
			} else {
				view.setClickable(true);
				view.setBackgroundResource(R.drawable.room_min_select);
			}
		}
	}
	
	/** Returns true when no room count differs from the loaded values. */
	private boolean filter() {
		// The array follows the field order Two, Four, Six, Eight, Ten, so slots 3 and 4 are
		// checked against five_sum and four_sum, matching the keys those fields were loaded from.
		String[] curRoom = {mTwoTagV.getText().toString(),
				mFourTagV.getText().toString(),
				mSixTagV.getText().toString(),
				mEightTagV.getText().toString(),
				mTenTagV.getText().toString()};
		// With no loaded map, every set of counts counts as changed, so a save is tried.
		if (oMap == null) {
			return false;
		}
		if (!curRoom[0].equals(oMap.get("one_sum"))) {
			return false;
		}
		if (!curRoom[1].equals(oMap.get("two_sum"))) {
			return false;
		}
		if (!curRoom[2].equals(oMap.get("three_sum"))) {
			return false;
		}
		if (!curRoom[3].equals(oMap.get("five_sum"))) {
			return false;
		}
		if (!curRoom[4].equals(oMap.get("four_sum"))) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no change exits and still passes the key on. Back with a change starts a save
		// and consumes the key, so the screen closes only if the save succeeds.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			
			if (filter()) {
				BaseApp.exitActivity(TAG);
			} else {
				doSave();
				return true;
			}
		}
		// The event is still passed on after exiting.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reply to the update request. Only error is read by the save callback, and status appears
	 * only in toString.
	 */
	class JsonHolder {
		@Expose
		public String error;
		@Expose
		public int status;
		@Override
		public String toString() {
			return "JsonHolder [error=" + error + ", status=" + status + "]";
		}
		
	}

}
