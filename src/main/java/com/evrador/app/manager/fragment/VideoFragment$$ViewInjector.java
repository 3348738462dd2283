/*
 * Wires VideoFragment's views and click handlers to a layout through ButterKnife's Finder. inject
 * looks up each view by id in source, casts it to the field's widget type and stores it on target.
 * For video1, video2, close_1 and close_2 it also sets a click listener that calls the matching
 * target method. reset clears the same ten fields that inject assigns, so inject has to run before
 * target reads any of them.
 */
package com.evrador.app.manager.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class VideoFragment$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is absent,
   * so every view here must exist in the layout; a view of another widget type fails at the cast
   * instead.
   */
  public static void inject(ButterKnife.Finder finder, final VideoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video1, "field 'video1' and method 'video1Listener'");
    target.video1 = (android.widget.FrameLayout) view;
    // The listener ignores the clicked view and calls through the captured final target, so the
    // view keeps a reference to target for as long as it holds the listener.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.video1Listener();
        }
      });
    target.video_path1 = (android.widget.TextView) finder.findRequiredView(source, R.id.video_path1, "field 'video_path1'");
    view = finder.findRequiredView(source, R.id.video_pic1, "field 'video_pic1'");
    target.video_pic1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.videotext2, "field 'videotext2'");
    target.videotext2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.video_pic2, "field 'video_pic2'");
    target.video_pic2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.close_2, "field 'close_2' and method 'close_2Listener'");
    target.close_2 = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.close_2Listener();
        }
      });
    target.video_path2 = (android.widget.TextView) finder.findRequiredView(source, R.id.video_path2, "field 'video_path2'");
    view = finder.findRequiredView(source, R.id.close_1, "field 'close_1' and method 'close_1Listener'");
    target.close_1 = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.close_1Listener();
        }
      });
    target.videotext1 = (android.widget.TextView) finder.findRequiredView(source, R.id.videotext1, "field 'videotext1'");
    view = finder.findRequiredView(source, R.id.video2, "field 'video2' and method 'video2Listener'");
    target.video2 = (android.widget.FrameLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.video2Listener();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners that inject set stay on the views.
   */
  public static void reset(VideoFragment target) {
    target.video1 = null;
    target.video_path1 = null;
    target.video_pic1 = null;
    target.videotext2 = null;
    target.video_pic2 = null;
    target.close_2 = null;
    target.video_path2 = null;
    target.close_1 = null;
    target.videotext1 = null;
    target.video2 = null;
  }
}
