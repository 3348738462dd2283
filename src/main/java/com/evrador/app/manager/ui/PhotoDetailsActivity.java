/*
 * Shows a paged grid of one photo category, chosen by the "Photo_Type" extra, and handles adding,
 * selecting and replacing photos in it. Page requests run on a thread pool, and their callbacks
 * either rebuild the adapter (first page) or append to the shared pdbList (later pages), while
 * currentPage and totalPage decide whether pull-up stays enabled. A new photo comes from the
 * camera or album through request codes 10 or 11, then 21, is rewritten as PNG and uploaded. A
 * downloaded image goes to the crop screen (code 31) and is uploaded to the room or food address.
 * A long press switches the grid into a delete state, and cal() reverses it.
 */
package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.PhotoDetailsGridAdapter;
import com.evrador.app.manager.model.PhotoDetailsBean;
import com.evrador.app.manager.model.PhotoDetiaList;
import com.evrador.app.manager.model.PhotoUploadResult;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.PhotoImgUploadFile;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tandong.bottomview.view.BottomView;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.BottomDialog;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase.Mode;
import com.talrono.technology.view.listview.ylist.PullToRefreshGridView;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own pull-to-refresh listener for both directions and as the long-press listener;
 * ordinary item clicks go through a swappable inner listener.
 */
public class PhotoDetailsActivity extends SwipeBackActivity implements com.talrono.technology.view.listview.ylist.PullToRefreshBase.OnRefreshListener2<GridView>, OnItemLongClickListener{
	@InjectView(R.id.photogridview) PullToRefreshGridView mPullRefreshGridView;
	@InjectView(R.id.nav_right_btn) Button nav_right_btn;
	@InjectView(R.id.title) TextView title;
	private GridView mGridView;
	private SwipeBackLayout mSwipeBackLayout;
	private PhotoDetailsGridAdapter pdgAdapter;
	private List<PhotoDetiaList> pdbList;
	/**
	 * Page most recently requested or confirmed by the server; it starts at 1 and is replaced by
	 * the page number each successful reply reports.
	 */
	private int currentPage = 1;
	/**
	 * Page size sent as "onepage" with every list request.
	 */
	private String onepage = "10";
	/**
	 * Page count computed from the last successful reply; 0 until the first reply arrives.
	 */
	private int totalPage = 0;
	/**
	 * True only while a pull-down reload is waiting for its reply, so the first-page callback
	 * knows to close the refresh indicator.
	 */
	private boolean isXiaLa = false;
	private String URI;
	private Dialog dialog;
	private String photoType;
	private PhotoDetailsReciver pdreciver;
	private BottomView bottomDialog;
	/**
	 * Local file path of the photo being added; the camera writes to it, an album pick overwrites
	 * it, and request code 21 reads it back.
	 */
	private String PhotoUrl = "";
	private Button dialog_Cal_button;
	public Vibrator mVibrator;
	private Bitmap bitmap;
	/**
	 * Upload address for photos added from the picker; getloadImage picks its own address from the
	 * type instead.
	 */
	private String Upload_URI;
	/**
	 * Category passed to dwonloadImg, kept so the download listener can pass it on to the crop
	 * step.
	 */
	private String selectType = "";
	
	@OnClick(R.id.nav_left_btn) void backListener(){
		scrollToFinishActivity();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_details);
		// Views must be injected before initView, because initView uses the grid and title fields
		// straight away.
		ButterKnife.inject(this);
		initView();
		// The loading dialog made here is the one the first-page callback dismisses, whether it
		// succeeds or fails.
		dialog = LoadDialog.createProgressDialog(this, R.string.loading);
		mVibrator = (Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
		initData();
	}
	
