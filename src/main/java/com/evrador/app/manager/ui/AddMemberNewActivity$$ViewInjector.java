package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

/**
 * Binds the annotated views of AddMemberNewActivity; findRequiredView fails when the layout lacks
 * an id, so each field is non-null after inject.
 */
public class AddMemberNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.AddMemberNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_title_tv, "field 'nav_title_tv'");
    target.nav_title_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.nav_right_btn, "field 'addBtn'");
    target.addBtn = (Button) view;
    // The back button is looked up only to attach a click listener; no field holds it.
    view = finder.findRequiredView(source, R.id.nav_left_btn, "method 'backListener'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backListener(
          );
        }
      });
  }

  /**
   * reset clears only the three view fields, and the click listener stays attached.
   */
  public static void reset(com.evrador.app.manager.ui.AddMemberNewActivity target) {
    target.nav_title_tv = null;
    target.mPullRefreshListView = null;
    target.addBtn = null;
  }
}
