/*
 * Builds the client rows of a TrendList screen from ClientModel items. Each row shows the client
 * name, last booking date and status, booking count, an avatar, and a check box tied to the
 * screen's friend list. Tapping the name, date, count or avatar opens TrendDetail for that item,
 * tagged with the screen's current pager page. Toggling the box passes the client's user_id to the
 * screen's friendsAdd. Before inflating a new row, getView looks for a stored row for that
 * position in lmap.
 */
package com.evrador.app.manager.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.ClientModel;
import com.evrador.app.manager.ui.TrendDetail;
import com.evrador.app.manager.ui.TrendList;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.MyTime;
import com.evrador.app.manager.util.StringUtil;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.talrono.technology.animation.AminActivity;

import java.util.HashMap;
import java.util.List;

public class TrendLvAdapter extends BaseAdapter {
    /**
     * The owning screen serves as the context and as the source of friendlist, pager, friendsAdd
     * and startActivity.
     */
    private TrendList context;

    private List<ClientModel> list;

    public TrendLvAdapter(List<ClientModel> cList, TrendList mContext) {
        list = cList;
        context = mContext;
    }

    /**
     * Rows keyed by position; getView checks it to choose between inflating a new row and reusing
     * a stored one.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the ClientModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        View view = null;
        final ClientModel data = list.get(position);
        // With no stored row for this position, a new row is inflated and every text, listener and
        // check state is set. Otherwise the stored row and the holder in its tag are used.
        if (lmap.get(position) == null) {
            view = layoutInflater.inflate(R.layout.today_client_item_v, null);
            holder = new ViewHolder(view);
            holder.nameV.setText(getOrderClentName(data));
            holder.nameV.setOnClickListener(new jumpDes(position));
            // eat_time is formatted through MyTime.parseTimestampByFormat with a year-month-day
            // pattern and followed by stat in parentheses.
            holder.timeV.setText("最近预订: " + MyTime.parseTimestampByFormat(data.eat_time, "yyyy年MM月dd日") + "(" + data.stat + ")");
            holder.timeV.setOnClickListener(new jumpDes(position));
            holder.roomV.setText("共预订" + data.eat_count + "次");
            holder.roomV.setOnClickListener(new jumpDes(position));
            // The box starts checked when data.user_id is in the screen's friendlist. This is set
            // before the listener is attached, so the initial check does not call friendsAdd.
            for (String s : context.friendlist) {
                if (s.equals(data.user_id)) {
                    holder.box.setChecked(true);
                }
            }
            holder.box.setOnCheckedChangeListener(new checkChange(data.user_id));
        } else {
            view = lmap.get(position);
            holder = (ViewHolder) view.getTag();
        }

        // Runs for both new and stored rows. A non-empty avatar is appended to a fixed host prefix
        // and loaded; otherwise the default user picture is shown.
        if (!StringUtil.empty(data.avatar)) {// 如果有图片地址
            String tmpPic = "http://www.media-host.example/" + data.avatar;
            holder.coverIv.setVisibility(View.VISIBLE);
            ImageViewAware iva = new ImageViewAware(holder.coverIv);
            BaseApp.imageLoader.displayImage(tmpPic, iva, Constant.img_options);
        } else {
            holder.coverIv.setImageResource(R.drawable.default_user);
        }
        holder.coverIv.setOnClickListener(new jumpDes(position));

        return view;
    }

    public static class ViewHolder {
        @InjectView(R.id.box)
        CheckBox box;
        @InjectView(R.id.tciv_name_tv)
        TextView nameV;
        @InjectView(R.id.fid)
        TextView fid;
        @InjectView(R.id.tciv_time_tv)
        TextView roomV;
        @InjectView(R.id.tciv_room_tv)
        TextView timeV;
        @InjectView(R.id.tciv_thum_iv)
        ImageView coverIv;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private String getOrderClentName(ClientModel order) {// 确认Client name
        // Falls back to the phone number when friend_name is empty.
        return StringUtil.empty(order.friend_name) ? order.user_tel : order.friend_name;
    }

    /**
     * Keeps the row position and fetches the item from list only at click time, so list must still
     * hold that index when the user taps.
     */
    private class jumpDes implements View.OnClickListener {
        int position = 0;

        public jumpDes(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent it = new Intent(context, TrendDetail.class);
            ClientModel cm = list.get(position);
            // usertype, the class of the tab shown, is set on the shared list item itself before it is passed to TrendDetail.
            cm.usertype = String.valueOf(context.pager.getCurrentItem());
            it.putExtra("trend", cm);
            context.startActivity(it);
            new AminActivity(context).EnderActivity();
        }

    }

    /**
     * Carries one client's user_id. Every change of the check state, on or off, calls friendsAdd
     * with it, and the screen decides the effect.
     */
    private class checkChange implements CompoundButton.OnCheckedChangeListener {
        private String fid = null;

        public checkChange(String id) {
            this.fid = id;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            context.friendsAdd(fid);

        }

    }
}
