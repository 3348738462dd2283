package com.evrador.app.manager.adpater;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrador.app.manager.R;
import com.evrador.app.manager.model.ExchangeBean;
import com.evrador.app.manager.util.Constant;

import java.util.HashMap;
import java.util.List;

/**
 * 金币兑换记录列表。status：0 处理中（可撤销），1 已到账，2 已撤销。
 * 撤销时发广播 ExchangeDelAction（logid），由 ExchangeDetailActivity 提交。
 */
public class ExchangeAdapter extends BaseAdapter {
    /** 按位置缓存的行，列表改变后先 clear 再刷新 **/
    public HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    private List<ExchangeBean> list;
    private Activity context;

    public ExchangeAdapter(List<ExchangeBean> list, Activity context) {
        this.list = list;
        this.context = context;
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
        if (lmap.get(position) == null) {
            final ExchangeBean bean = list.get(position);
            view = LayoutInflater.from(context).inflate(R.layout.gold_exchange_details_item, null);
            TextView money = (TextView) view.findViewById(R.id.money);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView stat = (TextView) view.findViewById(R.id.stat);
            View del = view.findViewById(R.id.del);
            money.setText(bean.money);
            time.setText(bean.add_time);
            if ("0".equals(bean.status)) {
                stat.setText("处理中");
                del.setVisibility(View.VISIBLE);
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Constant.ExchangeDelAction);
                        intent.putExtra("logid", bean.id);
                        context.sendBroadcast(intent, Constant.Broadcast_Permission);
                    }
                });
            } else {
                stat.setText("2".equals(bean.status) ? "已撤销" : "已到账");
                del.setVisibility(View.GONE);
            }
            lmap.put(position, view);
        } else {
            view = lmap.get(position);
        }
        return view;
    }
}
