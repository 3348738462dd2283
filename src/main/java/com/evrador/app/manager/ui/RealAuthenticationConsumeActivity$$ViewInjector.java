/*
 * Binds the consume screen's views once its layout is set. It looks up the list, the year label
 * and the back button by id, stores them in the activity's fields and sends back-button clicks to
 * backListener. reset clears the same three fields so the activity no longer holds those views.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;
import com.talrono.technology.view.listview.fixed.PinnedSectionListView;

public class RealAuthenticationConsumeActivity$$ViewInjector {
 public static void inject(ButterKnife.Finder finder,final com.evrador.app.manager.ui.RealAuthenticationConsumeActivity target,Object source)
 {
   View view;
   view = finder.findRequiredView(source, R.id.list, "field 'listview'");
   target.listview=(PinnedSectionListView)view;
   view = finder.findRequiredView(source, R.id.selyear, "field 'selyear'");
   target.selyear=(TextView)view;
   view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
   target.nav_left_btn=(Button)view;
   // The listener captures target, so a click calls into the activity that was passed to inject.
   view.setOnClickListener(new android.view.View.OnClickListener(){
   public void onClick(android.view.View view){
      target.backListener();
    }
    });
 }
 
 public static void reset(com.evrador.app.manager.ui.RealAuthenticationConsumeActivity target){
   target.listview=null;
   target.selyear=null;
   target.nav_left_btn=null;
 }
}
