/*
 * Binds the activity's views and click handlers from a layout source. inject looks up each
 * required view by id, casts it into the matching activity field, and attaches click listeners
 * that call the activity's handler methods. reset clears those fields again. inject must run
 * before the activity touches any bound field, so the activity calls it right after setting its
 * content view.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

public class InteractionActivity$$ViewInjector {
  /**
   * findRequiredView fails instead of returning null when an id is missing, and the description
   * string names the field or method for that failure.
   */
  public static void inject(ButterKnife.Finder finder, final InteractionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_emotion, "field 'gv_emotion'");
    target.gv_emotion = (GridView) view;
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
    target.nav_left_btn = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.backListener();
      }
    });
    target.edit_con = (EditText) finder.findRequiredView(source, R.id.edit_con, "field 'edit_con'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'addInteractionListener'");
    target.send = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.addInteractionListener();
      }
    });
    // The emoji button has no field; only its click listener is wired, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.biaoqing, "method 'bgListener'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.bgListener();
      }
    });
  }

  /**
   * Only the field references are dropped; listeners set by inject stay attached to the views.
   */
  public static void reset(InteractionActivity target) {
    target.gv_emotion = null;
    target.nav_left_btn = null;
    target.edit_con = null;
    target.mPullRefreshListView = null;
    target.send = null;
  }
}
