/*
 * Opens the Login screen by starting that activity with an explicit Intent from the given context.
 */
package com.evrador.app.manager.util;

import android.content.Context;
import android.content.Intent;

import com.evrador.app.manager.ui.Login;

public class LoginHelper {

    public static void back2Login(Context context) {
        Intent intent = new Intent(context, Login.class);
        context.startActivity(intent);
    }
}
