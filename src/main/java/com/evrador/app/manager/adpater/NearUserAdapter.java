/*
 * Lists NearUserBean entries with nickname, tags, user id, a gender icon and an avatar. getView
 * inflates and fills a row the first time a position is shown and stores it in lmap. Later calls
 * return that same View and only reload the avatar, so text or gender changes to an existing bean
 * are not shown.
 */
package com.evrador.app.manager.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.NearUserBean;
import com.evrador.app.manager.util.Constant;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.talrono.technology.view.imageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class NearUserAdapter extends BaseAdapter {
    /**
     * One built row per position; it grows as positions are shown and is never cleared here.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private List<NearUserBean> list;
    private Context context;
    private LayoutInflater inflater;

    public NearUserAdapter(Context context, List<NearUserBean> list) {
        this.list = list;
        this.context = context;
        // Looked up once in the constructor and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewholder;
        NearUserBean bean = list.get(position);

        if (lmap.get(position) == null) {
            // A null parent drops the root's layout_ attributes from the XML.
            view = inflater.inflate(R.layout.near_user_list_item, null);
            viewholder = new ViewHolder(view);

            // "1" shows the male icon and "2" the female one. Any other value leaves the sex view
            // as the XML sets it, and a null user_sex throws.
            if (bean.user_sex.equals("1")) {
                viewholder.sex.setVisibility(View.VISIBLE);
                viewholder.sex.setImageResource(R.drawable.sns_male);
            } else if (bean.user_sex.equals("2")) {
                viewholder.sex.setVisibility(View.VISIBLE);
                viewholder.sex.setImageResource(R.drawable.sns_femal);
            }
            viewholder.neck_name.setText(bean.user_nick);
            viewholder.tags.setText(bean.user_tag);
            // The user id is placed in its own TextView, next to nickname and tags.
            viewholder.userid.setText(bean.user_id);
            lmap.put(position, view);
            view.setTag(viewholder);

        } else {
            view = lmap.get(position);
            viewholder = (ViewHolder) view.getTag();
        }

        // Runs for cached rows too, with photo_main_options, so the avatar follows the bean's
        // current user_pic.
        ImageViewAware head_img = new ImageViewAware(viewholder.head_img);
        BaseApp.imageLoader.displayImage(bean.user_pic, head_img, Constant.photo_main_options);


        return view;
    }


    public static class ViewHolder {
        @InjectView(R.id.neck_name)
        TextView neck_name;
        @InjectView(R.id.sex)
        ImageView sex;
        @InjectView(R.id.head_img)
        CircleImageView head_img;
        @InjectView(R.id.userid)
        TextView userid;
        @InjectView(R.id.tags)
        TextView tags;


        /**
         * Fills all five annotated fields before getView reads them.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
