/*
 * Copies the views of StrikeSendActivity's layout into its fields and hooks three of them to its
 * click methods: sendmsg to sendListener, nav_left_btn to backListener and sendyzm to
 * sendmsmListener. inject has to run after the layout is set, because every lookup is required and
 * fails with the quoted description if the id is absent. reset nulls the same five fields so the
 * views are no longer held.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class StrikeSendActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StrikeSendActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yzm, "field 'yzm'");
    target.yzm = (EditText) view;
    view = finder.findRequiredView(source, R.id.sendmsg, "field 'sendmsg' and method 'sendListener'");
    target.sendmsg = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.sendListener();
        }
      });
    // content is bound as a field only, with no listener; sendListener reads it when sending.
    target.content = (EditText) finder.findRequiredView(source, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
    target.nav_left_btn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.sendyzm, "field 'sendyzm' and method 'sendmsmListener'");
    target.sendyzm = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.sendmsmListener();
        }
      });
  }

  public static void reset(StrikeSendActivity target) {
    target.yzm = null;
    target.sendmsg = null;
    target.content = null;
    target.nav_left_btn = null;
    target.sendyzm = null;
  }
}
