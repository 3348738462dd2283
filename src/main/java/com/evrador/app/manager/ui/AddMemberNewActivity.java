package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.ContantsAdapter;
import com.evrador.app.manager.model.ContantInfo;
import com.evrador.app.manager.model.MemberListBean;
import com.evrador.app.manager.model.MkVipModel;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 添加会员
 */
public class AddMemberNewActivity extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
    
    @InjectView(R.id.nav_title_tv) TextView nav_title_tv;

    @InjectView(R.id.pull_refresh_list) PullToRefreshListView mPullRefreshListView;

    @InjectView(R.id.nav_right_btn) Button addBtn;

    private Dialog dialog;

    private List<ContantInfo> contantList;

    private ContantsAdapter adapter;

    private ListView dataListView;

    private SwipeBackLayout mSwipeBackLayout;

    private MkVipModel mkVipModel;

    // 显示的字段
    private static final String[] PHONES_PROJECTION = new String[] {
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

    /**
     * 联系人显示名称
     **/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    /**
     * 电话号码
     **/
    private static final int PHONES_NUMBER_INDEX = 1;

    /**
     * 头像ID
     **/
    private static final int PHONES_PHOTO_ID_INDEX = 2;

    /**
     * 联系人的ID
     **/
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, since injection looks up the annotated
        // views in it; the loading dialog must exist before initData, because both result paths
        // dismiss it.
        setContentView(R.layout.contants_list_v_new);
        ButterKnife.inject(this);
        initBase();
        // The dialog is only created here, never shown in this class; later code dismisses it on
        // every outcome.
        dialog = LoadDialog.createProgressDialog(this, "获取手机通讯录列表");
        initData();
    }

    private void initBase() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // Only pull-down is enabled, so onPullUpToRefresh stays empty; each pull-down reruns the
        // contact read through initData.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(this);
        dataListView = mPullRefreshListView.getRefreshableView();
        nav_title_tv.setText("通讯录");
        addBtn.setVisibility(View.GONE);

        // Filled from the AsyncTask's background thread and later handed to the adapter; initData
        // empties it before each read.
        contantList = new LinkedList<ContantInfo>();
    }

    private void initData() { // 得到手机通讯录联系人信息
        contantList.clear();
        GetPhones getPhones = new GetPhones();
        // The argument is ignored by doInBackground; a new task is needed per call, because an
        // AsyncTask instance can execute only once.
        getPhones.execute("");
    }

    private void getCurTypeData() { // 得到会员数据
        // The static session id is copied into the shared request class before every request, so
        // the current login is sent even after it changes.
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest request = new TNTHttpRequest("https://www.shop-service.example/amobile/friend_list/tel_status",
                UtilTool.initRequestData(getData()), new CallBackListener(),
                this, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getData() { // 设置参数
        List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
        data.add(new BasicNameValuePair("tels", getTels()));
        return data;
    }

    /**
     * Joins non-empty numbers with commas, e.g. "138", "", "139" gives "138,139"; an empty or null
     * list gives "".
     */
    private String getTels() {
        if (contantList != null) {
            StringBuilder all = new StringBuilder();
            for (ContantInfo item : contantList) {
                if (!StringUtil.empty(item.phone)) {
                    all.append(item.phone);
                    all.append(",");
                }
            }
            // Drops the trailing comma left by the loop.
            return all.length() > 0 ? all.substring(0, all.length() - 1) : "";
        } else {
            return "";
        }
    }

    @OnClick(R.id.nav_left_btn)
    void backListener() {
        scrollToFinishActivity();
    }

    /**
     * Always returns false after starting the swipe-out, so the key is not reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
        }
        return false;
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    
    /**
     * Reads contacts off the UI thread and returns "1" when the query ran or "0" when the cursor
     * was null; onPostExecute branches on these exact strings.
     */
    private class GetPhones extends AsyncTask<String, String, String> { // 异步获取手机通讯录联系人信息

        @Override
        protected String doInBackground(String... params) {
            ContentResolver resolver = getContentResolver();
            // 获得所有的联系人信息
            Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
                    PHONES_PROJECTION, null, null, null);
            // A null cursor means the query could not run, which differs from a query with zero
            // rows; zero rows still returns "1" and sends an empty tels list.
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    // 得到手机号码
                    String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                    // 当手机号码为空的或者为空字段 跳过当前循环
                    if (TextUtils.isEmpty(phoneNumber))
                        continue;
                    // 得到联系人名称
                    String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    ContantInfo contants = new ContantInfo();
                    contants.phone = phoneNumber;
                    contants.name = contactName;
                    contantList.add(contants);
                }
    
                // The cursor is closed only after the loop finishes normally; if a read throws, it
                // stays open.
                phoneCursor.close();
                return "1";
            } else {
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            mPullRefreshListView.onRefreshComplete();
            // On "1" the dialog stays up until the member request's callback dismisses it.
            if (result.equals("0")) {
                LoadDialog.dissmis(dialog);
                ToastFactory.toast(AddMemberNewActivity.this, "获取通讯录失败", "error");
            } else if (result.equals("1")) {
                getCurTypeData();
            }
        }
    }
    
    /**
     * Server callback for the member-status request; both paths dismiss the loading dialog first.
     */
    private class CallBackListener extends TNTResult{ // 回调 获得当前用户会员情况

        @Override
        public void Back(String result) { // 回调成功 获取当前会员情况数据
            LoadDialog.dissmis(dialog);
            // When the result signals a logged-out session, nothing is parsed and the list is left
            // unchanged.
            if (!UtilTool.IsResultLoginOut(result)) {
                MemberListBean memberInfo = JsonHelper.parseObject(result,
                        MemberListBean.class);
                // The adapter is built only when the reply parses and has a list; otherwise the
                // list view keeps its previous adapter.
                if (memberInfo != null && memberInfo.list != null) {
                    mkVipModel = memberInfo.list;
                    adapter = new ContantsAdapter(contantList,
                            AddMemberNewActivity.this, mkVipModel);
                    dataListView.setAdapter(adapter);
                }
            }

        }
        
        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            LoadDialog.dissmis(dialog);
            CustomToast.showMessage(AddMemberNewActivity.this, R.string.result_error, 3000);
        }
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
    }
    
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        
    }
}
