/*
 * Settings screen that shows login-dependent controls and routes taps to account, cache, feedback,
 * update and push-interval actions. View fields are bound by afinal's ViewInject, and each
 * annotation with click = "btnClick" sends taps to btnClick, which dispatches by comparing the
 * tapped view with each field. Preferences such as the alert interval, the ring flag and the saved
 * credentials live in the KV store created in initBase. Logout posts to the server and stops push
 * at once, then clears the user and the global login state after a two-second delay on the UI
 * thread.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.broadcast.PushService;
import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.ui.mb.MyGoldMainActivity;
import com.evrador.app.manager.util.FileUtil;
import com.evrador.app.manager.util.KV;
import com.evrador.app.manager.util.L;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.LoadingDialog;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.view.toast.ToastStandard;
import com.umeng.fb.UMFeedbackService;
import com.umeng.fb.util.FeedBackListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.core.Arrays;
import net.tsz.afinal.http.AjaxCallBack;

public class Setting extends FinalActivity {
    public static final String TAG = "Setting";
    /**
     * The click attribute wires this view's taps to btnClick; fields injected without it, such as
     * the name label and the ring toggle, get no click routing.
     */
    @ViewInject(click = "btnClick", id = R.id.nav_left_btn)
    Button backBtn;
    @ViewInject(click = "btnClick", id = R.id.set_clear_cache_rl)
    RelativeLayout cleanCacheBtn;
    @ViewInject(click = "btnClick", id = R.id.authentication)
    RelativeLayout authentication;
    @ViewInject(click = "btnClick", id = R.id.verif)
    RelativeLayout verification;
    @ViewInject(click = "btnClick", id = R.id.my_mb)
    RelativeLayout my_mb; // 金币
    @ViewInject(click = "btnClick", id = R.id.set_cache_tag_tv)
    TextView cacheSizeTv;// ----->缓存大小
    @ViewInject(click = "btnClick", id = R.id.set_feedback_tv)
    TextView feedbackBtn;// ----->反馈
    @ViewInject(click = "btnClick", id = R.id.set_about_tv)
    TextView aboutBtn;// ------->关于
    @ViewInject(click = "btnClick", id = R.id.set_update_tv)
    TextView updateBtn;// ---->更新
    @ViewInject(click = "btnClick", id = R.id.set_exit_btn)
    TextView exitBtn;// ----->退出
    @ViewInject(click = "btnClick", id = R.id.set_time_v)
    TextView timeV;// ----->时长
    @ViewInject(click = "btnClick", id = R.id.set_reset_pwd_v)
    RelativeLayout resetPwdBtn;// ----->重置
    @ViewInject(click = "btnClick", id = R.id.set_login_btn)
    TextView loginBtn;// ---> 登录
    @ViewInject(click = "btnClick", id = R.id.set_notice_v)
    RelativeLayout noticeTv; //通知页面
    @ViewInject(id = R.id.stv_name_tv)
    TextView uNameV; // 用户名
    @ViewInject(id = R.id.set_img_load_tbtn)
    ToggleButton isRingOn;
    @ViewInject(id = R.id.nav_right_btn)
    Button rightBtn;
    @ViewInject(id = R.id.nav_title_tv)
    TextView titleTv;
    /**
     * Created in initBase; read for the alert interval and the ring flag, and written by the
     * toggle, the interval picker and logout.
     */
    private KV keyValueStore;
    private LoadingDialog mProgressDialog;
    /**
     * Created lazily on the first logout request and reused after that.
     */
    private FinalHttp httpClient;
    /**
     * Shared singleton that Splash's auto-login fills in and logout clears.
     */
    private MobileUser user = MobileUser.getInstance();
    /**
     * True between onResume and onPause.
     */
    private boolean isVisibile = true;
    /**
     * Created on the UI thread while the activity is constructed, so runnables posted to it, such
     * as the delayed logout cleanup, run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_v);
        // The KV store from initBase must exist before initData reads it, and initData sets the
        // toggle's checked state before initListen attaches its listener, so that initial
        // setChecked does not start or stop push.
        initBase();
        initData();
        initListen();
    }

    @Override
    protected void onResume() {
        isVisibile = true;
        // Checked on every resume because login state can change on other screens, e.g. after a
        // successful sign-in in Login this screen shows the user name and the exit button instead
        // of the login button.
        if (BaseApp.isLogin) {
            uNameV.setText(user.user_name);
            exitBtn.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
        } else {
            uNameV.setText("");
            exitBtn.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
        }

        // Shows the value that getCacheNum returns for the image cache folder, followed by M;
        // cleanCache later writes 0.00M here directly.
        cacheSizeTv.setText(new StringBuilder(String.valueOf(FileUtil
                .getCacheNum(new File(FileUtil.FILE_IMG_CACHE)))).append("M")
                .toString());

        super.onResume();
    }

    @Override
    protected void onPause() {
        isVisibile = false;
        super.onPause();
    }

    private void initBase() {
        // Registered under the "Setting" key so that BaseApp.exitActivity("Setting") can close
        // this screen.
        BaseApp.actManager.putActivity("Setting", this);
        keyValueStore = new KV(this);
        // Must be the same array that setInterval lists, because the index chosen in that dialog
        // is looked up in this array.
        intervalTimes = getResources().getStringArray(R.array.time_interval_num);
    }

    private void initData() {
        // Shows the stored interval with the seconds suffix, falling back to
        // PushService.UPDATE_INTERVAL when nothing was saved.
        timeV.setText(new StringBuilder(String.valueOf(keyValueStore.getInt(
                "alert_interval", PushService.UPDATE_INTERVAL))).append("秒")
                .toString());
        // The ring flag defaults to on when it was never stored.
        isRingOn.setChecked(keyValueStore.getBoolean("is_ring_alert_on", true));
        mProgressDialog = new LoadingDialog(this);
    }

    private void initListen() {
        isRingOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {

                // Push is started or stopped only for a logged-in user, but the flag is saved in
                // both cases.
                if (BaseApp.isLogin) {
                    if (isChecked == false) {
                        UtilTool.StopPush(getApplicationContext());
                    } else {
                        // Re-registers push with the agent id in string form, e.g. agent id 42
                        // becomes "42".
                        UtilTool.initPush(
                                getApplicationContext(),
                                new StringBuilder(String.valueOf(user.agent_id))
                                        .toString());
                    }
                }

                keyValueStore.put("is_ring_alert_on", isChecked);
                keyValueStore.commit();
            }
        });
    }

    /*****************************************************************
     * button事件监听
     *****************************************************************/
    public void btnClick(View v) {
        // Dispatch uses reference equality with the injected fields; a tapped view with no branch,
        // such as the cache-size label, does nothing.
        if (v == backBtn) {
            BaseApp.exitActivity("Setting");
        } else if (v == cleanCacheBtn) {
            cleanCache();
        } else if (v == feedbackBtn) {
            feedBack();
        } else if (v == aboutBtn) {
            Intent it = new Intent(this, About.class);
            startActivity(it);
        } else if (v == updateBtn) {
            uMengUpdateCheck();
        } else if (v == exitBtn) {
            exitDialog();
        } else if (v == loginBtn) {
            // Opens Login and closes this screen through BaseApp, so it is not left beneath Login.
            Intent it = new Intent(this, Login.class);
            startActivity(it);
            BaseApp.exitActivity("Setting");
        } else if (v == timeV) {
            setInterval();
        } else if (v == resetPwdBtn) {
            // A logged-out user gets a toast and is sent to Login instead of ResetPwd; the two
            // branches below follow the same pattern.
            if (BaseApp.isLogin) {
                Intent it = new Intent(this, ResetPwd.class);
                startActivity(it);
            } else {
                ToastFactory.toast(this, "你还没有登录", "info");
                Intent it = new Intent(this, Login.class);
                startActivity(it);
            }
        } else if (v == verification) {
            if (BaseApp.isLogin) {
                Intent it = new Intent(this, TodayClients.class);
                startActivity(it);
                new AminActivity(this).EnderActivity();
            } else {
                ToastFactory.toast(this, "你还没有登录", "info");
                Intent it = new Intent(this, Login.class);
                startActivity(it);
                new AminActivity(this).EnderActivity();
            }
        } else if (v == authentication) {
            if (BaseApp.isLogin) {
                // is_cert picks the target: "3" only shows an under-review toast, "1" opens the
                // certified screen, "0" or "2" open the certification form, and any other value
                // does nothing.
                if (BaseApp.is_cert.equals("3")) {
                    ToastStandard.toast(this, "资料正在审核中....",
                            ToastStandard.Error);
                } else if (BaseApp.is_cert.equals("1")) {
                    Intent it = new Intent(this,
                            RealAuthenticationYesActivity.class);
                    startActivity(it);
                    new AminActivity(this).EnderActivity();
                } else if (BaseApp.is_cert.equals("0")
                        || BaseApp.is_cert.equals("2")) {
                    Intent it = new Intent(this,
                            RealAuthenticationNoActivity.class);
                    startActivity(it);
                    new AminActivity(this).EnderActivity();
                }
            } else {
                ToastFactory.toast(this, "你还没有登录", "info");
                Intent it = new Intent(this, Login.class);
                startActivity(it);
                new AminActivity(this).EnderActivity();
            }

        } else if (v == my_mb) {
            // Opens the gold screen without any login check, unlike the branches above.
            Intent it = new Intent(this, MyGoldMainActivity.class);
            startActivity(it);
            new AminActivity(this).EnderActivity();
        }
    }

    /*****************************************************************
     * 退出当前用户
     *****************************************************************/
    private void exitCurrentUser() {
        // The server logout is fire-and-forget: its callback ignores the reply, and local cleanup
        // does not wait for it but runs after a fixed 2000 ms while the loading dialog is shown.
        mProgressDialog.setLoadText("正在注销");
        mProgressDialog.show();

        exitUserAction();
        // Push is stopped immediately, before the delayed cleanup.
        UtilTool.StopPush(getApplicationContext());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removing the saved credentials stops Splash's auto-login from signing the user
                // back in on the next launch; the balances are reset to the string "0" and a
                // logout broadcast tells other components.
                mProgressDialog.dismiss();
                user.clean();
                uNameV.setText("");
                keyValueStore.remove("userName");
                keyValueStore.remove("password");
                keyValueStore.commit();
                BaseApp.isLogin = false;
                BaseApp.isBusiness = null;
                BaseApp.balance = "0";
                BaseApp.freeze_balance = "0";
                BaseApp.m_balance = "0";
                exitBtn.setVisibility(View.GONE);
                loginBtn.setVisibility(View.VISIBLE);
                // 退出用户，发送广播
                sendBroadcast(new Intent("com.lasttnt.mkdj.login.out.action"));
            }
        }, 2000);
    }

    /*****************************************************************
     * 退出到服务器
     *****************************************************************/
    private void exitUserAction() {
        if (httpClient == null) {
            httpClient = new FinalHttp();
        }
        // The session id obtained at login is sent as the PHPSESSID cookie so the server can end
        // that session.
        httpClient.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
        httpClient.post("https://api.example/amobile/user/login_out",
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                    }
                });
    }

    /*****************************************************************
     * 反馈
     *****************************************************************/
    private void feedBack() {
        // 显示“返回”按钮
        UMFeedbackService.setGoBackButtonVisible();
        // The listener is registered after the feedback screen is opened; onSubmitFB attaches
        // contact data only when a user is logged in.
        UMFeedbackService.openUmengFeedbackSDK(this);
        FeedBackListener fl = new FeedBackListener() {

            @Override
            public void onSubmitFB(Activity activity) {
                Map<String, String> contactMap = new HashMap<String, String>();
                if (BaseApp.isLogin) {
                    // The agent id is sent under the phone key, and the user name goes into the
                    // remark map under name.
                    contactMap.put("phone", new StringBuilder(String
                            .valueOf(user.agent_id)).toString());
                    UMFeedbackService.setContactMap(contactMap);

                    Map<String, String> remarkMap = new HashMap<String, String>();
                    remarkMap.put("name", user.user_name);
                    UMFeedbackService.setRemarkMap(remarkMap);
                }
            }

            @Override
            public void onResetFB(Activity activity,
                    Map<String, String> contactMap, Map<String, String> remarkMap) {
            }
        };
        UMFeedbackService.setFeedBackListener(fl);
    }

    /*****************************************************************
     * 清除缓存
     *****************************************************************/

    private void cleanCache() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认要清除缓存吗?")
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // Deletes the image cache folder and sets the label to 0.00M
                                // without measuring the folder again.
                                FileUtil.deleteFile(new File(
                                        FileUtil.FILE_IMG_CACHE));
                                cacheSizeTv.setText("0.00M");
                                dialog.dismiss();
                                ToastFactory.toast(Setting.this, "清除缓存成功",
                                        "success", false);
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Made non-cancelable after show, so back presses and outside taps cannot close it; only
        // OK or Cancel do.
        dialog.setCancelable(false);
    }

    /*****************************************************************
     * 设置时间间隔
     *****************************************************************/
    private String[] intervalTimes;
    /**
     * Index of the last choice made in setInterval.
     */
    private int intervalTimeIndex = 0;

    private void setInterval() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(R.array.time_interval_num, 1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                // Each entry must be a numeric string: it is shown with the
                                // seconds suffix and saved through Integer.valueOf, e.g. an entry
                                // "30" shows 30秒 and stores 30 under alert_interval; a non-numeric
                                // entry would throw NumberFormatException.
                                intervalTimeIndex = whichButton;
                                // Logs the chosen entry with the whole array for inspection.
                                L.e(TAG,
                                        new StringBuilder(
                                                String.valueOf(intervalTimes[whichButton]))
                                                .append("秒")
                                                .append(Arrays
                                                        .toString(intervalTimes))
                                                .toString());
                                timeV.setText(new StringBuilder(String
                                        .valueOf(intervalTimes[whichButton]))
                                        .append("秒").toString());
                                keyValueStore
                                        .put("alert_interval",
                                                Integer.valueOf(intervalTimes[whichButton]));
                                keyValueStore.commit();
                                dialog.dismiss();
                            }
                        }).create();
        dialog.show();
    }

    /**
     * 友盟自动更新
     */
    private void uMengUpdateCheck() {
        // Allows update checks on any network and requests a check; the SDK's own popup is turned
        // off so the listener below decides what to show.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                    UpdateResponse updateInfo) {
                // Only statuses 0 to 3 are handled; any other status shows nothing.
                switch (updateStatus) {
                case 0: // has update
                    UmengUpdateAgent.showUpdateDialog(Setting.this, updateInfo);
                    break;
                case 1: // has no update
                    ToastFactory
                            .toast(Setting.this, "当前已是最新版本", "info", false);
                    break;
                case 2: // none wifi
                    ToastFactory.toast(Setting.this, "没有wifi连接， 只在wifi下更新",
                            "info", false);
                    break;
                case 3: // time out
                    ToastFactory.toast(Setting.this, "当前网络不稳定请稍后再试",
                            "info", false);
                    Toast.makeText(Setting.this, "", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        });
    }

    private void exitDialog() {
        // The positive button starts exitCurrentUser, and the negative button only closes the
        // dialog; it is made non-cancelable after show.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示").setMessage("确定要退出?")
                .setPositiveButton("稍后再来", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitCurrentUser();
                    }
                })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();

                            }
                        }).create();
        dialog.show();
        dialog.setCancelable(false);
    }

    /*****************************************************************
     * key监听
     *****************************************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with the exit animation; false is returned for every key, so no
        // key event reaches the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            new AminActivity(this).ExitActivity();
        }
        return false;
    }

}
