package com.evrador.app.manager.ui.telberen.mediaplay;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evrador.app.manager.ui.telberen.business.Business;
import com.mm.Api.Camera;
import com.mm.Api.CloudCamera;

/**
 * 云录像回放: 按录像ID取录像地址(m3u8), 其他和实时视频相同; 录像只有一种码流
 */
public class MediaPlayBackFragment extends MediaPlayOnlineFragment {

	/** 录像ID */
	private String mRecordId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			mRecordId = b.getString(MediaPlayActivity.MEDIA_PLAY_RECORD_ID);
		}
	}

	@Override
	protected void resetViews(Configuration mConfiguration) {
		super.resetViews(mConfiguration);
		txt_menu_mode.setVisibility(View.GONE);
	}

	@Override
	protected void requestPlayUrl(Handler handler) {
		Business.getInstance().getRecordUrl(mRecordId, handler);
	}

	/**
	 * 分片和播放列表在同一目录下, 不加密
	 */
	@Override
	protected Camera createCamera(String url) {
		return new CloudCamera(url, url.substring(0, url.lastIndexOf('/') + 1), null, false);
	}
}
