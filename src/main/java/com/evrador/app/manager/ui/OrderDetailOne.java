/*
 * Shows one order passed in the launching intent and posts edits or a status change for it to the
 * server's order-update endpoint. The mode is read from the "from" extra. Mode 0 and mode 1 each
 * map the two bottom buttons to their own status codes, and mode 2 hides those buttons and shows a
 * read-only view instead. The date and time pickers, the sex choice dialog and updateOrder all
 * share the calendar c, the mYear..mMinute fields, sexBeforIndex and doActionIndex. onCreate must
 * run initBase before initData because the later steps read oOrder and activityFrom.
 */
package com.evrador.app.manager.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.OrderModel;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.IntentFactory;
import com.evrador.app.manager.util.L;
import com.evrador.app.manager.util.MyTime;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.util.ViewUtils;
import com.evrador.app.manager.widget.LoadingDialog;
import com.evrador.app.manager.widget.ToastFactory;

import java.util.Calendar;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Widgets are bound by the afinal view injection; fields with a click attribute route taps to
 * btnClick.
 */
@TargetApi(11)
public class OrderDetailOne extends FinalActivity{
	public static final String TAG = "OrderStateOne";
	@ViewInject(id = R.id.odov_state_ev)
	EditText stateV;
	@ViewInject(id = R.id.odov_name_ev)
	EditText nameV;
	@ViewInject(id=R.id.odov_cost_ev)
	EditText costV;
	
	@ViewInject(id = R.id.odov_room_ev)
	EditText roomV;
	@ViewInject(id = R.id.odov_num_ev)
	EditText numV;
	@ViewInject(click = "btnClick",id = R.id.odov_sex_ev)
	EditText sexV;
	@ViewInject(click = "btnClick",id = R.id.odov_time_ev)
	EditText timeV;
	@ViewInject(click = "btnClick",id = R.id.odov_year_ev)
	EditText dateV;
	@ViewInject(click = "btnClick",id = R.id.odov_phone_ev)
	EditText telV;
	@ViewInject(click = "btnClick",id = R.id.odov_green_btn)
	Button okBtn;
	@ViewInject(click = "btnClick",id = R.id.odov_gray_btn)
	Button cancelBtn;
	@ViewInject(click = "btnClick",id = R.id.nav_left_btn)
	Button backBtn;
	@ViewInject(click = "btnClick",id = R.id.nav_right_btn)
	Button rightBtn;
	@ViewInject(click = "btnClick",id = R.id.nav_title_tv)
	TextView titleTv;
	@ViewInject(id=R.id.odov_btn_cv)
	LinearLayout  btnCV;
	@ViewInject(id=R.id.odov_ok_cv)
	LinearLayout okInfoCV;
	
	//base
	private boolean isVisibile = true;
	/**
	 * Mode from the "from" extra: 0 and 1 pick the button labels and status codes, and 2 is
	 * read-only. Any other value leaves both status codes at 0.
	 */
	private int activityFrom = 0;
	private OrderModel oOrder;
	/**
	 * Becomes false only when the order carries friend_info; fillViewData then fills name, sex and
	 * tel from it.
	 */
	private boolean isUserNew = true;
	private LoadingDialog mProgressDialog;
	private FinalHttp fh;
	/**
	 * Amount typed in the cost dialog. It stays empty until the positive button is pressed, and
	 * while empty no order_money is sent.
	 */
	private String costMoney = "";
	//state
	private int okBtnIndex = 0;
	private int cancleBtnIndex = 0;
	private int doActionIndex = 0;
	/**
	 * True only while the right-hand nav button's call to updateOrder runs, so that save omits the
	 * status parameter.
	 */
	private boolean isEidtSingle = false;
	/**
	 * Index into the sex choice list: 0 male, 1 female, anything else undisclosed. getRealSexIndex
	 * converts it to the server code.
	 */
	private int sexBeforIndex = 0;
	
