/*
 * Binds VideoPlayActivity's single VideoView by id. reset clears it again.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class VideoPlayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, VideoPlayActivity target, Object source) {
    View view;
    // Required lookup: a layout without R.id.videoview makes injection fail with this description.
    view = finder.findRequiredView(source, R.id.videoview, "field 'videoview'");
    target.videoview = (VideoView) view;
  }

  public static void reset(VideoPlayActivity target) {
    target.videoview = null;
  }
}
