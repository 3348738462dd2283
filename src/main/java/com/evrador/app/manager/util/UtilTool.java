package com.evrador.app.manager.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.widget.ToastFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

/**
 * 工具类
 */
public final class UtilTool {

    private UtilTool() {
    }

    /**
     * 请求公共参数：当前登录商家的 agent_id 和会话 session_id
     */
    public static List<BasicNameValuePair> initRequestData(List<BasicNameValuePair> params) {
        params.add(new BasicNameValuePair("agent_id", String.valueOf(MobileUser.getInstance().agent_id)));
        params.add(new BasicNameValuePair("session_id", BaseApp.session_id));
        return params;
    }

    /**
     * 返回结果是否为登录失效（stat 为 "100"）
     */
    public static boolean IsResultLoginOut(String json) {
        DefaultBean bean = GsonUtil.json2Object(json, DefaultBean.class);
        return bean != null && Constant.Time_Out.equals(bean.stat);
    }

    /**
     * 点击过快提示
     */
    public static void quickClick(Context context) {
        ToastFactory.toast(context, R.string.quickClick, "info");
    }

    /**
     * SD卡是否挂载
     */
    public static boolean isHasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD卡剩余空间（MB）
     */
    public static long getSDFreeSize() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return sf.getAvailableBytes() / 1024 / 1024;
    }

    /**
     * 目录不存在时创建
     */
    public static boolean isFileExist(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

    /**
     * 读取图片的旋转角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按 EXIF 角度把图片转正后写回原文件（写回的文件不再带旋转信息）
     */
    public static void setdegree(String imagePath) {
        int degree = readPictureDegree(imagePath);
        if (degree == 0) {
            return;
        }
        Bitmap bitmap = rotaingImageView(degree, BitmapFactory.decodeFile(imagePath));
        try {
            FileOutputStream out = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统裁剪，裁剪结果写回原文件，完成后以 requestCode 返回
     */
    public static void ImageCope(String imagePath, int outputX, int outputY, Activity activity, int requestCode) {
        Uri uri = Uri.fromFile(new File(imagePath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 新互动消息提示：在 parent 顶部弹出，showTime 毫秒后消失
     */
    public static void showTipe(View parent, Activity activity, int showTime) {
        View view = LayoutInflater.from(activity).inflate(R.layout.interaction_toast, null);
        ((TextView) view.findViewById(R.id.toast_msg)).setText("您有新的互动消息");
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupAnimation_tipe);
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                ScreenUtil.dip2px(activity, 44.0F));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, showTime);
    }

    /**
     * 表情文字转为图片（index 为 Smileys.sIconIds 中的位置）
     */
    public static CharSequence txtToImg(int index, String smileyText, Context context) {
        SpannableString ss = new SpannableString(smileyText);
        ss.setSpan(new ImageSpan(context, Smileys.sIconIds[index]), 0, smileyText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 开启推送并以商家 id 为别名
     */
    public static void initPush(Context context, String alias) {
        JPushInterface.init(context);
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
        JPushInterface.setAlias(context, alias, null);
    }

    /**
     * 停止推送
     */
    public static void StopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        return Pattern.compile("[0-9]+").matcher(str).matches();
    }

    /**
     * 设备唯一标识（由 ANDROID_ID 生成）
     */
    public static String getDeviceUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
    }
}
