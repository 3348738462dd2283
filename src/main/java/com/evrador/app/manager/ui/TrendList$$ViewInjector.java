package com.evrador.app.manager.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.app.manager.R;

/**
 * Binds a TrendList's views to its fields and click handlers through ButterKnife's Finder, and
 * clears those fields again.
 */
public class TrendList$$ViewInjector
{
	/**
	 * Looks up each view in source by id, casts it to the field's type and stores it on target.
	 * For the buttons and send_lay it also attaches a listener that calls the matching method on
	 * target. The description string names the field and method, for the exception
	 * findRequiredView raises when an id is not found.
	 */
	public static void inject(ButterKnife.Finder finder, final com.evrador.app.manager.ui.TrendList target, Object source)
	{
		// Reused for each view that needs both a field and a listener, so the found view is cast
		// once and then given its listener.
		View view;
		view = finder.findRequiredView(source, R.id.nav_left_btn, "field 'nav_left_btn' and method 'nav_left_btnListener'");
		target.nav_left_btn = (android.widget.Button)view;
		// The anonymous listener captures target, which is why the parameter is final; the clicked
		// view p0 is ignored.
		view.setOnClickListener(
			new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(
					android.view.View p0)
				{
					target.nav_left_btnListener();
				}
			});
		view = finder.findRequiredView(source, R.id.vip_btn, "field 'vip_btn' and method 'vipListener'");
		target.vip_btn = (android.widget.Button)view;
		view.setOnClickListener(
			new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(
					android.view.View p0)
				{
					target.vipListener();
				}
			});
		view = finder.findRequiredView(source, R.id.hight_btn, "field 'hight_btn' and method 'hightListener'");
		target.hight_btn = (android.widget.Button)view;
		view.setOnClickListener(
			new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(
					android.view.View p0)
				{
					target.hightListener();
				}
			});
		// nav_title_tv has no click method, so it is cast and assigned directly without the local.
		target.nav_title_tv = (android.widget.TextView)finder.findRequiredView(source, R.id.nav_title_tv, "field 'nav_title_tv'");
		view = finder.findRequiredView(source, R.id.nav_right_btn, "field 'nav_right_btn' and method 'nav_right_btnListener'");
		target.nav_right_btn = (android.widget.Button)view;
		view.setOnClickListener(
			new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(
					android.view.View p0)
				{
					target.nav_right_btnListener();
				}
			});
		view = finder.findRequiredView(source, R.id.send_lay, "field 'send_lay' and method 'SendListener'");
		target.send_lay = (android.widget.LinearLayout)view;
		view.setOnClickListener(
			new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(
					android.view.View p0)
				{
					target.SendListener();
				}
			});
		// The field pager is bound to the id viewpager, so field names need not match ids.
		target.pager = (android.support.v4.view.ViewPager)finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
		view = finder.findRequiredView(source, R.id.ordinary_btn, "field 'ordinary_btn' and method 'ordinaryListener'");
		target.ordinary_btn = (android.widget.Button)view;
		view.setOnClickListener(
			new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(
					android.view.View p0)
				{
					target.ordinaryListener();
				}
			});
	}

	/**
	 * Nulls every field that inject assigns, so target holds no view references; the listeners
	 * stay on the views.
	 */
	public static void reset(com.evrador.app.manager.ui.TrendList target)
	{
		target.nav_left_btn = null;
		target.vip_btn = null;
		target.hight_btn = null;
		target.nav_title_tv = null;
		target.nav_right_btn = null;
		target.send_lay = null;
		target.pager = null;
		target.ordinary_btn = null;
	}
}
