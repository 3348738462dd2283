/*
 * Downloads an APK over HTTP into a chosen folder or the app's private files, shows a progress
 * dialog, then launches the package installer. showDownloadDialog builds the dialog and starts a
 * worker thread. That thread posts progress and completion messages to a Handler, which updates
 * the bar and calls installApk. The fields progress and cancelUpdate are shared between the
 * threads. The cancel button sets the flag and deletes the partial file.
 */
package com.talrono.technology.util.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.talrono.technology.R;
import com.talrono.technology.view.dialog.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *类描述： 下载apk 安装
 */
public class UpdateAPKManager {
	/**当前Activity**/
	private Activity mContext;
	private String apkUrl;
	/**文件名**/
	private String apkName;
	/**下载进度条**/
	private NumberProgressBar bnp;
	/**是否取消更新**/
	private boolean cancelUpdate = false;
	private Dialog mDownloadDialog;

	/**
	 * True when external storage is mounted with a directory root; download, install and cancel
	 * all use it to choose the same path.
	 */
	private boolean isExterUse = false;
	/**下载包安装路径**/
	private String downloadpath;

	private int progress;
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;

	public UpdateAPKManager(Activity context, String apkUrl, String versionName, String FileName, String DownloadPath) {
		mContext = context;
		this.apkUrl = apkUrl;
		downloadpath = DownloadPath;
		// E.g. FileName "App" and versionName "V1.2" give "appv1.2.apk".
		apkName = FileName.toLowerCase() + versionName.toLowerCase() + ".apk";
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)
				&& Environment.getExternalStorageDirectory().isDirectory()) {
			isExterUse = true;
		}
	}

	private void installApk() {
		File apkfile;
		if (isExterUse) {
			apkfile = new File(downloadpath, apkName);
		} else {
			apkfile = new File(mContext.getFilesDir().getPath() + "/"
					+ apkName);
		}
		// Nothing is launched if the file is absent, for example after a cancel deleted it.
		if (!apkfile.exists()) {
			return;
		}
		Uri uri = Uri.fromFile(apkfile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		mContext.startActivity(intent);
		mContext.finish();
	}

	public void showDownloadDialog() {
		File apkfile;
		if (isExterUse) {
			apkfile = new File(downloadpath, apkName);
		} else {
			apkfile = new File(mContext.getFilesDir().getPath() + "/"
					+ apkName);
		}

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		// bnp must be set before downloadApk starts, because the handler updates it on each
		// progress message.
		bnp = (NumberProgressBar) v.findViewById(R.id.numberbar1);
		counter = 0;
		
		CustomDialog.Builder customBuilder = CustomDialog.CreateDownloadDialogWithCal(mContext, "下载新版本",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// 取消下载并删除已下载的文件
						dialog.dismiss();
						// The download loop checks this flag after each written chunk and stops
						// writing.
						cancelUpdate = true;
						File apkfile = new File(mContext.getFilesDir().getPath() + "/"
								+ apkName);
						if (isExterUse) {
							apkfile = new File(downloadpath, apkName);
						} else {
							apkfile = new File(mContext.getFilesDir().getPath() + "/"
									+ apkName);
						}
						if (apkfile.exists()) {
							apkfile.delete();
						}

					}
				}, v);
		mDownloadDialog = CustomDialog.creatDialog(customBuilder);
		mDownloadDialog.show();
		downloadApk();
	}

	/**
	 * A Handler built without a Looper binds to the looper of the thread that constructs this
	 * manager, so handleMessage runs there and not on the download thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				bnp.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 下载apk
	 */
	private void downloadApk() {
		new downloadApkThread().start();
	}
	private int counter =0;

	/**
	 * 类描述：下载apk的线程
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				// Only a 200 response writes a file; other codes fall through to dismissing the
				// dialog.
				if (conn.getResponseCode() == 200) {
					is = conn.getInputStream();
					if (isExterUse) {
						/** 建立下载APK文件的存储路径 */
						File file = new File(downloadpath);
						if (!file.exists()) {
							file.mkdir();
						}
						File apkFile = new File(downloadpath, apkName);
						/** 建立将下载文件储存到SD卡的数据流 */
						fileOutputStream = new FileOutputStream(apkFile);
					} else {
						// The internal target is the app's files directory, matching the path
						// installApk builds from getFilesDir.
						fileOutputStream = mContext.getApplicationContext().openFileOutput(apkName,
								Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE);
					}
					int count = 0;
					/** 定义下载文件的缓存区域 */
					byte[] buffer = new byte[5 * 1024];
					/** 循环将数据写入文件 */
					do {
						int numread = is.read(buffer);
						count += numread;
						/** 用下载的长度除总长度得到下载百分比 */
						progress = (int) (((float) count / length) * 100);
						/** 发送消息，执行更新 */
						mHandler.sendEmptyMessageDelayed(DOWNLOAD, 2000);
						// read returns -1 at end of stream, so the finish message is sent and the
						// loop exits before writing.
						if (numread <= 0) {
							/** 下载完毕，通知安装 */
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						/** 将数据写到文件中 */
						fileOutputStream.write(buffer, 0, numread);
					} while (!cancelUpdate);
					fileOutputStream.flush();
					fileOutputStream.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Runs on the download thread after success, cancel, a non-200 response or a caught
			// IOException.
			mDownloadDialog.dismiss();
		}
	}
}
