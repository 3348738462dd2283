/*
 * Shows each VideoTypeBean as a grid cell with its image, type name and type id text. The cell
 * whose site_type_id equals the id given at construction is highlighted, and its view is handed to
 * VideoSetEditActivity.setOldView, so the activity holds the selected cell. Each getView call
 * inflates a fresh cell.
 */
package com.evrador.app.manager.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.VideoTypeBean;
import com.evrador.app.manager.ui.VideoSetEditActivity;
import com.evrador.app.manager.util.Constant;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class VideoTypeGridAdapter extends BaseAdapter {

    private VideoSetEditActivity context;

    private List<VideoTypeBean> list;

    /**
     * Id of the preselected type, compared with each bean's site_type_id in getView.
     */
    private String siteTypeId;

    public VideoTypeGridAdapter(List<VideoTypeBean> mList, VideoSetEditActivity mContext, String stid) {
        list = mList;
        context = mContext;
        siteTypeId = stid;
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

    /**
     * ResourceAsColor is suppressed because a color resource is passed to setBackgroundResource
     * below.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoTypeBean bean = list.get(position);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.video_set_edit_item, null);
        ViewHolder holder = new ViewHolder(view);

        ImageViewAware iva = new ImageViewAware(holder.type_img);
        BaseApp.imageLoader.displayImage(bean.site_img, iva, Constant.photo_main_options);
        holder.type_text.setText(bean.site_type);
        holder.site_id.setText(bean.site_type_id);

        // bean.site_type_id must not be null, and a null siteTypeId matches no cell. Because
        // getView can run again for a visible cell, setOldView may be called repeatedly, each time
        // with the newest view inflated for the matching cell.
        if (bean.site_type_id.equals(siteTypeId)) {
            holder.lay.setBackgroundResource(R.color.top_text_con);
            context.setOldView(view);
        }
        return view;
    }

    public static class ViewHolder {
        @InjectView(R.id.lay)
        LinearLayout lay;
        @InjectView(R.id.type_img)
        ImageView type_img;
        @InjectView(R.id.type_text)
        TextView type_text;
        @InjectView(R.id.site_id)
        TextView site_id;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
