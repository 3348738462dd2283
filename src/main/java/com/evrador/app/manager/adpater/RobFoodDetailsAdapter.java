/*
 * Fills one list row per RobFoodBean. getView inflates rob_details_list_item, binds it through
 * ViewHolder, and writes the nickname, avatar, send time with position, message text, sex icon and
 * the user and message ids. The message text is rebuilt as styled text: the appended receiver name
 * is coloured red, and each emoticon token matched by SmileyParser is replaced by its image. Every
 * call inflates a new row and never uses convertView.
 */
package com.evrador.app.manager.adpater;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.RobFoodBean;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.SmileyParser;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.talrono.technology.view.imageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public class RobFoodDetailsAdapter extends BaseAdapter {
	private Context context;
	private List<RobFoodBean> list;
	private LayoutInflater layoutInflater;
	private boolean IsSwipeEnabled;
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	/**
	 * Gets the inflater from the given context once, so getView can inflate rows without a service
	 * lookup each time.
	 */
	public RobFoodDetailsAdapter(Context mContext, List<RobFoodBean> list,boolean IsSwipeEnabled) {
		this.context = mContext;
		this.list = list;
		this.IsSwipeEnabled = IsSwipeEnabled;
		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		 // A null list and an empty list both give zero rows.
		 return list != null && list.size() >0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean; callers that need data must index the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RobFoodBean bean = list.get(position);
		View view = layoutInflater.inflate(R.layout.rob_details_list_item, null);
		ViewHolder holder = new ViewHolder(view);
          holder.neck_name.setText(bean.nick_name);
          ImageViewAware iva = new ImageViewAware(holder.head_img);
		  BaseApp.imageLoader.displayImage(bean.avatar, iva, Constant.head_options);
         holder.time.setText(bean.send_time+"  "+bean.position);
         // Content and receiver name are joined with no separator, so the receiver part starts
         // exactly at content.length(), and the red span below depends on that offset.
         holder.context.setText(bean.content+bean.recv_name);
         // Spans are collected on a copy of the plain text and set back in one step, so the red
         // name and the emoticon images show together.
         SpannableStringBuilder style = new SpannableStringBuilder(holder.context.getText().toString());
         ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.RED);
         if(bean.recv_name !=null && !bean.recv_name.equals("")){
        	 // For example, content "hi " and recv_name "Ann" give a text of length 6, and the red
        	 // span covers offsets 3 to 6.
        	 style.setSpan(blueSpan, bean.content.length(), holder.context.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
        // SmileyParser is initialised with this context before getInstance is used; its pattern
        // and smileyMap are read below.
        SmileyParser.init(context);
        SmileyParser parser = SmileyParser.getInstance();
        Matcher matcher = parser.pattern.matcher(holder.context.getText().toString());
		// Each match is looked up in smileyMap, and its exact range is covered by an ImageSpan of
		// the mapped drawable.
		while (matcher.find()) {
			Integer resId = parser.smileyMap.get(matcher.group());
			ImageSpan span = new ImageSpan(context, resId);
			style.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.context.setText(style);
		// A sex of "1" or "2" picks one of the two icons; any other value hides the icon. bean.sex
		// must not be null here.
		if(bean.sex.equals("1")){
			holder.sex.setImageResource(R.drawable.friend_nan);
		}else if(bean.sex.equals("2")){
			holder.sex.setImageResource(R.drawable.friend_nv);
		}else{
			holder.sex.setVisibility(View.GONE);
		}
        holder.userid.setText(bean.user_id);
        holder.msgid.setText(bean.msg_id);
		return view;
	}
	
	/**
	 * Holds the seven row views, bound by id when the holder is constructed.
	 */
	public static class ViewHolder {
		@InjectView(R.id.msgid)
		TextView msgid;
		@InjectView(R.id.neck_name)
		TextView neck_name;
		@InjectView(R.id.sex)
		ImageView sex;
		@InjectView(R.id.time)
		TextView time;
		@InjectView(R.id.head_img)
		CircleImageView head_img;
		@InjectView(R.id.context)
		TextView context;
		@InjectView(R.id.userid)
		TextView userid;
		

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
