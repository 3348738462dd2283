/*
 * Records a short camera video with audio into a timestamped MP4 on external storage, caps it at
 * fifteen seconds, saves a PNG thumbnail of it, and uploads both on request. The surface callback
 * opens the camera and starts the preview. The start button then runs init, which builds a
 * MediaRecorder on that camera, and start, which prepares and starts it and turns the button into
 * a stop button. A Timer posts a tick each second to the main-thread handler, which counts and
 * calls stop at the limit. stop releases both recorder and camera, so the next init reopens the
 * camera.
 */
package com.evrador.app.manager.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.VideoUploadResultBean;
import com.evrador.app.manager.util.PhotoVideoUploadFile;
import com.evrador.app.manager.util.ScreenShot;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.util.analytical.JsonHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录制
 * 
 */
public class VideoRecordActivity extends Activity implements
		SurfaceHolder.Callback {

	private MediaRecorder mRecorder;// 录制视频的类
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Set only once the recorder has actually started; start, stop and surfaceDestroyed branch on
	 * it.
	 */
	private boolean isRecording = false;// 正在录像

	private Camera camera;
	private Camera.Parameters parameters;
	private File videoFile;
	@InjectView(R.id.luzhi)
	LinearLayout luzhi;
	@InjectView(R.id.lztext)
	TextView lztext;
	@InjectView(R.id.sview)
	SurfaceView sview;
	@InjectView(R.id.cal)
	TextView cal;
	@InjectView(R.id.time)
	TextView time;
	@InjectView(R.id.upload)
	TextView upload;

	private Dialog dialog;

	@OnClick(R.id.cal)
	void calListener() {
		finish();
	}

	private Timer timer;
	private TimerTask mTimerTask;
	/**
	 * Seconds elapsed, advanced by handler ticks and reset to zero by init.
	 */
	private int time_num = 0;
	/**
	 * Absolute path of the latest output file, set in init and read by stop for the thumbnail and
	 * by the upload button; null until the first recording attempt.
	 */
	private String fileURL;
	/**
	 * Fixed thumbnail path in private app storage, overwritten by every stop and sent along with
	 * each upload.
	 */
	private String videopicURL = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_record);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		mSurfaceHolder = sview.getHolder();
		this.getWindowManager().getDefaultDisplay().getWidth();
		this.getWindowManager().getDefaultDisplay().getHeight();
		sview.setKeepScreenOn(true);
		mSurfaceHolder.setKeepScreenOn(true);
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		lztext.setOnClickListener(new StartListener());
		
		videopicURL = getFilesDir().getPath() + "/"+"videopic.png";
	}

	@SuppressLint("NewApi")
	private void init() {
		try {
			// The name is the current time in milliseconds, so each recording gets a new file.
			videoFile = new File(Environment.getExternalStorageDirectory()
					.getCanonicalFile() + "/" + new Date().getTime() + ".mp4");
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// stop releases and clears the camera, so a second recording reopens it here through the
		// surface callback.
		if (camera == null) surfaceCreated(mSurfaceHolder);
		time_num = 0;
		// The camera must be unlocked before setCamera so the recorder can take it over.
		camera.unlock();
		mRecorder = new MediaRecorder();
		mRecorder.reset();

		mRecorder.setCamera(camera);
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// MediaRecorder needs this order: sources, then output format, then encoders and size,
		// then output file.
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		// 2 * 1024 * 1024 = 2097152 bits per second.
		mRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);

		List<Camera.Size> videoSize = parameters.getSupportedVideoSizes();
		if (videoSize != null && videoSize.size() > 0) {
			for (Iterator<Camera.Size> iterator = videoSize.iterator(); iterator.hasNext();) {
				Camera.Size size = iterator.next();
				// 只选用宽高比为3:2的分辨率
				float w = Float.parseFloat(String.valueOf(size.width));
				float h = Float.parseFloat(String.valueOf(size.height));
				float radio = w / h;
				// The first supported size whose width over height is exactly 1.5 is used. For
				// example, 720x480 gives 1.5 and is taken, while 1280x720 gives about 1.78 and is
				// skipped. If none matches, no size is set and the recorder keeps its default.
				if (radio == 1.5) {
					mRecorder.setVideoSize(size.width, size.height);
					break;
				}
			}
		} else {
			ToastFactory.toast(this, "无法获取视频分辨率信息,设置为默认480*320",
					"error");
			mRecorder.setVideoSize(480, 320);
		}
		fileURL = videoFile.getAbsolutePath();
		mRecorder.setOutputFile(videoFile.getAbsolutePath());
		mRecorder.setPreviewDisplay(sview.getHolder().getSurface());

	}

	private void start() {
		if (!isRecording) {
			try {
				// A failed prepare is only logged; the following start then throws and is handled
				// by the catch below.
				mRecorder.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
					@Override
					public void onInfo(MediaRecorder mr, int what, int extra) {
					}
				});
				mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
					@Override
					public void onError(MediaRecorder mr, int what, int extra) {
					}
				});
				mRecorder.start();
				lztext.setText("录制中");
				// The same button now stops; stop swaps it back to StartListener.
				lztext.setOnClickListener(new StopListener());
				isRecording = true;
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the recorder is dropped and isRecording stays false, so StartListener
				// returns without starting the timer.
				mRecorder.release();
				mRecorder = null;
			}
		} else {
			ToastFactory.toast(this, "您正在录制，请先停止录制视频！",
					"error");
		}
	}

	private void stop() {
		if (isRecording) {
			// The timer is cancelled first so no later tick reaches stop after the recorder is
			// released.
			timer.cancel();
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
			camera.stopPreview();
			camera.release();
			camera = null;
			lztext.setText("开始");
			lztext.setOnClickListener(new StartListener());
			isRecording = false;
			
			// The thumbnail is read from the finished file, so it must come after the recorder has
			// stopped.
			Bitmap bitmap=ScreenShot.createVideoThumbnail(fileURL);
			 File file = new File(videopicURL);
			 FileOutputStream out;
			try {
			 		out = new FileOutputStream(file);
			 		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			 		} catch (FileNotFoundException e) {
			 			e.printStackTrace();
			 		}
		} else {
			ToastFactory.toast(this, "您还没有开始录制视频！", "error");
		}
	}

	@OnClick(R.id.upload)
	void uploadListener() {
		// 尚未录制时没有视频文件
		if (fileURL == null) {
			return;
		}
		File file = new File(fileURL);
		// Only a regular, nonempty file is uploaded, together with the thumbnail and the session
		// id; the server reply arrives in PhotoVideoCallBack.
		if (file.isFile() && file.length() > 0) {
			PhotoVideoUploadFile upimg = new PhotoVideoUploadFile("https://www.app-host.example/amobile/agent/uploadVideo",
					fileURL, VideoRecordActivity.this, BaseApp.session_id,
					new PhotoVideoCallBack(),videopicURL);
			upimg.execute("");
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder = holder;
		camera = Camera.open();
		parameters = camera.getParameters();
		camera.lock();
		camera.startPreview();
		try {
			camera.setPreviewDisplay(mSurfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		mSurfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Losing the surface ends any recording through stop, which also releases the camera;
		// otherwise only the previewing camera is released.
		if (isRecording) {
			stop();
		} else if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		mSurfaceHolder = null;
	}

	private class PhotoVideoCallBack implements PhotoVideoUploadFile.PhotoVideoCallBackListener {

		@Override
		public void Back(String str) {
			if (str != null) {
				VideoUploadResultBean rb = JsonHelper.parseObject(str,
						VideoUploadResultBean.class);
				if (rb != null) {
					// Status "0" means success: the activity closes and sends a broadcast. Any
					// other status shows the server message. A reply that parses to null shows
					// nothing.
					if (rb.stat.equals("0")) {
						finish();
						sendBroadcast(new Intent("com.lasttnt.mkdj.video.add.action"));
						ToastFactory.toast(VideoRecordActivity.this, "上传成功",
								"error");

					} else {
						ToastFactory.toast(VideoRecordActivity.this,
								rb.msg + "", "error");
					}
				}

			} else {
				ToastFactory.toast(VideoRecordActivity.this,
						R.string.result_error, "error");
			}
		}

	}

	private class StartListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			init();
			start();
			if (!isRecording) {
				return;
			}

			timer = new Timer();
			mTimerTask = new EndTimerThread();
			// A delay of 0 fires the first tick at once, so ticks land at about 0, 1, ..., 15
			// seconds, and the sixteenth tick, near 15 seconds, stops the recording.
			timer.schedule(mTimerTask, 0, 1000);
		}
	}

	private class EndTimerThread extends TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			// Ticks run on the Timer thread, so they are passed to the handler, which may touch
			// views.
			handler.sendMessage(message);
		}
	}

	private class StopListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			stop();
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				time_num++;
				// The display shows 1/15 through 15/15; the tick that makes the count 16 cancels
				// the timer and stops instead.
				if (time_num > 15) {
					mTimerTask.cancel();
					timer.cancel();
					stop();
				} else {
					time.setText(time_num + "/15");
				}
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onDestroy() {
		// Releases whatever is still held when the activity closes mid-recording or with only the
		// preview camera open.
		if (timer != null)
			timer.cancel();
		if (mRecorder != null)
			mRecorder.release();
		mRecorder = null;
		mSurfaceHolder = null;
		if (camera != null)
			camera.release();
		camera = null;
		sview = null;
		super.onDestroy();
	}

}
