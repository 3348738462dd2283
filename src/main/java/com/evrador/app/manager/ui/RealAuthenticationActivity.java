/*
 * Collects a real-name verification made of a phone number with an SMS code, a name, an ID number
 * and three ID photos, then submits it. Tapping the SMS button checks the number, starts a
 * 60-second countdown and sends the code request on a thread pool. The countdown runs on a Timer
 * whose task posts to mHandler on the main thread, and a failed reply resets the button through
 * stopTimeTask. Each photo slot sets PhotoUrl and opens a bottom sheet that records its ImageView.
 * onActivityResult then passes the picture to getImage, which downsamples, rotates and saves it
 * and fills that slot. Submitting checks the fields in order and uploads the saved file paths.
 */
package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.AuthDataBean;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.view.AutImgUploadFile;
import com.evrador.app.manager.widget.ToastFactory;
import com.tandong.bottomview.view.BottomView;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.BottomDialog;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.toast.CustomToast;
import com.talrono.technology.view.toast.ToastStandard;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

public class RealAuthenticationActivity extends SwipeBackActivity {
	@InjectView(R.id.sendauthe)
	TextView sendauthe;// 发送认证按钮
	@InjectView(R.id.xym)
	EditText xym;// 验证码
	@InjectView(R.id.sendmsm)
	TextView sendmsm;// 发送短信按钮
	private Button dialog_Cal_button;
	private SwipeBackLayout mSwipeBackLayout;
	private Dialog dialog;
	@InjectView(R.id.zjbm)
	ImageView zjbm;// 背面
	@InjectView(R.id.idcard)
	EditText idcard;// 身份证号码
	@InjectView(R.id.phone)
	EditText phone;
	@InjectView(R.id.nav_left_btn)
	Button nav_left_btn;
	@InjectView(R.id.sczj)
	ImageView sczj;// 手持身份证
	@InjectView(R.id.zjzm)
	ImageView zjzm;// 身份证正面
	@InjectView(R.id.name)
	EditText name;// 姓名

	@OnClick(R.id.nav_left_btn)
	void backListener() {
		scrollToFinishActivity();
	}

	// 发送短信验证码
	@OnClick(R.id.sendmsm)
	void sendmsmListener() {
		String num = phone.getText().toString();
		if (UtilTool.isNumeric(num)) {
			// 防止重复提交设置按钮为不可用状态，并开启倒计时
			sendmsm.setEnabled(false);
			// countdown must be set before scheduling because the first tick runs at once (delay
			// 0). Starting from 60, ticks show 59 down to 0, and the tick after that sees 0 and
			// posts message 2, which stops the timer about 60 seconds after the tap.
			countdown = 60;
			// A cancelled Timer or TimerTask cannot be scheduled again, so each send creates new
			// ones. The true argument makes the timer thread a daemon.
			mTimer = new Timer(true);
			mTimerTask = new MyTimerTask();
			mTimer.schedule(mTimerTask, 0, 1000);
			SMSYZ();
		} else {
			phone.setFocusable(true);
			ToastStandard.toast(this, "手机号不正确，请重新填写", ToastStandard.Error);
		}
	}

	// 停止资源
	private void stopTimeTask() {
		// The null checks let this run again after the timer is gone, as when a failed reply and
		// the final tick both call it. Nulling the fields makes the next send build fresh objects.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		countdown = 0;
		sendmsm.setEnabled(true);
		sendmsm.setText("重新获取验证码");
	}

	// 拍照/选择身份证正面照片
	@OnClick(R.id.zjzm)
	void zjzmListener() {
		// PhotoUrl must be set before creatBottomView, because both the camera output and
		// getImage's write use it. Each slot has a fixed file name, so retaking a photo overwrites
		// that slot's file.
		PhotoUrl = Constant.SDCARD_ROOT_PATH + "/mkdj_data/headphoto/" + "zjzm.png";
		creatBottomView(zjzm);
	}

	// 拍照/选择身份证背面照片
	@OnClick(R.id.zjbm)
	void zjbmListener() {
		PhotoUrl = Constant.SDCARD_ROOT_PATH + "/mkdj_data/headphoto/" + "zjbm.png";
		creatBottomView(zjbm);
	}

