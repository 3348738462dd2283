/*
 * Hosts a video playback screen built around a PlayWindow, with a portrait and a landscape control
 * set whose taps all go to onClick. onClick turns each tap into calls on the play, record, talk,
 * audio, capture, share and stream-mode hooks, most of which are empty or return false here, and
 * then swaps the icon of the menu that was tapped. Flags such as isRecord, mOpenTalk, isOpenSound,
 * isPlaying, isPause and bateMode hold the state both menus share. Setup follows the lifecycle:
 * onCreate makes the Handler, onCreateView binds the views, and onActivityCreated sizes the window
 * and wires the listeners, so these must run before any click or post. As a Runnable, the fragment
 * also refreshes a traffic readout once a second through that Handler when posted.
 */
package com.evrador.app.manager.ui.telberen.mediaplay;

import android.app.Instrumentation;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.uc.BaseWindowListener;
import com.mm.uc.IWindowListener;
import com.mm.uc.PlayWindow;
import com.evrador.app.manager.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 视频播放界面的fragment
 * 
 */
public class MediaPlayFragment extends Fragment implements View.OnClickListener, MediaPlayInterface, Runnable {

	private static final String CLASS_LABEL = MediaPlayFragment.class.getSimpleName();

	/**
	 * Chooses the file kind in getCaptureAndVideoPath: DHImage gives an "image" name ending in
	 * .jpg, and any other value, null included, falls to the "video" branch ending in .dav.
	 */
	public static enum DHFilesType {
		DHImage, DHVideo;
	}

	/// 播放模式 /////////////////
	protected class MediaMode {
		/**
		 * Values stored in bateMode; the mode button in onClick flips between the two and restarts
		 * playback with a matching message.
		 */
		protected static final int Main = 0;
		protected static final int Assist = 1;
	}

	/////// 实时播放返回码/////////////////////////////////
	protected class PlayerResultCode {
		/**
		 * 包帧错误
		 */
		static final int STATE_PACKET_FRAME_ERROR = 0;
		static final int STATE_RTSP_TEARDOWN_ERROR = 1;
		static final int STATE_RTSP_DESCRIBE_READY = 2;
		/**
		 * 用户名或用户密码错误
		 */
		static final int STATE_RTSP_AUTHORIZATION_FAIL = 3;
		static final int STATE_RTSP_PLAY_READY = 4;
		static final int STATE_RTSP_FILE_PLAY_OVER = 5;
	}

	// 切换码流，保持清晰度
	private int mBateChange = 0;

	// 全局回调
	protected BaseWindowListener mBaseWindowListener;

	// 主视频模式还是从视频模式 0：主视频；1：从视频
	protected int bateMode = 0;

	// 默认开声音
	protected boolean isOpenSound = true;

	/**
	 * Parent of the play surface; initWindow sets its size, and in landscape a tap on it toggles
	 * the top banner and bottom bar.
	 */
	protected ViewGroup mSurfaceParentView;

	// 视频播放
	protected PlayWindow mPlayWin;

	// 流量统计
	protected long mTotalFlow;

	/** 最上面的title ***/
	protected RelativeLayout layoutTopBanner;
	protected TextView txt_flow_rate_green;
	protected ImageView imgVi_record_fling;
	protected ImageView imgVi_scale;

	protected RelativeLayout flow_top_banner;
	protected TextView txt_flow_rate_white;
	protected ImageView imgVi_flow_scale;

	/** 播放，暂停，loading ***/
	protected LinearLayout replaylayout;
	protected ImageView imgVi_play_pause;
	protected TextView txt_replay;
	private OrientationEventListener mOrientationListener;
	protected boolean isPlaying;
	/**
	 * Set by the enlarge icon and cleared by the shrink icon; while true, setPortOrientation
	 * ignores portrait requests, so a forced landscape view stays landscape.
	 */
	private boolean isForceLand = false;

	/** 播放菜单界面 ***/
	protected LinearLayout layoutFlowBottom, flow_menu;

