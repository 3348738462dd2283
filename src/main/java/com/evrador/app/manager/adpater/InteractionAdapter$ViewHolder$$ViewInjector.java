/*
 * Binds every view field of InteractionAdapter.ViewHolder from an inflated row, and can clear them
 * again. inject looks up each id through the ButterKnife Finder and casts the found view to the
 * field's declared type. reset sets all twelve fields back to null. The holder's constructor calls
 * ButterKnife.inject(this, view), which leads to inject here, so every field is filled before
 * getView reads it.
 */
package com.evrador.app.manager.adpater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.imageview.CircleImageView;

public class InteractionAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from the row, and the string names the field for
   * that error. Each cast fails if the layout gives that id a different view class, so the XML and
   * the field types must change together.
   */
  public static void inject(ButterKnife.Finder finder, final InteractionAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'head_view'");
    target.head_view = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.myself_lay, "field 'myself_lay'");
    target.myself_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id, "field 'id'");
    target.id = (TextView) view;
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nick_name'");
    target.nick_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.othercon, "field 'othercon'");
    target.othercon = (TextView) view;
    view = finder.findRequiredView(source, R.id.otherself_lay, "field 'otherself_lay'");
    target.otherself_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mycon, "field 'mycon'");
    target.mycon = (TextView) view;
    view = finder.findRequiredView(source, R.id.othernick_name, "field 'othernick_name'");
    target.othernick_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.otherhead_view, "field 'otherhead_view'");
    target.otherhead_view = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.othertime, "field 'othertime'");
    target.othertime = (TextView) view;
  }

  /**
   * Drops every view reference in the same field set that inject fills, leaving the holder empty.
   */
  public static void reset(InteractionAdapter.ViewHolder target) {
    target.head_view = null;
    target.myself_lay = null;
    target.id = null;
    target.nick_name = null;
    target.time = null;
    target.othercon = null;
    target.otherself_lay = null;
    target.mycon = null;
    target.othernick_name = null;
    target.type = null;
    target.otherhead_view = null;
    target.othertime = null;
  }
}
