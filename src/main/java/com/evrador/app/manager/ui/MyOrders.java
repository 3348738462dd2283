/*
 * Shows a paged list of orders fetched from the server, with one tab per order type picked by a
 * radio group. Each request posts the current page, the page size and the type with the session
 * cookie. A successful reply is appended to orderList, which the adapter renders row by row.
 * Pulling the list fetches the next page until the reply reports no more pages; then pulling is
 * turned off and a footer is shown. Switching tabs clears the list and paging state and bumps
 * loadGen, so replies to earlier requests are dropped.
 */
package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.broadcast.ServiceManage;
import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.model.OrderModel;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.IntentFactory;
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
import com.talrono.technology.view.dialog.LoadDialog;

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

public class MyOrders extends FinalActivity {
	@ViewInject(id = R.id.nav_title_tv, click = "btnClick")
	TextView titleTv;
	@ViewInject(id = R.id.nav_right_btn, click = "btnClick")
	Button rightBtn;
	@ViewInject(id = R.id.nav_left_btn, click = "btnClick")
	Button backBtn;
	@ViewInject(id = R.id.mov_list_lv)
	PullToRefreshListView mPullRefreshListView;
	@ViewInject(id = R.id.mov_order_state_rg)
	RadioGroup orderStateRg;

	private MobileUser mobileUser = MobileUser.getInstance();
	private OrderLvAdapter adapter;
	public static final String TAG = "MyOrders";
	private List<OrderModel> orderList;
	private ListView ordersLv;
	private View footView;
	/**
	 * Set from the from_push extra; when true, Back also starts Home before this screen closes.
	 */
	private boolean isFromPush = false;
	private Dialog dialog;
	private FinalHttp fh = null;
	/**
	 * Incremented on each tab switch, and each request captures its value. For example, a type 0
	 * request sent while loadGen is 0 is ignored if the user switches tab before it returns, since
	 * loadGen is then 1.
	 */
	private int loadGen = 0;

	/**
	 * Static, so the selected type is shared by every instance and read by the adapter and the
	 * detail intent; onDestroy resets it to 0 so it does not carry into the next instance.
	 */
	public static int orderState = 0;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * True only between onResume and onPause.
	 */
	private boolean isVisibile = true;
	/**
	 * curPage is the next page to request and starts at 1; totalPage is taken from the latest
	 * reply; pageSize asks for 5 orders per request.
	 */
	private int totalPage = 0;
	private int curPage = 1;
	private int pageSize = 5;

