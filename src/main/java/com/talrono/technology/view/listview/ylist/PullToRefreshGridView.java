package com.talrono.technology.view.listview.ylist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.talrono.technology.R;

/**
 * Pull-to-refresh layout around a GridView made from the same XML attributes (numColumns ...).
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		// The grid must not share the layout's id, or the two would save their state under it.
		gridView.setId(R.id.gridview);
		return gridView;
	}
}
