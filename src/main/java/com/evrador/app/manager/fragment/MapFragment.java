/*
 * Shows nearby users as avatar markers on a Baidu map centred on the device's position.
 * onCreateView binds the views and builds a location client. On its first run, initMap reads the
 * saved filter settings, centres the map on default coordinates and starts locating. Each location
 * callback stops the client, stores the coordinates and posts a nearby-user request. The response
 * updates the count label and hands the users to showUsers, whose image-load callbacks add one
 * marker per user. A broadcast on the screening action re-reads the filters, clears the map and
 * requests again, but only after the first fix.
 */
package com.evrador.app.manager.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.NearUserBean;
import com.evrador.app.manager.model.NearUserListBean;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MapFragment extends Fragment {
	@InjectView(R.id.bmapView)
	MapView mMapView;
	@InjectView(R.id.allnums)
	TextView allnums;
	//地图
	private BaiduMap mBaiduMap;
	/**
	 * Created in initView, started in initMap and stopped again inside each location callback.
	 */
	public LocationClient mapClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	//百度地图定位模式
	private MyLocationConfiguration.LocationMode mCurrentMode;
	//定位的坐标
	private double my_latitude = 36.674162;
	private double my_longitude = 117.027262;
	private BitmapDescriptor bitmapIcon;
	private Marker myMarker;
	/**
	 * String coordinates sent with the list request; they stay null until the first setLL call.
	 */
	private String lat;
	private String lng;

	private View view;
	/**
	 * Cleared by the first location callback; until then initMap performs its setup and the
	 * broadcast receiver ignores refresh requests.
	 */
	private boolean isFirstLoc = true; // 是否首次定位
	private List<NearUserBean> list;
	private MapFragmentReciver mapfreciver;
	private String sex;
	private String distance;
	private String features;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.map_fragment, null);
		ButterKnife.inject(this, view);
		initView();
		return view;
	}
	private void initView() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true); // 需要地址信息
		// 1000 * 15 ms gives a 15 s request interval.
		option.setScanSpan(1000 * 15); // 15s 自动请求定位
		mapClient = new LocationClient(getActivity().getApplicationContext());
		mapClient.setLocOption(option); // 设置定位参数
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		mapfreciver=new MapFragmentReciver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.nearuser.screening.action");
		getActivity().registerReceiver(mapfreciver, filter);
	}
	public void initMap(){
		getStrike();
		// The map setup and location start only happen while no fix has been received yet.
		if (isFirstLoc) { // 首次定位
			mMapView.showZoomControls(false);
			mBaiduMap = mMapView.getMap();
			// Zoom level 16 is set before centring so that the first animation lands at that
			// scale.
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
			mBaiduMap.setMapStatus(msu);
			LatLng ll = new LatLng(my_latitude,
					my_longitude);
			MapStatusUpdate u = MapStatusUpdateFactory
					.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
			mBaiduMap.setMyLocationEnabled(false);
			mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
			mBaiduMap.setMyLocationConfigeration(
					new MyLocationConfiguration(mCurrentMode, true,
							null)
					);
			//开启地图定位
			mapClient.registerLocationListener(myListener); 
			mapClient.start();
		}
	}
	private void setLL(double latitude, double longitude) {
		this.my_latitude = latitude;
		this.my_longitude = longitude;
		// Coordinates stored on the app take precedence over the fix; only lan is null-checked,
		// and lng is copied alongside it.
		if (BaseApp.mApp.lan!=null) {
			lat=BaseApp.mApp.lan;
			lng=BaseApp.mApp.lng;
		}else {
			lat=String.valueOf(my_latitude);
			lng=String.valueOf(my_longitude);
		}
	}
	private void getStrike(){
		// Defaults are an empty sex filter and "1" for both distance and ordering; getData sends
		// these values as sex, far and order.
		sex=BaseApp.systemSet.getString("strikesex", "");
		distance=BaseApp.systemSet.getString("strikedistance", "1");
		features=BaseApp.systemSet.getString("strikefeatures", "1");
	}
	private void initData() {
		// The static session id is set before the request is built, and the request then runs on
		// the thread pool with GetListCallBackListener handling its reply.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
				"https://www.app-host.example/amobile/user/listNBuser", UtilTool.initRequestData(getData()),
				new GetListCallBackListener(), getActivity(), 0);
		ThreadPoolUtils.execute(do_getCityDailyList);

	}
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		// Asks for page 1 with up to 500 users, so a single request fills the map.
		Data.add(new BasicNameValuePair("page", "1"));
		Data.add(new BasicNameValuePair("onepage", "500"));
		Data.add(new BasicNameValuePair("sex", sex));
		Data.add(new BasicNameValuePair("far", distance));
		Data.add(new BasicNameValuePair("order", features));
		Data.add(new BasicNameValuePair("lat", lat));
		Data.add(new BasicNameValuePair("lng", lng));
		return Data;
	}
	private void showUsers() {
		// A null or empty list shows the no-data toast instead of drawing markers.
		if (list!=null&&list.size()>0) {
			String oldurl=null;
			Bitmap head=null;
			for (NearUserBean bean:list) {

				// 与上一位头像地址不同时异步加载，相同时复用已加载的头像
				if (!bean.user_pic.equals(oldurl)) {
					// The coordinates are parsed now and handed to HeadImgLoad, because its
					// callback arrives later without the bean; a non-numeric coordinate throws
					// NumberFormatException out of showUsers.
					BaseApp.imageLoader.loadImage(bean.user_pic, Constant.head_options, new HeadImgLoad(
							Double.valueOf(Double.parseDouble(bean.user_lat)), Double.valueOf(Double.parseDouble(bean.user_lng))));
					head=null;
				}else {
					View view = ((LayoutInflater)getActivity() .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_view, null);
					// head is reset when the URL changes and is not loaded on this thread, so a
					// repeated run without a bitmap loads asynchronously like the first one.
					if (head==null) {
						BaseApp.imageLoader.loadImage(bean.user_pic, Constant.head_options, new HeadImgLoad(
								Double.valueOf(Double.parseDouble(bean.user_lat)), Double.valueOf(Double.parseDouble(bean.user_lng))));
						oldurl=bean.user_pic;
						continue;
					}
					// Draws the marker synchronously from the cached bitmap, at the same z-index
					// as the markers added by HeadImgLoad.
					CircleImageView div=(CircleImageView) view.findViewById(R.id.head_img);
					div.setImageBitmap(head);
					BitmapDescriptor bdd=BitmapDescriptorFactory.fromView(view);
					LatLng llA = new LatLng(Double.parseDouble(bean.user_lat),Double.parseDouble(bean.user_lng));
					OverlayOptions options = new MarkerOptions().position(llA).icon(bdd).zIndex(12)
							.draggable(false);
					mBaiduMap.addOverlay(options);
				}
				oldurl=bean.user_pic;
			}
		}else {
			ToastFactory.toast(getActivity(), "暂无数据", "error");
		}
	}
	//百度地图监听
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stopping first means each start() yields a single fix, even though the client is set
			// to request one every 15 s.
			mapClient.stop();
			if (location == null || mMapView == null)
				return;
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// 设置定位数据
			mBaiduMap.setMyLocationData(locData);
			// 设置定位经纬度
			setLL(location.getLatitude(), location.getLongitude());
			if (myMarker != null) {
				myMarker.remove();
			}
			initData();
			// Only the first fix re-centres the map; later fixes refresh the data without moving
			// the view.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	private class GetListCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			// Replies that arrive while the fragment is not visible are dropped, including the
			// superclass handling.
			if(MapFragment.this.isVisible()){
				super.Back(result);
				NearUserListBean bean = JsonHelper.parseObject(result, NearUserListBean.class);
				if (bean != null){
					if (bean.stat!=null&&bean.stat.equals("0")) {
						if (bean.count!=null&&!bean.count.equals("")) {
							// The label text starts with a four-character prefix, so the count
							// begins at index 4.
							allnums.setText("客户总计"+bean.count+"位");
							SpannableStringBuilder builder = new SpannableStringBuilder(allnums.getText().toString());   
							ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);		  
							// For example, count "37" gives a label whose characters 4 to 5 ("37")
							// are coloured red by the span 4 to 6.
							builder.setSpan(redSpan, 4, 4+bean.count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
							allnums.setText(builder);
						} else {
							allnums.setText("客户总计0位");
							SpannableStringBuilder builder = new SpannableStringBuilder(allnums.getText().toString());   
							ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);		  
							// A missing or empty count is shown as 0; the span 4 to 5 covers just
							// that digit.
							builder.setSpan(redSpan, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
							allnums.setText(builder);
						}
						if (bean.list !=null && bean.list.size()>0) {
							list=new ArrayList<NearUserBean>();
							// The list from the response replaces the stored list before the
							// markers are drawn.
							list=bean.list;
							showUsers();
						}else{
							ToastFactory.toast(getActivity(), "暂无数据", "error");
						}
					} else {
						// A non-"0" stat shows the server's msg; concatenating it with "" turns a
						// null msg into the text "null".
						ToastFactory.toast(getActivity(), bean.msg + "",
								"error");
					}
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			if(MapFragment.this.isVisible()){
				super.ErrorData(result);
				ToastFactory.toast(getActivity(), R.string.result_error,
						"error");
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onActivityCreated and the map view's own resources.
		getActivity().unregisterReceiver(mapfreciver);
		mMapView.onDestroy();
	}

	private class HeadImgLoad  implements ImageLoadingListener{
		/**
		 * Position of the user whose avatar is loading, so the marker can be placed once the
		 * bitmap arrives.
		 */
		private Double latt;
		private Double lngt;
		public HeadImgLoad(Double lat, Double lng) {
			latt=lat;
			lngt=lng;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View targetView) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
			// The callback may arrive after the fragment has detached, and no view can be inflated
			// without an activity.
			if (getActivity()==null) return;
			View view = ((LayoutInflater)getActivity() .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_view, null);
			CircleImageView div=(CircleImageView) view.findViewById(R.id.head_img);
			div.setImageBitmap(loadedImage);
			BitmapDescriptor bdd=BitmapDescriptorFactory.fromView(view);
			System.out.println("11经度:"+latt+" 诶度 "+lngt);
			LatLng llA = new LatLng(latt,lngt);
			OverlayOptions options = new MarkerOptions().position(llA).icon(bdd).zIndex(12)
					.draggable(false);
			Marker marker =  (Marker) mBaiduMap.addOverlay(options);
		}

		@Override
		public void onLoadingFailed(String imageUri, View targetView, FailReason failReason) {
			if (getActivity()==null) return;
			View view = ((LayoutInflater)getActivity() .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_view, null);
			CircleImageView div=(CircleImageView) view.findViewById(R.id.head_img);
			// When a load fails, the user still gets a marker, using the bundled default head
			// image.
			Bitmap loadimg=BitmapFactory.decodeResource(getResources(),R.drawable.touxiang_bg);
			div.setImageBitmap(loadimg);
			BitmapDescriptor bdd=BitmapDescriptorFactory.fromView(view);
			LatLng llA = new LatLng(latt,lngt);
			OverlayOptions options = new MarkerOptions().position(llA).icon(bdd).zIndex(12)
					.draggable(false);
			Marker marker =  (Marker) mBaiduMap.addOverlay(options);
		}

		@Override
		public void onLoadingStarted(String imageUri, View targetView) {
		}

	}
	private class MapFragmentReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.lasttnt.mkdj.nearuser.screening.action")) {
				// Before the first fix, mBaiduMap may be unset and lat/lng are null, so refreshes
				// wait until a fix has arrived.
				if (!isFirstLoc) {
					getStrike();
					mBaiduMap.clear();
					initData();
				}
			}

		}
	}
}
