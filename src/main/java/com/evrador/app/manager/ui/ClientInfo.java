/*
 * Lets the user view and edit one client record passed in as the "order" intent extra. It covers
 * name, sex, phone, remark, room, number of diners, meal date and time, and an avatar photo. The
 * meal time lives in the Calendar c: the date and time pickers change it, and updateClient sends
 * it to the server in seconds. The avatar is taken by camera or picked from the gallery, and
 * either result is sent to a crop activity. The crop writes into protraitPath, which updateClient
 * uploads when isUploadImg is set. A successful save opens the list screen chosen by the "from"
 * extra, deletes the photo folder and closes this activity.
 */
package com.evrador.app.manager.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.TodayClient;
import com.evrador.app.manager.util.FileUtil;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.ImageUtils;
import com.evrador.app.manager.util.IntentFactory;
import com.evrador.app.manager.util.L;
import com.evrador.app.manager.util.MyTime;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.LoadingDialog;
import com.evrador.app.manager.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * ClientInfo客户信息页面
 */
public class ClientInfo extends FinalActivity{
	/**
	 * TAG is both the key this activity is registered under in the activity manager and the name
	 * passed to BaseApp.exitActivity to close it.
	 */
	public static final String TAG = "ClientInfo";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in initImgLoading; default_user is shown while loading, for an empty URI and on
	 * failure.
	 */
	private DisplayImageOptions options;
	@ViewInject(id = R.id.odov_name_ev)
	EditText nameV;
	/**
	 * Tapping the phone field opens the dial/SMS chooser (TEL_BTN_DIALOG) instead of editing it.
	 */
	@ViewInject(id = R.id.odov_phone_ev, click = "btnClick")
	EditText telV;
	/**
	 * The date and time fields are filled by updateDisplay from the picker values; taps open
	 * DATE_DIALOG_ID and TIME_DIALOG_ID.
	 */
	@ViewInject(id = R.id.odov_year_ev, click = "btnClick")
	EditText dateV;
	@ViewInject(id = R.id.odov_time_ev, click = "btnClick")
	EditText timeV;
	@ViewInject(id = R.id.odov_room_ev)
	EditText roomV;
	@ViewInject(id = R.id.odov_num_ev)
	EditText numV;
	@ViewInject(id = R.id.odov_mark_ev)
	EditText markV;
	@ViewInject(id = R.id.odov_sex_ev, click = "btnClick")
	EditText sexV;
	@ViewInject(id = R.id.civ_order_cv)
	LinearLayout orderCv;
	@ViewInject(click = "btnClick", id = R.id.civ_face_iv)
	ImageView faceV;
	/**
	 * True between onResume and onPause.
	 */
	private boolean isVisibile = true;
	// 来源：0保存后回到今日客户列表,1保存后回到动态列表并隐藏订单区域
	private int activityFrom = 0;
	// 客户对象
	private TodayClient client;
	/**
	 * Becomes false only when the order carries friend_info; only then does fillViewData fill the
	 * name, sex, phone, remark and avatar fields.
	 */
	private boolean isUserNew = true;
	@ViewInject(id = R.id.nav_title_tv, click = "btnClick")
	TextView titleTv;
	@ViewInject(id = R.id.nav_left_btn, click = "btnClick")
	Button backBtn;
	@ViewInject(click = "btnClick", id = R.id.nav_right_btn)
	Button rightBtn;
	// 网络接口
	private FinalHttp fh;
	// 加载对话框
	private LoadingDialog mProgressDialog;
	/**
	 * Dialog ids for showDialog: onCreateDialog builds each dialog once, and onPrepareDialog
	 * refreshes the pickers on every show.
	 */
	static final int DATE_DIALOG_ID = 1;
	static final int TIME_DIALOG_ID = 0;

	/**
	 * These mirror the fields of c; mMonth is zero-based like Calendar.MONTH, so updateDisplay
	 * adds 1.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;

	/**
	 * Holds the meal time being edited; updateClient sends getTimeInMillis()/1000, so
	 * 1700000000000 ms is posted as 1700000000.
	 */
	private Calendar c;
	private int doActionIndex = 0;
	