	/**
	 * Sets up swipe-back from the left edge and the grid, selects the list and upload addresses
	 * for the category, and registers the receiver that onDestroy unregisters.
	 */
	private void initView(){
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		photoType = getIntent().getStringExtra("Photo_Type");
		mPullRefreshGridView.setMode(Mode.BOTH);
		mPullRefreshGridView.setOnRefreshListener(this);
		mGridView = mPullRefreshGridView.getRefreshableView();
		// Click and long-press listeners are attached only when the type is not "userpic", so
		// user-uploaded photos can be viewed but not opened, replaced or deleted.
		if(!photoType.equals("userpic")){
			mGridView.setOnItemClickListener(new PhotoGridItemListener());
			mGridView.setOnItemLongClickListener(this);
		}
		// Defaults used when the type matches none of the three branches; "userpic" keeps this
		// room upload address, though no grid listener is attached for that type.
		URI = "https://www.photoservice.example/amobile/agent/listRoomPic";
		Upload_URI = "https://www.photoservice.example/amobile/agent/updateRoomPic";
		if(photoType.equals("roompic")){
			title.setText("环境展示");
			URI = "https://www.photoservice.example/amobile/agent/listRoomPic";
			Upload_URI = "https://www.photoservice.example/amobile/agent/updateRoomPic";
		}else if(photoType.equals("foodpic")){
			title.setText("推荐菜");
			URI = "https://www.photoservice.example/amobile/agent/listFoodPic";
			Upload_URI = "https://www.photoservice.example/amobile/agent/updateFoodPic";
		}else if(photoType.equals("userpic")){
			title.setText("网友上传");
			URI = "https://www.photoservice.example/amobile/agent/listUserUploadpic";
		}
		pdreciver = new PhotoDetailsReciver();  
		IntentFilter filter = new IntentFilter();  
		filter.addAction("com.lasttnt.mkdj.photo.con.action");
		// The receiver stays registered for the activity's whole life, so replies for a picture
		// can reach the adapter while an editor screen is open above this one.
		registerReceiver(pdreciver, filter); 
	}
	
	/**
	 * Requests the page in currentPage, which onCreate leaves at 1 and pull-down resets to 1; the
	 * reply goes to CallBackListener, which replaces the grid contents.
	 */
	private void initData(){
		// Copies the app's session id into the request class's static field right before each
		// request, so the request uses the current session.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(URI, UtilTool.initRequestData(getData()), new CallBackListener(),
				this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	 
	/**
	 * Builds the form pairs for a list request, for example page=3 and onepage=10 when currentPage
	 * is 3.
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("page", currentPage+""));
		Data.add(new BasicNameValuePair("onepage", onepage));
		return Data;
	} 
	
	/**
	 * Same request as initData, but the reply goes to MoreCallBackListener, which appends to the
	 * current list instead of replacing it.
	 */
	private void getMore() {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(URI, UtilTool.initRequestData(getData()), new MoreCallBackListener(),
				this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While delete mode is active, the right button reads 取消, so Back leaves that mode
			// instead of closing the screen.
			if(nav_right_btn.getText().toString().equals("取消")){
				cal();
			}else{
				scrollToFinishActivity();
			}
		}
		return false;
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

	/**
	 * Handles first-page replies and replaces the list and adapter with fresh ones, so any earlier
	 * appended pages are dropped.
	 */
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			PhotoDetailsBean bean = JsonHelper.parseObject(result, PhotoDetailsBean.class);
			if (bean != null) {
				if(bean.stat !=null && bean.stat.equals("0")){
					// A reply with no page number counts as page 1.
					currentPage = bean.page == null ? 1:Integer.valueOf(bean.page);
					// Rounds count/onepage up to whole pages: count 23 with onepage 10 gives 23 %
					// 10 = 3, so 23 / 10 + 1 = 3 pages; count 20 gives exactly 2.
					totalPage = Integer.valueOf(bean.count)%Integer.valueOf(bean.onepage)==0?
							Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage):Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage)+1;
					// On the last page only pull-down is allowed, so no request is made for a page
					// that does not exist.
					if(currentPage>=totalPage){
						mPullRefreshGridView.setMode(Mode.PULL_FROM_START);
					}else{
						mPullRefreshGridView.setMode(Mode.BOTH);
					}
					if(bean.list !=null && bean.list.size()>0){
						pdbList = new ArrayList<PhotoDetiaList>();
						pdbList =  bean.list;
						pdgAdapter = new PhotoDetailsGridAdapter( pdbList , PhotoDetailsActivity.this, photoType );
						mGridView.setAdapter( pdgAdapter );
					}else{
						// An empty result still gets a new adapter over an empty list, so pdbList
						// is non-null for the append and click code below.
						pdbList = new ArrayList<PhotoDetiaList>();
						pdgAdapter = new PhotoDetailsGridAdapter( pdbList , PhotoDetailsActivity.this , photoType);
						mGridView.setAdapter( pdgAdapter );
					}
				}else if(bean.stat !=null && !bean.stat.equals("100")){
					CustomToast.showMessage(PhotoDetailsActivity.this, "1" , 3000);
				}
				// Only a pull-down reload sets isXiaLa, so only then is the refresh indicator
				// closed; the flag is then cleared.
				if(isXiaLa){
					isXiaLa = isXiaLa ? false:true;
					mPullRefreshGridView.onRefreshComplete();
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			LoadDialog.dissmis(dialog);
			if(isXiaLa){
				isXiaLa = !isXiaLa;
				mPullRefreshGridView.onRefreshComplete();
			}
			CustomToast.showMessage(PhotoDetailsActivity.this, R.string.result_error, 3000);
		}
	}
	 
