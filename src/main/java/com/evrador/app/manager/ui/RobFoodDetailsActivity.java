/*
 * Shows one posted message with its author header and a paged list of replies, and lets the user
 * send a reply guarded by an SMS code. onCreate binds the views and builds the emoji grid, then
 * starts two background requests: the detail request fills the list header, and the list request
 * loads page one into the adapter. Scrolling to the idle bottom of the list requests the next page
 * and appends it, using currentPage, totalPage and isloading as shared paging state. Requesting a
 * code starts a one-second timer whose ticks reach the UI through mHandler. A successful reply, or
 * a broadcast carrying this message id, reloads the list.
 */
package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.RobFoodDetailsAdapter;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.RepeatBean;
import com.evrador.app.manager.model.RobFoodBean;
import com.evrador.app.manager.model.RobFoodDetailBean;
import com.evrador.app.manager.model.RobFoodListBean;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.Smileys;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.util.tool.PreventContinuousClick;
import com.talrono.technology.util.tool.SharedPrefer;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.imageview.CircleImageView;
import com.talrono.technology.view.toast.ToastStandard;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

public class RobFoodDetailsActivity extends SwipeBackActivity implements
		AbsListView.OnScrollListener {
	// 列表head
	private TextView tj_num,tel_recommend, tel_num, address, context; 
	private CircleImageView head_img;
	private ImageView sex, tel_img, tel_img_temp;

	private Dialog dialog;
	private SwipeBackLayout mSwipeBackLayout;
	/**
	 * Message id from the launching intent; it goes into the detail, list and reply requests and
	 * is compared against broadcast ids.
	 */
	private String msgid;
	private String userid;
	/**
	 * Detail response kept after it loads; sending a reply needs its user_id and the image viewer
	 * reads its pic_path.
	 */
	private RobFoodDetailBean bean;
	private RobFoodListBean flistbean;
	private List<RobFoodBean> FriendMsgList;
	private String pointString = "";
	private View headView;
	/**
	 * initNum records the reply count from the first successful list load; isfrist is cleared
	 * after that load so later reloads leave initNum unchanged.
	 */
	private String initNum = "0";
	private boolean isfrist = true;
	/** 当前页 */
	private int currentPage = 1;
	/** 每页条数 */
	private String onepage = "20";
	/** 总页数 */
	private int totalPage = 0;
	private RobFoodDetailsAdapter fdAdapter;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	/**
	 * True means another page may be fetched: it is set when currentPage < totalPage and cleared
	 * while a next-page request is in flight, so scrolling cannot start a second one.
	 */
	private boolean isloading = false;

	/**
	 * unreadunm is the unread count passed in by the caller; type falls back to "0", and only type
	 * "1" lowers the stored unread total.
	 */
	private String unreadunm = null, type = "0";

	@InjectView(R.id.pull_refresh_list)
	ListView datalist;
	@InjectView(R.id.edit_con)
	EditText edit_con;
	// 验证码
	@InjectView(R.id.yzm)
	EditText yzm;
	@InjectView(R.id.gv_emotion)
	GridView gv_emotion;
	// 发送验证码按钮
	@InjectView(R.id.sendyzm)
	TextView sendyzm;
	@OnClick(R.id.biaoqing)
	void bgListener() {
		// Toggles the emoji grid; opening it also hides the soft keyboard attached to the reply
		// box's window.
		if (gv_emotion.getVisibility() == View.VISIBLE) {
			gv_emotion.setVisibility(View.GONE);
		} else {
			gv_emotion.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit_con.getWindowToken(), 0);
		}
	}

	/** 倒计时 **/
	private Timer mTimer;
	private MyTimerTask mTimerTask;
	private int countdown = 0;

	@OnClick(R.id.sendyzm)
	void sendmsmListener() {
		// The button stays disabled through the countdown; stopTimeTask is the only place that
		// enables it again.
		sendyzm.setEnabled(false);
		countdown = 60;
		mTimer = new Timer(true);
		mTimerTask = new MyTimerTask();
		// Runs at once and then every second on the timer's own daemon thread, which is why the
		// task only posts messages instead of touching views.
		mTimer.schedule(mTimerTask, 0, 1000);

		SMSYZ();
	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Message 1 makes the handler count down by one; once countdown is 0, message 2 stops
			// the timer, so starting from 60 the button shows 59 down to 0 before resetting.
			if (countdown > 0) {
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
		}
	}

	private RfdReciver rfdreciver;

	/**
	 * Static reference to the live instance, set at the end of onCreate and cleared when back is
	 * pressed.
	 */
	public static RobFoodDetailsActivity rfda = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rob_food_details_activity);

		// Injection has to come first: initView and initgridview use the bound datalist and
		// gv_emotion, and initDetail and initList need the msgid that initView reads.
		ButterKnife.inject(this);
		initView();
		initgridview();
		initDetail();
		initList();
		initReciver();
		rfda = this;
	}

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

		Intent intent = getIntent();
		msgid = intent.getStringExtra("intent_rob_msg_id");
		userid = intent.getStringExtra("intent_rob_user_id");
		unreadunm = intent.getStringExtra("intent_rob_food");
		type = intent.getStringExtra("type");
		// A missing or empty type becomes "0", so the unread-count branch in the detail callback
		// is skipped.
		if (type == null || type.equals("")) {
			type = "0";
		}

		// The header is added before any adapter is set on datalist; it takes list position 0,
		// which onScrollStateChanged accounts for.
		headView = getLayoutInflater().inflate(R.layout.rob_details_head, null);
		datalist.addHeaderView(headView);
		// 列表head
		/*
		 * 头信息
		 */

		tj_num = (TextView) headView.findViewById(R.id.tj_num);
		/* 头信息详细 */
		tel_num = (TextView) headView.findViewById(R.id.tel_num);
		head_img = (CircleImageView) headView.findViewById(R.id.head_img);
		sex = (ImageView) headView.findViewById(R.id.sex);
		address = (TextView) headView.findViewById(R.id.address);
		tel_recommend = (TextView) headView.findViewById(R.id.tel_recommend);
		context = (TextView) headView.findViewById(R.id.context);
		tel_img = (ImageView) headView.findViewById(R.id.tel_img);
		tel_img_temp = (ImageView) headView.findViewById(R.id.tel_img_temp);
	}

	/**
	 * 初始化表情评论gridview
	 */
	private void initgridview() {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// One map per icon in Smileys.sIconIds and only ItemImage is bound to the layout, so grid
		// position i matches icon i and smiley name i in the click handler.
		for (int i = 0; i < Smileys.sIconIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", Smileys.sIconIds[i]);
			map.put("ItemText", "NO." + String.valueOf(i));
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,// 数据源
				R.layout.item_gridview_emotion,// 显示布局
				new String[] { "ItemImage" }, // 数据源的键
				new int[] { R.id.blog_sendmsg_emotion });

		// 添加并且显示
		gv_emotion.setAdapter(saImageItems);
		// 添加消息处理
		gv_emotion.setOnItemClickListener(new ItemClickListener());
	}

	private void initDetail() {
		// The progress dialog opened here is closed by the list callback's Back, or by the error
		// path of either callback.
		dialog = LoadDialog
				.createProgressDialog(this, R.string.loading);
		// The shared session id is copied into the static request field before each request in
		// this class.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getDailyList = new TNTHttpRequest(
				"https://api.foodapp.example/v1/Gang/getMsgDetail",
				UtilTool.initRequestData(getData()), new CallBackListener(),
				this, 0);
		ThreadPoolUtils.execute(do_getDailyList);
	}

	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("msg_id", msgid));
		return Data;
	}

	private void initList() {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
				"https://api.foodapp.example/v1/Gang/getMsgList",
				UtilTool.initRequestData(getListData()),
				new ListCallBackListener(), this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	private List<BasicNameValuePair> getListData() {
		// currentPage is read when the request is built, so callers set it first:
		// onScrollStateChanged increments it before getMore, and the reply callback resets it to
		// 1.
		List<BasicNameValuePair> ListData = new ArrayList<BasicNameValuePair>();
		ListData.add(new BasicNameValuePair("page", String
				.valueOf(currentPage)));
		ListData.add(new BasicNameValuePair("onepage", onepage));
		ListData.add(new BasicNameValuePair("msg_id", msgid));
		return ListData;
	}

	/**
	 * Fills the list header from the detail response; stat "0" means success, and any other stat
	 * shows the server's message.
	 */
	private class CallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			bean = JsonHelper.parseObject(result, RobFoodDetailBean.class);
			if (bean != null) {
				if (bean.stat.equals("0")) {
					// Only when opened with type "1" and an unread count: subtracts that count
					// from the stored rob_num, floored at 0, then broadcasts the message id.
					// Example: rob_num 5 with unread 3 stores 2; unread 7 stores 0.
					if (unreadunm != null && !unreadunm.equals("") && type!=null && type.equals("1")) {
						int num = BaseApp.systemSet.getInt("rob_num", 0);
						if ((num - Integer.valueOf(unreadunm)) < 0) {
							num = 0;
						} else {
							num = num - Integer.valueOf(unreadunm);
						}
						SharedPrefer sp = new SharedPrefer();
						sp.setInt(BaseApp.systemSet, "rob_num", num);
						Intent intent = new Intent("com.lasttnt.mkdj.rob.unread.reduce.action");
						intent.putExtra("msgid", msgid);
						sendBroadcast(intent);
					}

					// 列表head
					/*
					 * 头信息
					 */
					/* 头信息详细 */
					ImageViewAware iva = new ImageViewAware(head_img);
					BaseApp.imageLoader.displayImage(bean.avatar, iva,
							Constant.head_options);
					tel_num.setText(bean.nick_name);
					// Sex "1" and "2" pick the two icons; any other value leaves the image
					// unchanged.
					if (bean.sex != null && bean.sex.equals("1")) {
						sex.setImageResource(R.drawable.friend_nan);
					} else if (bean.sex != null && bean.sex.equals("2")) {
						sex.setImageResource(R.drawable.friend_nv);
					}
					address.setText(bean.send_time + "  " + bean.position);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(
							Color.RED);
					
					String recommend = "【求推荐】 ";
					// Only for recommendation requests: the text is the prefix, order time and
					// head count, and the span colours just the prefix red.
					if(bean.is_recommend!=null && bean.is_recommend.equals("1")){
						tel_recommend.setText(recommend + bean.order_time + " " + bean.order_nums + "人");
						SpannableStringBuilder builderR = new SpannableStringBuilder(
								tel_recommend.getText().toString());
						builderR.setSpan(redSpan, 0, recommend.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tel_recommend.setText(builderR);
						tel_recommend.setVisibility(View.VISIBLE);
					}

					// The receiver name is appended after the content and coloured red from the
					// end of the content to the end of the text; 10 characters of content and a
					// 3-character name give a span from 10 to 13.
					context.setText(bean.content + bean.recv_name);
					SpannableStringBuilder builder = new SpannableStringBuilder(
							context.getText().toString());
					if (bean.recv_name != null && !bean.recv_name.equals("")) {
						builder.setSpan(redSpan, bean.content.length(),
								context.getText().toString().length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					context.setText(builder);
					// The picture appears only with a non-empty pic_path; tapping it opens the
					// full image.
					if (bean.pic_path != null && !bean.pic_path.equals("")) {
						tel_img.setVisibility(View.VISIBLE);
						tel_img.setOnClickListener(new LookImage());
						ImageViewAware ivahead = new ImageViewAware(tel_img);
						BaseApp.imageLoader.displayImage(bean.pic_path,
								ivahead, Constant.img_options);
					}
				} else {
					ToastFactory.toast(RobFoodDetailsActivity.this, String.valueOf(bean.msg),
							"error");
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			ToastFactory.toast(RobFoodDetailsActivity.this,
					R.string.result_error, "error");
		}

	}

	/**
	 * Handles the first page or a full reload: sets the paging state and rebuilds the adapter.
	 */
	private class ListCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			flistbean = JsonHelper.parseObject(result, RobFoodListBean.class);
			if (flistbean != null) {
				if (flistbean.stat != null && flistbean.stat.equals("0")) {
					// A missing page value means page 1.
					currentPage = flistbean.page == null ? 1 : Integer
							.valueOf(flistbean.page);
					// Total pages is count divided by onepage, rounded up: count 45 with onepage
					// 20 gives 45 % 20 = 5, so 2 + 1 = 3 pages; count 40 gives exactly 2.
					totalPage = Integer.valueOf(flistbean.count)
							% Integer.valueOf(flistbean.onepage) == 0 ? Integer
							.valueOf(flistbean.count)
							/ Integer.valueOf(flistbean.onepage)
							: Integer.valueOf(flistbean.count)
									/ Integer.valueOf(flistbean.onepage) + 1;
					if (currentPage < totalPage) {
						isloading = true;
					} else {
						isloading = false;
					}
					// Both branches replace FriendMsgList and build a new adapter, so a reload
					// discards pages loaded earlier; the empty branch uses an empty list.
					if (flistbean.list != null && flistbean.list.size() > 0) {
						FriendMsgList = new ArrayList<RobFoodBean>();
						FriendMsgList = flistbean.list;
						if (isfrist) {
							initNum = flistbean.count;
							isfrist = !isfrist;
						}
						setNum();
						fdAdapter = new RobFoodDetailsAdapter(
								RobFoodDetailsActivity.this, FriendMsgList,
								true);
						datalist.setAdapter(fdAdapter);
						datalist.setOnScrollListener(RobFoodDetailsActivity.this);
					} else {
						FriendMsgList = new ArrayList<RobFoodBean>();
						if (isfrist) {
							initNum = "0";
							isfrist = !isfrist ? true : false;
						}
						setNum();
						fdAdapter = new RobFoodDetailsAdapter(
								RobFoodDetailsActivity.this, FriendMsgList,
								true);
						datalist.setAdapter(fdAdapter);
						datalist.setOnScrollListener(RobFoodDetailsActivity.this);
					}
				} else {
					ToastFactory.toast(RobFoodDetailsActivity.this,
							String.valueOf(flistbean.msg), "error");
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			ToastFactory.toast(RobFoodDetailsActivity.this,
					R.string.result_error, "error");
		}

	}

	/**
	 * 加载下一页
	 */
	private void getMore() {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
				"https://api.foodapp.example/v1/Gang/getMsgList",
				UtilTool.initRequestData(getListData()),
				new MoreCallBackListener(), this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);

	}

	/**
	 * Handles a next page: appends rows to the existing list instead of replacing the adapter.
	 */
	private class MoreCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);

			// This local bean shadows the detail bean field, so the detail response stays intact.
			RobFoodListBean bean = JsonHelper.parseObject(result,
					RobFoodListBean.class);
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {
					currentPage = bean.page == null ? 1 : Integer
							.valueOf(bean.page);
					totalPage = Integer.valueOf(bean.count)
							% Integer.valueOf(bean.onepage) == 0 ? Integer
							.valueOf(bean.count) / Integer
							.valueOf(bean.onepage) : Integer
							.valueOf(bean.count) / Integer.valueOf(bean.onepage)
							+ 1;
					// New rows are appended to FriendMsgList, the list the adapter was built with,
					// and refresh then tells the adapter its data changed.
					if (bean.list != null) {
						for (RobFoodBean pr : bean.list) {
							FriendMsgList.add(pr);
						}
					}
				}

				if (FriendMsgList != null) {
					refresh();
					// The paging flag is recomputed from the new page: once currentPage reaches
					// totalPage, scrolling starts no more requests.
					if (currentPage >= totalPage) {
						isloading = false;
					} else {
						isloading = true;
					}
				} else {
					ToastFactory.toast(RobFoodDetailsActivity.this, String.valueOf(bean.msg),
							"error");
				}
			}

		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// A failed page request steps currentPage back and re-arms isloading, so the next
			// scroll to the bottom asks for the same page again.
			currentPage--;
			isloading = true;
			ToastFactory.toast(RobFoodDetailsActivity.this,
					R.string.result_error, "error");
		}

	}

	/**
	 * 表情gridview点击
	 */
	private class ItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			String[] smileyTexts = getResources().getStringArray(
					R.array.default_smiley_name);
			// Position arg2 indexes both the smiley names and the grid's icons; the converted text
			// is inserted at the cursor.
			int cursor = edit_con.getSelectionStart(); // 取光标位置
			// 将表情转换后插入到光标位置
			edit_con.getText().insert(cursor,
					UtilTool.txtToImg(arg2, smileyTexts[arg2], RobFoodDetailsActivity.this));

		}
	}

	private void refresh() {
		fdAdapter.notifyDataSetChanged();
	}

	@OnClick(R.id.send)
	void sendButtonListener() {
		// Checks in order: non-empty text, not a rapid double tap, a non-empty code, and a loaded
		// detail with a user_id; only then is a reply request sent.
		if (getEditCont().equals("")) {
			ToastFactory.toast(RobFoodDetailsActivity.this, "亲，还没填写内容",
					"error");
		} else {
			if (PreventContinuousClick.isFastDoubleClick()) {
				UtilTool.quickClick(RobFoodDetailsActivity.this);
			} else {
				if (yzm.getText().toString().equals("")) {
					ToastStandard.toast(RobFoodDetailsActivity.this,
							"请输入验证码");
				} else {
					if (bean != null && bean.user_id != null) {
						dialog = LoadDialog.createProgressDialog(
								RobFoodDetailsActivity.this,
								R.string.date_repeat);
						TNTHttpRequest.JSESSIONID = BaseApp.session_id;
						TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
								"https://api.foodapp.example/v1/Agent/repeatMsg", sendData(),
								new SendCallBackListener(), this,
								0);
						ThreadPoolUtils.execute(do_getCityDailyList);
					}

				}
			}
		}
	}

	private List<BasicNameValuePair> sendData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("content", getEditCont()));
		Data.add(new BasicNameValuePair("msg_id", msgid));
		// Reads bean.user_id; sendButtonListener calls this only after checking that bean and
		// user_id are non-null.
		Data.add(new BasicNameValuePair("user_ids", bean.user_id));
		Data.add(new BasicNameValuePair("yzm", yzm.getText().toString()));
		return Data;
	}

	private class SendCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			RepeatBean bean = JsonHelper.parseObject(result, RepeatBean.class);
			if (bean != null) {
				// On success the app-wide balances are replaced and the list is reloaded from page
				// 1 under a new progress dialog, which the list callback later dismisses; the
				// input box is then cleared.
				if (bean.stat.equals("0")) {
					// 更新余额
					BaseApp.balance = bean.balance;
					BaseApp.freeze_balance = bean.freeze_balance;

					dialog = LoadDialog.createProgressDialog(
							RobFoodDetailsActivity.this, R.string.repeatdata_loading);
					currentPage = 1;
					isloading = false;
					initList();
					pointString = "";
					edit_con.setText("");
				} else {
					ToastFactory.toast(RobFoodDetailsActivity.this,
							bean.msg, "error");
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			ToastFactory.toast(RobFoodDetailsActivity.this,
					R.string.result_error, "error");
		}

	}

	private String getEditCont() {
		String con = edit_con.getText().toString();
		return con;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the swipe-out finish and drops the static instance; returning false reports
		// the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
			rfda = null;
		}
		return false;
	}

	private class RfdReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.lasttnt.mkdj.rob.details.auto.action")) {
				String id = intent.getStringExtra("robid");
				System.out.println("详情页接到的ID " + id);
				// Only a broadcast naming this screen's message id reloads the list.
				if (msgid.equals(id)) {
					initList();
				}
			}

		}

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
		super.onDestroy();
		// Pairs with the registerReceiver call in initReciver, which onCreate runs.
		unregisterReceiver(rfdreciver);
	}

	private class LookImage implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(RobFoodDetailsActivity.this,
					ImageDialog.class);
			// Reads pic_path from the detail bean; this listener is attached only after that bean
			// has loaded with a picture.
			intent.putExtra("url", bean.pic_path);
			startActivity(intent);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The header takes position 0, so the last reply sits at position getCount(): with 20
		// replies the rows run from 1 to 20 and lastIndex is 20.
		int itemsLastIndex = fdAdapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上列表的头布局

		// Loads the next page only when scrolling stops with the last row visible and isloading
		// allows it; clearing isloading first blocks a second request until a callback sets it
		// again.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex && isloading) {
			isloading = false;
			currentPage++;
			getMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Example: first visible position 12 with 9 rows shown gives a last visible index of 20.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	private void initReciver() {
		rfdreciver = new RfdReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.rob.details.auto.action");
		registerReceiver(rfdreciver, filter);
	}

	private void setNum() {
		tj_num.setText("妙友荐言" + flistbean.count + "条");
		SpannableStringBuilder builder = new SpannableStringBuilder(tj_num
				.getText().toString());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		// The count is red from index 4, after the four-character prefix: count "12" spans 4 to 6.
		builder.setSpan(redSpan, 4, 4 + flistbean.count.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tj_num.setText(builder);
	}

	/**
	 * Created with the activity on the main thread, so timer messages are handled where views may
	 * be changed.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Each tick lowers countdown by one and shows the seconds left.
				countdown--;
				sendyzm.setText(countdown + "秒后可重新发送");
				break;
			case 2:
				stopTimeTask();
				break;
			}
		}

	};

	// 发送短信验证码
	private void SMSYZ() {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
				"https://api.foodapp.example/v1/Agent/postYzm",
				UtilTool.initRequestData(getYZMData()), new YZMCallBackListener(),
				this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	private List<BasicNameValuePair> getYZMData() {
		List<BasicNameValuePair> YZMData = new ArrayList<BasicNameValuePair>();
		// The list is left empty, so the code request carries only what initRequestData adds to
		// it.
		return YZMData;
	}

	private class YZMCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			DefaultBean bean = JsonHelper.parseObject(result, DefaultBean.class);
			if (bean != null) {
				// On success the countdown keeps running; a refused or failed request stops it at
				// once and re-enables the button.
				if (bean.stat.equals("0")) {
					ToastStandard.toast(RobFoodDetailsActivity.this, "验证码发送成功！", ToastStandard.Error);
				} else {
					stopTimeTask();
					ToastStandard.toast(RobFoodDetailsActivity.this, bean.msg, ToastStandard.Error);
				}
			}

		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			stopTimeTask();
			ToastStandard.toast(RobFoodDetailsActivity.this, "验证码发送失败", ToastStandard.Error);
		}

	}

	/**
	 * The null checks let this run more than once, from the handler, the code callback or its
	 * error path; each call resets countdown, re-enables the button and sets its text.
	 */
	private void stopTimeTask() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		countdown = 0;
		sendyzm.setEnabled(true);
		sendyzm.setText("重新获取验证码");
	}
}
