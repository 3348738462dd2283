/*
 * Hosts two pages in a ViewPager, a NearUserFragment at index 0 and a MapFragment at index 1, with
 * the near and map buttons acting as tabs. Selecting a page swaps the tab styles, and selecting
 * the map page also calls initMap on the map fragment. The send button opens StrikeSendActivity
 * with the ids given through setIds, and the right navigation button opens ScreeningActivity.
 */
package com.evrador.app.manager.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.FragmentTNTAdapter;
import com.evrador.app.manager.fragment.MapFragment;
import com.evrador.app.manager.fragment.NearUserFragment;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.animation.AminActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StrikeUpActivity extends SwipeBackActivity {
    
    @InjectView(R.id.nav_right_btn)
    Button nav_right_btn;

    @InjectView(R.id.sendmsg)
    Button sendmsg;
    
    @InjectView(R.id.near)
    Button near;
    
    @InjectView(R.id.map)
    Button map;
    
    @InjectView(R.id.viewpager)
    ViewPager pager;
    
    private FragmentTNTAdapter mAdapter;
    
    private ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();
    
    private NearUserFragment nearfragment;
    
    private MapFragment mapfragment;
    
    private SwipeBackLayout mSwipeBackLayout;
    
    /**
     * Stays null until setIds is called, and while it is null the send button does nothing.
     */
    private String ids = null ;
    
    @OnClick(R.id.nav_left_btn) void backListener(){
        scrollToFinishActivity();
    }
    
    /**
     * After starting the screen, calls EnderActivity on a new AminActivity for this activity.
     */
    @OnClick(R.id.nav_right_btn) void SXListener(){
        Intent intent = new Intent(this,ScreeningActivity.class);
        startActivity(intent);
        new AminActivity(this).EnderActivity();
    }
    
    /**
     * The indices follow the order in which initData adds the fragments; changing that order would
     * break these two buttons and onPageSelected.
     */
    @OnClick(R.id.near) void nearListener(){
        pager.setCurrentItem(0) ;
    }
    
    @OnClick(R.id.map) void mapListener(){
        pager.setCurrentItem(1) ;
    }
    
    @OnClick(R.id.sendmsg) void sendmsgListener(){
        if (ids!=null) {
            Intent intent = new Intent(this,StrikeSendActivity.class);
            // Passed as "strike_ids", the extra that StrikeSendActivity reads in initView.
            intent.putExtra("strike_ids", ids);
            startActivity(intent);
            new AminActivity(this).EnderActivity();
        }
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.strike_up_activity);
        ButterKnife.inject(this);
        initView();
        // initData needs the pager bound by ButterKnife.inject above.
        initData();
    }
    
    private void initView(){
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }
    
    private void initData(){
        nearfragment = new NearUserFragment();
        mapfragment = new MapFragment();
        pagerItemList.add(nearfragment);
        pagerItemList.add(mapfragment);
        mAdapter = new FragmentTNTAdapter(getSupportFragmentManager(),
            this.pagerItemList);
        pager.setAdapter(mAdapter);
        pager.setOffscreenPageLimit(0);
        // Tab styling happens only in this listener, so it follows both tab clicks and swipes.
        pager.setOnPageChangeListener(new PageChange());
    }
    
    private class PageChange implements ViewPager.OnPageChangeListener {
        
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            

        }

        @Override
        public void onPageSelected(int arg0) {
            if (arg0 == 0) {
                initTitle();
            } else if (arg0 == 1) {
                changeTitle();
                // Called on every switch to the map page, not only the first.
                mapfragment.initMap();
            }

        }

    }
    
    /**
     * The selected tab gets cash_n with text rgb(177, 37, 20), and the other tab gets cash_p or
     * cash_r_p with white text. initTitle marks near as selected, and changeTitle marks map.
     */
    private void initTitle() {
        
        near.setBackgroundResource(R.drawable.cash_n);
        near.setTextColor(new Color().rgb(177, 37, 20));
       
        map.setBackgroundResource(R.drawable.cash_p);
        map.setTextColor(new Color().WHITE);

    }

    private void changeTitle() {

        map.setBackgroundResource(R.drawable.cash_n);
        map.setTextColor(new Color().rgb(177, 37, 20));
        near.setBackgroundResource(R.drawable.cash_r_p);
        near.setTextColor(new Color().WHITE);

    }
    
    /**
     * Public so that other code can choose the recipients; the value is forwarded unchanged to
     * StrikeSendActivity.
     */
    public void setIds(String id){
       this.ids = id;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same slide-out finish as the nav button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 左滑退出
            scrollToFinishActivity();
          }
        return false;
    }

    @Override
    protected void onPause() {
        // Reports this screen's pause and resume to the Umeng analytics agent.
        MobclickAgent.onPause(this);
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
    
}
