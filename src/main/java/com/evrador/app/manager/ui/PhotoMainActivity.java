/*
 * Hosts a two-page ViewPager with photos at index 0 and videos at index 1. The photo and video
 * buttons act as tabs that switch pages, and video_edit toggles edit mode on the video page only.
 * onCreate sets the layout, injects views, enables left-edge swipe-back and then builds the
 * adapter. The page-change listener restyles the tabs and keeps video_edit's label and visibility
 * in step with VideoFragment. The back key and nav_left_btn both leave through the swipe-back
 * scroll, and each pause and resume is reported to MobclickAgent.
 */
package com.evrador.app.manager.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.FragmentTNTAdapter;
import com.evrador.app.manager.fragment.PhotoFragment;
import com.evrador.app.manager.fragment.VideoFragment;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PhotoMainActivity extends SwipeBackActivity {
    @InjectView(R.id.viewpager)
    ViewPager pager;
    @InjectView(R.id.video_edit)
    Button video_edit;
    @InjectView(R.id.nav_left_btn)
    Button nav_left_btn;
    @InjectView(R.id.photo)
    Button photo;
    @InjectView(R.id.video)
    Button video;

    private FragmentTNTAdapter mAdapter;
    private PhotoFragment photoFragment;
    private VideoFragment videoFragment;

    private SwipeBackLayout mSwipeBackLayout;
    private ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();

    /**
     * The button label is the edit state. When the button is visible and reads "编辑", edit mode
     * starts and the label becomes "完成". When it reads "完成", the label goes back and the
     * fragment's edit is completed. On page 0, or with any other text, nothing happens.
     */
    @OnClick(R.id.video_edit)
    void video_editListener() {
        if (pager.getCurrentItem() == 1) {
            if (video_edit.getVisibility() == View.VISIBLE && video_edit.getText().toString().equals("编辑")) {
                videoFragment.editVideo(); //编辑ＶＩＤＥＯ
                video_edit.setText("完成");
            }
            else if (video_edit.getVisibility() == View.VISIBLE && video_edit.getText().toString().equals("完成")) {
                video_edit.setText("编辑");
                videoFragment.CompleteEdit();  //完成ＶＩＤＥＯ编辑
            }
        }
    }

    @OnClick(R.id.photo)
    void photoListener() {
        pager.setCurrentItem(0);
    }

    @OnClick(R.id.video)
    void videoListener() {
        pager.setCurrentItem(1);
    }

    @OnClick(R.id.nav_left_btn)
    void backListener() {
        scrollToFinishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_main);
        // Injection must follow setContentView so the ids resolve, and it must come before
        // initData, which dereferences pager.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(com.talrono.technology.activity.swipebacklayout.SwipeBackLayout.EDGE_LEFT);
    }

    private void initData() {
        photoFragment = new PhotoFragment();
        videoFragment = new VideoFragment();
        // Insertion order fixes the page indices (photo 0, video 1) that photoListener,
        // videoListener and onPageSelected rely on.
        pagerItemList.add(photoFragment);
        pagerItemList.add(videoFragment);
        mAdapter = new FragmentTNTAdapter(getSupportFragmentManager(), pagerItemList);
        pager.setAdapter(mAdapter);
        pager.setOnPageChangeListener(new PageChange());
    }

    /**
     * Styles the tabs for the photo page: photo gets cash_n with red text (177, 37, 20), and video
     * gets cash_p with white text. changeTitle mirrors this for the video page, using cash_r_p for
     * photo.
     */
    private void initTitle() {
        photo.setBackgroundResource(R.drawable.cash_n);
        photo.setTextColor(new Color().rgb(177, 37, 20));
        video.setBackgroundResource(R.drawable.cash_p);
        video.setTextColor(new Color().WHITE);
    }

    private void changeTitle() {
        video.setBackgroundResource(R.drawable.cash_n);
        video.setTextColor(new Color().rgb(177, 37, 20));
        photo.setBackgroundResource(R.drawable.cash_r_p);
        photo.setTextColor(new Color().WHITE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Any back key press triggers the animated swipe-out finish, and false is returned for every
     * key code.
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
        // MobclickAgent's onPause and onResume are called in pairs here and in onResume to bound
        // the analytics session.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    private class PageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        /**
         * Leaving the video page hides video_edit, resets its label to "编辑" and completes any edit
         * in progress, so a return always starts out of edit mode. Entering it calls initVideo
         * before showing the button.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                initTitle();
                video_edit.setVisibility(View.GONE);
                video_edit.setText("编辑");
                videoFragment.CompleteEdit();
            } else if (position == 1) {
                changeTitle();
                videoFragment.initVideo();
                video_edit.setVisibility(View.VISIBLE);
            }
        }
    }
}
