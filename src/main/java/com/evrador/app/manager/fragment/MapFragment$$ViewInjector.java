/*
 * Binds the two views that MapFragment marks with @InjectView: inject looks each one up by id in
 * source and casts it into its field, and reset sets both fields back to null.
 */
package com.evrador.app.manager.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.evrador.app.manager.R;

public class MapFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.fragment.MapFragment target, Object source) {
    View view;
    // The string names the field so that a missing required view can be reported against it.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.allnums, "field 'allnums'");
    target.allnums = (TextView) view;
  }

  public static void reset(com.evrador.app.manager.fragment.MapFragment target) {
    target.mMapView = null;
    target.allnums = null;
  }
}
