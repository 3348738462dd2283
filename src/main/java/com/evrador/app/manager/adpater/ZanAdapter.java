package com.evrador.app.manager.adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrador.app.manager.R;
import com.evrador.app.manager.model.ZanBean;

import java.util.List;

/**
 * 点赞记录列表：每天的点赞数和金币数
 */
public class ZanAdapter extends BaseAdapter {
    private List<ZanBean> list;
    private Activity context;

    public ZanAdapter(List<ZanBean> list, Activity context) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gold_like_record_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZanBean bean = list.get(position);
        holder.day.setText(bean.days);
        holder.zan_num.setText(bean.praise_num);
        holder.mb_num.setText(bean.m_num);
        return convertView;
    }

    static class ViewHolder {
        TextView day;
        TextView zan_num;
        TextView mb_num;

        ViewHolder(View view) {
            day = (TextView) view.findViewById(R.id.day);
            zan_num = (TextView) view.findViewById(R.id.zan_num);
            mb_num = (TextView) view.findViewById(R.id.mb_num);
        }
    }
}
