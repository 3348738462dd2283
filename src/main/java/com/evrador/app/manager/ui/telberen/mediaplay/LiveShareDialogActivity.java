/*
 * Shows a dialog-style screen that shares a title and a local image to QZone, WeChat, WeChat
 * Moments or Sina Weibo through ShareSDK. onCreate injects the views and loads the image path from
 * the launching intent. The three direct share buttons each build ShareParams from the title text
 * and that path and share at once. Sina first authorizes, and only a successful authorization
 * posts a message that makes the handler run the share. Every share result is turned into a
 * message code, and the handler maps each code to a toast.
 */
package com.evrador.app.manager.ui.telberen.mediaplay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.animation.AminActivity;

import java.util.HashMap;

/**
 * 直播分享
 * 
 */
public class LiveShareDialogActivity extends Activity {

	@InjectView(R.id.close)
	ImageView close;
	@InjectView(R.id.pic)
	ImageView pic;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.shareqq)
	ImageView shareqq;
	@InjectView(R.id.sharesina)
	ImageView sharesina;
	@InjectView(R.id.sharewx)
	ImageView sharewx;
	@InjectView(R.id.sharewxring)
	ImageView sharewxring;
	/**
	 * Handler code that starts the Weibo share after authorization; its value is kept apart from
	 * the result codes 100 to 102.
	 */
	public static final int Sina_WeiBo = 11;
	/**
	 * Local file path taken from the intent's "pic_path" extra; all four share paths attach it as
	 * imagePath.
	 */
	private String pic_path;

	@OnClick(R.id.close)
	void closeListener() {
		// finish is called first and the exit animation runs next, so the screen closes with its
		// slide toward the bottom.
		finish();
		new AminActivity(this).ExitActivityToBottom();
	}

	@OnClick(R.id.shareqq)
	void shareqqListener() {
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(title.getText().toString());
		sp.setTitleUrl("http://www.site.example/c");
		sp.setText(title.getText().toString());
		sp.imagePath = pic_path;
		sp.setSite("示例站点");
		sp.setSiteUrl("http://www.site.example/");
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		// A new ResListener is attached before each share, so its results reach the handler as
		// code 100, 101 or 102.
		qzone.setPlatformActionListener(new ResListener());
		qzone.share(sp);
	}

	@OnClick(R.id.sharewx)
	void sharewxListener() {
		Platform.ShareParams wx = new Platform.ShareParams();
		wx.setShareType(4);
		wx.setTitle(title.getText().toString());
		wx.setText(title.getText().toString());
		wx.setUrl("http://www.site.example/c");
		wx.imagePath = pic_path;
		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		weixin.setPlatformActionListener(new ResListener());
		weixin.share(wx);
	}

	@OnClick(R.id.sharewxring)
	void sharewxringListener() {
		Platform.ShareParams wxpyq = new Platform.ShareParams();
		wxpyq.setShareType(4);
		wxpyq.setTitle(title.getText().toString());
		wxpyq.setText(title.getText().toString());
		wxpyq.setUrl("http://www.site.example/c");
		wxpyq.imagePath = pic_path;
		Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
		weixin.setPlatformActionListener(new ResListener());
		weixin.share(wxpyq);
	}

	@OnClick(R.id.sharesina)
	void sharesinaListener() {
		// Weibo is not shared here; authorize is called, and the share itself waits until
		// SinaWBResultListener reports success.
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(new SinaWBResultListener());
		weibo.authorize();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.live_share_dialog);
		// Must come after setContentView, because the injected views are looked up in the layout
		// it inflates.
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		pic_path = getIntent().getStringExtra("pic_path");
		BaseApp.imageLoader.displayImage("file:///" + pic_path, pic,
				Constant.photo_main_options);
	}

	/**
	 * The handler is created as a field of the activity, so it runs on the thread that built the
	 * activity. Messages from the ShareSDK listeners are handled and toasted there.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Sina_WeiBo:
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
				sp.setShareType(4);
				// Weibo params set no separate URL here, so the link is appended to the text. The
				// char literal joins the String as a character, not as its numeric code.
				sp.setText(title.getText().toString()
						+ "http://www.site.example/" + 'c');
				sp.imagePath = pic_path;
				weibo.setPlatformActionListener(new SinaWBListener());
				weibo.share(sp);
				break;
			case 100:
				ToastFactory.toast(LiveShareDialogActivity.this, "分享成功!", "success");
				break;
			case 101:
				ToastFactory.toast(LiveShareDialogActivity.this, "分享失败!", "error");
				break;
			case 102:
				ToastFactory.toast(LiveShareDialogActivity.this, "分享取消!", "error");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reports results of the QZone and WeChat shares: complete goes to 100, cancel to 102 and
	 * error to 101.
	 */
	private class ResListener implements PlatformActionListener {
		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			handler.obtainMessage(100).sendToTarget();
		}

		@Override
		public void onCancel(Platform plat, int action) {
			handler.obtainMessage(102).sendToTarget();
		}

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			handler.obtainMessage(101).sendToTarget();
		}
	}

	/**
	 * Same code mapping as ResListener, used for the Weibo share that the handler starts.
	 */
	private class SinaWBListener implements PlatformActionListener {
		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			handler.obtainMessage(100).sendToTarget();
		}

		@Override
		public void onCancel(Platform plat, int action) {
			handler.obtainMessage(102).sendToTarget();
		}

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			handler.obtainMessage(101).sendToTarget();
		}
	}

	/**
	 * Listens to Weibo authorization rather than to a share. A cancel does nothing, and an error
	 * shows a toast straight from the callback instead of going through the handler.
	 */
	private class SinaWBResultListener implements PlatformActionListener {
		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			// authorized: share on the handler's thread
			Message msg = new Message();
			msg.what = Sina_WeiBo;
			handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform plat, int action) {
		}

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			ToastFactory.toast(LiveShareDialogActivity.this, "新浪微博授权失败!",
					"error");
		}
	}

}
