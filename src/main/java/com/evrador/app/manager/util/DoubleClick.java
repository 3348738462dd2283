/*
 * Detects a second call within a time window and then runs the subclass's doOnDoubleClick; a first
 * or late call only records its time and shows an optional toast prompt. Both doDoubleClick
 * overloads share mStartTime, so mixing them still counts as one sequence.
 */
package com.evrador.app.manager.util;

import android.content.Context;

import com.evrador.app.manager.widget.ToastFactory;

/**
 * 双击监听
 */
public abstract class DoubleClick {
    private long mStartTime;
    protected Context mContext;

    public DoubleClick(Context context) {
        mContext = context;
        // A start of -1 makes the first call's gap exceed the delay, so the first call opens a
        // window rather than firing.
        mStartTime = -1;
    }

    public void doDoubleClick(int delayTime, String msg) {
        if (!doInDelayTime(delayTime)) {
            showMsgInToast(delayTime, msg);
        }

    }

    private boolean doInDelayTime(int delayTime) {
        boolean isMsg = false;
        long nowTime = System.currentTimeMillis();
        // mStartTime is not reset after firing: with delayTime 2000, calls at 0, 1500 and 1900 ms
        // fire on both the second and the third.
        if (nowTime - mStartTime <= delayTime) {
            doOnDoubleClick();
            isMsg = true;
        } else {
            mStartTime = nowTime;
        }
        return isMsg;
    }

    protected abstract void doOnDoubleClick();

    public void doDoubleClick(int delayTime, int msgResid) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - mStartTime <= delayTime) {
            doOnDoubleClick();
        } else {
            mStartTime = nowTime;
            showMsgInToast(delayTime, msgResid);
        }
    }

    private void showMsgInToast(int delayTime, String msg) {
        if (msg != null) {
            ToastFactory.toast(mContext, msg,"success");
        }
    }

    private void showMsgInToast(int delayTime, int msgResid) {
        ToastFactory.toast(mContext, msgResid,"success");
    }
}
