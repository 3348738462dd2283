/*
 * Shows one client's booking history as a paged list under a header with the client's avatar, name
 * and phone. initBase reads the client from the "trend" intent extra, and initData and every
 * request need it; each request posts the page number together with the client's phone. Each reply
 * is appended to trendList, which ClientModelLvAdapter reads, and then either advances curPage or,
 * on the last or an unparseable page, stops pulling and shows the footer. A loading dialog covers
 * each request, and tapping the header opens UserinfoActivity for the same client.
 */
package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.ClientModel;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.MyTime;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.UtilTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.view.dialog.LoadDialog;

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

public class TrendDetail extends FinalActivity {

	public static final String TAG = "TrendDetail";
	
	@ViewInject(id = R.id.tdv_list_lv)
	PullToRefreshListView mPullRefreshListView;
	
	@ViewInject(click = "btnClick", id = R.id.tdv_info_cv)
	RelativeLayout clentInfoCV;
	@ViewInject(click = "btnClick", id = R.id.nav_title_tv)
	TextView titleTv;
	@ViewInject(click = "btnClick", id = R.id.nav_left_btn)
	Button backBtn;
	@ViewInject(click = "btnClick", id = R.id.nav_right_btn)
	Button rightBtn;
	
	@ViewInject(id = R.id.tdv_client_avast_iv)
	ImageView faceV;
	@ViewInject(id = R.id.tdv_client_name_tv)
	TextView nameV;
	@ViewInject(id = R.id.tdv_tel_tv)
	TextView userTelV;
	
	private Dialog dialog;
	
	private ListView noticeLv;
	
