/*
 * Binds a PhotoDetailsActivity's views from a source by resource id. inject fills three view
 * fields and wires the left navigation button to backListener, and reset clears those fields
 * again, so the fields are only set between those calls.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.listview.ylist.PullToRefreshGridView;

public class PhotoDetailsActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final PhotoDetailsActivity target, Object source) {
        View view;
        // Each lookup fails if the id is absent, and the quoted text names the field or method in
        // that failure.
        view = finder.findRequiredView(source, R.id.nav_right_btn, "field 'nav_right_btn'");
        target.nav_right_btn = (Button) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.photogridview, "field 'mPullRefreshGridView'");
        target.mPullRefreshGridView = (PullToRefreshGridView) view;
        view = finder.findRequiredView(source, R.id.nav_left_btn, "method 'backListener'");
        // The left button is not kept in a field, so reset has nothing to clear for it.
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(
                  View p0
              ) {
                target.backListener();
              }
            });
    }

    public static void reset(PhotoDetailsActivity target) {
        target.nav_right_btn = null;
        target.title = null;
        target.mPullRefreshGridView = null;
    }

}
