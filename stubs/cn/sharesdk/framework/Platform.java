/*
 * Stand-in for ShareSDK's Platform (a social-share service that can't be had here): share and
 * authorize reach no network and report, on the main thread, to the listener's onError that the
 * action was not done.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		notDone(ACTION_SHARE, "sharing to " + name + " is not available");
	}

	public void authorize() {
		notDone(ACTION_AUTHORIZING, "authorizing " + name + " is not available");
	}

	private void notDone(final int action, final String message) {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onError(Platform.this, action, new Throwable(message));
			}
		});
	}

	/** What to share; the stand-in keeps the values. */
	public static class ShareParams {
		public String imagePath;
		private String title;
		private String titleUrl;
		private String text;
		private String site;
		private String siteUrl;
		private String url;
		private int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
