/*
 * Shows the images in the external media store as a grid and lets the user tick any of them,
 * collecting the ticked file paths in photolist. getMultiDatas queries MediaStore sorted by
 * descending id and turns each row into an ImageBean with its id and path. The grid adapter
 * renders those beans. Each tap toggles the cell's tick icon, adds or removes its path, and shows
 * the path in a toast.
 */
package com.evrador.app.manager.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.PhotoMultipleChoiceGridAdapter;
import com.evrador.app.manager.model.ImageBean;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

public class PhotoMultipleChoiceActivity extends SwipeBackActivity {
    private SwipeBackLayout mSwipeBackLayout;
    @InjectView(R.id.photogridview)
    GridView photogridview;

    private PhotoMultipleChoiceGridAdapter pmcAdapter;
    private ArrayList<String> photolist = new ArrayList<String>();

    @OnClick(R.id.nav_right_btn)
    void selectedListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_multiple_choice);
        // Injection has to come before initData because initData uses photogridview.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(com.talrono.technology.activity.swipebacklayout.SwipeBackLayout.EDGE_LEFT);
    }

    private void initData() {
        ArrayList<ImageBean> list = getMultiDatas(PhotoMultipleChoiceActivity.this);
        pmcAdapter = new PhotoMultipleChoiceGridAdapter(list, PhotoMultipleChoiceActivity.this);
        photogridview.setAdapter(pmcAdapter);
        // This is the inner class selectedListener, which handles grid taps, not the method of the
        // same name bound to nav_right_btn.
        photogridview.setOnItemClickListener(new selectedListener());
    }

    /**
     * Returns an empty list when the query yields a null cursor or no rows. Otherwise there is one
     * bean per row, in the cursor's descending-_ID order, so ids 2, 5 and 7 come back as 7, 5, 2.
     */
    public static ArrayList<ImageBean> getMultiDatas(Context context) {
        ArrayList<ImageBean> imglist = new ArrayList<ImageBean>();

        // 媒体库查询语句
        ContentResolver resolver = context.getContentResolver();
        Cursor musicCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media._ID + " DESC");
        if (musicCursor != null && musicCursor.getCount() > 0) {
            musicCursor.moveToFirst();
            while (!musicCursor.isAfterLast()) {
                ImageBean img = new ImageBean();
                img.setId(musicCursor.getInt(musicCursor.getColumnIndex(MediaStore.Images.Media._ID)));
                // The DATA column holds the image's file path string, which is stored as the
                // bean's url.
                int musicColumnIndex = musicCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                img.setUrl(musicCursor.getString(musicColumnIndex));

                imglist.add(img);
                musicCursor.moveToNext();

            }
            musicCursor.close();
            return imglist;
        }
        return imglist;
    }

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
     * The tick icon's visibility is the selection state. If it is GONE, the cell is selected and
     * the path from its imageurl text is appended. Otherwise the cell is unselected and every
     * equal path is removed.
     */
    private class selectedListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView urltext = (TextView)view.findViewById(R.id.imageurl);
            ImageView imgtipe = (ImageView)view.findViewById(R.id.imagetipe);
            if(imgtipe.getVisibility() == View.GONE){
                imgtipe.setVisibility(View.VISIBLE);
                photolist.add(urltext.getText().toString());
            }else{
                imgtipe.setVisibility(View.GONE);
                // Removing through the iterator lets entries be deleted while looping without a
                // ConcurrentModificationException.
                for (Iterator<String> iterator = photolist.iterator(); iterator.hasNext();) {
                    String string = iterator.next();
                    if(string.equals(urltext.getText().toString())){
                        iterator.remove();
                    }
                }
            }
            ToastFactory.toast(PhotoMultipleChoiceActivity.this, urltext.getText().toString(), "success");
        }
    }
}
