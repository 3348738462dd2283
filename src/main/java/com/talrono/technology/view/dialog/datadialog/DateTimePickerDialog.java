/*
 * Puts one of three picker views into an AlertDialog, chosen by the type constant, keeps the last
 * picked moment in mDate and shows it as the dialog title. Each picker's change callback passes
 * year, zero-based month, day, hour and minute to updateTitle. updateTitle writes them into mDate
 * with seconds set to 0 and reformats the title with flags chosen by type. The positive button
 * hands mDate's milliseconds to the registered OnDateTimeSetListener; the negative button has no
 * listener and only closes the dialog.
 */
package com.talrono.technology.view.dialog.datadialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.view.View;

import java.util.Calendar;

public class DateTimePickerDialog extends AlertDialog implements
        DialogInterface.OnClickListener {
    /**
     * yyyy MM dd HH:mm <br/>
     * 默认年月日时分
     */
    public static final int Default = 0;
    /**
     * yyyy MM dd
     */
    public static final int Y_M_D = 1;
    /**
     * MM dd
     */
    public static final int M_D = 2;
    /**
     * dd
     */
    public static final int D = 3;
    /**
     * MM
     */
    public static final int M = 4;
    /**
     * yyyy
     */
    public static final int Y = 5;
    /**
     * dd HH:mm
     */
    public static final int D_H_m = 6;
    /**
     * HH:mm
     */
    public static final int H_m = 7;
    /**
     * HH
     */
    public static final int H = 8;
    /**
     * mm
     */
    public static final int m = 9;
    /**
     * yyyy MM dd HH:mm
     */
    public static final int Y_M_D_H_m = 10;
    private DateTimePicker mDateTimePicker;
    private DateYearMonthPicker mDateYearMonthPicker;
    private DateYearMonthHmPicker mDateYearMonthDayPicker;
    private OnDateTimeSetListener mOnDateTimeSetListener;
    private Calendar mDate = Calendar.getInstance();
    /**
     * Reassigning this after construction changes only how later titles are formatted, because the
     * picker view is chosen once in the constructor.
     */
    public int type = Default;

    public DateTimePickerDialog(Context context, long date, int type) {
        super(context);
        this.type = type;
        // Only Y_M_D, Y_M_D_H_m and Default install a picker view. For any other type the dialog
        // has no custom view, so mDate and the title stay at the passed date, and confirming
        // reports that date unchanged.
        switch (type) {
            case Y_M_D:
                mDateYearMonthPicker = new DateYearMonthPicker(context);
                setView(mDateYearMonthPicker);
                mDateYearMonthPicker
                        .setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
                            public void onDateTimeChanged(View view,
                                                          int year, int month, int dayOfMonth,
                                                          int hourOfDay, int minute) {
                                updateTitle(year, month, dayOfMonth, hourOfDay,
                                        minute);
                            }
                        });
                break;
            case Y_M_D_H_m:
                mDateYearMonthDayPicker = new DateYearMonthHmPicker(context);
                setView(mDateYearMonthDayPicker);
                mDateYearMonthDayPicker
                        .setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
                            public void onDateTimeChanged(View view,
                                                          int year, int month, int dayOfMonth,
                                                          int hourOfDay, int minute) {
                                updateTitle(year, month, dayOfMonth, hourOfDay,
                                        minute);
                            }
                        });
                break;
            case Default:
                mDateTimePicker = new DateTimePicker(context);
                setView(mDateTimePicker);
                mDateTimePicker
                        .setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
                            public void onDateTimeChanged(View view,
                                                          int year, int month, int dayOfMonth,
                                                          int hourOfDay, int minute) {
                                updateTitle(year, month, dayOfMonth, hourOfDay,
                                        minute);
                            }
                        });
                break;
            default:
                break;
        }

        // Passing this routes the positive button to onClick; the negative button is registered
        // with a null listener.
        setButton("设置", this);
        setButton2("取消", (DialogInterface.OnClickListener) null);
        // mDate starts from date, but the pickers are built without it, so the first change
        // callback overwrites these fields with whatever the picker holds.
        mDate.setTimeInMillis(date);
        updateTitle(mDate.getTimeInMillis());
    }

    private void updateTitle(int year, int month, int day, int hourOfDay,
                             int minute) {
        // Only these fields and the seconds are replaced; the milliseconds carried over from the
        // earlier value stay in mDate.
        mDate.set(Calendar.YEAR, year);
        mDate.set(Calendar.MONTH, month);
        mDate.set(Calendar.DAY_OF_MONTH, day);
        mDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mDate.set(Calendar.MINUTE, minute);
        mDate.set(Calendar.SECOND, 0);
        updateTitle(mDate.getTimeInMillis());
    }

    private void updateTitle(long date) {
        // These flags apply to every type without its own case below: time, weekday, year and
        // date.
        int flag = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
        switch (type) {
            case Y_M_D:
                // Y_M_D drops both time and weekday; Y_M_D_H_m keeps the time but still drops the
                // weekday.
                flag = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
                break;
            case Y_M_D_H_m:
                flag = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_TIME;
                break;
            default:
                break;
        }
        setTitle(DateUtils.formatDateTime(getContext(), date, flag));
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
        mOnDateTimeSetListener = callBack;
    }

    /**
     * Reached only from the "设置" button, since that is the only button registered with this dialog
     * as its listener. The button index in arg1 is not inspected.
     */
    public void onClick(DialogInterface arg0, int arg1) {
        if (mOnDateTimeSetListener != null) {
            mOnDateTimeSetListener.OnDateTimeSet(this, mDate.getTimeInMillis());
        }
    }

    public interface OnDateTimeSetListener {
        /**
         * date is in epoch milliseconds, taken directly from mDate.
         */
        void OnDateTimeSet(AlertDialog dialog, long date);
    }
}
