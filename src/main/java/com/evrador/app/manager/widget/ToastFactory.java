package com.evrador.app.manager.widget;

import android.content.Context;

import com.talrono.technology.view.toast.ToastStandard;

/**
 * 提示框：type 为 "error"、"success" 或 "info"，由 ToastStandard 显示对应图标
 */
public class ToastFactory {
    /** 长提示的时长(毫秒) **/
    private static final int LONG_MS = 3500;

    public static void toast(Context context, String msg, String type) {
        ToastStandard.toast(context, msg, getType(type));
    }

    public static void toast(Context context, int msgResId, String type) {
        toast(context, context.getString(msgResId), type);
    }

    /**
     * isLong 为 true 时显示较长时间
     */
    public static void toast(Context context, String msg, String type, boolean isLong) {
        if (isLong) {
            ToastStandard.toast(context, msg, getType(type), LONG_MS);
        } else {
            toast(context, msg, type);
        }
    }

    public static void toast(Context context, int msgResId, String type, boolean isLong) {
        toast(context, context.getString(msgResId), type, isLong);
    }

    private static int getType(String type) {
        if ("error".equals(type)) {
            return ToastStandard.Error;
        } else if ("success".equals(type)) {
            return ToastStandard.Success;
        }
        return ToastStandard.Info;
    }
}