	private static final int SEX_EDIT_DIALOG = 3;
	private static final int TEL_BTN_DIALOG = 4;
	private static final int TIME_BTN_DIALOG = 5;
	//time
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	/**
	 * Holds the order's eat time and is edited in place by both picker listeners. It is created
	 * only in initTime, which runs only when oOrder is non-null.
	 */
	private Calendar c;

	
	static final int DATE_DIALOG_ID = 1;
	static final int TIME_DIALOG_ID = 0;
	/**
	 * Calendar.set with three arguments changes only year, month and day, so the hour and minute
	 * chosen earlier are kept.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			c.set(mYear, mMonth, mDay);
			updateDisplay();
		}
	};
	private TimePickerDialog.OnTimeSetListener mTimeSetListener =new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			c.set(Calendar.HOUR_OF_DAY, mHour);
			c.set(Calendar.MINUTE, mMinute);
			updateDisplay();
		}
	};
	/**
	 * Reply shape parsed by Gson in updateOrder; only status 1 is treated as success.
	 */
	class JsonHolder {
		@Expose
		public int status;
		@Expose
		public String error;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_one_v);
		initBase();
		initUi();
		initData();
		initListen();
	}
	private void initUi(){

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
		// Defaults to 0 when the extra is absent, which selects the mode-0 button setup.
		activityFrom = getIntent().getIntExtra("from", 0);
		oOrder = (OrderModel) getIntent().getSerializableExtra("order");
		mProgressDialog = new LoadingDialog(this);
		if(oOrder!=null && oOrder.friend_info!=null){
			isUserNew = false;
		}
	}
	private void initData() {
		titleTv.setText("订单处理");
		ViewUtils.setKeyboardVisible(nameV, false);
		if(oOrder!=null){
			initTime();
		}
		if(activityFrom == 2){
			okInfoCV.setVisibility(View.VISIBLE);
			// Mode 2 swaps the button row for the confirmation panel, so okBtn and cancelBtn are
			// not shown.
			btnCV.setVisibility(View.GONE);
		}else if(activityFrom == 1){
			okBtn.setText("确认消费");
			cancelBtn.setText("逾期未到");
			cancelBtn.setBackgroundResource(R.drawable.blue_btn_selector);
			cancelBtn.setTextColor(0xffffffff);
			// These codes match the labels in fillViewData's switch: 3 confirmed consumption and 4
			// overdue. For mode 0 below, 1 means not yet consumed and 5 means the room is full.
			okBtnIndex = 3;
			cancleBtnIndex = 4;
		}else if(activityFrom == 0){
			okBtn.setText("完成");
			cancelBtn.setText("无法接单");
			okBtnIndex = 1;
			cancleBtnIndex = 5;
		}
		fillViewData();
		if(activityFrom==2){
			unEidtState();
		}else{
			EidtState();
		}
	}
	private void unEidtState(){
		rightBtn.setVisibility(View.GONE);
		nameV.setEnabled(false);
		roomV.setEnabled(false);
		numV.setEnabled(false);
		// setOnClickListener replaces any listener already on the view, so after this a tap on
		// sex, date or time only makes that field unclickable and does not reach btnClick.
		sexV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sexV.setClickable(false);
			}
		});
		dateV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dateV.setClickable(false);
			}
		});
		timeV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				timeV.setClickable(false);
			}
		});
	}
	/**
	 * Same listeners as unEidtState, but room stays editable and the right nav button stays
	 * visible.
	 */
	private void EidtState(){
		nameV.setEnabled(false);
		numV.setEnabled(false);
		sexV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sexV.setClickable(false);
			}
		});
		dateV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dateV.setClickable(false);
			}
		});
		timeV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				timeV.setClickable(false);
			}
		});
	}
	private void fillViewData(){
		if(!isUserNew){
			nameV.setText(StringUtil.getRealStr(oOrder.friend_info.friend_name,""));
			// Integer.valueOf throws NumberFormatException if the sex string is not numeric.
			// Server sex 2 maps to list index 1, and 1 maps to index 0.
			if(Integer.valueOf(oOrder.friend_info.sex ) == 2){
				sexV.setText("女");
				sexBeforIndex = 1;
			}else if(Integer.valueOf(oOrder.friend_info.sex ) == 1){
				sexV.setText("男");
				sexBeforIndex = 0;
			}else{
				sexV.setText("保密");
				sexBeforIndex = 2;
			}
			telV.setText(StringUtil.getRealStr(oOrder.friend_info.tel,""));
		}
		roomV.setText(StringUtil.getRealStr(oOrder.assign_room,""));
		timeV.setText(MyTime.parseTimestampByFormat(oOrder.eat_time, "HH:mm"));
		numV.setText(StringUtil.getRealStr(oOrder.user_num,""));
		// The state text is set only for status 2 or 4, so in practice the switch below reaches
		// only those two cases.
		if(Integer.valueOf(oOrder.status) == 2 ||Integer.valueOf(oOrder.status) == 4){
			String statuStr = "";
			switch (Integer.valueOf( oOrder.status)) {
			case 0:
				statuStr = "未分派";
				break;
			case 1:
				statuStr = "未消费";
				break;
			case 2:
				statuStr = "自动消费";
				break;
			case 3:
				statuStr = "确定消费";
				break;
			case 4:
				statuStr = "逾期未到";
				break;
			case 5:
				statuStr = "包间已满";
				break;	
			default:
				statuStr = "未知";
				break;
			}
			stateV.setText(statuStr);
		}
		L.e(TAG, "------------"+oOrder.order_money);
		// Shows "0" when getRealStr is given no usable amount, per its fallback argument.
		costV.setText(StringUtil.getRealStr(oOrder.order_money, "0"));
	}
	private void initListen() {
	}

	private void updateOrder() {
		// With no connection the method returns without feedback and sends nothing.
		if (!NetUtil.isConnected(this, null))
			return;
		if (fh == null)
			fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("order_id", oOrder.order_id+"");
		params.put("user_name", nameV.getText()+"");
		params.put("sex", getRealSexIndex()+"");
		params.put("user_tel", oOrder.user_tel);
		// The server takes eat_time in seconds. For example, 1,700,000,000,000 ms becomes
		// "1700000000".
		params.put("eat_time", c.getTimeInMillis()/1000+"");
		params.put("assign_room", roomV.getText()+"");
		params.put("user_num", numV.getText()+"");
		// All parameters are gathered before fh.post returns, so btnClick resetting isEidtSingle
		// right after this call does not affect the request.
		if (!isEidtSingle) {
			params.put("status", doActionIndex+"");
		}
		if(activityFrom == 1){
			if(!StringUtil.empty(costMoney)){
				params.put("order_money", costMoney+"");
			}
		}

		fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
		fh.post("https://www.app.example/amobile//order/update", params,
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
						// The reply is parsed only when it is not a logout result.
						if (!UtilTool.IsResultLoginOut(t)) {
							JsonHolder tmpHolder = GsonUtil.json2Object(t,
									JsonHolder.class);
							mProgressDialog.dismiss();
							if (tmpHolder != null&&tmpHolder.status == 1) {
								ToastFactory.toast(OrderDetailOne.this, "修改订单成功", "success");
								// Any existing MyOrders instance is removed before a new one is
								// started, so the list reloads with the updated order.
								if(BaseApp.actManager.containsName("MyOrders")){
									BaseApp.actManager.removeActivity("MyOrders");
								}
								Intent it = new Intent(OrderDetailOne.this, MyOrders.class);
								startActivity(it);
								BaseApp.exitActivity(TAG);
							} else if (tmpHolder != null) {
								ToastFactory.toast(OrderDetailOne.this,
										tmpHolder.error, "error");
							} else {
								ToastFactory.toast(OrderDetailOne.this,
										R.string.net_busy, "error");
							}
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						ToastFactory.toast(OrderDetailOne.this,
								R.string.net_busy, "error");
						mProgressDialog.dismiss();
						super.onFailure(t, strMsg);
					}
				});
	}
	// maps the dialog choice (0 male, 1 female, other undisclosed) to the server's sex code
	private int getRealSexIndex(){
		// Example: choosing female gives sexBeforIndex 1, which is sent as 2; the undisclosed
		// entry at index 2 is sent as 0.
		int realSexIndex = 0;
		if(sexBeforIndex == 0){
			realSexIndex = 1;
		}else if(sexBeforIndex == 1){
			realSexIndex = 2;
				}else{
					realSexIndex = 0;
					}
		
		return realSexIndex;
	}
		
	public void btnClick(View v) {
		if (v == backBtn) {
			BaseApp.exitActivity(TAG);
		}else if(v== sexV){
			showDialog(SEX_EDIT_DIALOG);
		}else if(v==telV){
			showDialog(TEL_BTN_DIALOG);
		}else if(v==okBtn){
			// The status is latched before the call because updateOrder reads doActionIndex. Mode
			// 1 first asks for the spent amount.
			doActionIndex = okBtnIndex;
			if(activityFrom == 1){
				costConfirmDialog();
			}else{
				updateOrder();
			}
		}else if(v==cancelBtn){
			doActionIndex = cancleBtnIndex;
			updateOrder();
		}else if (v==dateV) {
			showDialog(DATE_DIALOG_ID);
		}else if (v==timeV) {
			showDialog(TIME_DIALOG_ID);
		}else if(v==rightBtn){
			// Saves the field edits without changing the order status.
			isEidtSingle = true;
			updateOrder();
			isEidtSingle = false;
		}
	}

	/**
	 * Uses Activity's managed dialogs, so each id is built once and then reused. onPrepareDialog
	 * refreshes the pickers before each showing.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeSetListener, mHour,mMinute,true);
			break;
		case SEX_EDIT_DIALOG:
			dialog = new AlertDialog.Builder(OrderDetailOne.this)
			.setSingleChoiceItems(R.array.sex_state, sexBeforIndex, new DialogInterface.OnClickListener() {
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
				dismissDialog(SEX_EDIT_DIALOG);
					}
			})
			.create();
			break;	
		case TEL_BTN_DIALOG:
			dialog = new AlertDialog.Builder(OrderDetailOne.this)
			.setSingleChoiceItems(R.array.tel_state, 1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent it = null;
					if(whichButton == 0){
						it = IntentFactory.getDialIntent(oOrder.user_tel);
					}else if(whichButton == 1){
						it = IntentFactory.getSendSMSIntent(oOrder.user_tel, "");						
					}
					startActivity(it);
					dismissDialog(TEL_BTN_DIALOG);
					}
			})
			.create();
			break;				
		}
		return dialog;
	}
	private void costConfirmDialog(){
		LayoutInflater factory = LayoutInflater.from(OrderDetailOne.this);
		final View textEntryView = factory.inflate(R.layout.set_cost_dialog_v, null);
		// Both buttons submit the order. Cancel only skips reading the amount, so costMoney keeps
		// whatever it held before, which is empty on first use.
		AlertDialog dialog = new AlertDialog.Builder(OrderDetailOne.this)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle("确认消费")
				.setView(textEntryView)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					EditText numV = (EditText) textEntryView.findViewById(R.id.scdv_num_v);
					costMoney = numV.getText()+"";
					updateOrder();
				}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					updateOrder();
				}
				}).create();
				dialog.show();
				// Set after show, so the dialog cannot be dismissed with back; the user must pick
				// a button.
				dialog.setCancelable(false);
	}
	private void initTime() {
		// Seeds the picker fields from the order's eat time so the date and time dialogs open on
		// that moment.
		c =MyTime.getCalendar(oOrder.eat_time);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		updateDisplay();
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		}
	}

	private void updateDisplay() {
		timeV.setText(new StringBuilder().append(pad(mHour)).append(":")
				.append(pad(mMinute)));
		dateV.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1)).append("-").append(mDay));
		L.e(TAG, "time is:"+c.getTimeInMillis());
	}

	private static String pad(int c) {
		// Pads to two digits for the HH:mm text: 7 becomes "07" and 12 stays "12".
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The activity is closed on the down event, and the event is still passed to super
			// afterwards.
			BaseApp.exitActivity(TAG);
		}
		return super.onKeyDown(keyCode, event);
	}

}
