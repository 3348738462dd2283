/*
 * Binds the views of a PhotoEditActivity layout to the activity's fields and connects click
 * handlers, then clears those fields on reset. inject looks up each view by resource id through
 * the ButterKnife Finder and casts it to the field's widget type. Six of the views also get a
 * listener that calls back into a method on the activity. reset nulls every field that inject
 * assigns.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.evrador.app.manager.view.CustomGridView;

public class PhotoEditActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * field null; the text argument names the field and method involved.
   */
  public static void inject(ButterKnife.Finder finder, final PhotoEditActivity target, Object source) {
    // One local is reused for all lookups, so each field is assigned and each listener attached
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    // If the layout holds a different widget type under this id, the cast throws
    // ClassCastException.
    target.name = (EditText) view;
    view = finder.findRequiredView(source, R.id.markgrid, "field 'markgrid'");
    target.markgrid = (CustomGridView) view;
    view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
    target.nav_left_btn = (Button) view;
    // The anonymous listener captures target, which is why the parameter is final; the clicked
    // view p0 is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.save_btn, "field 'save_btn' and method 'saveListener'");
    target.save_btn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.saveListener();
        }
      });
    view = finder.findRequiredView(source, R.id.material, "field 'material' and method 'selectMaterial'");
    target.material = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectMaterial();
        }
      });
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (EditText) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type' and method 'selectType'");
    target.type = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectType();
        }
      });
    view = finder.findRequiredView(source, R.id.technology, "field 'technology' and method 'selectTechnology'");
    target.technology = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectTechnology();
        }
      });
    view = finder.findRequiredView(source, R.id.flavor, "field 'flavor' and method 'selectFlavor'");
    target.flavor = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectFlavor();
        }
      });
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.con, "field 'con'");
    target.con = (EditText) view;
    view = finder.findRequiredView(source, R.id.food_lay, "field 'food_lay'");
    target.food_lay = (LinearLayout) view;
  }

  /**
   * Only the fields are cleared; the listeners attached in inject stay on their views and still
   * reference target.
   */
  public static void reset(PhotoEditActivity target) {
    target.name = null;
    target.markgrid = null;
    target.nav_left_btn = null;
    target.save_btn = null;
    target.material = null;
    target.price = null;
    target.type = null;
    target.technology = null;
    target.flavor = null;
    target.img = null;
    target.con = null;
    target.food_lay = null;
  }
}
