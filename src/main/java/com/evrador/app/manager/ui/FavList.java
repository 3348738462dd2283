/*
 * An Android screen lists entries that it fetches from a server one page at a time. Each fetch
 * sends a POST request with the page number, the page size and the session cookie. The reply is
 * parsed into JsonHolder, and its entries are added to favList, which FavLvAdapter renders. A
 * refresh fetches the next page. Once the reply reports no further pages, or carries no list,
 * pull-to-refresh is turned off and a footer view is attached. Tapping a row opens EditFav with
 * that entry, and the cover images fade in only the first time a given URI is shown.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.FavInfoModel;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.view.dialog.LoadDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import my.widget.autopage.PullToRefreshBase;
import my.widget.autopage.PullToRefreshListView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FavList extends FinalActivity {

	public static final String TAG = "FavList";
	@ViewInject(id = R.id.flv_list_lv)
	PullToRefreshListView mPullRefreshListView;

	@ViewInject(id = R.id.nav_right_btn, click = "btnClick")
	Button addFavBtn;

	@ViewInject(id = R.id.nav_left_btn, click = "btnClick")
	Button backBtn;
	
	@ViewInject(id=R.id.sendmsg, click="btnClick")
	Button sendmsg;
	
	/**
	 * Shared list of entries: the fetch callback adds to it, the adapter reads it, and the
	 * row-click handler indexes into it.
	 */
	private List<FavInfoModel> favList;
	private FavLvAdapter adapter;

	private FinalHttp fh;
	private Dialog dialog;
	private ListView favLv;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private View footView;
	/**
	 * Cleared in onPause so that a failed fetch shows no toast while the screen is in the
	 * background.
	 */
	private boolean isVisibile = true;
	/**
	 * Page count from the last reply; curPage is the next page to request.
	 */
	private int totalPage = 0;
	private int curPage = 1;// 当前页数

	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fav_list_v);
		// The order matters: initBase creates favList and the image options, and initUi inflates
		// footView, before the fetch callbacks can use them. initData assigns favLv, which
		// initListen needs.
		initBase();
		initUi();
		initData();
		initListen();
	}

	/**
	 * One placeholder drawable serves for loading, for an empty URI and for failure, and images
	 * are cached in both memory and disk.
	 */
	private void initImgLoading() {
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.pic_loading_s)
				.showImageForEmptyUri(R.drawable.pic_loading_s)
				.showImageOnFail(R.drawable.pic_loading_s).cacheInMemory()
				.cacheOnDisc().build();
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

	private void initBase() {
		addFavBtn.setText("添加");

		favList = new LinkedList<FavInfoModel>();

		// Registered under TAG so that BaseApp.exitActivity(TAG) can locate this screen.
		BaseApp.actManager.putActivity(TAG, this);

		initImgLoading();
	}

	private void initData() {
		getCurTypeData();

		favLv = mPullRefreshListView.getRefreshableView();

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						
						getCurTypeData();

					}
				});
		adapter = new FavLvAdapter();
		favLv.setAdapter(adapter);
		mPullRefreshListView.setRefreshing();
		
		
	}

	private void initListen() {
		favLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position can exceed the list, for example the footer row, which sits at index
				// favList.size().
				if (favList.size() > position) {
					FavInfoModel fav = favList.get(position);
					Intent it = new Intent(FavList.this, EditFav.class);
					it.putExtra("fav", fav);
					startActivity(it);
				}
			}
		});
	}

	/**
	 * Gson target for the reply, with the keys list, total_page and error.
	 */
	class JsonHolder {
		@Expose
		public List<FavInfoModel> list;
		@Expose
		public int total_page;
		@Expose
		public String error;

		@Override
		public String toString() {
			return "JsonHolder [totalPage=" + totalPage + ",  error="
					+ this.error + ", data=" + this.list + "]";
		}
	}

	private void getCurTypeData(){
		// Without a connection, nothing is sent and the refresh state is left as it is.
		if (NetUtil.isConnected(FavList.this, null)) {
			if(fh == null){
				fh = new FinalHttp();
			}
			AjaxParams params = new AjaxParams();

			// The paging values go as strings; the first call sends page=1 and page_size=10.
			params.put("page", new StringBuilder(String.valueOf(curPage))
			.toString());

			params.put("page_size", new StringBuilder(String.valueOf(pageSize))
			.toString());

			// The session id rides on every request as a PHP session cookie.
			fh.addHeader("Cookie", "PHPSESSID="+BaseApp.session_id);

			fh.post("https://www.app-server.example/amobile//marketing/marking_list",
					params, new AjaxCallBack<String>() {

						@Override
						public void onStart() {

							super.onStart();
							dialog = LoadDialog.createProgressDialog(
									FavList.this, R.string.loading);
						}

						@Override
						public void onSuccess(String t) {

							super.onSuccess(t);
							LoadDialog.dissmis(dialog);
							// Replies that signal a logged-out session are dropped without
							// touching the list.
							if (!UtilTool.IsResultLoginOut(t)) {
								JsonHolder tmpHolder = GsonUtil.json2Object(t,
										JsonHolder.class);
								// Example: total_page 3 with curPage 1 adds the entries and moves
								// curPage to 2. The third fetch finds 3 <= 3, so it stops paging
								// and shows the footer.
								if(tmpHolder!= null && tmpHolder.list != null){
									totalPage = tmpHolder.total_page;
									favList.addAll(tmpHolder.list);
									favLv.setVisibility(View.VISIBLE);
									adapter.notifyDataSetChanged();
									mPullRefreshListView.onRefreshComplete();

									if (totalPage <= curPage) {
										mPullRefreshListView
												.setPullToRefreshEnabled(false);
										// The adapter is set again after addFooterView so that the
										// ListView picks up the new footer.
										adapter = new FavLvAdapter();
										favLv.addFooterView(footView);
										favLv.setAdapter(adapter);
									} else {
										curPage++;
									}
								}else{
									mPullRefreshListView
									.setPullToRefreshEnabled(false);
									mPullRefreshListView.onRefreshComplete();
									adapter = new FavLvAdapter();
									favLv.addFooterView(footView);
									favLv.setAdapter(adapter);
								}
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							LoadDialog.dissmis(dialog);
							mPullRefreshListView.onRefreshComplete();
							if (isVisibile) {
								ToastFactory.toast(FavList.this,
										R.string.net_busy, "error");
							}
							super.onFailure(t, strMsg);
						}
					});
		}
	}
	
	/**
	 * Bound by the click attribute of ViewInject; it dispatches on the identity of the clicked
	 * view.
	 */
	public void btnClick(View v) {
		if (v == backBtn) {
			BaseApp.exitActivity(TAG);
		}
		else if(v==addFavBtn){
			Intent it = new Intent(FavList.this, UploadActivity.class);
			startActivity(it);
		}else if(v==sendmsg){
			Intent it = new Intent(this,StrikeUpActivity.class);
			startActivity(it);
			new AminActivity(FavList.this).EnderActivity();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// exitActivity runs on back-press down, and the key still goes to the default handling
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			BaseApp.exitActivity(TAG);

		}
		return super.onKeyDown(keyCode, event);
	}

	public class FavLvAdapter extends BaseAdapter {
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		private class ViewHolder {
			TextView title;
			TextView time;
			TextView starttime;
			ImageView coverIv;
		}

		/**
		 * Dates show only the day; the time of day is dropped.
		 */
		private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		@Override
		public int getCount() {
			return favList.size();
		}

		@Override
		public Object getItem(int position) {
			return favList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder itemHolder;

			// A new row is inflated only when there is none to recycle; recycled rows reuse the
			// view lookups stored in their tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.fav_list_item, null);
				itemHolder = new ViewHolder();
				convertView.setTag(itemHolder);

				itemHolder.title = (TextView) convertView
						.findViewById(R.id.fli_title_tv);
				itemHolder.time = (TextView) convertView
						.findViewById(R.id.fli_time_tv);
				itemHolder.coverIv = (ImageView) convertView
						.findViewById(R.id.fli_img_iv);
				itemHolder.starttime = (TextView) convertView
						.findViewById(R.id.starttime);
			} else {
				itemHolder = (ViewHolder) convertView.getTag();
			}

			FavInfoModel data = favList.get(position);

			if (data != null) {

				itemHolder.title.setText(new StringBuilder("" + data.title)
						.toString());

				itemHolder.time.setText(StringUtil.getRealStr(data.content, ""));
				// Cleared first, because a recycled row may still hold another entry's dates.
				itemHolder.starttime.setText("");
				
				// Example: starttime "86400" becomes 86,400,000 ms, which is 1970-01-02 in UTC.
				// With no endtime the text reads "活动 1970-01-02 至 --". A non-numeric value makes
				// Long.valueOf throw NumberFormatException.
				if(data.starttime != null && !data.starttime.equals("")){
					// start/end are Unix timestamps in seconds
					StringBuffer activityTime = new StringBuffer("活动 ");
					Date st = new Date();
					st.setTime(Long.valueOf(data.starttime)*1000);
					activityTime.append(format.format(st));
					activityTime.append(" 至 ");
					
					if(data.endtime != null && !data.endtime.equals("")){
						Date end = new Date();
						end.setTime(Long.valueOf(data.endtime)*1000);
						activityTime.append(format.format(end));
					}else{
						activityTime.append("--");
					}
					
					itemHolder.starttime.setText(activityTime.toString());
					
				}

				if (!StringUtil.empty(data.recomm_pic)) {
					// recomm_pic is a path relative to the server root.
					String tmpPic = "http://www.app-server.example/" + data.recomm_pic;
					imageLoader.displayImage(tmpPic, itemHolder.coverIv,
							options, animateFirstListener);
				}

			}

			return convertView;
		}
	}

	/**
	 * The URI list is static and synchronized, so each image fades in only on its first display,
	 * across all adapters, even when callbacks arrive concurrently. Later displays of the same URI
	 * appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The fade lasts 500 ms.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