	/**
	 * Set true when the avatar is tapped and reset to false when external storage is not mounted;
	 * the avatar is attached only while it is true.
	 */
	private boolean isUploadImg = false;
	private static final int SEX_EDIT_DIALOG = 3;
	private static final int TEL_BTN_DIALOG = 4;
	private static final int TIME_BTN_DIALOG = 5;
	/**
	 * Index in the sex dialog: 0 male, 1 female, 2 secret. getRealSexIndex converts it to the
	 * server code.
	 */
	private int sexBeforIndex = 0;
	/**
	 * Passed to the crop activity as outputX/outputY, giving a 120x120 square.
	 */
	private static final int CROP_WIDTH = 120;
	private static final int CROP_HEIGHT = 120;
	
	/**
	 * Camera captures and crop outputs are both written here, and the whole folder is deleted
	 * after a successful save.
	 */
	private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/mkydj/Portrait/";
	/**
	 * origUri is the camera output file, which is later used as the crop input for request code 1.
	 */
	private Uri origUri;
	private Uri cropUri;
	private File protraitFile;
	private Bitmap protraitBitmap;
	/**
	 * Path of the most recently generated file. Because the crop output replaces the camera path,
	 * the upload sends the cropped image.
	 */
	private String protraitPath;
	
	/**
	 * initBase must run before initData, because initData and initTime read client and
	 * activityFrom, which initBase sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_info_v);
		initBase();
		initUi();
		initData();
		initListen();
	}

	private void initUi() {

	}

	@Override
	protected void onResume() {
		this.isVisibile = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		this.isVisibile = false;
		super.onPause();
	}

	/**
	 * 
	 * 初始化基本数据
	 */
	private void initBase() {
		// Registering under TAG is what lets BaseApp.exitActivity(TAG) find and close this screen
		// later.
		BaseApp.actManager.putActivity(TAG, this);
		activityFrom = getIntent().getIntExtra("from", 0);
		// The order extra may be absent, leaving client null.
		client = (TodayClient) getIntent().getSerializableExtra("order");
		if (client != null && client.friend_info != null) {
			isUserNew = false;
		}
		initImgLoading();
	}
	private void initImgLoading(){
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_user) // resource or drawable
        .showImageForEmptyUri(R.drawable.default_user) // resource or drawable
        .showImageOnFail(R.drawable.default_user) // resource or drawable
        .cacheInMemory()
        .cacheOnDisc()
        .build();
	}

	/**
	 * 
	 * 初始化数据
	 */
	private void initData() {
		titleTv.setText("客户资料");
		rightBtn.setText("完成");
		initTime();
		// Coming from the trend list (from == 1) hides the order section.
		if (activityFrom == 1) {
			orderCv.setVisibility(View.GONE);
		}
		// Created here so it exists before any updateClient callback uses it.
		mProgressDialog = new LoadingDialog(this);
		if (client != null) {
			fillViewData();
		}
	}

	/**
	 * 
	 * 填充界面数据
	 */
	private void fillViewData() {
		if (!isUserNew) {
			nameV.setText(StringUtil.getRealStr(client.friend_info.friend_name, ""));
			// The sex string is parsed as an integer: 2 selects female (index 1), 1 selects male
			// (index 0), and any other number selects secret (index 2).
			if (Integer.valueOf(client.friend_info.sex) == 2) {
				sexV.setText("女");
				sexBeforIndex = 1;
			} else if (Integer.valueOf(client.friend_info.sex) == 1) {
				sexV.setText("男");
				sexBeforIndex = 0;
			}else{
				sexV.setText("保密");
				sexBeforIndex = 2;
			}
			telV.setText(StringUtil.getRealStr(client.friend_info.tel, ""));
			markV.setText(StringUtil.getRealStr(client.friend_info.mark, ""));
			if (!StringUtil.empty(client.friend_info.avatar)) {
				// The relative avatar path is appended to the server base;
				// AnimateFirstDisplayListener fades the image in the first time a URI is shown.
				imageLoader.displayImage("http://www.app-server.example/"
						+ client.friend_info.avatar, faceV, options, new AnimateFirstDisplayListener());
			}
		}
		roomV.setText(StringUtil.getRealStr(client.assign_room, ""));
		// Runs after initTime, so it replaces the HH:mm text set by updateDisplay with month, day
		// and time until a picker changes it.
		timeV.setText(MyTime.parseTimestampByFormat(client.eat_time, "MM月dd HH:mm"));
		numV.setText(StringUtil.getRealStr(client.user_num, ""));
	}

	/**
	 * 
	 * 初始化事件监听
	 */
	private void initListen() {

	}

	/**
	 * 
	 * 更新订单
	 */
	private void updateClient() {
		// When there is no connection the method returns without sending anything.
		if(NetUtil.isConnected(this, null)){
			if (fh == null) {
				fh = new FinalHttp();
			}
			AjaxParams params = new AjaxParams();
			params.put("order_id", "" + client.order_id);
			params.put("user_name", "" + nameV.getText());
			params.put("sex", "" + getRealSexIndex());
			// The phone number comes from the order object, not from telV.
			params.put("user_tel", client.user_tel);
			params.put("eat_time", "" + c.getTimeInMillis() / 1000);
			params.put("assign_room", "" + roomV.getText());
			params.put("user_num", "" + numV.getText());
			params.put("mark", "" + markV.getText());
			// The avatar file is attached only after a photo flow has set isUploadImg and a path
			// has been generated.
			if(isUploadImg&&!StringUtil.empty(protraitPath)){
				try {
					File file = new File(protraitPath);
					if(file!=null)
					params.put("avatar", file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

			// The stored session id is sent as a PHP session cookie so the server can link the
			// request to the logged-in user.
			fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
			fh.post("https://www.app-server.example/amobile//order/update", params, new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					mProgressDialog.setLoadText("正在保存");
					mProgressDialog.show();
					super.onStart();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					// Only responses that IsResultLoginOut does not flag are parsed and handled
					// here.
					if (!UtilTool.IsResultLoginOut(t)) {
						JsonHolder tmpHolder = GsonUtil.json2Object(t,
								JsonHolder.class);
						mProgressDialog.dismiss();
						// Status 1 means success. Otherwise the server's error text is shown if
						// present, or a generic data error if not.
						if (tmpHolder != null && tmpHolder.status == 1) {
							ToastFactory.toast(ClientInfo.this, "修改客户成功",
									"success");
							Intent it;
							// From the client list, any registered TodayClients entry is removed
							// before a new TodayClients is started; from the trend list, TrendList
							// is opened instead.
							if (activityFrom == 0) {
								if (BaseApp.actManager
										.containsName("TodayClients")) {
									BaseApp.actManager
											.removeActivity("TodayClients");
								}
								it = new Intent(ClientInfo.this,
										TodayClients.class);
								startActivity(it);
							} else {
								it = new Intent(ClientInfo.this, TrendList.class);
								startActivity(it);
							}
							FileUtil.deleteFile(new File(FILE_SAVEPATH));
							BaseApp.exitActivity(TAG);
						} else if (tmpHolder != null
								&& !StringUtil.empty(tmpHolder.error)) {
							ToastFactory.toast(ClientInfo.this, tmpHolder.error, "error");
						} else {
							ToastFactory.toast(ClientInfo.this,
									R.string.data_error, "error");
						}
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					// Network or server failures show a busy message and close the loading dialog.
					ToastFactory.toast(ClientInfo.this, R.string.net_busy, "error");
					mProgressDialog.dismiss();
					super.onFailure(t, strMsg);
				}
			});
		}
	}

	// 将选择框下标转换为接口的性别值：1男,2女,0保密
	private int getRealSexIndex() {
		// For example, index 1 (female) becomes 2, and index 2 (secret) becomes 0.
		if(sexBeforIndex == 0)
			return 1;
		else if(sexBeforIndex ==1)
			return 2;
		return 0;
	}

	/**
	 * 
	 * view点击事件
	 * 
	 * @param v
	 */
	public void btnClick(View v) {
		if (v == backBtn) {
			BaseApp.exitActivity(TAG);
		} else if (v == rightBtn) {
			updateClient();
		} else if (v == sexV) {
			showDialog(SEX_EDIT_DIALOG);
		} else if (v == telV) {
			showDialog(TEL_BTN_DIALOG);
		}else if (v == faceV) {
			// Set before the camera/gallery choice, so it stays true even if that choice is
			// cancelled.
			isUploadImg = true;
			selectPicDilog();
		}else if (v == dateV) {
			showDialog(DATE_DIALOG_ID);
		}else if (v == timeV) {
			showDialog(TIME_DIALOG_ID);
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns null for ids it does not build.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this,
					mDateSetListener,
					mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this,
					mTimeSetListener, mHour, mMinute, true);
			break;
		case SEX_EDIT_DIALOG:
			dialog = new AlertDialog.Builder(ClientInfo.this)
			.setSingleChoiceItems(R.array.sex_state, sexBeforIndex,new DialogInterface.OnClickListener() {
				@Override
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
			}).create();
			break;
		case TEL_BTN_DIALOG:
			dialog = new AlertDialog.Builder(ClientInfo.this)
			.setSingleChoiceItems(R.array.tel_state, 1,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Intent it = null;
							if (whichButton == 0) {
								it = IntentFactory.getDialIntent(client.user_tel);
							} else if (whichButton == 1) {
								it = IntentFactory.getSendSMSIntent(client.user_tel, "");
							}
							startActivity(it);
							dismissDialog(TEL_BTN_DIALOG);
						}
					}).create();
		break;
		}
		return dialog;
	}
	private void startImagePick() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Request code 2 makes onActivityResult send the picked URI to the crop step.
		startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
	}

	
	/**
	 * 拍照获取图片
	 */
	private void startActionCamera() {
		// Request code 1; the camera writes into the file from getCameraTempFile.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
		startActivityForResult(intent, 1);
	}

	/**
	 * 生成拍照图片的保存路径
	 */
	private Uri getCameraTempFile() {
		// The file is named from a yyyyMMddHHmmss timestamp and set as both origUri and cropUri.
		Uri cropUri = null;
		// 判断是否挂载了SD卡
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			String cropFileName = "mkxdj_" + timeStamp + ".jpg";
			protraitPath = FILE_SAVEPATH + cropFileName;
			protraitFile = new File(protraitPath);
			cropUri = Uri.fromFile(protraitFile);
			this.cropUri = cropUri;
			this.origUri = cropUri;
		} else {
			ToastFactory.toast(this, "无法保存上传的头像，请检查SD卡是否挂载", "info");
			isUploadImg = false;
			return null;
		}
		return cropUri;
	}

	/**
	 * 
	 * 裁剪图片
	 * 
	 * @param data
	 */
	private void startActionCrop(Uri data) {
		// Request code 0; the extras ask for a 1:1 crop scaled to CROP_WIDTH x CROP_HEIGHT and
		// written to getUploadTempFile's URI.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_WIDTH);
		intent.putExtra("outputY", CROP_HEIGHT);
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);// 黑边
		startActivityForResult(intent, 0);
	}
	
	/**
	 * 保存裁剪完毕的图片
	 */
	private Uri getUploadTempFile(Uri uri) {
		// Builds the crop output file, keeping the source extension. A .png source gives
		// mkxdj_<timestamp>.png, and jpg is used when no extension is found.
		Uri cropUri = null;
		// 判断是否挂载了SD卡
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			// Tries a non-standard URI first and falls back to resolving a standard content URI.
			String thePath= ImageUtils.getAbsolutePathFromNoStandardUri(uri);
			
			//如果是标准Uri    
			if(StringUtil.empty(thePath)){    
				thePath = ImageUtils.getAbsoluteImagePath(this, uri);    
			}    
			String ext = FileUtil.getFileFormat(thePath);    
			ext = StringUtil.empty(ext) ? "jpg" : ext;
			String cropFileName = "mkxdj_" + timeStamp + "." +ext;
			protraitPath = FILE_SAVEPATH + cropFileName;
			protraitFile = new File(protraitPath);

			cropUri = Uri.fromFile(protraitFile);
			this.cropUri = cropUri;
		} else {
			ToastFactory.toast(this, "无法保存上传的头像，请检查SD卡是否挂载", "info");
			isUploadImg = false;
			return null;
		}
		return cropUri;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so the current avatar stays.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// The crop has finished: a 200x200 thumbnail of protraitPath is shown in the avatar view.
		case 0:
			 protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200, 200);
			faceV.setImageBitmap(protraitBitmap);
			break;
		// The camera has finished: the captured file goes to the crop step.
		case 1:
			startActionCrop(origUri);
			break;
		// A gallery pick has finished: the chosen URI goes to the crop step.
		case 2:
			startActionCrop(data.getData());
			break;
		}
	}
	/**
	 * 功能选择对话框
	 */
	private void selectPicDilog() {

		// Item 0 starts the camera and item 1 starts the gallery picker.
		CharSequence[] items = { "相机拍摄", "手机相册" };
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("设置")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {
						case 0:
							startActionCamera();
							break;
						case 1:
							startImagePick();
							break;
						}
					}
				}).create();
		dialog.show();
	}
	
	/**
	 * 上传之前压缩图片
	 * 
	 * @param path
	 *            图片绝对路径
	 */
	public String saveBefore(String path){
		// The first decode reads only the image size, without allocating pixels. The second decode
		// uses inSampleSize 4, so each side is quartered (800x600 becomes 200x150), and the result
		// is written back over the same path.
		BitmapFactory.Options newOpts =new BitmapFactory.Options();
		// 只读取图片尺寸
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, newOpts);
		//重新置为false
		newOpts.inJustDecodeBounds = false;
		int be = (int)(newOpts.outHeight / (float)200);
		newOpts.inSampleSize = 4;
		Bitmap bitmap1 =BitmapFactory.decodeFile(path, newOpts);
		saveJPGE_After(bitmap1, path);
		return path;
	}
	/**
	 * Overwrites path with the bitmap as JPEG at quality 90 and returns the same path; IO errors
	 * are only printed.
	 */
	public String saveJPGE_After(Bitmap bitmap, String path) {
		File file = new File(path);
		try {
			FileOutputStream out = new FileOutputStream(file);
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}
	private final static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so every instance shares the record of URIs already faded in, and later loads of
		 * the same URI appear without animation. The list is synchronized for access from loader
		 * callbacks.
		 */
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

	// 日期选择
	private DatePickerDialog.OnDateSetListener mDateSetListener = 
			new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, 
				int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// Sets only year, month and day, keeping the hour and minute in c.
			c.set(mYear, mMonth, mDay);
			updateDisplay();
		}
	};
	
	// 时间选择
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = 
			new TimePickerDialog.OnTimeSetListener() {
				public void onTimeSet(TimePicker view, 
						int hourOfDay, int minute) {
					mHour = hourOfDay;
					mMinute = minute;
					// Sets only hour and minute, keeping the chosen date.
					c.set(Calendar.HOUR_OF_DAY, mHour);
					c.set(Calendar.MINUTE, mMinute);
					updateDisplay();
				}
			};

	/**
	 * Seeds c and the picker fields from the order's eat_time, then shows them.
	 */
	private void initTime(){
		// 获取用餐时间的年、月、日、小时、分钟
		c = MyTime.getCalendar(client.eat_time);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE); 

		// 显示年、月、日、小时、分钟
		updateDisplay();
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Dialogs are cached after their first creation, so each show resets the pickers to the
		// last chosen values.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		}
	}

	/**
	 * 更新日期与时间EditText显示
	 */
	private void updateDisplay() {

		// With hour 9 and minute 5 this shows "09:05"; with mMonth 0 and mDay 5 the date shows
		// "1-5-" followed by the year.
		timeV.setText(
				new StringBuilder().append(
						pad(mHour)).append(":") 
						.append(pad(mMinute)));
		dateV.setText(
				new StringBuilder()
						.append(mMonth + 1).append("-")
						.append(mDay).append("-")
						.append(mYear));
		L.e(TAG, "time is:" + c.getTimeInMillis());
	}

	/**
	 * Ensure we always show a two digit hour or minute
	 */
	private static String pad(int c) {
		// For example, 7 becomes "07" and 12 stays "12".
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}
	/**
	 * Gson target for the save response: status 1 means success, and error carries the server's
	 * message.
	 */
	class JsonHolder {
		@Expose
		public int status;
		@Expose
		public String error;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press closes the activity through exitActivity, and the event still goes on
		// to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			BaseApp.exitActivity(TAG);
		}
		return super.onKeyDown(keyCode, event);
	}
}