	/**
	 * Starts the dialer only for a non-blank number; each row's phone button routes through this
	 * listener.
	 */
	private OnTelClick onTelClick = new OnTelClick() {

		@Override
		public void onclick(View v, String phone) {
			if (!StringUtil.emptyAll(phone)) {
				Intent it = IntentFactory.getDialIntent(phone);
				startActivity(it);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initBase must run first, because it creates orderList, which the adapter built in
		// initData reads; initListen in turn needs the ordersLv that initData sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_v);
		initBase();
		initUi();
		initData();
		initListen();
	}

	private void initUi() {
		// Inflated once; it is added when the last page arrives and removed again on a tab switch.
		footView = getLayoutInflater().inflate(R.layout.load_complete_v, null);
	}

	@Override
	protected void onResume() {
		ServiceManage.stopService(this);
		isVisibile = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isVisibile = false;
		super.onPause();
	}

	private void initBase() {
		// Registered under TAG so that BaseApp.exitActivity(TAG) can close this screen.
		BaseApp.actManager.putActivity(TAG, this);
		isFromPush = getIntent().getBooleanExtra("from_push", false);
		orderList = new LinkedList<OrderModel>();
		initImgLoading();
	}

	private void initImgLoading() {
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_user)
				.showImageForEmptyUri(R.drawable.default_user)
				.showImageOnFail(R.drawable.default_user).cacheInMemory()
				.cacheOnDisc().build();
	}

	private void initData() {
		titleTv.setText("订单管理");
		rightBtn.setVisibility(View.GONE);

		// Rows and the footer go on the inner ListView, not on the pull-to-refresh wrapper.
		ordersLv = mPullRefreshListView.getRefreshableView();
		// A pull requests curPage again without clearing orderList, so pulling acts as load-more
		// and appends the next page.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						getCurTypeData();
					}
				});

		adapter = new OrderLvAdapter();
		ordersLv.setAdapter(adapter);
		// This first load runs without a loading dialog, since dialog is only created by
		// resetBaseConfig.
		mPullRefreshListView.setRefreshing();

		getCurTypeData();
	}

	private void initListen() {
		orderStateRg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps the three radio ids to types 0, 1 and 2; any other id falls back to
						// 0. The reset then runs before the fetch, so the new type starts at page
						// 1 on an empty list.
						if (checkedId == R.id.mov_left_rb) {
							orderState = 0;
						} else if (checkedId == R.id.mov_mid_rb) {
							orderState = 1;
						} else if (checkedId == R.id.mov_right_rb) {
							orderState = 2;
						} else {
							orderState = 0;
						}
						resetBaseConfig();
						getCurTypeData();
					}
				});

		ordersLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps on positions not backed by an order, such as the footer row, are ignored.
				if (orderList.size() > position) {
					Intent it = new Intent(MyOrders.this, OrderDetailOne.class);
					it.putExtra("order", (Serializable) orderList.get(position));
					it.putExtra("from", orderState);
					startActivity(it);
				}
			}
		});

	}

	private void getCurTypeData() {
		// When offline, no request is sent; the else branch only clears the dialog and the pull
		// indicator and shows the list again.
		if (NetUtil.isConnected(this, null)) {
			// The client is created once and reused for every later page and tab.
			if (fh == null) {
				fh = new FinalHttp();
			}

			AjaxParams params = new AjaxParams();
			params.put("page", curPage + "");
			params.put("page_size", pageSize + "");
			params.put("type", orderState + "");
			final int gen = loadGen;
			fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);

			fh.post("https://www.app-host.example/amobile//order/order_list", params,
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							if (gen != loadGen) {
								return;
							}
							LoadDialog.dissmis(dialog);
							// Only replies that UtilTool does not flag as logged out are parsed.
							if (!UtilTool.IsResultLoginOut(t)) {
								JsonHolder tmpHolder = GsonUtil
										.json2Object(t, JsonHolder.class);
								if (tmpHolder != null
										&& tmpHolder.list != null) {
									totalPage = tmpHolder.total_page;
									orderList.addAll(tmpHolder.list);
									ordersLv.setVisibility(View.VISIBLE);

									adapter.notifyDataSetChanged();
									mPullRefreshListView
											.onRefreshComplete();

									// last page reached: stop paging and show the footer
									if (totalPage <= curPage) {
										mPullRefreshListView
												.setPullToRefreshEnabled(false);
										// The adapter is set again after addFooterView; the new
										// adapter still reads the same orderList.
										adapter = new OrderLvAdapter();
										ordersLv.addFooterView(footView);
										ordersLv.setAdapter(adapter);
									} else {
										// For example, with total_page 3, the replies for pages 1
										// and 2 advance curPage to 2 and then 3, and the page 3
										// reply meets 3 <= 3 and stops paging.
										curPage++;
									}
								} else {
									// A reply that parses to nothing or carries no list is handled
									// like the last page.
									mPullRefreshListView
											.setPullToRefreshEnabled(false);
									adapter = new OrderLvAdapter();
									ordersLv.addFooterView(footView);
									ordersLv.setAdapter(adapter);
								}
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							// The toast is shown only while the screen is in front, since onPause
							// clears isVisibile. The dialog, pull state and list are reset either way.
							if (gen == loadGen) {
								LoadDialog.dissmis(dialog);
								mPullRefreshListView.onRefreshComplete();
								ordersLv.setVisibility(View.VISIBLE);
								if (isVisibile) {
									ToastFactory.toast(MyOrders.this,
											R.string.net_busy, "error");
								}
							}
							super.onFailure(t, strMsg);
						}
					});
		} else {
			LoadDialog.dissmis(dialog);
			mPullRefreshListView.onRefreshComplete();
			ordersLv.setVisibility(View.VISIBLE);
		}
	}

	public void btnClick(View v) {
		if (v == backBtn) {
			// The back button closes this screen through the app's activity manager.
			BaseApp.exitActivity(TAG);
		}else if(v == rightBtn){
			Intent it = new Intent(this,UploadActivity.class);
			startActivity(it);
		}
	}

	/**
	 * Runs before each tab fetch. It re-enables the pulling that the last page turned off, empties
	 * orderList and drops the footer, so paging starts over. Any exception from removing the
	 * footer is swallowed.
	 */
	private void resetBaseConfig() {
		totalPage = 0;
		curPage = 1;
		loadGen++;
		ordersLv.setVisibility(View.GONE);
		dialog = LoadDialog.createProgressDialog(MyOrders.this,
				R.string.loading);

		mPullRefreshListView.setPullToRefreshEnabled(true);
		if (orderList != null) {
			orderList.clear();
		}
		try {
			if (ordersLv.getFooterViewsCount() > 0) {
				ordersLv.removeFooterView(footView);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Without this reset, the next instance would open on the previously chosen type, because
		// orderState is static.
		orderState = 0;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isFromPush) {
				// When opened from a push, the existing Home entry is dropped and a new Home is
				// started, so Back lands on Home.
				BaseApp.actManager.removeActivity("Home");
				Intent it = new Intent(MyOrders.this, Home.class);
				startActivity(it);
			}
			BaseApp.exitActivity(TAG);
		}
		// The key still reaches the default handling after the screen has been closed.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Renders orderList directly, so any change to that list must be followed by
	 * notifyDataSetChanged, as onSuccess does.
	 */
	public class OrderLvAdapter extends BaseAdapter {

		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder itemHolder;
			// A new row is inflated only when there is no view to recycle; its child views are
			// looked up once and kept in the tag.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.order_item_v, null);
				itemHolder = new ViewHolder();
				view.setTag(itemHolder);
				itemHolder.orderNumV = (TextView) view
						.findViewById(R.id.oiv_title_tv);
				itemHolder.orderStateV = (TextView) view
						.findViewById(R.id.oiv_state_tv);
				itemHolder.orderNameV = (TextView) view
						.findViewById(R.id.oiv_client_name_tv);
				itemHolder.orderInfo = (TextView) view
						.findViewById(R.id.oiv_info_tv);
				itemHolder.telBtn = (ImageButton) view
						.findViewById(R.id.oiv_client_tel_iv);
				itemHolder.coverIv = (ImageView) view
						.findViewById(R.id.oiv_client_avast_iv);
			} else {
				itemHolder = (ViewHolder) view.getTag();
			}

			final OrderModel order = orderList.get(position);
			if (order != null) {
				itemHolder.orderNumV.setText("订单号：" + order.order_id);
				itemHolder.orderStateV.setText(getOrderState(order));
				itemHolder.orderNameV.setText(getOrderClentName(order));
				itemHolder.orderInfo.setText(getOrderInfo(order));
				// The listener is set on every bind, so a recycled row dials the number of the
				// order it now shows.
				itemHolder.telBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onTelClick.onclick(v, "" + order.user_tel);
					}
				});

				// The avatar path is appended to the host. Without one, the default image is set
				// explicitly so that a recycled row does not keep an earlier avatar.
				if (order.friend_info != null
						&& !StringUtil.empty(order.friend_info.avatar)) {
					imageLoader.displayImage(
							"https://www.app-host.example/" + order.friend_info.avatar,
							itemHolder.coverIv, options,
							animateFirstListener);
				} else {
					itemHolder.coverIv.setImageResource(R.drawable.default_user);
				}
			}
			return view;
		}

		/**
		 * Prefers the friend name when friend_info has one, then user_name. If both are empty,
		 * type 0 shows the fixed placeholder text and other types fall back to user_tel.
		 */
		private String getOrderClentName(OrderModel order) {
			return order.friend_info != null ? (StringUtil
					.empty(order.friend_info.friend_name) ? (orderState == 0 ? (StringUtil
					.empty(order.user_name) ? "未知" : order.user_name)
					: (StringUtil.empty(order.user_name) ? order.user_tel
							: order.user_name))
					: order.friend_info.friend_name)
					: (orderState == 0 ? (StringUtil.empty(order.user_name) ? "未知"
							: order.user_name)
							: (StringUtil.empty(order.user_name) ? order.user_tel
									: order.user_name));
		}

		/**
		 * For type 0 the state column shows eat_time as month, day, hour and minute. Other types
		 * map status codes 0 to 5 to labels, and any other code gets the placeholder.
		 */
		private String getOrderState(OrderModel order) {
			String strInfo = "";
			if (orderState == 0) {
				strInfo = MyTime.parseTimestampByFormat(order.eat_time,
						"MM月dd HH:mm");
			} else {
				switch (Integer.valueOf(order.status)) {
				case 0:
					strInfo = "未分派";
					break;
                case 1:
                	strInfo = "未消费";
					break;					
				case 2:
					strInfo = "自动消费";
					break;
				case 3:
					strInfo = "确定消费";
					break;
				case 4:
					strInfo = "逾期未到";
					break;
				case 5:
					strInfo = "包间已满";
					break;
				default:
					strInfo = "未知";
					break;
				}
			}

			return strInfo;
		}

		/**
		 * For type 0 the info column shows the phone number, because the time already fills the
		 * state column; other types show the prefixed time here.
		 */
		private String getOrderInfo(OrderModel order) {
			String strInfo = "";
			if (orderState == 0) {
				strInfo = order.user_tel;
			} else {
				strInfo = "预约时间："
						+ MyTime.parseTimestampByFormat(order.eat_time,
								"MM月dd HH:mm");
			}

			return strInfo;
		}

		private class ViewHolder {
			TextView orderNumV;
			TextView orderStateV;
			TextView orderNameV;
			TextView orderInfo;
			ImageButton telBtn;
			ImageView coverIv;
		}
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by every adapter. An image fades in over 500 ms
		 * only the first time its URI finishes loading while the process lives.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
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

	public interface OnTelClick {
		public void onclick(View v, String phone);
	}

	/**
	 * Gson target for the order_list reply: list is the page of orders, total_page the page count,
	 * error the server message.
	 */
	class JsonHolder {
		@Expose
		public List<OrderModel> list;
		@Expose
		public int total_page = 0;
		@Expose
		public String error;

		@Override
		public String toString() {
			return "JsonHolder [totalPage=" + totalPage + ",  error=" + error
					+ ", data=" + list + "]";
		}

	}
}
