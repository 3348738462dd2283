/*
 * Binds each widget field of a grid cell's ViewHolder to the view with the matching resource id
 * inside the given source. It also clears those references again. inject must run before any
 * holder field is read, and reset sets all six fields back to null.
 */
package com.evrador.app.manager.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class PhotoDetailsGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.adpater.PhotoDetailsGridAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView receives the field name as a description for when the id is absent from
    // source, so a layout lacking any of these six ids fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.addimg, "field 'addimg'");
    target.addimg = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_lay, "field 'img_lay'");
    target.img_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.imageid, "field 'imageid'");
    target.imageid = (TextView) view;
    view = finder.findRequiredView(source, R.id.tipe, "field 'tipe'");
    target.tipe = (TextView) view;
  }

  public static void reset(com.evrador.app.manager.adpater.PhotoDetailsGridAdapter.ViewHolder target) {
    target.img = null;
    target.addimg = null;
    target.close = null;
    target.img_lay = null;
    target.imageid = null;
    target.tipe = null;
  }
}
