/*
 * Shows a list of RobFoodBean entries and handles each row's actions: rushing an order, deleting
 * it, opening its details and viewing its picture. Tapping "rob" on an entry not yet rushed opens
 * a bottom sheet that collects a reply text and an SMS code, with a 60-second resend countdown
 * driven by a Timer posting to mHandler. Submitting posts msg_id, user_ids, content and yzm to the
 * rush endpoint; on success the matching bean is marked rushed, its unread count is taken off the
 * stored "rob_num", and the list is redrawn. Each row view is built once per position, kept in
 * lmap, and thrown away whenever the data changes.
 */
package com.evrador.app.manager.adpater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.RobFoodBean;
import com.evrador.app.manager.model.RobFoodResult;
import com.evrador.app.manager.ui.ImageDialog;
import com.evrador.app.manager.ui.RobFoodDetailsActivity;
import com.evrador.app.manager.ui.RobFoodEditActivity;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.SmileyParser;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tandong.bottomview.view.BottomView;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.util.tool.SharedPrefer;
import com.talrono.technology.view.dialog.BottomDialog;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.imageview.CircleImageView;
import com.talrono.technology.view.toast.ToastStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

import org.apache.http.message.BasicNameValuePair;

public class RobFoodAdapter extends BaseAdapter {
    /**
     * Backing data, indexed by row position; a successful rush replaces it with a new ArrayList,
     * so later changes to the caller's list no longer reach this adapter.
     */
    private List<RobFoodBean> list;
    private Activity context;

    /**
     * The rush bottom sheet that is open now; creatBottomView replaces it on each opening, and the
     * send and cancel handlers close it.
     */
    private BottomView bottomDialog;

    /**
     * Resend button of the sheet that is open now; stopTimeTask and the countdown handler write to
     * it.
     */
    private TextView sendyzm;

    /**
     * Code field of the sheet that is open now; getData reads it when the rush request is built,
     * so the latest sheet's value is sent.
     */
    private EditText yzm;

    private Timer mTimer;
    private MyTimerTask mTimerTask;
    /**
     * Seconds left before a new code may be requested; 0 means no countdown is running, and the
     * timer thread reads it while mHandler decrements it on the UI thread.
     */
    private int countdown = 0;

    private boolean ischange = false;
    // Item views cached by position; cleared whenever the list changes
    public HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    /**
     * Progress dialog shown while a rush request runs; CallBackListener closes it in both the
     * success and the error path.
     */
    private Dialog dialog;