	// 拍照/选择手持身份证照片
	@OnClick(R.id.sczj)
	void sczjListener() {
		PhotoUrl = Constant.SDCARD_ROOT_PATH + "/mkdj_data/headphoto/" + "sczj.png";
		creatBottomView(sczj);
	}

	// 发送认证
	@OnClick(R.id.sendauthe)
	void sendautheListener() {
		// The checks run in this order, and only the first empty item gets a toast and focus. Text
		// made only of spaces counts as filled.
		if (phone.getText().toString().equals("")) {
			ToastStandard.toast(this, "请填写手机号", ToastStandard.Error);
			phone.setFocusable(true);
			phone.setFocusableInTouchMode(true);
		} else if (xym.getText().toString().equals("")) {
			ToastStandard.toast(this, "请填写验证码", ToastStandard.Error);
			xym.setFocusable(true);
			xym.setFocusableInTouchMode(true);
		} else if (name.getText().toString().equals("")) {
			ToastStandard.toast(this, "请填写真实姓名", ToastStandard.Error);
			name.setFocusable(true);
			name.setFocusableInTouchMode(true);
		} else if (idcard.getText().toString().equals("")) {
			ToastStandard.toast(this, "请填写身份证号", ToastStandard.Error);
			idcard.setFocusable(true);
			idcard.setFocusableInTouchMode(true);
		} else if (positivebitmap == null) {
			ToastStandard.toast(this, "请拍照/选择身份证正面照片", ToastStandard.Error);
		} else if (backbitmap == null) {
			ToastStandard.toast(this, "请拍照/选择身份证背面照片", ToastStandard.Error);
		} else if (holdbitmap == null) {
			ToastStandard.toast(this, "请拍照/选择手持身份证照片", ToastStandard.Error);
		} else {
			AuthImgUpload();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_authentication_activity);
		// Injection must follow setContentView so the views exist, and must precede initView and
		// any click.
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		// Only swipes starting at the left edge close the screen.
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	}

