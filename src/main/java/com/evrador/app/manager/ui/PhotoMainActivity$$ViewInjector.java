/*
 * Binds a PhotoMainActivity's views to its fields and connects its click handlers. For each id it
 * asks the finder for the view inside source, casts it into the target field and, for the buttons,
 * attaches a listener that calls the matching activity method. inject has to run after the layout
 * is in place so the ids resolve. reset clears only the field references.
 */
package com.evrador.app.manager.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class PhotoMainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhotoMainActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field or method for that error.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.video_edit, "field 'video_edit' and method 'video_editListener'");
    target.video_edit = (Button) view;
    // The anonymous listener captures the final target, so a click on video_edit always goes to
    // that activity's video_editListener.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.video_editListener();
        }
      });
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
    target.nav_left_btn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'photoListener'");
    target.photo = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.photoListener();
        }
      });
    view = finder.findRequiredView(source, R.id.video, "field 'video' and method 'videoListener'");
    target.video = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.videoListener();
        }
      });
  }

  /**
   * Only the five field references are nulled here, and the click listeners set in inject stay on
   * their views.
   */
  public static void reset(PhotoMainActivity target) {
    target.pager = null;
    target.video_edit = null;
    target.nav_left_btn = null;
    target.photo = null;
    target.video = null;
  }
}