	private ClientModelLvAdapter adapter;
	/**
	 * Grows by one page at a time and is never cleared here; the adapter reads it directly.
	 */
	private List<ClientDetailModel> trendList;
	/**
	 * Must be present in the intent, because initData and getCurTypeData read its fields without a
	 * null check.
	 */
	private ClientModel client;
	private FinalHttp fh;
	
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private boolean isVisibile = true;
	private View footView;
	/**
	 * Taken from each reply and compared with curPage; it stays zero until the first reply
	 * arrives.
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
		setContentView(R.layout.trend_detail_v);
		initBase();
		initUi();
		initData();
		initListen();
	}
	
	/**
	 * Must run before initData, which passes these options when it shows the header avatar.
	 */
	private void initImgLoading() {
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_user) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_user) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_user) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory() // 设置下载的图片是否缓存在内存中
				.cacheOnDisc().build();// 设置下载的图片是否缓存在SD卡中
	}

	private void initUi() {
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
	 * Runs first so that the list and the client exist before initData and the first request read
	 * them.
	 */
	private void initBase() {
		trendList = new LinkedList<TrendDetail.ClientDetailModel>();
		BaseApp.actManager.putActivity(TAG, this);
		client = (ClientModel) getIntent().getSerializableExtra("trend");
		initImgLoading();
	}

	/**
	 * Fills the header, hides the right nav button and sends the first request. The avatar is
	 * loaded only when the client has a non-empty path; otherwise faceV keeps whatever image the
	 * layout gives it.
	 */
	private void initData() {
		titleTv.setText("动态详情");
		rightBtn.setVisibility(View.GONE);
		getCurTypeData();
		noticeLv = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Each pull requests the next page and appends it to the list.
						getCurTypeData();
					}
				});
		adapter = new ClientModelLvAdapter();
		noticeLv.setAdapter(adapter);
		mPullRefreshListView.setRefreshing();
		if(!StringUtil.empty(client.avatar)) {
			String tmpPic = "http://www.service.example/" + client.avatar;
			imageLoader.displayImage(tmpPic, faceV, options, new AnimateFirstDisplayListener());
		}
		nameV.setText(StringUtil.getRealStr(client.friend_name, "未知"));
		userTelV.setText(StringUtil.getRealStr(client.user_tel, "未知"));
	}

	private void initListen() {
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
			// The client's phone selects whose history the server returns for this screen.
			params.put("user_tel", client.user_tel);
			fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
			fh.post("https://www.service.example/amobile/friend_list/get_new_list", params,
					new AjaxCallBack<String>(){
						@Override
						public void onStart() {
							super.onStart();
							// The dialog is kept in a field so that onSuccess or onFailure can
							// dismiss it.
							dialog = LoadDialog.createProgressDialog(TrendDetail.this, R.string.loading);
						}
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							// Dismissed first, so it closes even when the reply is a logged-out
							// result that is otherwise ignored.
							LoadDialog.dissmis(dialog);
							if (!UtilTool.IsResultLoginOut(t)) {
								JsonHolder tmpHolder = GsonUtil.json2Object(t,
										JsonHolder.class);
								if (tmpHolder != null
										&& tmpHolder.list != null) {
									totalPage = tmpHolder.total_page;
									trendList.addAll(tmpHolder.list);
									noticeLv.setVisibility(View.VISIBLE);
									adapter.notifyDataSetChanged();
									mPullRefreshListView.onRefreshComplete();
									// Example: with total_page 2, page 1 raises curPage to 2. Page
									// 2 finds 2 <= 2, stops pulling, adds the footer and sets a
									// new adapter over the same trendList so that ListView
									// includes the footer.
									if (totalPage <= curPage) {
										mPullRefreshListView.setPullToRefreshEnabled(false);
										adapter = new ClientModelLvAdapter();
										noticeLv.addFooterView(footView);
										noticeLv.setAdapter(adapter);
									} else {
										curPage ++;
									}
								} else {
									// A null holder or a null list ends paging in the same way as
									// the last page.
									mPullRefreshListView.setPullToRefreshEnabled(false);
									mPullRefreshListView.onRefreshComplete();
									adapter = new ClientModelLvAdapter();
									noticeLv.addFooterView(footView);
									noticeLv.setAdapter(adapter);
								}
							}
						}
						
						@Override
						public void onFailure(Throwable t, String strMsg) {
							// Failure closes both the dialog and the pull indicator but leaves
							// curPage as it was, so the next pull asks for the same page again.
							LoadDialog.dissmis(dialog);
							mPullRefreshListView.onRefreshComplete();
							super.onFailure(t, strMsg);
						}
					});
		}
	}

	/**
	 * The header opens UserinfoActivity with the same client under "order", and AminActivity then
	 * plays its enter transition. The title and right button are bound here too but have no
	 * branch.
	 */
	public void btnClick(View v) {
		if (v == backBtn) {
			BaseApp.exitActivity(TAG);
		} else if(v == clentInfoCV){
			Intent intent = new Intent(this, UserinfoActivity.class);
			intent.putExtra("order", client);
			startActivity(intent);
			new AminActivity(TrendDetail.this).EnderActivity();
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
	 * Reads trendList directly, so calling notifyDataSetChanged after appending shows new rows.
	 */
	public class ClientModelLvAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return trendList.size();
		}

		@Override
		public Object getItem(int position) {
			return trendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder itemHolder;
			// A row is inflated and its views cached in a ViewHolder tag only when no recycled row
			// is given.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.trend_list_item_v, null);
				itemHolder = new ViewHolder();
				convertView.setTag(itemHolder);
				itemHolder.titleV = (TextView) convertView
						.findViewById(R.id.tliv_content_tv);
				itemHolder.monthV = (TextView) convertView
						.findViewById(R.id.tliv_month_tv);
				itemHolder.dayV = (TextView) convertView
						.findViewById(R.id.tliv_day_tv);
				itemHolder.timeV = (TextView) convertView
						.findViewById(R.id.tliv_time_tv);
				itemHolder.coverIv = (RelativeLayout) convertView
						.findViewById(R.id.tliv_icon_tv);
			} else {
				itemHolder = (ViewHolder) convertView.getTag();
			}
			
			// The icon background is set on every call, so a recycled row never keeps the red icon
			// that belongs only to position 0.
			if(position == 0) {
				itemHolder.coverIv.setBackgroundResource(R.drawable.butler_icon_red);
			} else {
				itemHolder.coverIv.setBackgroundResource(R.drawable.butler_icon_green);
			}

			ClientDetailModel data = trendList.get(position);
			if (data != null) {
				itemHolder.titleV.setText(getRealStr(data) + "");
				// Month and day come from separate MyTime helpers applied to the same eat_time
				// value.
				itemHolder.monthV.setText(MyTime.getMonth(data.eat_time)
						+ "月");
				itemHolder.dayV.setText(MyTime.getDay(data.eat_time) + "");
				itemHolder.timeV.setText(MyTime.parseTimestampByFormat(
						data.eat_time, "MM月dd HH:mm"));
			}
			return convertView;
		}
		
		/**
		 * Builds the row text from the shop and the room. Both empty gives the unknown label, and
		 * one empty gives the booked prefix with the other. Both present gives the prefix, the
		 * shop, a comma and the room; for example, shop A with room 3 gives the prefix followed by
		 * "A, 3".
		 */
		private String getRealStr(ClientDetailModel data) {
			String realName = "未知";
			if(StringUtil.empty(data.shop_name) && StringUtil.empty(data.assign_room)) {
				realName = "未知";
			} else if(StringUtil.empty(data.shop_name)) {
				realName = "预订了" + data.assign_room ;
			} else if(StringUtil.empty(data.assign_room)) {
				realName = "预订了" + data.shop_name;
			} else {
				if(data.assign_room != null) {
					realName = "预订了" + data.shop_name + ", " + data.assign_room;
				} else {
					realName = "预订了" + data.shop_name;
				}
			}
			return realName;
		}

		private class ViewHolder {
			TextView titleV;
			TextView monthV;
			TextView dayV;
			TextView timeV;
			RelativeLayout coverIv;
		}
	}

	/**
	 * Shape of the reply body that GsonUtil maps into: the total page count, an error text and one
	 * page of history entries.
	 */
	class JsonHolder {
		@Expose
		public int total_page;
		@Expose
		public String error;
		@Expose
		public List<ClientDetailModel> list;

		@Override
		public String toString() {
			return "JsonHolder [totalPage=" + total_page
					+ ",  error=" + error + ", data=" + list + "]";
		}
	}
	
	/**
	 * One history entry as parsed from the reply.
	 */
	class ClientDetailModel {
		@Expose
		public String eat_time;
		@Expose
		public int user_num;
		@Expose
		public String shop_name;
		@Expose
		public String assign_room;
	}

	/**
	 * Fades an image in over 500 ms only the first time its address finishes loading. The static
	 * list remembers addresses across all instances of this class, so later displays appear
	 * without the fade.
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
