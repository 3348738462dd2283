/*
 * Binds VideoSetDialogActivity's ok button to its field and sends its clicks to okListener, while
 * reset clears that field again.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class VideoSetDialogActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoSetDialogActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'okListener'");
    target.ok = (Button) view;
    // Each click ignores the clicked view and just calls okListener on the captured activity.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.okListener();
        }
      });
  }

  public static void reset(VideoSetDialogActivity target) {
    target.ok = null;
  }
}
