/*
 * Opens a video playback screen for one device. onCreate reads the device_id extra and asks
 * Business for that device's channel list. A failed load shows the error code and closes the
 * screen. A successful load keeps the first channel and calls createPlayUI, which uses the boolean
 * intent extras to choose the fragment placed in frame_content: online, remote record, alarm
 * record or local file.
 */
package com.evrador.app.manager.ui.telberen.mediaplay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evrador.app.manager.R;
import com.evrador.app.manager.ui.telberen.business.Business;
import com.evrador.app.manager.ui.telberen.business.ChannelInfo;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayActivity extends FragmentActivity implements
		View.OnClickListener {

	/*
	 * video page Intent 数据传递常量
	 */
	/**
	 * 是否是在线视频
	 */
	public static final String IS_VIDEO_ONLINE = "IS_VIDEO_ONLINE";
	/**
	 * 播放通道ID
	 */
	public static final String MEDIA_PLAY_CHANNEL_ID = "MEDIA_PLAY_CHANNEL_ID";
	/**
	 * 是否是远程录像
	 */
	public static final String IS_VIDEO_REMOTE_RECORD = "IS_VIDEO_REMOTE_RECORD";

	/**
	 * 是否是报警录像
	 */
	public static final String IS_VIDEO_ALARM_RECORD = "IS_VIDEO_ALARM_RECORD";
	/**
	 * 是否是本地录像
	 */
	public static final String IS_VIDEO_LOCAL_FILE = "IS_VIDEO_LOCAL_FILE";

	/**
	 * 录像文件路径
	 */
	public static final String MEDIA_PLAY_BACK_FILE_URL = "MEDIA_PLAY_BACK_FILE_URL";

	/**
	 * 传递录像记录ID值
	 */
	public static final String MEDIA_PLAY_RECORD_ID = "MEDIA_PLAY_RECORD_ID";
	/**
	 * Device id from the "device_id" extra; it is the only entry in the filter sent to
	 * Business.getChannelList.
	 */
	private String device_id;
	/**
	 * 传递标题
	 */
	public static final String MEDIA_TITLE = "MEDIA_TITLE";

	/**
	 * 左边事件
	 */
	private Integer iLeftTitleState = null;

	/**
	 * 右边事件
	 */
	private Integer iRightTitleState = null;

	private List<ChannelInfo> mChannelInfoList = null;

	/**
	 * First channel of the loaded list; only the online branch of createPlayUI reads it, for its
	 * uuid.
	 */
	private ChannelInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_video_play);
		findViewById();
		if (getIntent() != null) {
			device_id = getIntent().getStringExtra("device_id");
			List<String> filterlist = new ArrayList<>();
			filterlist.add(device_id);
			// The Handler is built inside onCreate, so the channel-list result is handled on the
			// thread running onCreate.
			Business.getInstance().getChannelList(filterlist,
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							// Any nonzero what counts as failure, and arg1 holds the error code,
							// for example "错误码7" when arg1 is 7. The activity then finishes and
							// plays its exit animation.
							if(msg.what!=0){
								String content="加载通道列表失败，请点击列表区域刷新。错误码"+msg.arg1;
								CustomToast.showMessage(MediaPlayActivity.this, content,3000);
								MediaPlayActivity.this.finish();
								new AminActivity(MediaPlayActivity.this).ExitActivity();
							}else{
								mChannelInfoList = (List<ChannelInfo>) msg.obj;
								// A null or empty list starts no playback fragment, and unlike the
								// failure branch the activity stays open.
								if(mChannelInfoList!=null&&mChannelInfoList.size()>0){
									info=mChannelInfoList.get(0);
									createPlayUI();
								}
							}
						};
					});
		}
	}

	private void findViewById() {
	}

	/**
	 * Checks the flags in a fixed order and the first true one wins. With both IS_VIDEO_ONLINE and
	 * IS_VIDEO_LOCAL_FILE set, only the online fragment is shown. If no flag is set, no fragment
	 * is added.
	 */
	private void createPlayUI() {
		// 在线视频
		if (getIntent().getBooleanExtra(IS_VIDEO_ONLINE, false)) {
			MediaPlayFragment mediaPlayOnlineFragment = new MediaPlayOnlineFragment();
			Bundle b = new Bundle();
			b.putString(MEDIA_PLAY_CHANNEL_ID, info.getUuid());
			mediaPlayOnlineFragment.setArguments(b);
			changeFragment(mediaPlayOnlineFragment, false);
			// 远程录像
		} else if (getIntent().getBooleanExtra(IS_VIDEO_REMOTE_RECORD, false)) {
			// Remote and alarm recordings use the same MediaPlayBackFragment and pass only the
			// MEDIA_PLAY_RECORD_ID extra to it.
			MediaPlayFragment mediaPlayBackFragment = new MediaPlayBackFragment();
			String recordId = getIntent()
					.getStringExtra(MEDIA_PLAY_RECORD_ID);
			Bundle b = new Bundle();
			b.putString(MEDIA_PLAY_RECORD_ID, recordId);
			mediaPlayBackFragment.setArguments(b);
			changeFragment(mediaPlayBackFragment, false);

		} else if (getIntent().getBooleanExtra(IS_VIDEO_ALARM_RECORD, false)) {
			MediaPlayFragment mediaPlayBackFragment = new MediaPlayBackFragment();
			String recordId = getIntent()
					.getStringExtra(MEDIA_PLAY_RECORD_ID);
			Bundle b = new Bundle();
			b.putString(MEDIA_PLAY_RECORD_ID, recordId);
			mediaPlayBackFragment.setArguments(b);
			changeFragment(mediaPlayBackFragment, false);


			// 本地文件
		} else if (getIntent().getBooleanExtra(IS_VIDEO_LOCAL_FILE, false)) {
			// Local playback gets the file path from MEDIA_PLAY_BACK_FILE_URL rather than a
			// channel or record id.
			MediaPlayFragment mediaPlayBackFileFragment = new MediaPlayBackFileFragment();
			String filePath = getIntent().getStringExtra(
					MEDIA_PLAY_BACK_FILE_URL);
			Bundle b = new Bundle();
			b.putString(MEDIA_PLAY_BACK_FILE_URL, filePath);
			mediaPlayBackFileFragment.setArguments(b);
			changeFragment(mediaPlayBackFileFragment, false);
		}

	}

	/**
	 * Integer codes 0 to 4 used for the left and right title actions passed to chanageTitle.
	 */
	public static class TitleConstant {
		public static final Integer MESSAGE_LEFT_TOGGLE = 0;

		public static final Integer MESSAGE_LEFT_BACK = 1;

		public static final Integer MESSAGE_RIGHT_MANAGER = 2;

		public static final Integer MESSAGE_RIGHT_SWITCH_IMAGE = 3;

		public static final Integer MESSAGE_RIGHT_EDIT = 4;
	}

	/**
	 * 调用fragment
	 * 
	 * @param targetFragment
	 * @param isAddToStack
	 */
	public void changeFragment(Fragment targetFragment, boolean isAddToStack) {
		// Both branches replace whatever sits in frame_content. Only the true branch adds to the
		// back stack, so Back then restores the previous fragment instead of leaving.
		// commitAllowingStateLoss lets the commit go through even after state has been saved, for
		// example when the channel list arrives late.
		if (isAddToStack) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_content, targetFragment)
					.addToBackStack(null).commitAllowingStateLoss();
		} else {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_content, targetFragment)
					.commitAllowingStateLoss();
		}

	}

	/**
	 * 记录标题左右事件
	 * 
	 * @param leftCode
	 * @param leftRes
	 * @param rightCode
	 * @param rightRes
	 * @param title
	 */
	public void chanageTitle(Integer leftCode, int leftRes, Integer rightCode,
			int rightRes, String title) {
		// Only the two codes are stored; chanageTitle keeps neither the resource ids nor the title
		// text.
		iLeftTitleState = leftCode;
		iRightTitleState = rightCode;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	public void toggleTitle(boolean isShow) {
	}
}
