package com.talrono.technology.view.listview.ylist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh layout around a ListView made from the same XML attributes.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The list must not share the layout's id, or the two would save their state under it.
		listView.setId(android.R.id.list);
		return listView;
	}
}
