/*
 * Shows a paged list of interaction messages with pull-to-refresh and lets the user post a new
 * one, optionally as a reply to a tapped item. onCreate binds views, wires the list, a broadcast
 * receiver and the emoji grid, then requests page 1. Pulling down reloads page 1 through
 * CallBackListener, and pulling up fetches the next page through MoreCallBackListener, which
 * appends to the shared list. Paging state (currentPage, totalPage) and reply-prefix state
 * (pointString, hfcon) are fields shared by the UI handlers, the text watcher and the network
 * callbacks. A successful post, or the broadcast, puts the list back into a refresh from the top.
 */
package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.InteractionAdapter;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.InteractionBean;
import com.evrador.app.manager.model.InteractionListBean;
import com.evrador.app.manager.util.Smileys;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.util.tool.PreventContinuousClick;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase.Mode;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase.OnRefreshListener2;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class InteractionActivity extends SwipeBackActivity implements
		OnRefreshListener2<ListView>, OnItemClickListener {

	/**
	 * Static handle to the live instance: set in onCreate and cleared in onDestroy, so it is null
	 * whenever no instance exists.
	 */
	public static InteractionActivity ita;
	private ListView dataListView;
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	@InjectView(R.id.nav_left_btn)
	Button nav_left_btn;
	@InjectView(R.id.send)
	Button send;
	@InjectView(R.id.gv_emotion)
	GridView gv_emotion;	//查找到表情GRIDVIEW
	@InjectView(R.id.edit_con)
	EditText edit_con;

	private InteractionAdapter iAdapter;

	/**
	 * Page last requested or reported by the server. It starts at 1, is incremented before a
	 * load-more, and is rolled back when that load fails.
	 */
	private int currentPage = 1;
	private String onepage = "20";
	/**
	 * Recomputed from count and onepage in each successful callback; 0 until the first response.
	 */
	private int totalPage = 0;

	private Dialog dialog;
	private SwipeBackLayout mSwipeBackLayout;

	/**
	 * True while a pull-down reload is in flight, so CallBackListener knows it must end the
	 * refresh animation.
	 */
	private boolean isXiaLa = false;
	private InteractionReciver ireciver;

	private List<InteractionBean> list;
	/**
	 * Reply prefix chosen by tapping an item. sendData moves it from the text to the end of the
	 * message; empty means no reply.
	 */
	private String hfcon = "";
	/**
	 * Prefix currently inside the edit box. setEditCont uses it to swap prefixes, and TextChange
	 * uses it to detect partial deletion.
	 */
	private String pointString = "";
	@OnClick(R.id.nav_left_btn)
	void backListener(){
		scrollToFinishActivity();
	}
	/** 添加交流** */
	@OnClick(R.id.send)
	void addInteractionListener(){
		// A fast repeat tap only shows a notice; the empty-text check and the request run only on
		// a normal tap.
		if (PreventContinuousClick.isFastDoubleClick()) {
			UtilTool.quickClick(InteractionActivity.this);
		}else{
			if (edit_con.getText().toString().equals("")) {
				ToastFactory.toast(InteractionActivity.this, "亲，还没写内容哦！", "error");
			} else {
				AddInteraction();
			}
		}
	}
	
	
	/** 查找到表情按钮 ***/
	@OnClick(R.id.biaoqing)
	void bgListener(){
		// 0 is View.VISIBLE, so a visible grid is hidden. Otherwise the grid is shown and the soft
		// keyboard is hidden so the two don't overlap.
		if(gv_emotion.getVisibility() == 0){
			gv_emotion.setVisibility(View.GONE);
		}else{
			gv_emotion.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(
					edit_con.getWindowToken(), 0);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interaction);
		// Views must be injected before initView and initgridview, which dereference the bound
		// fields.
		ButterKnife.inject(this);
		ita = this;
		initView();
		initgridview();
		initData();
	}

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
		dataListView.setOnItemClickListener(this);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		ireciver=new InteractionReciver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.interaction.action");
		registerReceiver(ireciver, filter);
	}

	private void initgridview() {
		// Builds one grid cell per icon id in Smileys.sIconIds. Only the ItemImage key is mapped
		// into the cell layout, so ItemText is never displayed.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < Smileys.sIconIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", Smileys.sIconIds[i]);
			map.put("ItemText", "NO." + String.valueOf(i));
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.item_gridview_emotion, new String[] { "ItemImage" },
				new int[] { R.id.blog_sendmsg_emotion });
		gv_emotion.setAdapter(saImageItems);
		gv_emotion.setOnItemClickListener(new ItemClickListener());
	}

	private void initData() {
		// The dialog created here is dismissed by either branch of CallBackListener.
		dialog = LoadDialog.createProgressDialog(
				InteractionActivity.this,R.string.loading);
		initList();
	}
  

	private void initList() {
		// The session id is copied into a static field shared by all requests before each request
		// is built.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getList = new TNTHttpRequest("https://api.server.example/v1/Agent/listInteract",
				UtilTool.initRequestData(getData()), new CallBackListener(),
				InteractionActivity.this, 0);
		ThreadPoolUtils.execute(do_getList);
	}

	/**
	 * Request parameters: the current page number and a fixed page size of 20.
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("page", currentPage + ""));
		Data.add(new BasicNameValuePair("onepage", onepage));
		return Data;
	}

	/**
	 * Same endpoint and parameters as initList, but results go to MoreCallBackListener, which
	 * appends instead of replacing.
	 */
	private void getMore() {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://api.server.example/v1/Agent/listInteract",
				UtilTool.initRequestData(getData()), new MoreCallBackListener(),
				InteractionActivity.this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	// 刷新方法
	private void refresh() {
		// Relies on iAdapter having been created by an earlier first-page load.
		iAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	private class CallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);

			InteractionListBean bean = JsonHelper
					.parseObject(result, InteractionListBean.class);
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {

					// The server's page overrides currentPage; a missing page falls back to 1.
					currentPage = bean.page == null ? 1 : Integer
							.valueOf(bean.page);
					// totalPage is count divided by onepage, rounded up. For count 45 and onepage
					// 20, 45 % 20 is 5, so the result is 45 / 20 + 1 = 3. For count 40 the result
					// is exactly 2.
					totalPage = (Integer.valueOf(bean.count)
							% Integer.valueOf(bean.onepage) == 0) ? Integer
							.valueOf(bean.count)
							/ Integer.valueOf(bean.onepage) : Integer
							.valueOf(bean.count)
							/ Integer.valueOf(bean.onepage) + 1;
					// On the last page pull-up is disabled, leaving only pull-down.
					if (currentPage >= totalPage) {
						mPullRefreshListView
								.setMode(Mode.PULL_FROM_START);
					} else {
						mPullRefreshListView.setMode(Mode.BOTH);
					}

					// A fresh adapter replaces the old one, so a reload discards any pages
					// appended before it.
					if (bean.list != null && bean.list.size() > 0) {
						list = new ArrayList<InteractionBean>();
						list = bean.list;
						iAdapter = new InteractionAdapter(list,
								InteractionActivity.this);
						dataListView.setAdapter(iAdapter);		
						// The watcher that guards the reply prefix is attached only after a load
						// that returned items.
						edit_con.addTextChangedListener(new TextChange());
					} else {
						list = new ArrayList<InteractionBean>();
						iAdapter = new InteractionAdapter(list,
								InteractionActivity.this);
						dataListView.setAdapter(iAdapter);
					}
				} else if (bean.stat != null && !bean.stat.equals("100")) {
					CustomToast.showMessage(InteractionActivity.this, "1", 3000);
				}

				// Ends the pull-down animation and clears the flag. The initial load from onCreate
				// never sets the flag, so it skips this.
				if (isXiaLa) {
					isXiaLa = (isXiaLa ? false : true);
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			LoadDialog.dissmis(dialog);
			// The failure path must also clear the flag and stop the animation, or the list would
			// stay in its refreshing state.
			if (isXiaLa) {
				isXiaLa = !(isXiaLa);
				mPullRefreshListView.onRefreshComplete();
			}
			CustomToast.showMessage(InteractionActivity.this,
					R.string.result_error, 3000);
		};
	}

	/**
	 * Handles load-more replies by appending to the list shared with CallBackListener, then
	 * redrawing through refresh.
	 */
	private class MoreCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			InteractionListBean bean = JsonHelper
					.parseObject(result, InteractionListBean.class);
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {

					currentPage = bean.page == null ? 1 : Integer
							.valueOf(bean.page);
					totalPage = (Integer.valueOf(bean.count)
							% Integer.valueOf(bean.onepage) == 0) ? Integer
							.valueOf(bean.count)
							/ Integer.valueOf(bean.onepage) : Integer
							.valueOf(bean.count)
							/ Integer.valueOf(bean.onepage) + 1;
					if (bean.list != null) {
						for (InteractionBean pr : bean.list) {
							list.add(pr);
						}
					}
				} else {
					// A non-zero status undoes the increment from onPullUpToRefresh, so the next
					// pull-up asks for the same page again.
					currentPage--;
				}
				if (list != null) {
					refresh();

					// This only switches pull-up off on the last page. BOTH is restored only by a
					// full reload in CallBackListener.
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					}

				} else {
					ToastFactory.toast(InteractionActivity.this, "", "error");
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Same page rollback on a network failure.
			currentPage--;
			mPullRefreshListView.onRefreshComplete();
			ToastFactory.toast(InteractionActivity.this,
					R.string.result_error, "error");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is turned into the swipe-out finish. Every key returns false, so none is reported
		// as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
		}
		return false;
	}

	@Override
	protected void onPause() {
		// 统计时长
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 统计时长
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts from page 1, and CallBackListener replaces the whole list.
		currentPage = 1;
		// Set, not flipped, so two pull-downs without a callback in between leave it set.
		isXiaLa = true;
		initList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is incremented before the request; MoreCallBackListener decrements it again on
		// failure.
		currentPage++;
		getMore();
	}

	private class InteractionReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.lasttnt.mkdj.interaction.action")){
				// Forces pull-down-only mode and puts the list into a refreshing state from the
				// top, the same sequence used after a successful post.
				mPullRefreshListView.setMode(Mode.PULL_FROM_START);
				mPullRefreshListView.onRefreshComplete();
				mPullRefreshListView.setRefreshing(true);
			}
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView type = (TextView) view.findViewById(R.id.type);
		// Only rows whose hidden type text is "0" can be replied to. Tapping one puts a reply
		// prefix with that row's nickname into the input.
		if (type.getText().toString().equals("0")) {
			TextView nickname = (TextView) view.findViewById(R.id.othernick_name);
			setEditCont("//回复："+nickname.getText().toString()+" ");
			hfcon = "//回复："+nickname.getText().toString()+" ";
		}
	}

	/**
	 * If no prefix is recorded, or the old one is no longer in the text, the new prefix is
	 * prepended. Otherwise the old prefix is replaced in place: "//回复：A hi" with a tap on B
	 * becomes "//回复：B hi". The explicit empty check is needed because every string contains "".
	 * The cursor then moves to the end.
	 */
	private void setEditCont(String potString) {
		String con = edit_con.getText().toString();
		if (!con.contains(pointString) || pointString.equals("")) {
			edit_con.setText(potString + con);
			pointString = potString;
		} else {
			con = con.replace(pointString, potString);
			pointString = potString;
			edit_con.setText(con);
		}
		edit_con.setSelection(edit_con.getText().toString().length());
	}

	private void AddInteraction() {
		// Replaces the field dialog; SendCallBackListener dismisses it on both outcomes.
		dialog = LoadDialog.createProgressDialog(
				InteractionActivity.this,R.string.date_repeat);
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_add = new TNTHttpRequest("https://api.server.example/v1/Agent/createInteract",
				UtilTool.initRequestData(sendData()), new SendCallBackListener(),
				InteractionActivity.this, 0);
		ThreadPoolUtils.execute(do_add);
	}

	private List<BasicNameValuePair> sendData() {
		String con = edit_con.getText().toString();
		// The reply prefix is cut from wherever it appears and appended with its spaces removed,
		// so "//回复：A hello" becomes "hello//回复：A". With an empty hfcon the text is sent unchanged.
		con = con.replace(hfcon,"");
		con = con + hfcon.replace(" ","");
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("content", con));
		return Data;
	}
	/** 回复前缀被部分删除时，清除整个前缀 ***/
	private class TextChange implements TextWatcher{

		/**
		 * Snapshot of the text taken before each edit, compared in onTextChanged.
		 */
		private String oldString;
		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			oldString = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String allStr = s.toString();
			// If the text no longer holds the whole prefix, the user broke it. When the text was
			// only the prefix, the box is cleared. Otherwise the part after the old prefix is
			// kept: old "//回复：A hi" splits into "" and "hi", leaving "hi". If nothing followed the
			// prefix, split drops the trailing empty piece, length is 1, and the text is left
			// alone. pointString is cleared before setText, so the nested watcher call does
			// nothing.
			if(!pointString.equals("")){
				if (!allStr.contains(pointString)) {
					if (oldString.equals(pointString)) {
						pointString = "";
						edit_con.setText("");
						hfcon = "";
					} else {
						String[] temp = oldString.split(Pattern.quote(pointString));
						if (temp.length > 1) {
							pointString = "";
							edit_con.setText(temp[1]);
							hfcon = "";
						} 
					}
				}
			}
		}
	}
	/** 表情点击监听 ***/
	private class ItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes both the icon list and default_smiley_name, so the array needs at
			// least as many entries as sIconIds.
			String[] smileyTexts = getResources().getStringArray(
					R.array.default_smiley_name);
			// The converted emoji is inserted at the cursor start rather than appended.
			int cursor = edit_con.getSelectionStart();
			edit_con.getText().insert(cursor,
					UtilTool.txtToImg(position, smileyTexts[position],InteractionActivity.this));
		}

	}
	
	
	/*************************** 发表回退 *********************************/
	private class SendCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			// 结果返回
			LoadDialog.dissmis(dialog);
			super.Back(result);
			DefaultBean bean = JsonHelper.parseObject(result,
					DefaultBean.class);
			if (bean != null) {
				// On success the list refreshes from the top and the input and both prefix fields
				// are cleared. Otherwise the server's message is shown.
				if (bean.stat.equals("0")) {
					mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					mPullRefreshListView.onRefreshComplete();
					mPullRefreshListView.setRefreshing(true);
					// pointString is emptied before setText, so the watcher sees no prefix and
					// leaves the cleared box alone.
					pointString = "";
					edit_con.setText("");
					hfcon = "";
				} else {
					ToastFactory.toast(InteractionActivity.this,bean.msg, "error");
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			// 访问失败
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			ToastFactory.toast(InteractionActivity.this,R.string.result_error, "error");
		}

	}
	
	@Override
	protected void onDestroy() {
		// Undoes onCreate's static handle and the receiver registration from initView.
		ita = null;
		unregisterReceiver(ireciver);
		super.onDestroy();
	}
}
