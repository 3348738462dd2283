/*
 * Binds the share dialog's views to the LiveShareDialogActivity fields and clears them again.
 * inject looks up each view by its id and casts it into the matching field, and five of the seven
 * views also get a click listener that forwards to the activity's handler method. reset drops
 * those field references.
 */
package com.evrador.app.manager.ui.telberen.mediaplay;

import android.view.View;

import com.evrador.app.manager.R;

// Generated code from Butter Knife. Do not modify!
public class LiveShareDialogActivity$$ViewInjector {
  /**
   * Each view is fetched with findRequiredView, and the description string names the field and
   * method it serves. target is declared final so that the anonymous listeners below can capture
   * it and call back into that same activity instance.
   */
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.evrador.app.manager.ui.telberen.mediaplay.LiveShareDialogActivity target, Object source) {
    View view;
    // The same View object both fills the field and receives the click listener, so the field and
    // the click target are always one widget.
    view = finder.findRequiredView(source, 2131296369, "field 'sharesina' and method 'sharesinaListener'");
    target.sharesina = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sharesinaListener();
        }
      });
    view = finder.findRequiredView(source, 2131296619, "field 'close' and method 'closeListener'");
    target.close = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.closeListener();
        }
      });
    view = finder.findRequiredView(source, 2131296368, "field 'sharewxring' and method 'sharewxringListener'");
    target.sharewxring = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sharewxringListener();
        }
      });
    view = finder.findRequiredView(source, 2131296367, "field 'sharewx' and method 'sharewxListener'");
    target.sharewx = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sharewxListener();
        }
      });
    view = finder.findRequiredView(source, 2131296366, "field 'shareqq' and method 'shareqqListener'");
    target.shareqq = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.shareqqListener();
        }
      });
    // title and pic only display content, so they get a field but no click listener.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = (android.widget.ImageView) view;
  }

  /**
   * Nulls all seven fields that inject set, but it leaves alone the click listeners already
   * attached to the views.
   */
  public static void reset(com.evrador.app.manager.ui.telberen.mediaplay.LiveShareDialogActivity target) {
    target.sharesina = null;
    target.close = null;
    target.sharewxring = null;
    target.sharewx = null;
    target.shareqq = null;
    target.title = null;
    target.pic = null;
  }
}
