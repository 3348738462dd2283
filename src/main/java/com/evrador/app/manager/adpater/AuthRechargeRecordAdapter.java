package com.evrador.app.manager.adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrador.app.manager.R;
import com.evrador.app.manager.model.AuthRechargeRecordBean;

import java.util.List;

/**
 * 充值记录列表。pay_status 为 "1" 时已支付。
 */
public class AuthRechargeRecordAdapter extends BaseAdapter {
    private List<AuthRechargeRecordBean> list;
    private Activity context;

    public AuthRechargeRecordAdapter(List<AuthRechargeRecordBean> list, Activity context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.real_authentication_recharge_record_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AuthRechargeRecordBean bean = list.get(position);
        holder.type.setText(bean.pay_name);
        holder.money.setText(bean.mount);
        holder.order.setText(bean.order_no);
        holder.time.setText(bean.create_time);
        holder.stat.setText("1".equals(bean.pay_status) ? "已支付" : "未支付");
        return convertView;
    }

    static class ViewHolder {
        TextView type;
        TextView money;
        TextView order;
        TextView time;
        TextView stat;

        ViewHolder(View view) {
            type = (TextView) view.findViewById(R.id.type);
            money = (TextView) view.findViewById(R.id.money);
            order = (TextView) view.findViewById(R.id.order);
            time = (TextView) view.findViewById(R.id.time);
            stat = (TextView) view.findViewById(R.id.stat);
        }
    }
}
