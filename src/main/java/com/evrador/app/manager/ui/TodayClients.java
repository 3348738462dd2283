/*
 * Shows the current day's client orders as a paged list that grows each time the user pulls it.
 * onCreate runs initBase, initUi, initData and initListen in that order: the first creates the
 * list and image options, the second the end-of-list footer, the third sends the first request and
 * binds the adapter, and the last wires row taps. Each request posts the current page number. Its
 * callback appends the parsed orders to clentList, which NoticeLvAdapter reads, and then either
 * advances curPage or, on the last or an unparseable page, turns pulling off and shows the footer.
 */
package com.evrador.app.manager.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.TodayClient;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.MyTime;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import my.widget.autopage.PullToRefreshBase;
import my.widget.autopage.PullToRefreshListView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class TodayClients extends FinalActivity {

	public static final String TAG = "TodayClients";
	
	@ViewInject(id = R.id.tcl_list_lv)
	PullToRefreshListView mPullRefreshListView;
	@ViewInject(click = "btnClick", id = R.id.todayClients_btn)
	Button todayClientsBtn;
	@ViewInject(click = "btnClick", id = R.id.checkMallcode_btn)
	Button checkMallCodeBtn;
	@ViewInject(click = "btnClick", id = R.id.nav_right_btn)
	Button addBtn;
	@ViewInject(click = "btnClick", id = R.id.nav_left_btn)
	Button backBtn;
	@ViewInject(id = R.id.nav_title_tv)
	TextView titleTv;
	@ViewInject(id = R.id.tcl_loading_pb)
	ProgressBar proBar;
	
	private ListView noticeLv;
	
	private NoticeLvAdapter adapter;
	/**
	 * Grows by whole pages and is never cleared here; the adapter, the row click handler and the
	 * success callback all share this one list, so rows stay in server order from page to page.
	 */
	private List<TodayClient> clentList;
	/**
	 * Created on the first request and reused afterwards, so the cookie header is added to the
	 * same client each time.
	 */
	private FinalHttp fh;
	
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private boolean isVisibile = true;
	private View footView;
	/**
	 * Taken from each reply and compared with curPage to decide whether more pages remain; it
	 * stays zero until the first reply arrives.
	 */
	private int totalPage = 0;
	/**
	 * 1-based number of the page to request next; it only goes up after a page arrives and more
	 * remain.
	 */
	private int curPage = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.today_client_list_v);
		initBase();
		initUi();
		initData();
		initListen();
	}
	
	/**
	 * Must run before any getView call, since the adapter passes these options to every
	 * displayImage call; initBase calls it before initData binds the adapter.
	 */
	private void initImgLoading() {
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_user) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_user) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_user) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory() // 设置下载的图片是否缓存在内存中
				.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
				.build();// 创建配置过得DisplayImageOption对象
	}
	

	private void initUi() {
		// Inflated once and reused; it is attached under the list only when paging stops.
		footView = getLayoutInflater().inflate(R.layout.load_complete_v, null);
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

	/**
	 * Highlights the today tab by giving it the opposite colors to the mall-code tab (white
	 * background with red text against red background with white text) and hides the nav add
	 * button. The list is created here because initData's request callback appends to it.
	 */
	private void initBase() {
		todayClientsBtn.setVisibility(View.VISIBLE);
		checkMallCodeBtn.setVisibility(View.VISIBLE);
		todayClientsBtn.setTextColor(Color.rgb(180, 46, 29));
		todayClientsBtn.setBackgroundColor(Color.rgb(255, 255, 255));
		checkMallCodeBtn.setTextColor(Color.rgb(255, 255, 255));
		checkMallCodeBtn.setBackgroundColor(Color.rgb(180, 46, 29));
		addBtn.setVisibility(View.GONE);
		clentList = new LinkedList<TodayClient>();
		// Registered under TAG, the same key later passed to BaseApp.exitActivity when leaving
		// this screen.
		BaseApp.actManager.putActivity(TAG, this);
		initImgLoading();
	}

	/**
	 * Sends the first page request before noticeLv and adapter are set, relying on the reply
	 * arriving later through the asynchronous callback, after this method has finished.
	 */
	private void initData() {
		getCurTypeData();
		noticeLv = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getCurTypeData();
					}
				});
		adapter = new NoticeLvAdapter();
		noticeLv.setAdapter(adapter);
		// Puts the list into its refreshing state so the indicator shows while the first page
		// loads.
		mPullRefreshListView.setRefreshing();
	}

	private void initListen() {
		noticeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or past the data size, such as the footer row added after the last
				// page, open nothing.
				if (clentList.size() > position) {
					Intent it = new Intent(TodayClients.this, ClientInfo.class);
					// The cast needs TodayClient to be Serializable, or putExtra fails with a
					// ClassCastException.
					it.putExtra("order", (Serializable) clentList.get(position));
					startActivity(it);
				}
			}
		});
	}

	private void getCurTypeData() {
		// Sends nothing when NetUtil reports no connection.
		if (NetUtil.isConnected(this, null)) {
			if (fh == null) {
				fh = new FinalHttp();
			}
			AjaxParams params = new AjaxParams();
			params.put("page", curPage + "");
			params.put("page_size", pageSize + "");
			// Carries the app's current session id as the PHP session cookie on every request.
			fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
			fh.post("https://www.service.example/amobile//order/today", params,
					new AjaxCallBack<String>(){
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							proBar.setVisibility(View.GONE);
							// Replies that UtilTool recognises as a logged-out result are ignored
							// here, leaving the list, the page counter and the pull state as they
							// were.
							if (!UtilTool.IsResultLoginOut(t)) {
								JsonHolder tmpHolder = GsonUtil.json2Object(t,
										JsonHolder.class);
								// A null holder means the body did not parse; that case and a null
								// list are both treated as the end of the data.
								if (tmpHolder != null
										&& tmpHolder.list != null) {
									totalPage = tmpHolder.total_page;
									clentList.addAll(tmpHolder.list);
									noticeLv.setVisibility(View.VISIBLE);
									adapter.notifyDataSetChanged();
									mPullRefreshListView.onRefreshComplete();
									// Example: with total_page 3, the replies for pages 1 and 2
									// raise curPage to 2 and then 3. The reply for page 3 finds 3
									// <= 3, disables pulling and shows the footer. A reply with
									// total_page 0 ends paging after the first page.
									if (totalPage <= curPage) {
										mPullRefreshListView.setPullToRefreshEnabled(false);
										// ListView takes in the footer through setAdapter, so a
										// new adapter over the same clentList is set after adding
										// it and no rows are lost.
										adapter = new NoticeLvAdapter();
										noticeLv.addFooterView(footView);
										noticeLv.setAdapter(adapter);
									} else {
										curPage ++;
									}
								} else {
									mPullRefreshListView.onRefreshComplete();
									mPullRefreshListView.setPullToRefreshEnabled(false);
									adapter = new NoticeLvAdapter();
									noticeLv.addFooterView(footView);
									noticeLv.setAdapter(adapter);
								}
							}
						}
						
						@Override
						public void onFailure(Throwable t, String strMsg) {
							proBar.setVisibility(View.VISIBLE);
							// Closes the pull indicator and shows the net-busy toast. curPage is
							// left as it was, so the next pull asks for the same page again.
							mPullRefreshListView.onRefreshComplete();
							ToastFactory.toast(TodayClients.this,
									R.string.net_busy, "error");
							super.onFailure(t, strMsg);
						}
					});
		}
	}

	/**
	 * Bound to the buttons through their click attribute. The mall-code tab finishes this screen
	 * before starting CheckMallCode, so switching tabs replaces this screen rather than stacking a
	 * new one on top.
	 */
	public void btnClick(View v) {
		if (v == backBtn) {
			BaseApp.exitActivity(TAG);
		} else if(v == addBtn){
			Intent it = new Intent(this, AddMemberNewActivity.class);
			startActivity(it);
		} else if(v == checkMallCodeBtn){
			finish();
			Intent it = new Intent(this, CheckMallCode.class);
			startActivity(it);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen through BaseApp under TAG, and the event still goes on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			BaseApp.exitActivity(TAG);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Reads clentList directly, so calling notifyDataSetChanged after appending is enough to show
	 * new rows.
	 */
	public class NoticeLvAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return clentList.size();
		}

		@Override
		public Object getItem(int position) {
			return clentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * One listener serves every row; its record of shown images is static in any case.
		 */
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder itemHolder;
			// A row is inflated and its child views cached in a ViewHolder tag only when no
			// recycled row is given; recycled rows reuse the cached holder.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.today_client_item_v, null);
				itemHolder = new ViewHolder();
				convertView.setTag(itemHolder);

				itemHolder.nameV = (TextView) convertView
						.findViewById(R.id.tciv_name_tv);
				itemHolder.timeV = (TextView) convertView
						.findViewById(R.id.tciv_time_tv);
				itemHolder.roomV = (TextView) convertView
						.findViewById(R.id.tciv_room_tv);
				itemHolder.coverIv = (ImageView) convertView
						.findViewById(R.id.tciv_thum_iv);
			} else {
				itemHolder = (ViewHolder) convertView.getTag();
			}

			TodayClient data = clentList.get(position);
			if (data != null) {
				itemHolder.nameV.setText(getOrderClentName(data) + "");
				itemHolder.timeV.setText(MyTime.parseTimestampByFormat(
						data.eat_time, "HH:mm"));
				itemHolder.roomV
						.setText("预订了" + data.assign_room);
				// Avatar paths are relative and are joined to the server's base address. Without a
				// friend avatar the row is given the default image directly, which also replaces
				// any picture left from a recycled row.
				if((data.friend_info != null) && !StringUtil.empty(data.friend_info.avatar)){
					String tmpPic = "http://www.service.example/" + data.friend_info.avatar;
					imageLoader.displayImage(tmpPic, itemHolder.coverIv, options, animateFirstListener);
				} else {
					itemHolder.coverIv.setImageResource(R.drawable.default_user);
				}
			}
			return convertView;
		}
		
		/**
		 * Prefers the friend name, then the order's user name, then the fixed unknown label; for
		 * example, a null friend_info with an empty user_name gives the label.
		 */
		private String getOrderClentName(TodayClient order) {
			String realName = "未知";
			if(order.friend_info !=null && !StringUtil.empty(order.friend_info.friend_name)){
				realName = order.friend_info.friend_name;
			} else if(!StringUtil.empty(order.user_name)){
				realName = order.user_name;
			}
			return realName;
		}

		private class ViewHolder {
			TextView nameV;
			TextView timeV;
			TextView roomV;
			ImageView coverIv;
		}
	}

	/**
	 * Shape of the reply body that GsonUtil maps into: the total page count, an error text and the
	 * orders for one page.
	 */
	class JsonHolder {
		@Expose
		public int total_page;
		@Expose
		public String error;
		@Expose
		public List<TodayClient> list;

		@Override
		public String toString() {
			return "JsonHolder [totalPage=" + totalPage
					+ ",  error=" + error + ", data=" + list + "]";
		}
	}

	/**
	 * Fades an image in over 500 ms only the first time its address finishes loading. The static
	 * list remembers addresses across all instances of this class, so later displays, including
	 * those in recycled rows, appear without the fade.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
