package com.evrador.app.manager.util;

import android.content.Intent;
import android.net.Uri;

/**
 * 常用 Intent
 */
public class IntentFactory {

    /**
     * 拨号
     */
    public static Intent getDialIntent(String tel) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
    }

    /**
     * 发短信
     */
    public static Intent getSendSMSIntent(String tel, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
        intent.putExtra("sms_body", body);
        return intent;
    }
}
