/*
 * Binds the allnums TextView from a source into a NearUserFragment, and reset clears that field.
 */
package com.evrador.app.manager.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class NearUserFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.fragment.NearUserFragment target, Object source) {
    View view;
    // The description string labels the error if the id is not found.
    view = finder.findRequiredView(source, R.id.allnums, "field 'allnums'");
    target.allnums = (TextView) view;
  }

  public static void reset(com.evrador.app.manager.fragment.NearUserFragment target) {
    target.allnums = null;
  }
}