	private void creatBottomView(ImageView iv) {
		// imageview records which slot this sheet serves, so that getImage can fill it once the
		// result arrives. bottomDialog is kept so getImage can dismiss the sheet.
		bottomDialog = BottomDialog.show(this, R.layout.bottom_set_view, true);
		imageview = iv;
		Button photograph = (Button) ((BottomView) bottomDialog).getView().findViewById(R.id.photograph);
		photograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// The output file is requested only with a card present and enough free space.
				// Otherwise the camera returns its result in the intent, which the no-card branch
				// of onActivityResult reads.
				if (UtilTool.isHasSdcard() && UtilTool.getSDFreeSize() > 100) {
					UtilTool.isFileExist(Constant.SDCARD_ROOT_PATH+"/mkdj_data/headphoto/");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoUrl)));
				}
				startActivityForResult(intent, 10);
			}
		});
		Button album = (Button) bottomDialog.getView().findViewById(R.id.album);
		album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 11 picks from the external MediaStore images. Code 10 is the
				// camera.
				Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, 11);
			}
		});
		dialog_Cal_button = (Button) bottomDialog.getView().findViewById(R.id.cal_button);
		dialog_Cal_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismissBottomView();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// -1 is Activity.RESULT_OK. A cancel or any other result shows the failure toast.
			if (resultCode == -1) {
				if (requestCode == 10) {
					if (UtilTool.isHasSdcard()) {
						if (UtilTool.getSDFreeSize() > 100) {
							// The camera wrote directly to PhotoUrl. The rotation read from that
							// file lets getImage turn the picture upright.
							int degree = UtilTool.readPictureDegree(PhotoUrl);
							getImage(PhotoUrl, degree);
						} else {
							ToastFactory.toast(this, "您的SDCard空间不足", "error");
						}
					} else {
						if (data != null) {
							// Without a card, the path comes from querying the returned Uri's DATA
							// column. If the "data" extra or the Uri is missing, nothing happens.
							if (data.hasExtra("data") && data.getData() != null) {
								Uri selectedImage = data.getData();
								String[] filePathColumns = { MediaStore.Images.Media.DATA };
								Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
								c.moveToFirst();
								int columnIndex = c.getColumnIndex(filePathColumns[0]);
								PhotoUrl = c.getString(columnIndex);
								c.close();
								int degree = UtilTool.readPictureDegree(PhotoUrl);
								getImage(PhotoUrl, degree);
							}
						} else {
							CustomToast.showMessage(this, "无法获取照片的存储路径,请检查是否插好SDCard", 4000);
						}
					}
				} else if (requestCode == 11) {
					if (data != null) {
						Uri selectedImage = data.getData();
						String[] filePathColumns = { MediaStore.Images.Media.DATA };
						Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
						c.moveToFirst();
						int columnIndex = c.getColumnIndex(filePathColumns[0]);
						// The gallery file is only read. getImage writes its processed copy to the
						// slot's PhotoUrl.
						String albumPath = c.getString(columnIndex);
						c.close();
						int degree = UtilTool.readPictureDegree(albumPath);
						UtilTool.isFileExist(Constant.SDCARD_ROOT_PATH+"/mkdj_data/headphoto/");
						getImage(albumPath, degree);
					} else {
						CustomToast.showMessage(this, "无法获取照片", 4000);
					}
				}
			} else {
				CustomToast.showMessage(this, "失败！", 4000);
			}
		} catch (OutOfMemoryError e) {
			CustomToast.showMessage(this, "内存不足，无法获取图片！", 4000);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes and rotates the photo at imagePath, writes it to PhotoUrl, then stores the bitmap and
	 * that path in the slot matching imageview.
	 */
	private void getImage(String imagePath, int degree) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight and returns no bitmap. The second pass
		// decodes at the sample size chosen for 150x150.
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = calculateInSampleSize(options, 150, 150);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		// A null decode means the file could not be read as an image. The slot stays empty and the
		// sheet closes.
		if (bitmap == null) {
			CustomToast.showMessage(this, "无法获取照片", 4000);
			bottomDialog.dismissBottomView();
			return;
		}
		if (degree != 0) {
			bitmap = UtilTool.rotaingImageView(degree, bitmap);
		}
		try {
			// Writes the rotated, downsampled JPEG to PhotoUrl. The upload then sends this
			// smaller, upright file.
			FileOutputStream out = new FileOutputStream(new File(PhotoUrl));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		imageview.setImageBitmap(bitmap);
		// View equality is identity, so the recorded ImageView selects the slot. Path and bitmap
		// are set together, which lets the bitmap checks in sendautheListener stand in for the
		// paths.
		if (imageview.equals(zjzm)) {
			positive_url = PhotoUrl;
			positivebitmap = bitmap;
		} else if (imageview.equals(zjbm)) {
			back_url = PhotoUrl;
			backbitmap = bitmap;
		} else if (imageview.equals(sczj)) {
			hold_url = PhotoUrl;
			holdbitmap = bitmap;
		}
		bottomDialog.dismissBottomView();
	}

	/**
	 * The larger ratio is returned. For a 3000-wide, 4000-high image and 150x150, heightRatio is
	 * round(26.67)=27 and widthRatio is 20, giving 27. BitmapFactory rounds that down to 16, so
	 * the decode is about 187x250. Images within 150 on both sides keep 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	/**
	 * The bean is built from the fields' current text and the saved file paths, not the bitmaps.
	 * dialog is kept in a field so AuthUploadListener can dismiss it.
	 */
	private void AuthImgUpload() {
		AuthDataBean bean = new AuthDataBean();
		bean.real_name = name.getText().toString();
		bean.id_card = idcard.getText().toString();
		bean.id_card_img_zheng = positive_url;
		bean.id_card_img_fan = back_url;
		bean.id_card_img = hold_url;
		bean.tel = phone.getText().toString();
		bean.yzm = xym.getText().toString();
		dialog = LoadDialog.createProgressDialog(this, "认证信息提交中....");
        String url = "https://www.shop.example/amobile/agent/uploadCard";
		// The session id travels with the upload, and AuthUploadListener receives the reply.
		AutImgUploadFile auth = new AutImgUploadFile(url,bean, this,new AuthUploadListener(),BaseApp.session_id);
		auth.execute("");
	}

	/**
	 * Runs on the Timer thread, so it only posts message 1 or 2 and leaves the view updates to
	 * mHandler.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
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

	/**
	 * Created during construction on the main thread, so it handles messages there and may touch
	 * views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The decrement happens here, on the main thread, and the next tick reads the new
				// value.
				countdown--;
				sendmsm.setText(String.valueOf(countdown) + "秒后可重新发送");
				break;
			case 2:
				stopTimeTask();
				break;
			case 4:
				ToastStandard.toast(RealAuthenticationActivity.this, "验证码不正确", ToastStandard.Error, 3000);
				break;
			default:
				break;
			}
		}
	};

	// 发送短信验证码

	private void SMSYZ() {
		// JSESSIONID is a static field of TNTHttpRequest, so it is set before the request is
		// built.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://ajson.shop.example/v1/User/post_sms_yzm",
				UtilTool.initRequestData(getData()),
				new CallBackListener(), this, 0);
		// The request runs off the main thread, and CallBackListener receives the reply.
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		// The body has a single "tel" pair, taken from the phone field when the request is sent.
		Data.add(new BasicNameValuePair("tel", phone.getText().toString()));
		return Data;
	}

	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			DefaultBean bean = JsonHelper.parseObject(result, DefaultBean.class);
			// A stat of "0" means success and leaves the countdown running. Any other stat stops
			// it so the user can retry at once. A reply that fails to parse changes nothing.
			if (bean != null) {
				if (bean.stat.equals("0")) {
					ToastStandard.toast(RealAuthenticationActivity.this, "验证码发送成功！", ToastStandard.Error);
				} else {
					stopTimeTask();
					ToastStandard.toast(RealAuthenticationActivity.this, "验证码发送失败", ToastStandard.Error);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Errors also reset the button.
			stopTimeTask();
			ToastStandard.toast(RealAuthenticationActivity.this, "验证码发送失败", ToastStandard.Error);
		}
	}


	private class AuthUploadListener implements AutImgUploadFile.AutImgCallBackListener{

		@Override
		public void Back(String result) {
			// The dialog is dismissed first, so it closes on every reply path.
			LoadDialog.dissmis(dialog);
			DefaultBean bean = JsonHelper.parseObject(result, DefaultBean.class);
			if (bean == null) {
				ToastStandard.toast(RealAuthenticationActivity.this, "认证信息提交失败", ToastStandard.Error);
				return;
			}
			if (bean.stat.equals("0")) {
				// On success the shared certification state becomes "3" before the screen finishes
				// with the exit animation.
				BaseApp.is_cert = "3";
				finish();
				new AminActivity(RealAuthenticationActivity.this).ExitActivity();
			} else {
				// Any other stat shows the server's msg as it is.
				ToastStandard.toast(RealAuthenticationActivity.this, bean.msg, ToastStandard.Error);

			}
		}
		
	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false lets other key events pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key closes the screen with the same swipe-out as the navigation button.
			scrollToFinishActivity();
		}
		return false;
	}

	@Override
	protected void onPause() {
		// The analytics pause and resume calls are paired across onPause and onResume.
		MobclickAgent.onPause(this);// 页面跳转统计
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);// 页面跳转统计
		super.onResume();
	}

	private Timer mTimer;
	/**
	 * Seconds left. The timer thread reads it and mHandler decrements it.
	 */
	private int countdown = 0;
	private MyTimerTask mTimerTask;
	private BottomView bottomDialog;
	/**
	 * The slot whose bottom sheet was opened last. getImage compares against it.
	 */
	private ImageView imageview;
	private String positive_url;
	private String back_url;
	private String hold_url;
	/**
	 * bitmap holds the latest decode. The other three hold one per slot until the same slot is
	 * replaced.
	 */
	private Bitmap bitmap, positivebitmap, backbitmap, holdbitmap;
	/**
	 * The file the camera writes to and getImage saves into. Each slot's listener sets it.
	 */
	private String PhotoUrl = "";
}
