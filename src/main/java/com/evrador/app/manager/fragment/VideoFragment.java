/*
 * Shows a shop's videos in two fixed slots, with each slot's id and path kept in its own text
 * views. The host calls initVideo, and matching broadcasts trigger the same reload. Both send a
 * request whose callback fills the slots from the first two list entries. Tapping a filled slot
 * plays its video and tapping an empty one opens recording. In edit mode each filled slot shows a
 * delete button, and a successful delete clears both slots and reloads them, reapplying edit mode
 * through isEdit.
 */
package com.evrador.app.manager.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.VideoBean;
import com.evrador.app.manager.model.VideoListBean;
import com.evrador.app.manager.ui.VideoPlayActivity;
import com.evrador.app.manager.ui.VideoRecordActivity;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 店铺视频
 */
public class VideoFragment extends Fragment {
    private View view;

    /**
     * True while delete buttons are shown; the list callback reads it so that reloaded slots get
     * matching button visibility.
     */
    private boolean isEdit = false;
    private VideoFragmentReciver vfreciver;

    /**
     * The slot's text doubles as its state: an empty id means the slot is empty, which the click
     * handlers and editVideo test.
     */
    @InjectView(R.id.videotext1)
    TextView videotext1;
    @InjectView(R.id.video_pic1)
    ImageView video_pic1;
    /**
     * Holds the playable path handed to showVideo when the slot is tapped.
     */
    @InjectView(R.id.video_path1)
    TextView video_path1;
    @InjectView(R.id.close_1)
    LinearLayout close_1;
    @InjectView(R.id.videotext2)
    TextView videotext2;
    @InjectView(R.id.video_pic2)
    ImageView video_pic2;
    @InjectView(R.id.video_path2)
    TextView video_path2;
    @InjectView(R.id.close_2)
    LinearLayout close_2;
    @InjectView(R.id.video1)
    FrameLayout video1;
    @InjectView(R.id.video2)
    FrameLayout video2;


    /**
     * A filled slot plays its stored path and an empty one starts recording. For example, after a
     * list of one video, slot 2's id is "" so tapping it records.
     */
    @OnClick(R.id.video1)
    void video1Listener() {
        if (!videotext1.getText().toString().equals("")) {
            showVideo(video_path1.getText().toString());
        } else {
            record();
        }
    }

    @OnClick(R.id.video2)
    void video2Listener() {
        if (!videotext2.getText().toString().equals("")) {
            showVideo(video_path2.getText().toString());
        } else {
            record();
        }
    }

    /**
     * Sends the id stored in slot 1's text view; the button is only made visible by editVideo when
     * that id is non-empty.
     */
    @OnClick(R.id.close_1)
    void close_1Listener() {
        delVideo(videotext1.getText().toString());
    }

    @OnClick(R.id.close_2)
    void close_2Listener() {
        delVideo(videotext2.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, so every click handler and callback depends on this having run.
        view = inflater.inflate(R.layout.video_fragment, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vfreciver = new VideoFragmentReciver();
        IntentFilter vffilter = new IntentFilter();
        vffilter.addAction("com.lasttnt.mkdj.video.add.action");
        // Registered on the host activity so that a matching broadcast reloads the list while the
        // fragment lives.
        getActivity().registerReceiver(vfreciver, vffilter);
    }

    private void initFragmentData() {
        // The session id is copied onto the request class's static field before each request is
        // built.
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://www.shop-host.example/amobile/agent/videoHome",
                UtilTool.initRequestData(getData()), new CallBackListener(),
                getActivity(), 0);
        // The request runs on the shared pool and its result arrives in CallBackListener.
        ThreadPoolUtils.execute(do_getCityDailyList);
    }

    private class CallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            // Skips the response once the fragment is not visible, so hidden views are not
            // updated.
            if (!isVisible())
                return;
            super.Back(result);
            VideoListBean bean = JsonHelper.parseObject(result, VideoListBean.class);
            // Only stat "0" with a non-null list updates the slots; any other reply leaves them as
            // they were.
            if (bean != null && bean.stat != null && bean.stat.equals("0") && bean.list != null) {
                // Entry 0 fills slot 1 and entry 1 fills slot 2, and later entries are ignored. A
                // slot with no entry is not cleared here.
                for (int i = 0; i < bean.list.size(); i++) {
                    VideoBean video = bean.list.get(i);
                    if (i == 0) {
                        BaseApp.imageLoader.displayImage(video.video_pic, video_pic1, Constant.video_main_options);
                        videotext1.setText(video.video_id);
                        video_path1.setText(video.video_path);

                    } else if (i == 1) {
                        BaseApp.imageLoader.displayImage(video.video_pic, video_pic2, Constant.video_main_options);
                        videotext2.setText(video.video_id);
                        video_path2.setText(video.video_path);
                    }
                }
                // Reapplies delete-button visibility so it matches the newly loaded ids.
                if (isEdit) {
                    editVideo();
                }
            } else {
                return;
            }
        }

