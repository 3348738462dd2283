/*
 * Shows a list of InteractionBean messages as chat-style rows. Type "0" fills the other party's
 * half with smiley images in the text. Type "1" fills the own half, colours the quoted reply in
 * red and adds smiley images. getView inflates and fills a row only the first time a position is
 * asked for, stores it in lmap, and hands that same View back afterwards, ignoring convertView.
 * Only the avatar load runs on every call, so changing the bean at a position already built shows
 * the old text until lmap is cleared.
 */
package com.evrador.app.manager.adpater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.InteractionBean;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.SmileyParser;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.talrono.technology.view.imageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public class InteractionAdapter extends BaseAdapter {
    /**
     * One built row per position, never cleared here; it is public, so code outside the class can
     * reach or reset it.
     */
    public HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    private List<InteractionBean> list;
    private Activity context;



    public InteractionAdapter(List<InteractionBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of a crash.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the bean, and getItemId repeats it, so callers
        // index the list themselves.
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
        // Read before the cache check, because the avatar step below needs the bean even when the
        // row comes from lmap.
        InteractionBean bean = list.get(position);
        // The cache is keyed by position, so each position keeps its own View and nothing is
        // recycled between positions.
        if (lmap.get(position) == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the root's layout_ attributes from the XML are not applied to
            // the row.
            view = inflater.inflate(R.layout.interaction_item, null);
            viewholder = new ViewHolder(view);

            // Throws if type is null; a value other than "0" or "1" fills neither half and leaves
            // both layouts as the XML sets them.
            if (bean.type.equals("0")) {
                viewholder.myself_lay.setVisibility(View.GONE);
                viewholder.otherself_lay.setVisibility(View.VISIBLE);
                viewholder.othertime.setText(bean.send_time);
                viewholder.othernick_name.setText(bean.nick_name);
                SmileyParser.init(context);
                SmileyParser parser = SmileyParser.getInstance();
                // addSmileySpans turns the smiley codes in the content into spans for the other
                // party's text.
                viewholder.othercon.setText(parser.addSmileySpans(bean.content));
            } else if (bean.type.equals("1")) {
                viewholder.myself_lay.setVisibility(View.VISIBLE);
                viewholder.otherself_lay.setVisibility(View.GONE);
                viewholder.time.setText(bean.send_time);
                // The own side shows true_name, while the other side shows nick_name.
                viewholder.nick_name.setText(bean.true_name);
                viewholder.mycon.setText(bean.content);


                // Quoted reply part is shown in red
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                // Built from the text just set, which equals bean.content, so indices found in
                // content line up with the builder.
                SpannableStringBuilder style = new SpannableStringBuilder(viewholder.mycon.getText().toString());
                // Colours from the last reply marker to the end; the test is > 0, so a marker at
                // index 0 gets no colour. Example: "ok//回复abc" has the marker at 2 and length 9,
                // so characters 2 to 9 turn red.
                if (bean.content.lastIndexOf("//回复") > 0)
                    style.setSpan(span, bean.content.lastIndexOf("//回复")
                            , viewholder.mycon.getText().toString().length()
                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



                SmileyParser.init(context);
                SmileyParser parser = SmileyParser.getInstance();
                Matcher localMatcher =  parser.pattern.matcher(viewholder.mycon.getText().toString());
                while (localMatcher.find()) {
                    // smileyMap gives the drawable id for the matched code; unboxing throws if a
                    // match has no entry.
                    int k = ((Integer)parser.smileyMap.get(localMatcher.group())).intValue();


                        // Added to the same builder as the red span, so a smiley inside the quoted
                        // part is both red-ranged and shown as an image.
                        style.setSpan(new ImageSpan(context, k),localMatcher.start(), localMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    //增加到SpannableString对象中。
                }
                // Replaces the plain content set above with the coloured, image-bearing text.
                viewholder.mycon.setText(style);

            }

            // Written for both types, after the branch.
            viewholder.id.setText(bean.msg_id);
            viewholder.type.setText(bean.type);
            // Cached before tagging; later calls find the row here and read the holder from its
            // tag.
            lmap.put(position, view);
            view.setTag(viewholder);
        } else {
            view = lmap.get(position);
            viewholder = (ViewHolder) view.getTag();
        }

        // Runs on cached rows too: type "0" loads avatar into otherhead_view, type "1" loads
        // agent_avatar into head_view, and other types load nothing.
        if (bean.type.equals("0")) {
            ImageViewAware head_img = new ImageViewAware(viewholder.otherhead_view);
            BaseApp.imageLoader.displayImage(bean.avatar, head_img, Constant.head_options);
        } else if (bean.type.equals("1")) {
            ImageViewAware head_img = new ImageViewAware(viewholder.head_view);
            BaseApp.imageLoader.displayImage(bean.agent_avatar, head_img, Constant.head_options);

        }
        return view;
    }

    public static class ViewHolder {
        @InjectView(R.id.head_view)
        CircleImageView head_view;
        @InjectView(R.id.myself_lay)
        LinearLayout myself_lay;
        @InjectView(R.id.id)
        TextView id;
        @InjectView(R.id.nick_name)
        TextView nick_name;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.othercon)
        TextView othercon;
        @InjectView(R.id.otherself_lay)
        LinearLayout otherself_lay;
        @InjectView(R.id.mycon)
        TextView mycon;
        @InjectView(R.id.othernick_name)
        TextView othernick_name;
        @InjectView(R.id.type)
        TextView type;
        @InjectView(R.id.otherhead_view)
        CircleImageView otherhead_view;
        @InjectView(R.id.othertime)
        TextView othertime;




        /**
         * Fills every annotated field at once, so the holder is complete before getView uses it.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
