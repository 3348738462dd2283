package com.evrador.app.manager.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talrono.technology.util.download.UpdateAPKManager;

/**
 * 版本更新：提示新版本，确认后交给 UpdateAPKManager 下载安装
 */
public class UpdateManager {
    /** 下载目录 **/
    private static final String DOWNLOAD_PATH = Constant.SDCARD_ROOT_PATH + Constant.ABC_Path + "/download/";

    private Activity mContext;
    private String apkUrl;
    private String versionName;
    private String message;

    public UpdateManager(Activity context, String apkUrl, String versionName, String message) {
        this.mContext = context;
        this.apkUrl = apkUrl;
        this.versionName = versionName;
        this.message = message;
    }

    /**
     * 显示新版本提示
     */
    public void checkUpdateInfo() {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + versionName)
                .setMessage(message)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new UpdateAPKManager(mContext, apkUrl, versionName, mContext.getPackageName(), DOWNLOAD_PATH)
                                .showDownloadDialog();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
