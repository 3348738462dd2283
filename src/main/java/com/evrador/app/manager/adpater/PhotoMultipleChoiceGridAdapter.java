package com.evrador.app.manager.adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.ImageBean;
import com.evrador.app.manager.util.Constant;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 多选图片网格：每格显示图片，imageurl 存文件路径，imagetipe 为选中标记（初始隐藏）。
 * 选中状态在格子的视图里，所以按位置缓存格子。
 */
public class PhotoMultipleChoiceGridAdapter extends BaseAdapter {
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    private ArrayList<ImageBean> list;
    private Activity context;

    public PhotoMultipleChoiceGridAdapter(ArrayList<ImageBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = lmap.get(position);
        if (view == null) {
            ImageBean bean = list.get(position);
            view = LayoutInflater.from(context).inflate(R.layout.photo_multiple_choice_item, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            TextView imageurl = (TextView) view.findViewById(R.id.imageurl);
            ImageView imagetipe = (ImageView) view.findViewById(R.id.imagetipe);
            imageurl.setText(bean.getUrl());
            imagetipe.setVisibility(View.GONE);
            BaseApp.imageLoader.displayImage("file://" + bean.getUrl(), new ImageViewAware(img), Constant.img_options);
            lmap.put(position, view);
        }
        return view;
    }
}
