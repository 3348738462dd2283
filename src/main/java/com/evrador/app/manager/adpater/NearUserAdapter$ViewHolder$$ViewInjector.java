/*
 * Binds the five view fields of NearUserAdapter.ViewHolder from a nearby-user row, and nulls them
 * again in reset. inject finds each id as a required view and casts it to the field's type, so a
 * missing id or a different view class in the layout fails at binding time.
 */
package com.evrador.app.manager.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.imageview.CircleImageView;

public class NearUserAdapter$ViewHolder$$ViewInjector {
  /**
   * The order of lookups does not matter; each field comes from its own id.
   */
  public static void inject(ButterKnife.Finder finder, final NearUserAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.neck_name, "field 'neck_name'");
    target.neck_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.userid, "field 'userid'");
    target.userid = (TextView) view;
    view = finder.findRequiredView(source, R.id.tags, "field 'tags'");
    target.tags = (TextView) view;
  }

  /**
   * Nulls the same five fields that inject sets.
   */
  public static void reset(NearUserAdapter.ViewHolder target) {
    target.head_img = null;
    target.sex = null;
    target.neck_name = null;
    target.userid = null;
    target.tags = null;
  }
}
