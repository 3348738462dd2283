/*
 * Shows FoodClassifyTwo categories in a grid, each cell giving the name and id. A cell whose name
 * appears in the mark list gets the lay_frame_p background, and other cells get lay_frame_n. Cells
 * are built once per position and cached in lmap, so a later change to mark does not redraw
 * existing cells.
 */
package com.evrador.app.manager.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.R;
import com.evrador.app.manager.model.FoodClassifyTwo;

import java.util.HashMap;
import java.util.List;

public class MarkGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<FoodClassifyTwo> list;
    private List<String> mark;
    private LayoutInflater inflater;

    public MarkGridAdapter(Context mContext, List<FoodClassifyTwo> list, List<String> mark) {
        this.mContext = mContext;
        this.list = list;
        this.mark = mark;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Package-private cache of built cells by position; nothing here clears it.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();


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
        FoodClassifyTwo bean = list.get(position);
        if (lmap.get(position) == null) {
            // Inflating into parent without attaching keeps the cell root's layout params from the
            // XML.
            view = inflater.inflate(R.layout.mark_grid_item, parent, false);
            viewholder = new ViewHolder(view);

            // Each non-matching entry sets lay_frame_n, and a match sets lay_frame_p and stops.
            // Example: for mark ["A","B"] and name "B", "A" sets n, then "B" sets p. An empty mark
            // sets no background at all.
            for (String m : mark) {
                if (bean.foodcat_name.equals(m)) {
                    viewholder.name.setBackgroundResource(R.drawable.lay_frame_p);
                    break;
                }else{
                    viewholder.name.setBackgroundResource(R.drawable.lay_frame_n);

                }
            }
            viewholder.name.setText(bean.foodcat_name);
            viewholder.tid.setText(bean.id);
            lmap.put(position, view);
            view.setTag(viewholder);
            // Returns early; the tail return serves only the cached path.
            return view;
        } else {
            view = lmap.get(position);
            viewholder = (ViewHolder) view.getTag();
        }
        return view;
    }


    public static class ViewHolder {
        @InjectView(R.id.tid)
        TextView tid;
        @InjectView(R.id.name)
        TextView name;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
