/*
 * Lists LiveVideoBean entries with site, live name, ids and a site image, and wires each row's
 * controls. The edit control opens VideoSetEditActivity with the device and site values. The
 * container and the name both open MediaPlayActivity for online play of that device. The delete
 * control sends a broadcast carrying the device and sub ids. getView builds each position's row
 * once, keeps it in lmap, and returns it on later calls. Only the site image is reloaded each
 * time, and the listeners keep the bean values they were created with.
 */
package com.evrador.app.manager.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.LiveVideoBean;
import com.evrador.app.manager.ui.VideoSetEditActivity;
import com.evrador.app.manager.ui.telberen.mediaplay.MediaPlayActivity;
import com.evrador.app.manager.util.Constant;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.talrono.technology.animation.AminActivity;

import java.util.HashMap;
import java.util.List;

public class LiveVideoListAdapter extends BaseAdapter {
    /**
     * One View per position, filled once and never cleared here; public, so other code can reach
     * it.
     */
    public HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    private List<LiveVideoBean> list;
    private Activity context;




    public LiveVideoListAdapter(List<LiveVideoBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty or null list yields zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position rather than the bean; getItemId does the same.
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
        LiveVideoBean bean = list.get(position);

        // convertView is ignored; a position already in lmap gets its own earlier View back.
        if (lmap.get(position) == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null parent means the row root's layout_ attributes from the XML are not applied.
            view = inflater.inflate(R.layout.live_video_list_item, null);
            viewholder = new ViewHolder(view);
            viewholder.site_name.setText(bean.site_type);
            viewholder.livename.setText(bean.live_name);


            viewholder.sub_id.setText(bean.shop_video_sub_id);
            viewholder.site_type_id.setText(bean.site_type_id);
            viewholder.device_id.setText(bean.device_id);
            // Each listener copies the strings now, so later edits to this bean do not reach the
            // click handlers of a cached row.
            viewholder.del.setOnClickListener(new delDevice(bean.shop_video_sub_id, bean.device_id));
            viewholder.edit.setOnClickListener(new EditDevice(bean.device_id, bean.shop_video_sub_id, bean.site_type_id, bean.live_name));
            // The whole container and the name text start the same playback.
            viewholder.livevideo.setOnClickListener(new PalyVideo(bean.live_name, bean.device_id));
            viewholder.livename.setOnClickListener(new PalyVideo(bean.live_name, bean.device_id));



            lmap.put(position, view);
            view.setTag(viewholder);
        } else {
            view = lmap.get(position);
            viewholder = (ViewHolder) view.getTag();
        }


        ImageViewAware img = new ImageViewAware(viewholder.site_img);
        // Runs even for cached rows, so the image follows the current bean's site_img.
        BaseApp.imageLoader.displayImage(bean.site_img, img, Constant.video_live_options);


        return view;
    }


    /**
     * Opens the edit screen for one device with the four values captured when the row was built.
     */
    private class EditDevice implements View.OnClickListener {
        private String device_id, shop_video_sub_id, siteTypeId, live_name;

        public EditDevice(String device_id, String shop_video_sub_id, String siteTypeId, String live_name) {
            this.device_id = device_id;
            this.shop_video_sub_id = shop_video_sub_id;
            this.siteTypeId = siteTypeId;
            this.live_name = live_name;
        }

        @Override
        public void onClick(View v) {
            // context is the Activity, so startActivity needs no new-task flag.
            Intent intent = new Intent(context, VideoSetEditActivity.class);
            intent.putExtra("device_id", device_id);
            intent.putExtra("shop_video_sub_id", shop_video_sub_id);
            intent.putExtra("siteTypeId", siteTypeId);
            intent.putExtra("live_name", live_name);
            context.startActivity(intent);
            new AminActivity(context).EnderActivity();
        }

    }

    private class PalyVideo implements View.OnClickListener {
        private String name, device_id;


        public PalyVideo(String name, String device_id) {
            this.name = name;
            this.device_id = device_id;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, MediaPlayActivity.class);
            // The flag marks online play; MEDIA_TITLE carries the live name shown by the player.
            intent.putExtra("IS_VIDEO_ONLINE", true);
            intent.putExtra("device_id", device_id);
            intent.putExtra("MEDIA_TITLE",name);
            context.startActivity(intent);


        }
    }


    /**
     * Does not touch list or lmap; it only announces the delete, so the row stays until something
     * else changes the data.
     */
    private class delDevice implements View.OnClickListener {
        private String shop_video_sub_id, device_id;


        public delDevice(String shop_video_sub_id, String device_id) {
            this.device_id = device_id;
            this.shop_video_sub_id = shop_video_sub_id;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent("com.lasttnt.mkdj.live.video.del.action");
            intent.putExtra("device_id", device_id);
            intent.putExtra("shop_video_sub_id", shop_video_sub_id);
            // With a receiver permission, only receivers holding Constant.Broadcast_Permission get
            // this intent.
            context.sendBroadcast(intent, Constant.Broadcast_Permission);

        }
    }


    public static class ViewHolder {
        @InjectView(R.id.site_name)
        TextView site_name;
        @InjectView(R.id.site_type_id)
        TextView site_type_id;

        @InjectView(R.id.del)
        LinearLayout del;


        @InjectView(R.id.device_id)
        TextView device_id;
        @InjectView(R.id.sub_id)
        TextView sub_id;

        @InjectView(R.id.livevideo)
        RelativeLayout livevideo;
        @InjectView(R.id.edit)
        LinearLayout edit;
        @InjectView(R.id.livename)
        TextView livename;
        @InjectView(R.id.site_img)
        ImageView site_img;


        /**
         * Fills all nine annotated fields in one call.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
