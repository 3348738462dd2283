/*
 * Fills VideoRecordActivity's view fields from its layout and wires two click handlers. inject
 * looks up each view by id through the Finder, casts it to the field's type, and for cal and
 * upload attaches a listener that calls the matching activity method. reset nulls the same six
 * fields, dropping the references inject set.
 */
package com.evrador.app.manager.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class VideoRecordActivity$$ViewInjector {
  /**
   * The source is what the Finder searches for the ids, and target must already have its layout
   * set for each lookup to find its view.
   */
  public static void inject(ButterKnife.Finder finder, final VideoRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.luzhi, "field 'luzhi'");
    target.luzhi = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lztext, "field 'lztext'");
    target.lztext = (TextView) view;
    view = finder.findRequiredView(source, R.id.sview, "field 'sview'");
    target.sview = (SurfaceView) view;
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.cal, "field 'cal' and method 'calListener'");
    target.cal = (TextView) view;
    // target is final so this anonymous listener can keep it and call calListener on each click.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.calListener();
        }
      });
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    // As with cal, upload gets both a field and a listener that forwards clicks to uploadListener.
    view = finder.findRequiredView(source, R.id.upload, "field 'upload' and method 'uploadListener'");
    target.upload = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.uploadListener();
        }
      });
  }

  public static void reset(VideoRecordActivity target) {
    target.luzhi = null;
    target.lztext = null;
    target.sview = null;
    target.cal = null;
    target.time = null;
    target.upload = null;
  }
}
