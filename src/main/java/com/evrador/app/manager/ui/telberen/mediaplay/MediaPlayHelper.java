/*
 * Static helpers that switch an activity window into and out of fullscreen. setFullScreen sets
 * FLAG_FULLSCREEN, and quitFullScreen clears it through the window attributes and also clears
 * FLAG_LAYOUT_NO_LIMITS.
 */
package com.evrador.app.manager.ui.telberen.mediaplay;

import android.app.Activity;
import android.view.WindowManager;

public class MediaPlayHelper {
    public static void setFullScreen(Activity activity){
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void quitFullScreen(Activity activity){
        final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // ANDing with the complement clears only the fullscreen bit and keeps every other window
        // flag.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
