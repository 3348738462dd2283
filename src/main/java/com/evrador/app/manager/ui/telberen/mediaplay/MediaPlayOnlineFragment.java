package com.evrador.app.manager.ui.telberen.mediaplay;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evrador.app.manager.R;
import com.evrador.app.manager.ui.telberen.business.Business;
import com.evrador.app.manager.util.Constant;
import com.mm.Api.Camera;
import com.mm.Api.PlayerComponentApi;
import com.mm.Api.RTSPCamera;
import com.mm.uc.BaseWindowListener;

/**
 * 实时视频: 从云平台取通道的实时取流地址, 在播放窗口0播放; 暂停, 抓拍, 声音开关, 录像, 主/辅码流切换
 */
public class MediaPlayOnlineFragment extends MediaPlayFragment {

	private static final int DEFAULF_INDEX = 0;

	/** 保存抓拍和录像的目录(存储卡根目录下) */
	private static final String SAVE_DIR = Constant.ABC_Path.substring(1);

	/** 通道ID */
	protected String mChannelId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			mChannelId = b.getString(MediaPlayActivity.MEDIA_PLAY_CHANNEL_ID);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBaseWindowListener = new MyWindowListener();
		mPlayWin.setWindowListener(mBaseWindowListener);
		play(-1);
	}

	@Override
	public void onStop() {
		super.onStop();
		// 离开界面时暂停, 回来后由用户继续
		if (isPlaying) {
			pause();
		}
	}

	@Override
	public void onDestroy() {
		stop(-1);
		super.onDestroy();
	}

	/**
	 * 根据屏幕方向决定显示的视图
	 */
	@Override
	protected void resetViews(Configuration mConfiguration) {
		super.resetViews(mConfiguration);
		playback_seekLayout.setVisibility(View.GONE);
		playback_flow_seekLayout.setVisibility(View.GONE);
		txt_menu_talk.setVisibility(View.GONE);
		txt_flow_menu_talk.setVisibility(View.GONE);
		txt_flow_menu_mode.setVisibility(View.GONE);
		if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutTopBanner.setVisibility(View.GONE);
			flow_top_banner.setVisibility(View.VISIBLE);
			txt_flow_rate_white.setVisibility(View.VISIBLE);
			layoutFlowBottom.setVisibility(View.VISIBLE);
			flow_menu.setVisibility(View.VISIBLE);
		} else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			layoutTopBanner.setVisibility(View.VISIBLE);
			txt_flow_rate_green.setVisibility(View.VISIBLE);
			imgVi_record_fling.setVisibility(isRecord() ? View.VISIBLE : View.GONE);
			flow_top_banner.setVisibility(View.GONE);
			layoutFlowBottom.setVisibility(View.GONE);
		}
		showMenuState();
	}

	/**
	 * 菜单按钮显示当前的播放, 声音, 录像和码流状态(竖屏和横屏两套菜单)
	 */
	private void showMenuState() {
		boolean showPlay = !isPlaying || isPause;
		setTopDrawable(txt_menu_play_pause, showPlay ? R.drawable.menu_play : R.drawable.menu_pause);
		setTopDrawable(txt_flow_menu_play_pause, showPlay ? R.drawable.menu_play_hor : R.drawable.menu_pause_hor);
		txt_menu_play_pause.setText(showPlay ? R.string.video_menu_play : R.string.video_menu_pause);
		txt_flow_menu_play_pause.setText(showPlay ? R.string.video_menu_play : R.string.video_menu_pause);
		setTopDrawable(txt_menu_sound, isOpenSound ? R.drawable.menu_soundon : R.drawable.menu_soundoff);
		setTopDrawable(txt_flow_menu_sound, isOpenSound ? R.drawable.menu_soundon_hor : R.drawable.menu_soundoff_hor);
		setTopDrawable(txt_menu_record, isRecord() ? R.drawable.menu_recording : R.drawable.menu_record);
		setTopDrawable(txt_flow_menu_record, isRecord() ? R.drawable.menu_recording_hor : R.drawable.menu_record_hor);
		setTopDrawable(txt_menu_mode, bateMode == MediaMode.Main ? R.drawable.menu_high : R.drawable.menu_low);
		txt_menu_mode.setText(bateMode == MediaMode.Main ? R.string.video_menu_mode_high : R.string.video_menu_mode_normal);
	}

	private void setTopDrawable(TextView view, int res) {
		view.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(res), null, null);
	}

	/**
	 * 取播放地址: 通道的实时取流地址, bateMode 0主码流 1辅码流
	 */
	protected void requestPlayUrl(Handler handler) {
		Business.getInstance().getRealplayUrl(mChannelId, bateMode, handler);
	}

	protected Camera createCamera(String url) {
		RTSPCamera camera = new RTSPCamera();
		camera.setRtspURL(url);
		return camera;
	}

	/**
	 * 取到地址后在窗口0播放
	 * @param strRes 提示语(切换码流时), -1表示没有
	 */
	@Override
	public void play(int strRes) {
		stop(-1);
		if (strRes != -1) {
			toast(strRes);
		}
		showLoading(R.string.video_monitor_loading);
		requestPlayUrl(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 界面已经关闭
				if (!isAdded()) {
					return;
				}
				if (msg.what != 0) {
					playFailed();
					return;
				}
				mPlayWin.addCamera(DEFAULF_INDEX, createCamera((String) msg.obj));
				if (mPlayWin.play(DEFAULF_INDEX) != 1) {
					playFailed();
					return;
				}
				isPlaying = true;
				isPause = false;
				mPlayWin.enableEZoom(DEFAULF_INDEX);
				if (isOpenSound) {
					openAudio();
				}
				// 开始统计流量
				mHander.post(MediaPlayOnlineFragment.this);
				showMenuState();
			}
		});
	}

	private void playFailed() {
		isPlaying = false;
		replaylayout.setVisibility(View.VISIBLE);
		toast(R.string.video_monitor_play_error);
		showMenuState();
	}

	@Override
	public void stop(int res) {
		if (isRecord()) {
			stopRecord();
		}
		mPlayWin.stop(DEFAULF_INDEX);
		isPlaying = false;
		if (mHander != null) {
			mHander.removeCallbacks(this);
		}
	}

	@Override
	public void replay() {
		play(-1);
	}

	@Override
	public void pause() {
		super.pause();
		isPause = true;
		if (mPlayWin.getPlayerStatus(DEFAULF_INDEX) == PlayerComponentApi.STATUS_PLAYING) {
			mPlayWin.pause(DEFAULF_INDEX);
		}
		showMenuState();
	}

	@Override
	public void resume() {
		super.resume();
		isPause = false;
		// 暂停中的继续播放, 否则重新取流
		if (mPlayWin.getPlayerStatus(DEFAULF_INDEX) == PlayerComponentApi.STATUS_PAUSE) {
			mPlayWin.resume(DEFAULF_INDEX);
		} else {
			play(-1);
		}
		showMenuState();
	}

	@Override
	public boolean openAudio() {
		return mPlayWin.playAudio(DEFAULF_INDEX) == 1;
	}

	@Override
	public boolean closeAudio() {
		return mPlayWin.stopAudio(DEFAULF_INDEX) == 1;
	}

	/**
	 * 抓拍保存为jpg, 加入系统媒体库
	 * @return 图片路径, 失败时为null
	 */
	@Override
	public String capture() {
		String captureFilePath = getCaptureAndVideoPath(SAVE_DIR, DHFilesType.DHImage, mChannelId);
		if (mPlayWin.snapShot(DEFAULF_INDEX, captureFilePath) == 1) {
			MediaScannerConnection.scanFile(getActivity(), new String[] { captureFilePath }, null, null);
			toast(R.string.video_monitor_image_capture_success);
			return captureFilePath;
		}
		toast(R.string.video_monitor_image_capture_failed);
		return null;
	}

	/**
	 * 分享当前画面: 先抓拍, 再打开分享对话框
	 */
	@Override
	public void share() {
		String picPath = capture();
		if (picPath != null) {
			Intent intent = new Intent(getActivity(), LiveShareDialogActivity.class);
			intent.putExtra("pic_path", picPath);
			startActivity(intent);
		}
	}

	@Override
	public boolean startRecord() {
		String recordFilePath = getCaptureAndVideoPath(SAVE_DIR, DHFilesType.DHVideo, mChannelId);
		boolean result = mPlayWin.startRecord(DEFAULF_INDEX, recordFilePath, PlayerComponentApi.RECORDER_TYPE_DAV) == 1;
		if (!result) {
			toast(R.string.video_monitor_video_record_failed);
		}
		return result;
	}

	@Override
	public void stopRecord() {
		mPlayWin.stopRecord(DEFAULF_INDEX);
		super.stopRecord();
	}

	private class MyWindowListener extends BaseWindowListener {

		@Override
		public void onWindowSelected(int nWinIndex) {
			onClick(mSurfaceParentView);
		}

		@Override
		public void onReceiveData(int winIndex, int len) {
			mTotalFlow += len;
		}

		/**
		 * 取流出错(认证失败, 断流): 停止播放, 显示重新播放
		 */
		@Override
		public void onPlayerResult(int winIndex, int code, int resultSource) {
			if (code == PlayerResultCode.STATE_PACKET_FRAME_ERROR || code == PlayerResultCode.STATE_RTSP_TEARDOWN_ERROR
					|| code == PlayerResultCode.STATE_RTSP_AUTHORIZATION_FAIL) {
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!isAdded()) {
							return;
						}
						stop(-1);
						playFailed();
					}
				});
			}
		}
	}
}