	@Override
	public void onPullDownToRefresh(com.talrono.technology.view.listview.ylist.PullToRefreshBase<GridView> refreshView) {	
		currentPage = 1;
		isXiaLa = true;
		initData();
	}

	@Override
	public void onPullUpToRefresh(com.talrono.technology.view.listview.ylist.PullToRefreshBase<GridView> refreshView) {
		// The page number is raised before the request so getData sends the next page;
		// MoreCallBackListener's ErrorData lowers it again if the request fails.
		currentPage++;
		getMore();
	}

	/**
	 * Redraws the grid after appending and closes the pull-up indicator.
	 */
	private void refresh(){
		pdgAdapter.notifyDataSetChanged();
		mPullRefreshGridView.onRefreshComplete();
	}
	
	/**
	 * After a successful upload, restricts the grid to pull-down, closes any running refresh and
	 * puts the grid back into its refreshing state.
	 */
	private void selectedRefresh(){
		mPullRefreshGridView.setMode(Mode.PULL_FROM_START);
		mPullRefreshGridView.onRefreshComplete();
		mPullRefreshGridView.setRefreshing();
	}
	
	/**
	 * Handles later pages by appending their items to pdbList, which the current adapter already
	 * displays.
	 */
	private class MoreCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			PhotoDetailsBean bean = JsonHelper.parseObject(result, PhotoDetailsBean.class);
			if (bean != null) {
				if(bean.stat !=null && bean.stat.equals("0")){					
					currentPage = bean.page == null ? 1:Integer.valueOf(bean.page);	
					// Same rounding up as the first page, so a count that grows between requests
					// moves the last-page limit.
					totalPage = Integer.valueOf(bean.count)%Integer.valueOf(bean.onepage)==0?
							Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage):Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage)+1;
					if(bean.list!=null){
						for(PhotoDetiaList pr : bean.list){
							pdbList.add(pr);
						}
					}
				}
				// Appending needs the list created by a first-page reply; without one, nothing is
				// redrawn and a toast is shown.
				if(pdbList != null){
					refresh();
					// Only narrows the mode; pull-up is never re-enabled here, because only a
					// fresh first page can set it back to both directions.
					if(currentPage >= totalPage){
						mPullRefreshGridView.setMode(Mode.PULL_FROM_START);
					}
				}else{
					CustomToast.showMessage(PhotoDetailsActivity.this, "", 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Undoes the increment made in onPullUpToRefresh, so a failed request for page 3
			// leaves currentPage at 2 and the next pull-up asks for page 3 again.
			currentPage--;
			mPullRefreshGridView.onRefreshComplete();
			CustomToast.showMessage(PhotoDetailsActivity.this, R.string.result_error, 3000);
		}
	}
	
	/**
	 * Normal click handling: a position inside the list opens that photo's editor, and a position
	 * equal to the list size (the cell after the last photo) opens the source picker.
	 */
	private class PhotoGridItemListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(!photoType.equals("userpic")){
				if(position != pdbList.size()){
					PhotoDetiaList bean = pdbList.get(position);
					Intent intent = new Intent(PhotoDetailsActivity.this,PhotoEditActivity.class);
					intent.putExtra("pic_id", bean.pic_id);
					intent.putExtra("Photo_Type", photoType);
					startActivity(intent);
					// Runs the transition animation for the editor screen that was just started.
					new AminActivity(PhotoDetailsActivity.this).EnderActivity();
				}else{
					creatBottomView();
				}
			}
		}
	}
	
	/**
	 * Opens the bottom sheet for choosing a photo source; PhotoUrl is set first because the camera
	 * result code reads that fixed path.
	 */
	private void creatBottomView() {
		PhotoUrl = Constant.SDCARD_ROOT_PATH + "/mkdj_data/headphoto/" + "headphoto.png";
		bottomDialog = BottomDialog.show(this, R.layout.bottom_set_view, true);
		Button photographButton = (Button) bottomDialog.getView().findViewById(R.id.photograph);
		photographButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的相机
				// The output path is passed to the camera only when a card is present and UtilTool
				// reports more than 100 free; otherwise the result is read from the returned
				// intent.
				if (UtilTool.isHasSdcard() && UtilTool.getSDFreeSize() > 100) {
					UtilTool.isFileExist(Constant.SDCARD_ROOT_PATH + "/mkdj_data/headphoto/");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoUrl)));// 存储路径
				}
				startActivityForResult(intent, 10);
			}
		});
		Button albumButton = (Button) bottomDialog.getView().findViewById(R.id.album);
		albumButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent picture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, 11);
			}
		});
		dialog_Cal_button = (Button) bottomDialog.getView().findViewById(R.id.cal_button);
		dialog_Cal_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the sheet; PhotoUrl keeps the path set above.
				bottomDialog.dismissBottomView();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == RESULT_OK) {
				if (requestCode == 10) {
					// With a card present the camera has written to PhotoUrl, so only free space
					// is checked; without one, the path is looked up from the content Uri the
					// camera returned.
					if (UtilTool.isHasSdcard()) {
						if (UtilTool.getSDFreeSize() > 100) {
							UtilTool.setdegree(PhotoUrl);
							UtilTool.ImageCope(PhotoUrl, 660, 495, PhotoDetailsActivity.this, 21);
						} else {
							ToastFactory.toast(this, "您的SDCard空间不足", "error");
						}
					} else {
						if (data != null) {
							if (data.hasExtra("data") && data.getData() != null) {
								Uri selectedImage = data.getData();
								// Asks the media provider for the file-system path column of the
								// chosen image and stores the first row's value in PhotoUrl.
								String[] filePathColumns = { MediaStore.Images.Media.DATA };
								Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
								c.moveToFirst();
								final int columnIndex = c.getColumnIndex(filePathColumns[0]);
								PhotoUrl = c.getString(columnIndex);
								c.close();
								UtilTool.setdegree(PhotoUrl);
								UtilTool.ImageCope(PhotoUrl, 660, 495, PhotoDetailsActivity.this, 21);
							}
						} else {
							ToastFactory.toast(this, "无法获取照片的存储路径,请检查是否插好SDCard", "error");
						}
					}
				} else if (requestCode == 11) {// 图片库返回(这里是裁剪过程)
					if (data != null) {
						Uri selectedImage = data.getData();
						String[] filePathColumns = { MediaStore.Images.Media.DATA };
						Cursor c = getContentResolver().query(selectedImage,
								filePathColumns, null, null, null);
						c.moveToFirst();
						final int columnIndex = c.getColumnIndex(filePathColumns[0]);
						PhotoUrl = c.getString(columnIndex);
						c.close();
						UtilTool.ImageCope(PhotoUrl, 660, 495, PhotoDetailsActivity.this, 21);
					} else {
						ToastFactory.toast(this, "无法获取照片", "error");
					}
				} else if (requestCode == 21) {
					int degree = UtilTool.readPictureDegree(PhotoUrl);
					getImage(PhotoUrl, degree);
				} else if (requestCode == 31) {// 剪切完回调方法
					// The cropped file is saved as photo.png in SAVE_PHOTO, which is the path
					// uploaded next.
					int degree = UtilTool.readPictureDegree(Constant.SAVE_PHOTO);
					getloadImage(Constant.SAVE_PHOTO+"photo.png", degree , selectType);
				}
			} else {
				ToastFactory.toast(this, "失败！", "error");
			}
		} catch (OutOfMemoryError e) {
			ToastFactory.toast(this, "内存不足，无法获取图片！", "error");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	 
	/**
	 * Decodes the file, rotates it by the given degrees if non-zero, writes it back over the same
	 * path as a PNG at quality 100, then uploads that path to Upload_URI.
	 */
	private void getImage(String imagePath, int degree) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (degree != 0) {
			bitmap = UtilTool.rotaingImageView(degree, bitmap);
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(new File(imagePath));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The picker sheet is closed only here, after the picture has been prepared.
		bottomDialog.dismissBottomView();
		// Replaces the shared dialog field, so PhotoImgCallBack dismisses this upload dialog.
		dialog = LoadDialog.createProgressDialog(this, R.string.headimg_upload);
		PhotoImgUploadFile upimg = new PhotoImgUploadFile(Upload_URI, imagePath, PhotoDetailsActivity.this,
				BaseApp.session_id, new PhotoImgCallBack());
		upimg.execute(new String[] { "" });
	}
	
	/**
	 * Handles the upload of a picker photo: on status "0" it restarts the grid refresh, opens the
	 * editor for the returned pic_id, and broadcasts the main photo action.
	 */
	private class PhotoImgCallBack implements PhotoImgUploadFile.PhotoImgCallBackListener{
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			if (result != null) {
				PhotoUploadResult bean = JsonHelper.parseObject(result, PhotoUploadResult.class);
				if (bean != null) {
					if(bean.stat.equals("0")){
						selectedRefresh();
						Intent intent = new Intent(PhotoDetailsActivity.this,PhotoEditActivity.class);
						intent.putExtra("pic_id", bean.pic_id);
						intent.putExtra("Photo_Type", photoType);
						startActivity(intent);
						new AminActivity(PhotoDetailsActivity.this).EnderActivity();
						sendBroadcast(new Intent("com.lasttnt.mkdj.photo.main.action"));
						ToastFactory.toast(PhotoDetailsActivity.this, "上传成功", "error");
					}else{
						ToastFactory.toast(PhotoDetailsActivity.this, bean.msg+"", "error");
					}
				}
			} else {
				ToastFactory.toast(PhotoDetailsActivity.this, R.string.result_error, "error");
			}
		}
	}
	
	private class PhotoDetailsReciver extends BroadcastReceiver {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            // Passes the picture id and "con" text from the broadcast to the adapter, which
            // updates that item.
            if (intent.getAction().equals("com.lasttnt.mkdj.photo.con.action")) { 
            	String picid = intent.getStringExtra("picid");
            	String con = intent.getStringExtra("con");
            	pdgAdapter.setCon(picid, con);
            }  
        }  
    } 
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Long press enters delete mode only for photo cells of an editable type; the cell after
		// the last photo is left alone.
		if(!photoType.equals("userpic")){
			if(position != pdbList.size()){
				mVibrator.vibrate(100);  
				// Swaps in a listener that does nothing, so taps in delete mode open neither the
				// editor nor the picker until cal() restores the normal listener.
				mGridView.setOnItemClickListener(new PhotoNoItemListener());
				nav_right_btn.setText("取消");
				nav_right_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						cal();
					}
				});
				pdgAdapter.setDeleteStat(true);
			}
		}
		return false;
	}
	
	/**
	 * Downloads the image at url through the shared image loader, saves it as SAVE_PHOTO/photo.png
	 * and opens the crop screen; the type is kept in selectType for the upload that follows.
	 */
	public void dwonloadImg(String type , String url){
		selectType = type;
		dialog = LoadDialog.createProgressDialog(this, "正在下载图片");
		BaseApp.imageLoader.loadImage(url, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {}
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				ToastFactory.toast(PhotoDetailsActivity.this, R.string.result_error, "error");
			}
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				// Creates the target folder and file first, so the stream below can open them.
				File file = new File(Constant.SAVE_PHOTO); 
				if(!file.exists()){
					file.mkdirs();
				}
				File f = new File(Constant.SAVE_PHOTO+"photo.png"); 
				if(!f.isFile()){
					try{   
		            	f.createNewFile(); 
		            }catch (IOException e) {}
				}
				 FileOutputStream out;
				 try {
					out = new FileOutputStream(new File(Constant.SAVE_PHOTO+"photo.png"));
					loadedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
				 } catch (FileNotFoundException e) {
					e.printStackTrace();
				 }
				 // Cropping starts only after the bitmap is written, because the crop screen reads
				 // the same file.
				 PCrop(Constant.SAVE_PHOTO+"photo.png", selectType);
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {}
    	});	
	}
	/**
	 * Closes the download dialog, then starts the system crop action on the saved file, with the
	 * result written back to the same file; 660 by 495 keeps a 4:3 shape (660 / 165 = 4, 495 / 165
	 * = 3) and returns through request code 31.
	 */
	private void PCrop(String imageUri, String type) {
	    LoadDialog.dissmis(dialog);
	   	final File outputfile = new File(imageUri);
	  	Intent intent = new Intent("com.android.camera.action.CROP");
	   	intent.setDataAndType(Uri.fromFile(outputfile), "image/*");
	   	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputfile));
	   	intent.putExtra("crop", "true");
	   	intent.putExtra("aspectX", 660);// 输出是X方向的比例
	   	intent.putExtra("aspectY", 495);
	   	intent.putExtra("outputX", 660);// 输出X方向的像素
	   	intent.putExtra("outputY", 495);
	   	intent.putExtra("noFaceDetection", true);
	   	intent.putExtra("scale", true);
	   	intent.putExtra("scaleUpIfNeeded", true);
	   	startActivityForResult(intent, 31);
	} 
	
	/**
	 * Same decode, rotate and rewrite as getImage, but the upload address comes from the type:
	 * "foodpic" goes to the food address and any other value to the room address.
	 */
	private void getloadImage(String imagePath, int degree , String type) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (degree != 0) {
			bitmap = UtilTool.rotaingImageView(degree, bitmap);
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(new File(imagePath));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		dialog = LoadDialog.createProgressDialog(this, R.string.headimg_upload);
		String url = "https://www.photoservice.example/amobile/agent/updateRoomPic";
		if(type.equals("foodpic")){
			url = "https://www.photoservice.example/amobile/agent/updateFoodPic";
		}
		PhotoImgUploadFile upimg = new PhotoImgUploadFile(url, imagePath, PhotoDetailsActivity.this,
				BaseApp.session_id, new TJImgCallBack(type));
		upimg.execute(new String[] { "" });
	}
	
	/**
	 * Like PhotoImgCallBack, but opens the editor with the type recorded when the download started
	 * rather than this screen's own type.
	 */
	private class TJImgCallBack implements PhotoImgUploadFile.PhotoImgCallBackListener{
		private String type;
		public TJImgCallBack(String ctype){
			type = ctype;
		}
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			if (result != null) {
				PhotoUploadResult bean = JsonHelper.parseObject(result, PhotoUploadResult.class);
				if (bean != null) {
					if(bean.stat.equals("0")){
						selectedRefresh();
						Intent intent = new Intent(PhotoDetailsActivity.this,PhotoEditActivity.class);
						intent.putExtra("pic_id", bean.pic_id);
						intent.putExtra("Photo_Type", type);
						startActivity(intent);
						new AminActivity(PhotoDetailsActivity.this).EnderActivity();
						sendBroadcast(new Intent("com.lasttnt.mkdj.photo.main.action"));
						ToastFactory.toast(PhotoDetailsActivity.this, "上传成功", "error");
					}else{
						ToastFactory.toast(PhotoDetailsActivity.this, bean.msg+"", "error");
					}
				}
			} else {
				ToastFactory.toast(PhotoDetailsActivity.this, R.string.result_error, "error");
			}
		}
	}
	
	/**
	 * Leaves delete mode: the adapter drops its delete state, the right button text is cleared so
	 * Back closes the screen again, and the normal click listener is restored.
	 */
	private  void cal(){
		pdgAdapter.setDeleteStat(false);
		nav_right_btn.setText("");
		mGridView.setOnItemClickListener(new PhotoGridItemListener());
	}
	 
	private class PhotoNoItemListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {}
	}
	
	/**
	 * Replaces the list that the click, long-press and append code index into; the adapter is not
	 * told about it here.
	 */
	public void setPdbList(List<PhotoDetiaList> list){
		pdbList = list;
	}
	
	@Override
	protected void onDestroy() {
		// Matches the registration made in initView.
		unregisterReceiver(pdreciver); 
		super.onDestroy();
	}
}
