/*
 * Binds the RobFoodEditActivity layout: inject finds the five text fields, the five delete rows
 * and the save button by id and casts each to its field type. The delete rows and the save button
 * get click listeners that call the matching target method. findRequiredView fails with the given
 * description when a view is missing, and reset nulls all eleven fields.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class RobFoodEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.RobFoodEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_5, "field 'edit_5'");
    target.edit_5 = (EditText) view;
    // Each delete row's listener calls the del listener with the same number, which empties the
    // field with that number, for example del_3 clears edit_3.
    view = finder.findRequiredView(source, R.id.del_3, "field 'del_3' and method 'del_3Listener'");
    target.del_3 = (LinearLayout) view;
    // The anonymous listeners capture target, which is why the parameter is declared final.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.del_3Listener();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_1, "field 'edit_1'");
    target.edit_1 = (EditText) view;
    // The save button's listener runs edit_saveListener, which writes the fields to settings and
    // closes the screen.
    view = finder.findRequiredView(source, R.id.edit_save, "field 'edit_save' and method 'edit_saveListener'");
    target.edit_save = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.edit_saveListener();
        }
      });
    view = finder.findRequiredView(source, R.id.del_2, "field 'del_2' and method 'del_2Listener'");
    target.del_2 = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.del_2Listener();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_2, "field 'edit_2'");
    target.edit_2 = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_3, "field 'edit_3'");
    target.edit_3 = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_4, "field 'edit_4'");
    target.edit_4 = (EditText) view;
    view = finder.findRequiredView(source, R.id.del_1, "field 'del_1' and method 'del_1Listener'");
    target.del_1 = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.del_1Listener();
        }
      });
    view = finder.findRequiredView(source, R.id.del_4, "field 'del_4' and method 'del_4Listener'");
    target.del_4 = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.del_4Listener();
        }
      });
    view = finder.findRequiredView(source, R.id.del_5, "field 'del_5' and method 'del_5Listener'");
    target.del_5 = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.del_5Listener();
        }
      });
  }

  /**
   * reset clears only the field references; the click listeners set by inject stay on the views.
   */
  public static void reset(com.evrador.app.manager.ui.RobFoodEditActivity target) {
    target.edit_5 = null;
    target.del_3 = null;
    target.edit_1 = null;
    target.edit_save = null;
    target.del_2 = null;
    target.edit_2 = null;
    target.edit_3 = null;
    target.edit_4 = null;
    target.del_1 = null;
    target.del_4 = null;
    target.del_5 = null;
  }
}