	/** 实时视频播放 ***/
	protected RelativeLayout playback_flow_seekLayout;
	protected RecoderSeekBar playback_flow_seekbar;
	protected TextView txt_flow_menu_snapshot;
	protected TextView txt_flow_menu_play_pause;
	protected TextView txt_flow_menu_record;
	protected TextView txt_flow_menu_talk;
	protected TextView txt_flow_menu_sound;
	protected TextView txt_flow_menu_mode;

	/** 回放视频播放 ***/
	protected RelativeLayout playback_seekLayout;
	protected TextView txt_startTime;
	protected TextView txt_endTime;
	protected TextView txt_flow_startTime;
	protected TextView txt_flow_endTime;
	protected RecoderSeekBar playback_seekbar;

	protected LinearLayout menu_lay;
	protected LinearLayout screenshot_lay, share_lay;
	protected TextView txt_menu_snapshot;
	protected TextView txt_menu_play_pause;
	protected TextView txt_menu_record;
	protected TextView txt_menu_talk;
	protected TextView txt_menu_sound;
	protected TextView txt_menu_mode;

	/**
	 * While true, the sound buttons refuse to toggle audio and show an error toast instead, the
	 * same as during a talk.
	 */
	protected boolean isLoadTalk = false;

	/** 对讲 **/
	protected boolean mOpenTalk = false;

	/** 录像 **/
	protected boolean isRecord = false;

	/**
	 * The play/pause button reads it only once isPlaying is true: true calls resume(), false calls
	 * pause().
	 */
	protected boolean isPause = false;

	/**
	 * Created in onCreate and set to null in onDestroy; stopRecord and stopTalk check for null
	 * before posting, so after destruction they skip their icon updates.
	 */
	protected Handler mHander;

	static {
		// The four native libraries load in this order the first time the class is initialized; if
		// one cannot be found, UnsatisfiedLinkError is thrown at that point.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("StreamPackage");
		System.loadLibrary("StreamParser");
		System.loadLibrary("StreamConvertor");
	}

	public MediaPlayFragment() {
		super();
	}

