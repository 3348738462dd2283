/*
 * Shows a paged list of client entries requested from the friend_news URL with type "1", inside a
 * pull-to-refresh list. A pull-down sets curPage to 1 and CallBackListener replaces the adapter
 * with the first page. A pull-up increments curPage and MoreCallBackListener appends that page to
 * rfList, the list the current adapter wraps. The two callbacks share curPage, totalPage, isXiaLa,
 * rfList and tladapter. A broadcast receiver registered in initView reacts to user-type cut and
 * add actions by starting a new refresh, and onDestroy unregisters it.
 */
package com.evrador.app.manager.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.TrendLvAdapter;
import com.evrador.app.manager.model.ClientModel;
import com.evrador.app.manager.model.TrendListBean;
import com.evrador.app.manager.ui.TrendList;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase.Mode;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase.OnRefreshListener2;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;
import com.talrono.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CustomerHightFragment extends Fragment implements OnRefreshListener2<ListView> {
	
	private ListView dataListView;
	private List<ClientModel> rfList;
	private TrendLvAdapter tladapter;
	/**
	 * Set only by a pull-down. It tells CallBackListener or its error path to end the refresh
	 * animation and clear the flag. The first load leaves it false.
	 */
	private boolean isXiaLa = false;
	/**
	 * Worked out in both callbacks from total_page by rounding up the division by pageSize. For
	 * example, "25" gives 25/10+1 = 3 pages and "20" gives 2.
	 */
	private int totalPage = 0; // 总页数
	private int curPage = 1; // 当前页
	private int pageSize = 10;
	private Dialog dialog;
	
	private View view;
	private HightReciver hreciver;
	
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, and the view is kept in a field.
        view = inflater.inflate(R.layout.customer_ordinary, null);
        ButterKnife.inject(this,view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(){
    	// Both directions start enabled. Pull-up is switched off once a response shows the last
    	// page.
    	mPullRefreshListView.setMode(Mode.BOTH);
    	mPullRefreshListView.setOnRefreshListener(this);
    	dataListView = mPullRefreshListView.getRefreshableView();
    	//注册广播
    	if (hreciver != null) {
    		getActivity().unregisterReceiver(hreciver);
    	}
    	hreciver = new HightReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.usertype.cut.action");
		filter.addAction("com.lasttnt.mkdj.usertype.add.action");
		getActivity().registerReceiver(hreciver,filter);
    }
    private void initData(){
    	// Only CallBackListener dismisses this dialog. MoreCallBackListener never touches it.
    	dialog = LoadDialog.createProgressDialog(getActivity(), R.string.loading);
    	initList();
    }
	private void initList(){
    	// The session id is copied into the static request field before each request.
    	TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://www.shopapp.example/amobile/friend_list/friend_news", UtilTool.initRequestData(getData()), new CallBackListener(), getActivity(), 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
    }
    /**
     * curPage is read when this runs, so callers must set it first.
     */
    private List<BasicNameValuePair> getData(){
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("type", "1"));
		Data.add(new BasicNameValuePair("page", String.valueOf(curPage)));//第几页
		Data.add(new BasicNameValuePair("page_size", String.valueOf(pageSize)));//每页显示几条
		return Data;
    }
	private void getMore(){
    	TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://www.shopapp.example/amobile/friend_list/friend_news", UtilTool.initRequestData(getData()), new MoreCallBackListener(), getActivity(), 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always restarts from page 1, and the whole list is replaced when the
		// response arrives.
		this.curPage = 1;
		isXiaLa = true;
		initList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is increased before the request. MoreCallBackListener.ErrorData undoes this on
		// failure.
		this.curPage += 1;
		getMore();
	}
	/**
	 * Handles a first-page response by building a new adapter, whether the result is full, empty
	 * or failed.
	 */
	private class CallBackListener extends TNTResult{

		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			TrendListBean bean = JsonHelper.parseObject(result, TrendListBean.class);
			if(bean!=null){
				if(bean.list!=null && bean.list.size()>0){
					// Integer.valueOf throws NumberFormatException if total_page is not numeric.
					totalPage = Integer.valueOf(bean.total_page)%Integer.valueOf(pageSize)==0?Integer.valueOf(bean.total_page)/Integer.valueOf(pageSize):(Integer.valueOf(bean.total_page)/Integer.valueOf(pageSize)+1);
					// When curPage reaches totalPage, only pull-down stays enabled.
					if (curPage >= totalPage) {
						mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					} else {
						mPullRefreshListView.setMode(Mode.BOTH);
					}
					if(bean.list!=null && bean.list.size()>0){
						rfList = new ArrayList<ClientModel>();
						// The adapter wraps bean.list itself, so later appends in
						// MoreCallBackListener go into this same list.
						rfList = bean.list;
						tladapter = new TrendLvAdapter(rfList, (TrendList)getActivity());
						dataListView.setAdapter(tladapter);
					}else{
						rfList = new ArrayList<ClientModel>();
						tladapter = new TrendLvAdapter(rfList, (TrendList)getActivity());
						dataListView.setAdapter(tladapter);
					}
				}else{
					// A missing or empty list shows an empty adapter, and the mode is left
					// unchanged.
					rfList = new ArrayList<ClientModel>();
					tladapter = new TrendLvAdapter(rfList, (TrendList)getActivity());
					dataListView.setAdapter(tladapter);
				}
				// Only a pull-down started a refresh that has to be ended here. The first load
				// leaves it alone.
				if(isXiaLa){
					isXiaLa = !isXiaLa;
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}
		
		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			LoadDialog.dissmis(dialog);
			if(isXiaLa){
				isXiaLa = !isXiaLa;
				mPullRefreshListView.onRefreshComplete();
			}
			// A failed first-page load also clears the visible list.
			rfList = new ArrayList<ClientModel>();
			tladapter = new TrendLvAdapter(rfList, (TrendList)getActivity());
			dataListView.setAdapter(tladapter);
			CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
		}
	}
	/**
	 * Handles a next-page response by appending into rfList and notifying the existing adapter.
	 */
	private class MoreCallBackListener extends TNTResult{

		@Override
		public void Back(String result) {
			super.Back(result);
			TrendListBean bean = JsonHelper.parseObject(result, TrendListBean.class);
			if(bean!=null){
				// Unlike CallBackListener, items are appended only when stat is "0".
				if(bean.stat!=null&&bean.stat.equals("0")){
					totalPage = Integer.valueOf(bean.total_page)%Integer.valueOf(pageSize)==0?Integer.valueOf(bean.total_page)/Integer.valueOf(pageSize):(Integer.valueOf(bean.total_page)/Integer.valueOf(pageSize)+1);
					if(bean.list!=null){
						for(ClientModel pr:bean.list){
							rfList.add(pr);
						}
					}
				}
				// rfList is still null only when no first-page response or error has arrived yet.
				// In that case refresh() is skipped because tladapter does not exist.
				if (rfList != null) {
					refresh();
					if (curPage >= totalPage) {
						mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					} 
				} else {
					CustomToast.showMessage(getActivity(), "", 3000);
				}
			}
		}
		
		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Restores the page number so the next pull-up asks for the same page again.
			curPage -= 1;
			mPullRefreshListView.onRefreshComplete();
			CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
		}
	}
	/**
	 * Notifies the adapter of items appended in place and ends the pull-up animation.
	 */
	private void refresh(){
		tladapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}
	private class HightReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extras are fid, usertype (state after the change) and initusertype (original
			// state). The comments use 0 for ordinary and 1 for high-end.
			if(intent.getAction().equals("com.lasttnt.mkdj.usertype.cut.action")){//只取消关注，走这里
				String fid = intent.getStringExtra("fid");//要删除好友的id
				int usertype = intent.getIntExtra("usertype", -1);//取消以后的状态（0普通，1高端）
				int initusertype = intent.getIntExtra("initusertype", -1);//初始状态（0普通，1高端）
				// Only entries that started as type 1 belong to this list. The entry whose
				// friend_id matches fid is kept in temp.
				if(initusertype==1){
					List<ClientModel> list = new ArrayList<ClientModel>();
					ClientModel temp = null;
					if(rfList!=null) for(ClientModel c:rfList){
						if(!c.friend_id.equals(fid)){
							list.add(c);
						}else{
							temp = c;
						}
					}
					// Limits the list to pull-down, ends any running refresh, then starts a new
					// one from the top.
					mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					mPullRefreshListView.onRefreshComplete();
					mPullRefreshListView.setRefreshing(true);
					
					// Rebroadcasts the removed entry and its new type as an add action within this
					// app's package. This receiver also hears that broadcast.
					Intent intt = new Intent("com.lasttnt.mkdj.usertype.add.action");
					intt.setPackage(getActivity().getPackageName());
					intt.putExtra("friend", temp);
					intt.putExtra("usertype", usertype);
					getActivity().sendBroadcast(intt);
				}
			}else if(intent.getAction().equals("com.lasttnt.mkdj.usertype.add.action")){
				ClientModel  client = (ClientModel) intent.getSerializableExtra("friend");
				int usertype = intent.getIntExtra("usertype", -1);
				// Only an entry that moved to type 1 makes this list refresh again. Other types
				// are ignored.
				if(usertype==1){
					mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					mPullRefreshListView.onRefreshComplete();
					mPullRefreshListView.setRefreshing(true);
				}
			}
		}
		
	}
	@Override
	public void onDestroy() {
		// Pairs with the registration in initView.
		getActivity().unregisterReceiver(hreciver);
	super.onDestroy();
	}
}
