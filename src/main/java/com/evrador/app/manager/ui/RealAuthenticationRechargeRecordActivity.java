/*
 * Shows the agent's recharge records as a paged list, with pull-down to reload the first page and
 * pull-up to load the next one. onCreate binds the views, sets up swipe-back and both pull
 * directions, creates the progress dialog and calls initList for page 1. Both initList and getMore
 * post the same page and pagesize parameters on the thread pool. CallBackListener then builds a
 * fresh adapter, while MoreCallBackListener appends to arrlist and notifies the adapter.
 * currentPage, totalPage, arrlist, arrAdapter and isXiaLa are shared between these paths. Once
 * currentPage reaches totalPage, the mode drops to pull-from-start only, which turns off
 * load-more.
 */
package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.AuthRechargeRecordAdapter;
import com.evrador.app.manager.model.AuthRechargeRecordBean;
import com.evrador.app.manager.model.AuthRechargeRecordListBean;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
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
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 充值记录
 */
public class RealAuthenticationRechargeRecordActivity extends SwipeBackActivity implements  PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Injected by ButterKnife.inject in onCreate, so it is null until then; initView depends on
     * that order.
     */
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshListView;

    /**
     * Created in initData and dismissed only by CallBackListener, so it covers the first load and
     * refreshes, not load-more.
     */
    private Dialog dialog;
    private ListView dataListView;
    private AuthRechargeRecordAdapter arrAdapter = null;
    /**
     * Backing list of arrAdapter; CallBackListener replaces it, MoreCallBackListener appends to it
     * in place.
     */
    private List<AuthRechargeRecordBean> arrlist;
    /**
     * One-based page number read by getData when each request is built; overwritten with the
     * server's echoed page on success.
     */
    private int currentPage = 1;
    private String onepage = "20";
    /**
     * Ceiling of count over pagesize, recomputed on every successful response; zero until the
     * first one arrives.
     */
    private int totalPage = 0;
    private SwipeBackLayout mSwipeBackLayout;
    private boolean isXiaLa = false;//是否下拉操作,用于判断继续还是重新加载

    @InjectView(R.id.nav_left_btn)  Button nav_left_btn;
    @OnClick(R.id.nav_left_btn)  void backListener() { scrollToFinishActivity(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_authentication_recharge_record_activity);
        // Must run before initView, which dereferences the injected list view.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView(){
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // Both directions start enabled; the callbacks narrow this once the last page is known.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(this);
        // The inner ListView, where each callback installs or refreshes the adapter.
        dataListView = mPullRefreshListView.getRefreshableView();
    }

    private void initData(){
        dialog = LoadDialog.createProgressDialog(this, R.string.loading);
        initList();
    }

    private void initList(){
        // The session id is copied into the shared static before every request so it carries the
        // current login.
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://ajson.evrador.com/v1/Agent/balanceOrderList", UtilTool.initRequestData(getData()), new CallBackListener(), this, 0);
        ThreadPoolUtils.execute(do_getCityDailyList);
    }

    /**
     * Reads currentPage at call time, so page 2 with the fixed size gives page "2" and pagesize
     * "20".
     */
    private List<BasicNameValuePair> getData(){
        List<BasicNameValuePair> Data = new ArrayList<>();
        Data.add(new BasicNameValuePair("page", currentPage + ""));
        Data.add(new BasicNameValuePair("pagesize", onepage));
        return Data;
    }

    /**
     * Same endpoint and parameters as initList, but results go to MoreCallBackListener, which
     * appends instead of replacing.
     */
    private void getMore(){
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://ajson.evrador.com/v1/Agent/balanceOrderList", UtilTool.initRequestData(getData()), new MoreCallBackListener(), this, 0);
        ThreadPoolUtils.execute(do_getCityDailyList);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restart at page 1 and mark the load as pull-down, so the callback ends the header
        // animation.
        currentPage = 1;
        isXiaLa = true;
        initList();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before getMore because getData reads it; MoreCallBackListener.ErrorData rolls
        // it back on failure.
        currentPage += 1;
        getMore();
    }

    private class CallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            // Dismissed before parsing, so the dialog closes whatever the response contains.
            LoadDialog.dissmis(dialog);
            super.Back(result);
            AuthRechargeRecordListBean bean = JsonHelper.parseObject(result, AuthRechargeRecordListBean.class);
            if(bean!= null){
                if (bean.stat != null && bean.stat.equals("0")) {
                    currentPage = bean.page == null ? 1 : Integer.valueOf(bean.page);
                    // Ceiling division, for example count 45 with pagesize 20 gives 45 % 20 = 5,
                    // so 2 + 1 = 3 pages; count 40 gives exactly 2.
                    totalPage = Integer.valueOf(bean.count) % Integer.valueOf(bean.pagesize) == 0 ? (Integer.valueOf(bean.count) / Integer.valueOf(bean.pagesize)) : (Integer.valueOf(bean.count) / Integer.valueOf(bean.pagesize) + 1);
                    // On the last page only pull-down stays active; otherwise BOTH is restored, in
                    // case an earlier response had limited it.
                    if (currentPage >= totalPage)
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    else
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

                    // A new adapter over the server list drops any pages appended earlier.
                    if(bean.list!= null && bean.list.size()>0){
                        arrlist = new ArrayList<>();
                        arrlist = bean.list;
                        arrAdapter = new AuthRechargeRecordAdapter(arrlist, RealAuthenticationRechargeRecordActivity.this);
                        dataListView.setAdapter(arrAdapter);
                    }else{
                        arrlist = new ArrayList<AuthRechargeRecordBean>();
                        arrAdapter = new AuthRechargeRecordAdapter(arrlist, RealAuthenticationRechargeRecordActivity.this);
                        dataListView.setAdapter(arrAdapter);
                    }
                }

                // Only pull-down loads stop the refresh indicator; the flag is cleared for the
                // next load.
                if(isXiaLa){
                    isXiaLa = isXiaLa?false:true;
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            LoadDialog.dissmis(dialog);
            if(isXiaLa){
                isXiaLa = isXiaLa?false:true;
                mPullRefreshListView.onRefreshComplete();
            }
            CustomToast.showMessage(RealAuthenticationRechargeRecordActivity.this, R.string.result_error, 3000);
        }
    }

    private class MoreCallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            super.Back(result);
            AuthRechargeRecordListBean bean = JsonHelper.parseObject(result, AuthRechargeRecordListBean.class);
            if(bean!= null){
                if (bean.stat != null && bean.stat.equals("0")) {
                    // Same page and total-page derivation as in CallBackListener.
                    currentPage  = bean.page == null ? 1 : Integer.valueOf(bean.page);
                    totalPage = Integer.valueOf(bean.count)%Integer.valueOf(bean.pagesize) == 0 ? (Integer.valueOf(bean.count)/Integer.valueOf(bean.pagesize)) : (Integer.valueOf(bean.count)/Integer.valueOf(bean.pagesize)+1);

                    // Appends into the arrlist that CallBackListener created, keeping earlier
                    // pages above the new rows.
                    if(bean.list!= null){
                        for(AuthRechargeRecordBean pr : bean.list) {
                            arrlist.add(pr);
                        }
                    }
                }
                if(arrlist!= null){
                    // refresh redraws the list and stops the pull-up footer; reaching the last
                    // page then disables further pull-up.
                    refresh();
                    if(currentPage >= totalPage){mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);}
                }else
                    CustomToast.showMessage(RealAuthenticationRechargeRecordActivity.this, "", 3000);
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            // Undoes the increment from onPullUpToRefresh, so a failed page 3 leaves currentPage
            // at 2 and the next pull-up asks for 3 again.
            currentPage--;
            mPullRefreshListView.onRefreshComplete();
            CustomToast.showMessage(RealAuthenticationRechargeRecordActivity.this, R.string.result_error, 3000);
        }
    }

    private void refresh(){
        // The adapter holds arrlist itself, so notifying it is enough to show appended records.
        arrAdapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the swipe-back exit animation instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            scrollToFinishActivity();
        return false;
    }

    /**
     * Analytics session timing paired across pause and resume.
     */
    @Override protected void onPause() { MobclickAgent.onPause(this); super.onPause(); }
    @Override protected void onResume() { MobclickAgent.onResume(this); super.onResume(); }
}
