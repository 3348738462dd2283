/*
 * Shows one year of consumption records as month header rows, each followed by that month's
 * entries, with the headers pinned while scrolling. onCreate starts at the current calendar year.
 * initData posts the year to the server on a thread pool, and the callback fills monthlist and
 * sublist before initializeAdapter builds a new adapter from them. Coming to rest at the end or
 * the top of the list moves the year forward or back and reloads through initData. The back
 * button, the back key and a left-edge swipe all close the screen.
 */
package com.evrador.app.manager.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.ConsumeBean;
import com.evrador.app.manager.model.ConsumeListBean;
import com.evrador.app.manager.model.ConsumeLogsBean;
import com.evrador.app.manager.util.TNTResult;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.listview.fixed.PinnedSectionListView;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class RealAuthenticationConsumeActivity extends SwipeBackActivity implements AbsListView.OnScrollListener{
	@InjectView(R.id.nav_left_btn)
	Button nav_left_btn;
	@InjectView(R.id.list)
	PinnedSectionListView listview;
	@InjectView(R.id.selyear)
	TextView selyear;
	private Dialog dialog;
	/**
	 * The year is kept as text. It is sent as the request parameter, shown in selyear and parsed
	 * back to an int when paging.
	 */
	private String year;
	private ConsumeListBean clbean;
	private SwipeBackLayout mSwipeBackLayout;
	private List<String> monthlist;
	private AuthenticationConsumeAdapter mdadapter;
	private boolean isShadowVisible = true;
	private boolean hasHeaderAndFooter;
	/**
	 * Holds the entries for each month, keyed by the month label; both collections are replaced
	 * whenever a reply has stat "0".
	 */
	private Map<String, List<ConsumeLogsBean>> sublist = null;
	private int mDatasetUpdateCount;
	private boolean addPadding;
	private boolean isFastScroll;
	/**
	 * These hold the indexes of the first and last rows on screen. onScroll updates them, and they
	 * are read when scrolling stops to decide whether to page the year.
	 */
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	private int visibleFirstIndex=0;
	/**
	 * Holds one list row: a SECTION row carries only month and an ITEM row carries only clbean.
	 * The type is also the adapter's view type, so its values must stay 0 and 1 to fit
	 * getViewTypeCount of 2.
	 */
	public static class Item {
		public static final int ITEM = 0;
		public static final int SECTION = 1;

		public final int type;
		public String month;
		public ConsumeLogsBean clbean;

		public int sectionPosition;
		public int listPosition;

		public Item(int type, String month,
				ConsumeLogsBean clbean) {
			this.type = type;
			this.month = month;
			this.clbean = clbean;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public String toString() {
			return month;
		}
	}

	@OnClick(R.id.nav_left_btn)
	void backListener() {
		scrollToFinishActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_authentication_consume_activity);
		ButterKnife.inject(this);
		initView();
		initData();
	}

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		Calendar ca = Calendar.getInstance();
		year = String.valueOf(ca.get(Calendar.YEAR));
		setYear();
	}
	
	private void setYear(){
		selyear.setText(year);
	}
	
	private void initData() {
		// Each call makes a new progress dialog, which the callback dismisses whether the request
		// succeeds or fails.
		dialog = LoadDialog.createProgressDialog(this, "正在加载" + year + "年数据...");
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest http = new TNTHttpRequest("https://api.example/v1/Agent/consumeList", getData(),
				new CreateCallBackListener(), this, 0);
		ThreadPoolUtils.execute(http);
	}
	
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> mList = new ArrayList<BasicNameValuePair>();

		mList.add(new BasicNameValuePair("year", year));
		return mList;
	}

	private class CreateCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			// The dialog is dismissed first, so it closes even when parsing yields null and
			// nothing else runs.
			LoadDialog.dissmis(dialog);
			super.Back(result);
			clbean = JsonHelper.parseObject(result,ConsumeListBean.class);
			if (clbean != null) {
				// A stat of "0" marks success. Any other value shows the server's msg for 3000 ms
				// and leaves the current rows in place.
				if (clbean.stat.equals("0")) {
					if(clbean.list!=null && clbean.list.size()>0){
						monthlist = new ArrayList<String>();
						sublist = new HashMap<String, List<ConsumeLogsBean>>();
						for (ConsumeBean cb : clbean.list) {
							monthlist.add(cb.months);
							sublist.put(cb.months, cb.logs);
						}
						initializeAdapter();
					}else{
						monthlist = new ArrayList<String>();
						sublist = new HashMap<String, List<ConsumeLogsBean>>();
						initializeAdapter();
					}
				} else {
					CustomToast.showMessage(RealAuthenticationConsumeActivity.this, clbean.msg,3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			// Only a generic error toast appears here. Paging has already changed year, so the
			// label shows the new year while the old rows stay.
			CustomToast.showMessage(RealAuthenticationConsumeActivity.this, R.string.result_error,3000);
		}
	}
	
	@SuppressLint("NewApi")
	private void initializeAdapter() {
		listview.setFastScrollEnabled(isFastScroll);
		mdadapter = new AuthenticationConsumeAdapter(this,
				R.layout.real_authentication_consume_item, R.id.name);
		listview.setAdapter(mdadapter);
		// The scroll listener is attached only here, after mdadapter exists, so
		// onScrollStateChanged can always read its count.
		listview.setOnScrollListener(this);
	}
	private class AuthenticationConsumeAdapter extends ArrayAdapter<Item>
			implements PinnedSectionListView.PinnedSectionListAdapter {
		private int resourceId;
		public AuthenticationConsumeAdapter(final Context context,
				final int resource, final int textViewResourceId) {

			super(context, resource, textViewResourceId);
			resourceId = resource;
			generateDataset();
		}

		/**
		 * Any exception stops the build silently and keeps only the rows added so far.
		 */
		public void generateDataset() {
			// Rows are added in order, each month's header followed directly by its entries. A
			// month with no list in sublist gets just its header.
			try {
				prepareSections(monthlist.size());

				// The loop index is a char, and its value is stored as sectionPosition for the
				// header and for each of its entries.
				for (char i = 0; i < monthlist.size(); i++) {
					final Item section = new Item(Item.SECTION, null, null);
					section.sectionPosition = i;
					section.month = monthlist.get(i);
					onSectionAdded(section, i);
					add(section);

					final List<ConsumeLogsBean> sulist = sublist.get(monthlist.get(i) + "");
					for (int j = 0; sulist != null && j < sulist.size(); j++) {
						final Item item = new Item(Item.ITEM, null, null);
						item.sectionPosition = i;
						item.clbean = sulist.get(j);
						add(item);
					}
				}
			} catch (Exception e) {
			}

		}

		/**
		 * This hook runs once with the section count before any row is added; it is empty here.
		 */
		protected void prepareSections(int sectionsNumber) {

		}

		/**
		 * This hook runs for each header just before it is added; it is empty here.
		 */
		protected void onSectionAdded(Item section, int sectionPosition) {

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates the row layout into a new LinearLayout rather than reusing
			// convertView. The layout holds both a title and a content block, and the item type
			// decides which one shows.
			LinearLayout userListItem = new LinearLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(inflater);
			vi.inflate(resourceId, userListItem, true);
			final TextView name = (TextView) userListItem
					.findViewById(R.id.name);
			final TextView money = (TextView) userListItem
					.findViewById(R.id.money);
			final TextView date = (TextView) userListItem
					.findViewById(R.id.date);
			final TextView stut = (TextView) userListItem
					.findViewById(R.id.stut);
			final TextView title = (TextView) userListItem
					.findViewById(R.id.title);
			LinearLayout con_lay = (LinearLayout) userListItem
					.findViewById(R.id.con_lay);
			Item item = getItem(position);
			if (item.type == Item.SECTION) {
				title.setText(item.month);
				title.setVisibility(View.VISIBLE);
				con_lay.setVisibility(View.GONE);
			} else {
				title.setVisibility(View.GONE);
				con_lay.setVisibility(View.VISIBLE);
				name.setText(item.clbean.consume_type);
				money.setText(item.clbean.mount);
				date.setText(item.clbean.add_time);
				stut.setText("交易成功");
				
			}
			return userListItem;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(final int position) {
			return getItem(position).type;
		}

		@Override
		public boolean isItemViewTypePinned(final int viewType) {
			// Only header rows are pinned, which keeps the current month visible at the top while
			// its entries scroll.
			return viewType == Item.SECTION;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { 
		// The list counts as at its end when the last visible index equals the last adapter index.
		// For example, 12 rows with first visible 7 and 5 visible gives 7 + 5 - 1 = 11.
		int itemsLastIndex = mdadapter.getCount() - 1;
        int lastIndex = itemsLastIndex;   
        // At the end, the year moves forward. If that would pass the current year while the first
        // row is also on screen, year drops by one instead: year N equal to the current year gives
        // y = N+1 > N, so year becomes N-1. Otherwise a toast names y and nothing reloads.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex){
            if(year!=null){
            	int y = Integer.valueOf(year);
            	y++;
            	Calendar ca = Calendar.getInstance();
        		int nowyear =ca.get(Calendar.YEAR);
        		if(y > nowyear){
        			if(visibleFirstIndex == 0){
        				year = (y - 2)+"";
        				setYear();
        				initData();
        			}else{
        				CustomToast.showMessage(RealAuthenticationConsumeActivity.this, "亲，"+y+"年还没到！",3000);
        			}
        		}else{
        			year = y+"";
            		setYear();
            		initData();
        		}
            }
        }else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleFirstIndex == 0 && year!=null){
        	int y = Integer.valueOf(year);
    		y--;
    		year = y+"";
    		setYear();
    		initData();
        }	
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) { 
		this.visibleItemCount = visibleItemCount;  
		visibleFirstIndex =  firstVisibleItem; 
        // With an empty list both this and the adapter's last index are -1, so stopping there
        // counts as being at the end.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1; 		
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key runs the swipe-close instead of the default finish, and false is returned
		// for every key.
		case KeyEvent.KEYCODE_BACK:
			scrollToFinishActivity();
			break;
		}
		return false;
	}
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