    public RobFoodAdapter(List<RobFoodBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter rather than a crash.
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
     * Builds a row's view the first time its position is asked for and reuses it from lmap on
     * later calls; convertView is ignored, so row state set here stays with that position until
     * lmap is cleared.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        final RobFoodBean bean = list.get(position);
        if (lmap.get(position) == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.rob_food_list_item, null);

            holder = new ViewHolder(view);
            holder.tel_num.setText(bean.nick_name);
            holder.address.setText(bean.send_time + "  " + bean.position);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            String recommend = "【求推荐】 ";
            // Only beans with is_recommend "1" show the recommend line; the red span covers the
            // prefix "【求推荐】 " (six characters including the space), and the order time and head
            // count after it keep the default colour.
            if (bean.is_recommend != null && bean.is_recommend.equals("1")) {
                holder.tel_recommend.setText(recommend + bean.order_time + " " + bean.order_nums + "人");
                SpannableStringBuilder builderR = new SpannableStringBuilder(holder.tel_recommend.getText().toString());
                builderR.setSpan(redSpan, 0, recommend.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tel_recommend.setText(builderR);
                holder.tel_recommend.setVisibility(View.VISIBLE);
            }

            // Content and recipient name are joined into one string; with content "午饭" (length 2)
            // and recv_name "张", the red span runs from index 2 to 3, so only the name turns red.
            holder.tel_content.setText(bean.content + bean.recv_name);
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.tel_content.getText().toString());
            if(bean.recv_name!=null&&!bean.recv_name.equals("")){
                builder.setSpan(redSpan, bean.content.length(), holder.tel_content.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Every match of the smiley pattern in the displayed text is covered by an ImageSpan
            // for its drawable from smileyMap, on the same builder that already holds the red
            // span, and the builder is set back on the TextView.
            SmileyParser.init(context);
            SmileyParser parser = SmileyParser.getInstance();
            Matcher matcher = parser.pattern.matcher(holder.tel_content
                    .getText().toString());
            while (matcher.find()) {
                int resId = parser.smileyMap.get(matcher.group());
                builder.setSpan(new ImageSpan(context, resId), matcher.start(),
                        matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tel_content.setText(builder);
            holder.userid.setText(bean.user_id);

            // An entry already rushed ("1") shows the done icon and gets no click listener on rob,
            // so the bottom sheet can be opened only for entries not yet rushed.
            if (bean.is_rushorder != null && bean.is_rushorder.equals("1")) {
                holder.rob_img.setImageResource(R.drawable.qiangfanjusc2);
            } else {
                holder.rob_img.setImageResource(R.drawable.qiangfanjusc1);
                holder.rob.setOnClickListener(new RobFJListener(bean.msg_id,bean.user_id));
            }
            holder.del.setOnClickListener(new DelRobFood(bean.msg_id));
            holder.item_right.setOnClickListener(new DetailsListener(bean.msg_id,bean.user_id, bean.unread));
            // The unread badge shows only for a non-null unread value other than "0" and the empty
            // string.
            if (bean.unread != null && !bean.unread.equals("0") && !bean.unread.equals("")) {
                holder.tipe_lay.setVisibility(View.VISIBLE);
            } else {
                holder.tipe_lay.setVisibility(View.GONE);
            }

            lmap.put(position, view);
            view.setTag(holder);
        } else {
            view = lmap.get(position);
            holder = (ViewHolder) view.getTag();
        }

        // Image loading sits outside the cache branch, so the avatar and picture requests run
        // again on every getView call, even for cached rows.
        ImageViewAware ivahead = new ImageViewAware(holder.head_img);
        BaseApp.imageLoader.displayImage(bean.avatar, ivahead, Constant.head_options);

        // The picture view is made visible and clickable only when pic_path is non-empty;
        // otherwise it keeps the visibility set in the layout.
        if (bean.pic_path != null && !bean.pic_path.equals("")) {
            holder.tel_img.setOnClickListener(new PhotoListener(bean
                    .pic_path));
            holder.tel_img.setVisibility(View.VISIBLE);
            ImageViewAware iva = new ImageViewAware(holder.tel_img);
            BaseApp.imageLoader.displayImage(bean.pic_path, iva, Constant.img_options);
        }

        return view;
    }

    /**
     * Holds the row's child views, bound by ButterKnife from the view passed in; it is stored as
     * the view's tag so cached rows can get it back.
     */
    public static class ViewHolder {
        @InjectView(R.id.del)
        LinearLayout del;
        @InjectView(R.id.tel_recommend)
        TextView tel_recommend;
        @InjectView(R.id.address)
        TextView address;
        @InjectView(R.id.userid)
        TextView userid;
        @InjectView(R.id.rob_img)
        ImageView rob_img;
        @InjectView(R.id.tel_img_temp)
        ImageView tel_img_temp;
        @InjectView(R.id.tel_num)
        TextView tel_num;
        @InjectView(R.id.item_right)
        LinearLayout item_right;
        @InjectView(R.id.head_img)
        CircleImageView head_img;
        @InjectView(R.id.tel_content)
        TextView tel_content;
        @InjectView(R.id.rob)
        LinearLayout rob;
        @InjectView(R.id.tel_img)
        ImageView tel_img;
        @InjectView(R.id.tipe_lay)
        LinearLayout tipe_lay;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Opens the rush sheet for one entry, and the ids are captured for the send handler; each call
     * rebinds yzm and sendyzm to the new sheet's views, replacing any earlier ones.
     */
    private void creatBottomView(final String msg_id,final String user_id) {
        bottomDialog = BottomDialog.show(context, R.layout.bottom_rob_view,
                true);

        yzm = (EditText) bottomDialog.getView().findViewById(R.id.yzm);
        sendyzm = (TextView) bottomDialog.getView().findViewById(R.id.sendyzm);
        sendyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and the countdown is set to 60 before the request starts;
                // the task fires at once and then every 1000 ms, and stopTimeTask re-enables the
                // button when the count ends or the request fails.
                v.setEnabled(false);
                countdown = 60;
                mTimer = new Timer(true);
                mTimerTask = new MyTimerTask();
                mTimer.schedule(mTimerTask, 0, 1000);

                SMSYZ();
            }
        });
        final EditText edit_con = (EditText) bottomDialog.getView().findViewById(R.id.edit_con);

        Button editButton = (Button) bottomDialog.getView().findViewById(R.id.edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen and then plays the transition animation via AminActivity.
                Intent intent = new Intent(context, RobFoodEditActivity.class);
                context.startActivity(intent);
                new AminActivity(context).EnderActivity();
            }
        });
        Button sendButton = (Button) bottomDialog.getView().findViewById(R.id.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the reply text and the code must be non-empty before anything is sent; the
                // progress dialog is created before the request so the callback has a dialog to
                // close.
                if (edit_con.getText().toString().equals("")) {
                    ToastFactory.toast(context, "亲,还没有填写内容", "error");
                } else if (yzm.getText().toString().equals("")) {
                    ToastFactory.toast(context, "请输入验证码", "error");
                } else {
                    dialog = LoadDialog.createProgressDialog(context, R.string.robing);
                    RobFood(msg_id, edit_con.getText().toString(),user_id);
                    bottomDialog.dismissBottomView();
                }
            }
        });

        LinearLayout edit_1 = (LinearLayout) bottomDialog.getView().findViewById(R.id.edit_1);
        edit_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the five preset areas (editdef1 to editdef5) loads its stored text from
                // BaseApp.systemSet into the reply field, empty if none is stored, and puts the
                // cursor at the end.
                edit_con.setText(BaseApp.systemSet.getString("editdef1", ""));
                edit_con.setSelection(edit_con.getText().toString().length());
            }
        });

        LinearLayout edit_2 = (LinearLayout) bottomDialog.getView().findViewById(R.id.edit_2);
        edit_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_con.setText(BaseApp.systemSet.getString("editdef2", ""));
                edit_con.setSelection(edit_con.getText().toString().length());
            }
        });

        LinearLayout edit_3 = (LinearLayout) bottomDialog.getView().findViewById(R.id.edit_3);
        edit_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_con.setText(BaseApp.systemSet.getString("editdef3", ""));
                edit_con.setSelection(edit_con.getText().toString().length());
            }
        });

        LinearLayout edit_4 = (LinearLayout) bottomDialog.getView().findViewById(R.id.edit_4);
        edit_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_con.setText(BaseApp.systemSet.getString("editdef4", ""));
                edit_con.setSelection(edit_con.getText().toString().length());
            }
        });

        LinearLayout edit_5 = (LinearLayout) bottomDialog.getView().findViewById(R.id.edit_5);
        edit_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_con.setText(BaseApp.systemSet.getString("editdef5", ""));
                edit_con.setSelection(edit_con.getText().toString().length());
            }
        });

        Button dialog_Cal_button = (Button) bottomDialog.getView().findViewById(R.id.cal);
        dialog_Cal_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismissBottomView();
            }
        });
    }

    /**
     * Runs on the UI thread and receives the timer's ticks: message 1 decrements the count and
     * shows it, message 2 resets the button. Starting from 60, the first tick shows "59秒后可重新发送";
     * after 60 ticks the count is 0 and the next tick sends 2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    countdown--;
                    sendyzm.setText(countdown
                            + "秒后可重新发送");
                    break;
                case 2:
                    stopTimeTask();
                    break;
            }
        }
    };

    /**
     * Cancels the timer and its task if they exist, and nulls them so a new countdown can start
     * cleanly; it also resets the count and the button, and touches views, so it must run on the
     * UI thread.
     */
    private void stopTimeTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        countdown = 0;
        sendyzm.setEnabled(true);
        sendyzm.setText("重新获取验证码");
    }

    /**
     * Sends the session id with the code request through the shared thread pool; the reply arrives
     * in YZMCallBackListener.
     */
    private void SMSYZ() {
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest request = new TNTHttpRequest(
                "https://api.example/v1/Agent/postYzm", UtilTool.initRequestData(getYZMData()),
                new YZMCallBackListener(), context, 0);
        ThreadPoolUtils.execute(request);
    }

    /**
     * The code request carries no parameters of its own; anything else is added by
     * UtilTool.initRequestData.
     */
    private List<BasicNameValuePair> getYZMData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        return Data;
    }

    /**
     * A stat of "0" means the code was sent and the countdown keeps running; any other stat, or a
     * failed request, stops the countdown at once so the user can ask again.
     */
    private class YZMCallBackListener extends TNTResult {

        @Override
        public void Back(String result) {
            super.Back(result);
            DefaultBean bean = JsonHelper.parseObject(result, DefaultBean.class);
            // An unparseable response (null bean) is ignored silently, and the countdown then goes
            // on to its end.
            if (bean != null) {
                if (bean.stat.equals("0")) {
                    ToastStandard.toast(context, "验证码发送成功！", ToastStandard.Error);
                } else {
                    stopTimeTask();
                    ToastStandard.toast(context, bean.msg, ToastStandard.Error);
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            stopTimeTask();
            ToastStandard.toast(context, "验证码发送失败", ToastStandard.Error);
        }

    }

    /**
     * Runs on the Timer's background thread and only posts messages; all view changes happen in
     * mHandler.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (countdown > 0) {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);
            }

        }
    }

    /**
     * Bound to one entry's ids so that opening the sheet knows which message and user the rush
     * targets.
     */
    private class RobFJListener implements View.OnClickListener {
        private String msgid;
        private String userid;

        public RobFJListener(String msg_id,String user_id) {
            msgid = msg_id;
            userid = user_id;
        }

        @Override
        public void onClick(View v) {
            creatBottomView(msgid,userid);
        }

    }

    /**
     * Posts the rush for one message together with the reply text and the code typed in the
     * current sheet; the result is handled by CallBackListener.
     */
    private void RobFood(String mid, String content,String user_ids) {
        TNTHttpRequest request = new TNTHttpRequest(
                "https://api.example/v1/Agent/doRushorder",
                UtilTool.initRequestData(getData(mid, content,user_ids)),
                new CallBackListener(), context, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getData(String mid, String content,String user_ids) {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("msg_id", mid));
        Data.add(new BasicNameValuePair("user_ids", user_ids));
        Data.add(new BasicNameValuePair("content", content));
        Data.add(new BasicNameValuePair("yzm", yzm.getText().toString()));

        return Data;
    }

    /**
     * On stat "0" the global balances are updated from the response, and the bean whose msg_id
     * matches is marked rushed and its unread reset to "0"; then the list is rebuilt and redrawn.
     */
    private class CallBackListener extends TNTResult {

        @Override
        public void Back(String result) {
            // The progress dialog is closed before parsing so it goes away whether or not the
            // response is usable.
            LoadDialog.dissmis(dialog);
            super.Back(result);
            RobFoodResult bean = JsonHelper.parseObject(result, RobFoodResult.class);
            if (bean != null) {
                if (bean.stat.equals("0")) {
                    BaseApp.balance = bean.balance;
                    BaseApp.freeze_balance = bean.freeze_balance;
                    ToastFactory.toast(context,
                            R.string.rob_success, "success");
                    List<RobFoodBean> temp = new ArrayList<RobFoodBean>();
                    for (RobFoodBean rf : list) {
                        if (rf.msg_id.equals(bean.msg_id)) {
                            rf.is_rushorder = "1";

                            // The stored rob_num drops by this entry's unread count but never
                            // below 0: with rob_num 7 and unread 2 it becomes 5, and with rob_num
                            // 3 and unread 5 it becomes 0.
                            int num = BaseApp.systemSet.getInt("rob_num", 0);
                            if (num - Integer.valueOf(rf.unread) < 0) {
                                num = 0;
                            } else {
                                num = num - Integer.valueOf(rf.unread);
                            }
                            rf.unread = "0";
                            SharedPrefer sp = new SharedPrefer();
                            sp.setInt(BaseApp.systemSet, "rob_num", num);
                        }
                        temp.add(rf);
                    }
                    // lmap is cleared because cached rows still show the old icon, the old badge
                    // and the rob listener; without this the rushed entry would look unchanged.
                    list = temp;
                    lmap.clear();
                    notifyDataSetChanged();
                } else {
                    ToastFactory.toast(context, bean.msg + "", "error");
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);
            ToastFactory.toast(context, R.string.result_error, "error");
        }

    }

    /**
     * Asks for confirmation first; only the positive button removes the entry.
     */
    private class DelRobFood implements View.OnClickListener {
        private String msgid;

        public DelRobFood(String msg_id) {
            msgid = msg_id;

        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("确定要删除么？");
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface,
                                            int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.setPositiveButton("删除",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface,
                                            int i) {
                            removeOneList(msgid);
                            dialogInterface.dismiss();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Removes only the first entry with a matching msg_id from the local list and then sends the
     * server delete; the local removal is not undone if the server refuses, and only a toast
     * appears.
     */
    private void removeOneList(String id) {
        for (int i = 0; i < list.size(); i++) {
            RobFoodBean bean = list.get(i);
            if (bean.msg_id.equals(id)) {
                list.remove(i);
                delete(bean.msg_id);
                break;
            }
        }
        // Positions shift after a removal, so every cached view must go, or rows would show the
        // wrong entries.
        lmap.clear();
        notifyDataSetChanged();
    }

    /**
     * Opens the detail screen for one entry, passing its msg_id, user_id, unread count and a type
     * of "1" as extras.
     */
    private class DetailsListener implements View.OnClickListener {
        private String msgid;
        private String userid;
        private String unread;

        public DetailsListener(String id,String userid,String unread) {
            msgid = id;
            this.userid = userid;
            this.unread = unread;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, RobFoodDetailsActivity.class);
            intent.putExtra("intent_rob_msg_id", msgid);
            intent.putExtra("intent_rob_user_id", userid);
            intent.putExtra("type","1");
            intent.putExtra("intent_rob_food", unread);
            context.startActivity(intent);
        }

    }

    /**
     * Sends the delete request for one msg_id on the thread pool; DelCallBackListener shows a
     * toast only when the server reports a non-"0" stat or the request fails.
     */
    private void delete(String id) {
        TNTHttpRequest request = new TNTHttpRequest(
                "https://api.example/v1/Agent/delRushorder",
                UtilTool.initRequestData(DelData(id)),
                new DelCallBackListener(), context, 0);
        ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> DelData(String msg_id) {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("msg_id", msg_id));
        return Data;
    }

    private class DelCallBackListener extends TNTResult {

        @Override
        public void Back(String result) {
            super.Back(result);
            DefaultBean bean = JsonHelper.parseObject(result, DefaultBean.class);
            if (bean != null) {
                if (!bean.stat.equals("0")) {
                    ToastFactory.toast(context, bean.msg + "", "error");
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            ToastFactory.toast(context, R.string.result_error, "error");
        }

    }

    /**
     * Opens ImageDialog with the picture URL of the row that was tapped.
     */
    private class PhotoListener implements View.OnClickListener {
        private String imageurl;

        public PhotoListener(String str) {
            imageurl = str;
        }

        @Override
        public void onClick(View v) {

            Intent dialog = new Intent(context, ImageDialog.class);
            dialog.putExtra("url", imageurl);
            context.startActivity(dialog);
        }

    }
}
