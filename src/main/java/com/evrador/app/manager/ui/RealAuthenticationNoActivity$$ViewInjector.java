/*
 * Binds the notice screen's two buttons by id into the activity's fields and routes their clicks:
 * the back button to backListener and the authentication button to authe_buttonListener. reset
 * sets both fields to null.
 */
package com.evrador.app.manager.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

public class RealAuthenticationNoActivity$$ViewInjector {
 public static void inject(ButterKnife.Finder finder,final com.evrador.app.manager.ui.RealAuthenticationNoActivity target,Object source)
 {
   View view;
   view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'backListener'");
   target.nav_left_btn=(Button)view;
   view.setOnClickListener(new android.view.View.OnClickListener(){
   public void onClick(android.view.View view){
      target.backListener();
    }
    });
   // The one local view is reused for each lookup, so each listener is set on the view that was
   // just found.
   view = finder.findRequiredView(source, R.id.authe_button, "field 'authe_button' and method 'authe_buttonListener'");
   target.authe_button=(Button)view;
   view.setOnClickListener(new android.view.View.OnClickListener(){
   public void onClick(android.view.View view){
      target.authe_buttonListener();
    }
    });
 }
 
 public static void reset(com.evrador.app.manager.ui.RealAuthenticationNoActivity target){
   target.nav_left_btn=null;
   target.authe_button=null;
 }
}