        @Override
        public void ErrorData(String result) {
            if (!isVisible())
                return;
            super.ErrorData(result);
            // Network or server failure shows a generic error toast for three seconds.
            CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
        }
    }

    /**
     * The video list request carries no parameters of its own.
     */
    private List<BasicNameValuePair> getData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        return Data;
    }

    private void record() {
        Intent intent = new Intent(getActivity(), VideoRecordActivity.class);
        startActivity(intent);
        // The transition call follows startActivity on the host activity.
        new AminActivity(getActivity()).EnderActivity();
    }

    /**
     * Public entry point the host uses to load the slots.
     */
    public void initVideo() {
        initFragmentData();
    }

    private class VideoFragmentReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lasttnt.mkdj.video.add.action")) {
                initFragmentData();
            }
        }
    }

    /**
     * Each delete button is shown only when its slot holds an id. Setting isEdit makes later
     * reloads repeat this check.
     */
    public void editVideo() {
        if (!videotext1.getText().toString().equals("")) {
            close_1.setVisibility(View.VISIBLE);
        } else {
            close_1.setVisibility(View.GONE);
        }
        if (!videotext2.getText().toString().equals("")) {
            close_2.setVisibility(View.VISIBLE);
        } else {
            close_2.setVisibility(View.GONE);
        }
        isEdit = true;
    }

    /**
     * Leaves edit mode by hiding both buttons and clearing the flag, so reloads keep them hidden.
     */
    public void CompleteEdit() {
        close_1.setVisibility(View.GONE);
        close_2.setVisibility(View.GONE);
        isEdit = false;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(vfreciver);
        super.onDestroy();
    }

    /**
     * Progress dialog for a delete; both delete callbacks dismiss it.
     */
    private Dialog dialog;

    private void delVideo(String id) {
        dialog = LoadDialog.createProgressDialog(getActivity(), R.string.del_load);
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://www.shop-host.example/amobile/agent/delVideo",
                UtilTool.initRequestData(delData(id)), new DelCallBackListener(), getActivity(), 0);
        ThreadPoolUtils.execute(do_getCityDailyList);
    }

    private class DelCallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            // Dismissed before the visibility check, so the dialog closes even when the fragment
            // is no longer visible.
            LoadDialog.dissmis(dialog);
            if (!isVisible())
                return;
            super.Back(result);
            DefaultBean bean = JsonHelper.parseObject(result, DefaultBean.class);
            if (bean != null) {
                // Both slots are emptied before reloading because the list callback only writes
                // slots that have an entry. Deleting the second of two videos returns a list of
                // one, and without this slot 2 would keep showing the deleted video.
                if ("0".equals(bean.stat)) {
                    BaseApp.imageLoader.displayImage("", video_pic1, Constant.video_main_options);
                    videotext1.setText("");
                    video_path1.setText("");
                    BaseApp.imageLoader.displayImage("", video_pic2, Constant.video_main_options);
                    videotext2.setText("");
                    video_path2.setText("");
                    initFragmentData();
                    ToastFactory.toast(getActivity(), R.string.del_success, "success");
                } else {
                    // A non-"0" stat shows the server's message as an error toast.
                    ToastFactory.toast(getActivity(), bean.msg, "error");
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            if (!isVisible())
                return;
            super.ErrorData(result);
            CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
        }
    }

    private List<BasicNameValuePair> delData(String id) {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        // The delete request's only parameter is the slot's id under "video_id".
        Data.add(new BasicNameValuePair("video_id", id));
        return Data;
    }

    private void showVideo(String url) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        // The player receives the stored path under the "video_url" extra.
        intent.putExtra("video_url", url);
        getActivity().startActivity(intent);
        new AminActivity(getActivity()).EnderActivity();
    }
}