	/***
	 * 弹出toast提示
	 * 
	 * @param res
	 */
	public void toast(int res) {
		// Shows nothing when the fragment is detached or its activity is finishing, so late
		// callbacks can call it without a null activity.
		if (getActivity() != null && !getActivity().isFinishing())
			Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT).show();
	}

	protected void toast(String content) {
		if (getActivity() != null && !getActivity().isFinishing())
			Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Formats epoch milliseconds as the time of day in the default time zone, with a new formatter
	 * per call; in UTC, 3,723,000 ms gives 01:02:03, and anything beyond a day wraps around.
	 */
	public String getDateHMS(long time) {
		SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");
		java.util.Date date = new java.util.Date(time);
		String date1 = format1.format(date);
		return date1;
	}

	/***
	 * 
	 * @param projectName
	 * @param type
	 * @return 创建的文件路径
	 */
	public static String getCaptureAndVideoPath(String projectName, DHFilesType type, String cameraName) {

		// Builds sdPath/projectName/<yyyyMMddHHmmss>_<kind>_<cameraName><ext> from one Date; with
		// "proj", "cam" and DHImage, the name ends in "_image_cam.jpg" under "proj". Two calls in
		// the same second for the same camera and kind give the same path.
		Date now = new Date();
		SimpleDateFormat tf = new SimpleDateFormat("yyyyMMddHHmmss");
		String path = "";
		String sdPath = Environment.getExternalStorageDirectory().getPath(); // 保存在sd卡下面
		String picType = "";
		if (type == DHFilesType.DHImage) {
			picType = "image";
			path = sdPath + "/" + projectName + "/" + tf.format(now) + "_" + picType + "_" + cameraName + ".jpg";

		} else {
			picType = "video";
			path = sdPath + "/" + projectName + "/" + tf.format(now) + "_" + picType + "_" + cameraName + ".dav";
		}

		// Creates the directories along the path but not the file, because createFilePath stops at
		// the last segment, which has no slash after it.
		MediaPlayFragment.createFilePath(null, path);
		return path;

	}

	/**
	 * 创建文件目录
	 * 
	 * @param file
	 *            parent file
	 * @param filePath
	 *            表示路径的字符串
	 * @return 第一级目录存在或创建成功时为true
	 */
	public static boolean createFilePath(File file, String filePath) {
		// Handles one segment per call: it drops a leading slash, takes the text before the next
		// slash as a directory under file, creates it if absent and recurses on the rest. For
		// "/a/b/c.jpg" with file null, "a" is made, the recursion makes "a/b", and "c.jpg" has no
		// slash, so that call returns false and creates nothing. Only the first level's result is
		// returned.
		boolean isSuccess = false;

		int index = filePath.indexOf("/");
		if (index != -1) {
			// A path such as "/x" with no second slash leaves index at -1 after stripping, and
			// substring(0, -1) then throws StringIndexOutOfBoundsException.
			if (index == 0) {
				filePath = filePath.substring(index + 1, filePath.length());
				index = filePath.indexOf("/");
			}
			String path = filePath.substring(0, index);

			File fPath = null;
			if (file == null) {
				fPath = new File(path);
			} else {
				fPath = new File(file.getPath() + "/" + path);
			}

			if (fPath.exists() || fPath.mkdir()) {
				// With a trailing slash, as in "a/", index is the last character, so nothing is
				// left to recurse on.
				if (index < filePath.length() - 1) {
					String exPath = filePath.substring(index + 1, filePath.length());
					createFilePath(fPath, exPath);
				}
				isSuccess = true;
			}
		}

		return isSuccess;
	}

	// toast提示：带图片
	public void toastWithImg(String content, int imgId) {
		// Uses the same guard as toast; the image goes in at position 0 of the toast's own layout,
		// ahead of the text, and the cast throws ClassCastException if the default toast view is
		// not a LinearLayout.
		if (getActivity() != null && !getActivity().isFinishing()) {
			Toast toast = Toast.makeText(getActivity(), content, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			LinearLayout toastView = (LinearLayout) toast.getView();
			ImageView imageCodeProject = new ImageView(getActivity());
			imageCodeProject.setImageResource(imgId);
			toastView.addView(imageCodeProject, 0);
			toast.show();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler binds to the thread that calls onCreate, the main thread, so posted icon
		// updates and run() execute there.
		mHander = new Handler();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_media_play, container, false);

		// Binds both the portrait (txt_menu_*, menu) and landscape (txt_flow_*, flow_menu)
		// controls; if an id is missing from the layout, findViewById yields null and later calls
		// such as setOnClickListener throw NullPointerException.
		mSurfaceParentView = (ViewGroup) mView.findViewById(R.id.basicSurfaceParentView);// 放surfaceView的父容器
		mPlayWin = (PlayWindow) mView.findViewById(R.id.play_window);
		mPlayWin.init(1, 1, 1);
		mPlayWin.setToolbarHeight(0);

		/*** 半屏幕的界面变量 ***/
		// top
		layoutTopBanner = (RelativeLayout) mView.findViewById(R.id.layoutTopBanner);
		txt_flow_rate_green = (TextView) mView.findViewById(R.id.txt_flow_rate_green);
		imgVi_record_fling = (ImageView) mView.findViewById(R.id.imgVi_record_fling);

		imgVi_scale = (ImageView) mView.findViewById(R.id.imgVi_scale);

		flow_top_banner = (RelativeLayout) mView.findViewById(R.id.flow_top_banner);
		txt_flow_rate_white = (TextView) mView.findViewById(R.id.txt_flow_rate_white);
		imgVi_flow_scale = (ImageView) mView.findViewById(R.id.imgVi_flow_scale);

		// loading
		replaylayout = (LinearLayout) mView.findViewById(R.id.replaylayout);
		imgVi_play_pause = (ImageView) mView.findViewById(R.id.imgVi_play_pause);
		txt_replay = (TextView) mView.findViewById(R.id.txt_replay);

		// 实时视频播放
		layoutFlowBottom = (LinearLayout) mView.findViewById(R.id.layoutFlowBottom);
		playback_flow_seekLayout = (RelativeLayout) mView.findViewById(R.id.playback_flow_seekLayout);
		playback_flow_seekbar = (RecoderSeekBar) mView.findViewById(R.id.playback_flow_seekbar);
		flow_menu = (LinearLayout) mView.findViewById(R.id.flow_menu);
		txt_flow_menu_snapshot = (TextView) mView.findViewById(R.id.txt_flow_menu_snapshot);
		txt_flow_menu_play_pause = (TextView) mView.findViewById(R.id.txt_flow_menu_play_pause);
		txt_flow_menu_record = (TextView) mView.findViewById(R.id.txt_flow_menu_record);
		txt_flow_menu_talk = (TextView) mView.findViewById(R.id.txt_flow_menu_talk);
		txt_flow_menu_sound = (TextView) mView.findViewById(R.id.txt_flow_menu_sound);
		txt_flow_menu_mode = (TextView) mView.findViewById(R.id.txt_flow_menu_mode);

		// 回放视频播放
		playback_seekLayout = (RelativeLayout) mView.findViewById(R.id.playback_seekLayout);
		txt_startTime = (TextView) mView.findViewById(R.id.txt_startTime);
		txt_endTime = (TextView) mView.findViewById(R.id.txt_endTime);
		txt_flow_startTime = (TextView) mView.findViewById(R.id.txt_flow_startTime);
		txt_flow_endTime = (TextView) mView.findViewById(R.id.txt_flow_endTime);
		playback_seekbar = (RecoderSeekBar) mView.findViewById(R.id.playback_seekbar);

		menu_lay = (LinearLayout) mView.findViewById(R.id.menu);
		txt_menu_snapshot = (TextView) mView.findViewById(R.id.txt_menu_snapshot);
		txt_menu_play_pause = (TextView) mView.findViewById(R.id.txt_menu_play_pause);
		txt_menu_record = (TextView) mView.findViewById(R.id.txt_menu_record);
		txt_menu_talk = (TextView) mView.findViewById(R.id.txt_menu_talk);
		txt_menu_sound = (TextView) mView.findViewById(R.id.txt_menu_sound);
		txt_menu_mode = (TextView) mView.findViewById(R.id.txt_menu_mode);

		screenshot_lay = (LinearLayout) mView.findViewById(R.id.screenshot_lay);
		share_lay = (LinearLayout) mView.findViewById(R.id.share_lay);

		return mView;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Passing null still makes the root view clickable, as View.setOnClickListener does, so
		// taps on empty areas stop here and do not reach views beneath the fragment.
		view.setOnClickListener(null);
	}

	/**
	 * The order matters: initSurFace leaves full screen first, initWindow then reads display
	 * metrics to size the surface, resetViews adapts to that configuration, and only then are the
	 * views bound in onCreateView given their click listeners.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 初始化窗口
		initSurFace(getActivity().getResources().getConfiguration());
		initWindow(getActivity().getResources().getConfiguration());

		// 重置显示效果
		resetViews(getActivity().getResources().getConfiguration());

		// 开启监听
		startListener();

		// 设置点击监听
		setOnClickListener();

		// The synthetic tap runs on a background thread because Instrumentation.sendPointerSync
		// throws when called from the main application thread; the events are 10 ms apart on the
		// uptime clock.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					// touch screen to refresh
					DisplayMetrics metrics = getResources().getDisplayMetrics();
					float density = metrics.density;
					// Converts 180 dp to pixels with rounding; at density 2.0 this gives 360 px,
					// and the later events land 10 px further along, at 370.
					int back = (int) (180 * density + 0.5f);
					long downtime = SystemClock.uptimeMillis();
					// Kept in fields so onDestroyView can recycle them; if an exception ends the
					// thread early, the later fields stay null.
					down = MotionEvent.obtain(downtime, downtime, MotionEvent.ACTION_DOWN, back, back, 0);
					inst.sendPointerSync(down);
					downtime += 10;
					back = back + 10;
					move = MotionEvent.obtain(downtime, downtime, MotionEvent.ACTION_DOWN, back, back, 0);
					inst.sendPointerSync(move);
					downtime += 10;
					up = MotionEvent.obtain(downtime, downtime, MotionEvent.ACTION_UP, back, back, 0);
					inst.sendPointerSync(up);
				} catch (Exception exception) {
					// Any failure is only printed, including the IllegalStateException from
					// getResources on a detached fragment; the screen then misses the tap.
					System.out.println("********emulate touch event:" + exception.getMessage());
				}
			}
		}).start();

	}

	private MotionEvent down;
	private MotionEvent move;
	private MotionEvent up;

	private PowerManager.WakeLock mWakeLock;

	public void onResume() {
		super.onResume();

	}

	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// 模拟触摸可能未完成，事件可能未创建
		if (down != null) {
			down.recycle();
		}
		if (move != null) {
			move.recycle();
		}
		if (up != null) {
			up.recycle();
		}
		super.onDestroyView();
	}

	/**
	 * Removing pending run() callbacks before dropping the Handler stops the traffic refresh; the
	 * orientation listener is disabled only if one was created.
	 */
	public void onDestroy() {

		super.onDestroy();
		mHander.removeCallbacks(this);
		mHander = null;
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private final void startListener() {

	}

	/**
	 * Maps a sensor angle in degrees to an orientation, acting only strictly within 10 degrees of
	 * 0, 90, 180 and 270: 85 gives reverse landscape, 265 gives landscape, and 45 or exactly 10
	 * change nothing.
	 */
	private void requestedOrientation(int rotation) {
		if (rotation > 350 || rotation < 10) {
			setPortOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (rotation < 100 && rotation > 80) {
			setLandOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		} else if (rotation < 190 && rotation > 170) {
			setPortOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		} else if (rotation < 280 && rotation > 260) {
			setLandOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * Portrait requests are dropped while isForceLand is set, so the sensor cannot undo a switch
	 * made with the enlarge icon; landscape requests always go through.
	 */
	private void setPortOrientation(int type) {
		if (!isForceLand) {
			getActivity().setRequestedOrientation(type);
		}
	}

	private void setLandOrientation(int type) {
		getActivity().setRequestedOrientation(type);
	}

	/**
	 * Both menus, the surface, the scale icons, the replay layer and the screenshot and share rows
	 * all route to onClick, which tells them apart by id.
	 */
	private void setOnClickListener() {
		mSurfaceParentView.setOnClickListener(this);
		txt_menu_snapshot.setOnClickListener(this);
		txt_flow_menu_snapshot.setOnClickListener(this);
		txt_menu_play_pause.setOnClickListener(this);
		txt_flow_menu_play_pause.setOnClickListener(this);
		txt_menu_record.setOnClickListener(this);
		txt_flow_menu_record.setOnClickListener(this);
		txt_menu_talk.setOnClickListener(this);
		txt_flow_menu_talk.setOnClickListener(this);
		txt_menu_sound.setOnClickListener(this);
		txt_flow_menu_sound.setOnClickListener(this);
		txt_menu_mode.setOnClickListener(this);
		txt_flow_menu_mode.setOnClickListener(this);

		imgVi_scale.setOnClickListener(this);
		imgVi_flow_scale.setOnClickListener(this);
		replaylayout.setOnClickListener(this);

		screenshot_lay.setOnClickListener(this);
		share_lay.setOnClickListener(this);
	}

	// 初始化窗口
	private void initSurFace(Configuration mConfiguration) {
		// toggleTitle(true) applies only when hosted by MediaPlayActivity, while quitFullScreen is
		// applied to any host.
		if (getActivity() instanceof MediaPlayActivity) {
			((MediaPlayActivity) getActivity()).toggleTitle(true);
		}
		MediaPlayHelper.quitFullScreen(getActivity());
	}

	private void initWindow(Configuration mConfiguration) {

		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

		int mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
		int heightPixels = metric.heightPixels;

		// 默认视窗比例
		int mScreenHeight = mScreenWidth * 3 / 4;

		// The parent gets the screen width and three quarters of it as height, in integer pixels:
		// 1080 gives 810, and 1081 also gives 810 after truncation; the play window is forced to
		// the same size.
		ViewGroup.LayoutParams mLayoutParams = mSurfaceParentView.getLayoutParams();
		mLayoutParams.width = mScreenWidth;
		mLayoutParams.height = mScreenHeight;

		mSurfaceParentView.setLayoutParams(mLayoutParams);

		mPlayWin.forceLayout(mScreenWidth, mScreenHeight);
	}

	// 重置显示器件的大小
	protected void resetViews(Configuration newConfig) {
	}

	/**
	 * Both overloads only hide the replay layer; the message argument is not displayed.
	 */
	protected void showLoading(int res) {
		replaylayout.setVisibility(View.GONE);
	}

	/**
	 * 
	 * @param res
	 *            loading提示语
	 */
	protected void showLoading(String res) {
		replaylayout.setVisibility(View.GONE);
	}

	protected void dismissLoading() {

	}

	/*****************************
	 * 播放实现
	 ************************************/
	public void play(int strRes) {
	}

	/*****************************
	 * 停止实现
	 ************************************/
	public void stop(int res) {
	}

	// 恢复播放
	public void resume() {

	}

	// 暂停播放
	public void pause() {

	}

	/**
	 * 打开音频
	 * 
	 * @return
	 */
	public boolean openAudio() {

		return false;
	}

	/**
	 * 关闭音频
	 * 
	 * @return
	 */
	public boolean closeAudio() {

		return false;
	}

	/*****************************
	 * 开始录像实现
	 ************************************/
	// 开始录像
	public boolean startRecord() {

		return false;
	}

	/*****************************
	 * 停止录像实现
	 ************************************/
	public void stopRecord() {
		// Seeking is re-enabled first; the toast appears only if a recording was flagged, and
		// isRecord is cleared only while the Handler exists.
		setCanSeekChanged(true);
		if (getActivity() != null && isRecord()) {
			toast("stopRecord");
		}

		if (mHander != null) {
			isRecord = false;
			// The icon reset is posted and skipped once detached; only the menu for the current
			// orientation gets its idle record icon back.
			mHander.post(new Runnable() {

				public void run() {
					if (MediaPlayFragment.this.isAdded()) {
						if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							txt_flow_menu_record.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_record_hor), null, null);
						} else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							txt_menu_record.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_record), null, null);
						}
					}

				}
			});
		}

	}

	/*****************************
	 * 辅助方法
	 ************************************/
	// 录像状态
	public boolean isRecord() {
		return isRecord;
	}

	/*****************************
	 * 抓拍实现
	 ************************************/
	public String capture() {
		return null;
	}

	/*****************************
	 * 分享实现
	 ************************************/
	public void share() {

	}

	// 对讲
	public void startTalk() {

	}

	// 停止对讲
	public void stopTalk() {

		if (mHander != null) {
			// As in stopRecord, the work is posted and skipped once detached; mOpenTalk is cleared
			// only inside the landscape or portrait branch, along with that menu's icon.
			mHander.post(new Runnable() {

				public void run() {
					if (MediaPlayFragment.this.isAdded()) {
						if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							mOpenTalk = false;
							txt_flow_menu_talk.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_talkoff_hor), null, null);
						} else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							mOpenTalk = false;
							txt_menu_talk.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_talkoff), null, null);
						}
					}
				}
			});
		}

	}

	// 是否在通话
	public boolean isTalking() {
		return mOpenTalk;
	}

	// 回放跳转
	public void seek(int index) {

	}

	// 回放开始
	public void replay() {

	}

	// 设置滑动条可触摸状态
	public void setCanSeekChanged(boolean canSeek) {

		playback_seekbar.setCanTouchAble(canSeek);
		playback_flow_seekbar.setCanTouchAble(canSeek);
	}

	// 发送云台指令
	public void sendCloudOrder(IWindowListener.Direction mCloud, boolean longClick) {
	}

	// 打开云台
	public boolean openPTZ() {

		return false;
	}

	// 关闭云台
	public boolean closePTZ() {

		return false;
	}

	public void onClick(View v) {
		// Ids from the portrait and landscape menus share a case, and the icon changes test
		// v.getId() so that only the tapped menu is updated.
		switch (v.getId()) {
		case R.id.basicSurfaceParentView:
			// The banner and the bottom bar toggle independently, so if one was hidden and the
			// other shown, they swap; in portrait the tap does nothing.
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				if (flow_top_banner.getVisibility() == View.VISIBLE) {
					flow_top_banner.setVisibility(View.GONE);
				} else {
					flow_top_banner.setVisibility(View.VISIBLE);
				}

				if (layoutFlowBottom.getVisibility() == View.VISIBLE) {
					layoutFlowBottom.setVisibility(View.GONE);
				} else {
					layoutFlowBottom.setVisibility(View.VISIBLE);
				}

			}
			break;

		case R.id.imgVi_flow_scale:
			// Clearing the flag first lets later portrait requests from the sensor through again.
			isForceLand = false;
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case R.id.replaylayout:

			replay();

			break;
		case R.id.screenshot_lay:
		case R.id.txt_menu_snapshot:
		case R.id.txt_flow_menu_snapshot:
			capture();
			break;
		case R.id.share_lay:
			share();
			break;
		case R.id.txt_menu_play_pause:
		case R.id.txt_flow_menu_play_pause:
			// When not playing, this starts playback with -1 as the message argument; otherwise
			// isPause chooses between resume() and pause().
			if (!isPlaying) {
				play(-1);
			} else {
				if (isPause) // 暂停状态
				{
					resume();
				} else {
					pause();
				}
			}
			break;

		case R.id.txt_menu_record:
		case R.id.txt_flow_menu_record:
			// Both seek bars are disabled before startRecord runs; isRecord and the recording icon
			// change only if it returns true. Stopping goes through stopRecord, and then both bars
			// are enabled.
			if (!isRecord) {
				playback_seekbar.setEnabled(false); // 开始录像时拖拽功能不可用
				playback_flow_seekbar.setEnabled(false); // 开始录像时拖拽功能不可用
				boolean result = startRecord();
				if (result) {
					toastWithImg(getString(R.string.video_monitor_media_record), R.drawable.video_pic_record);
					isRecord = true;
					if (v.getId() == R.id.txt_menu_record) {
						txt_menu_record.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_recording), null, null);
					} else {
						txt_flow_menu_record.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_recording_hor), null, null);
					}
				}
			} else {
				stopRecord();
				playback_seekbar.setEnabled(true);
				playback_flow_seekbar.setEnabled(true);
			}
			break;

		case R.id.txt_menu_talk:
		case R.id.txt_flow_menu_talk:
			// The talk icon turns on right after startTalk without checking a result, and
			// mOpenTalk is not set here; turning talk off goes through stopTalk, which clears the
			// flag on the Handler.
			if (!mOpenTalk) {
				toastWithImg(getString(R.string.video_monitor_media_talk), R.drawable.video_pic_talkback);
				startTalk();

				if (v.getId() == R.id.txt_menu_talk) {
					txt_menu_talk.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_talkon), null, null);
				} else {
					txt_flow_menu_talk.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_talkon_hor), null, null);
				}
			} else {
				toast(R.string.video_monitor_media_talk_close);
				stopTalk();
			}
			break;
		case R.id.txt_menu_sound:
		case R.id.txt_flow_menu_sound:
			// Sound cannot toggle while a talk is loading or active; otherwise isOpenSound, the
			// icon and the toast change only when closeAudio or openAudio returns true.
			if (!isLoadTalk && !isTalking()) {
				if (isOpenSound) {
					boolean result = closeAudio();
					if (result) {
						if (v.getId() == R.id.txt_menu_sound) {
							txt_menu_sound.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_soundoff), null, null);
						} else {
							txt_flow_menu_sound.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_soundoff_hor), null, null);
						}
						toast(R.string.video_monitor_sound_close);
						isOpenSound = false;
					}
				} else {
					boolean result = openAudio();
					if (result) {

						if (v.getId() == R.id.txt_menu_sound) {
							txt_menu_sound.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_soundon), null, null);
						} else {
							txt_flow_menu_sound.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_soundon_hor), null, null);
						}
						toast(R.string.video_monitor_sound_open);
						isOpenSound = true;
					}
				}

			} else {
				toast(R.string.video_monitor_load_talk_sound_error);
			}
			break;

		case R.id.txt_menu_mode:
		case R.id.txt_flow_menu_mode:
			// Flips between the main and assist stream and restarts through play() with the
			// matching message; only the portrait txt_menu_mode label and icon are updated,
			// whichever button was tapped.
			if (bateMode == MediaMode.Main) {
				bateMode = MediaMode.Assist;
				txt_menu_mode.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_low), null, null);
				txt_menu_mode.setText(getResources().getString(R.string.video_menu_mode_normal));
				play(R.string.video_monitor_change_stream_normal);
			} else if (bateMode == MediaMode.Assist) {
				bateMode = MediaMode.Main;
				txt_menu_mode.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_high), null, null);
				txt_menu_mode.setText(getResources().getString(R.string.video_menu_mode_high));
				play(R.string.video_monitor_change_stream_hd);
			}
			break;

		case R.id.imgVi_scale:
			// The forced flag is set before the landscape request, so setPortOrientation will not
			// turn the screen back.
			isForceLand = true;
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		}
	}

	/**
	 * While added, writes the total as mTotalFlow / 1,048,576 and the rate as the growth since the
	 * last tick / 8,192, each with at most two decimals. With beforeTotle 5,160,960 and mTotalFlow
	 * 5,242,880, the total reads 5 and the rate 10. Only the banner for the current orientation is
	 * written.
	 */
	public void run() {
		if (isAdded()) {
			DecimalFormat d = new DecimalFormat("#.##");
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				txt_flow_rate_white.setText(getString(R.string.video_flow_count).concat(d.format(mTotalFlow / 1024f / 1024f)).concat(getString(R.string.video_flow_unit_M))
						.concat(getString(R.string.space_3)).concat(getString(R.string.video_flow_speed)).concat(d.format((mTotalFlow - beforeTotle) / 1024f / 8f)).
						concat(getString(R.string.video_flow_unit_K_By_S)));
				beforeTotle = mTotalFlow;

			} else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				txt_flow_rate_green.setText(getString(R.string.video_flow_count).concat(d.format(mTotalFlow / 1024f / 1024f)).concat(getString(R.string.video_flow_unit_M))
						.concat(getString(R.string.space_3)).concat(getString(R.string.video_flow_speed)).concat(d.format((mTotalFlow - beforeTotle) / 1024f / 8f)).
						concat(getString(R.string.video_flow_unit_K_By_S)));
				beforeTotle = mTotalFlow;
			}

			// Removing before reposting keeps at most one run() pending; once the fragment is
			// detached, nothing is reposted and the chain ends.
			mHander.removeCallbacks(this);
			mHander.postDelayed(this, 1000);
		}

	}

	/**
	 * The previous sample of mTotalFlow; because it starts at 0, the first rate covers all traffic
	 * counted so far.
	 */
	private long beforeTotle = 0;

}
