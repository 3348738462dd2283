/*
 * Robolectric's toast, with the text toasts of Android 11 following the app's target SDK: Robolectric's own
 * shadow gives every text toast no view, as Android 11 does for apps that target it. An app that targets an
 * earlier SDK (this one targets 19) gets the system's text toast view, as on a phone, so code that decorates
 * it (MediaPlayFragment.toastWithImg) runs. Named in src/test/resources/robolectric.properties, so it serves
 * the tests and the start; everything else is Robolectric's ShadowToast.
 */
package com.evrador.app.manager;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowTargetSdkToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            toast.setView(ToastPresenter.getTextToastView(context, text));
        }
        return toast;
    }
}
