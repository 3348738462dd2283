/*
 * Binds ImageDialog's photo field to the view with id visibility_image in the source, failing if
 * that view is absent. reset sets the field back to null.
 */
package com.evrador.app.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.photoview.PhotoView;

public class ImageDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.ImageDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.visibility_image, "field 'photo'");
    target.photo = (PhotoView) view;
  }

  public static void reset(com.evrador.app.manager.ui.ImageDialog target) {
    target.photo = null;
  }
}
