/*
 * Binds the views and click handlers of the rob-food details screen: inject looks up each required
 * view in source through the finder, casts it into the matching field of target, and attaches
 * listeners that forward clicks to the target's methods; reset clears the view fields again.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class RobFoodDetailsActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails here instead of leaving a null field; sendyzm
   * both fills a field and gets a click handler, while biaoqing and send are only wired to
   * methods.
   */
  public static void inject(ButterKnife.Finder finder, final RobFoodDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'datalist'");
    target.datalist = (ListView) view;
    view = finder.findRequiredView(source, R.id.edit_con, "field 'edit_con'");
    target.edit_con = (EditText) view;
    view = finder.findRequiredView(source, R.id.yzm, "field 'yzm'");
    target.yzm = (EditText) view;
    view = finder.findRequiredView(source, R.id.gv_emotion, "field 'gv_emotion'");
    target.gv_emotion = (GridView) view;
    view = finder.findRequiredView(source, R.id.sendyzm, "field 'sendyzm' and method 'sendmsmListener'");
    target.sendyzm = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
				public void onClick(
					android.view.View p0) {
          target.sendmsmListener();
        }
      });
    view = finder.findRequiredView(source, R.id.biaoqing, "method 'bgListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
				public void onClick(
					android.view.View p0) {
          target.bgListener();
        }
      });
    view = finder.findRequiredView(source, R.id.send, "method 'sendButtonListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
				public void onClick(
					android.view.View p0) {
          target.sendButtonListener();
        }
      });
  }

  /**
   * Nulls only the five view fields; the click listeners set by inject stay attached to their
   * views.
   */
  public static void reset(RobFoodDetailsActivity target) {
    target.datalist = null;
    target.edit_con = null;
    target.yzm = null;
    target.gv_emotion = null;
    target.sendyzm = null;
  }
}
