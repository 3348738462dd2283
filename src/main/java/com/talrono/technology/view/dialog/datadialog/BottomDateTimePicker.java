/*
 * Inflates a layout with four NumberPickers (day, hour, a half-hour minute and the renshu picker)
 * and keeps the chosen values in mDate, mHour, mMinute and mRenshu. Each picker's listener updates
 * its own field and then calls onDateTimeChanged, which passes the year, zero-based month and day
 * from mDate, together with the three int fields, to the single registered listener. The day
 * picker always shows seven labels centred on mDate, so each scroll becomes a day offset and the
 * labels are rebuilt around the new date. The initial values are not reported; the listener hears
 * only later changes.
 */
package com.talrono.technology.view.dialog.datadialog;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.talrono.technology.R;

import java.util.Calendar;
import java.util.Date;

public class BottomDateTimePicker extends FrameLayout {

    private final NumberPicker mDateSpinner;

    private final NumberPicker mHourSpinner;

    private final NumberPicker mMinuteSpinner;
    private final NumberPicker renshu;

    private String[] mDateDisplayValues = new String[7];
    /**
     * Picker index i shows the label for i + 1, so the 50 entries cover counts 1 to 50.
     */
    private String[] num = {"1人", "2人", "3人", "4人", "5人", "6人", "7人", "8人", "9人", "10人", "11人", "12人", "13人", "14人", "15人", "16人", "17人", "18人", "19人", "20人","21人", "22人", "23人",
            "24人", "25人", "26人", "27人", "28人", "29人","30人", "31人", "32人", "33人", "34人", "35人","36人", "37人", "38人", "39人", "40人",
            "41人", "42人", "43人", "44人", "45人","46人", "47人", "48人", "49人", "50人",};

    /**
     * There are only two minute choices: the picker index (0 or 1) selects the string, which is
     * parsed back to 0 or 30.
     */
    private String times[] = new String[]{"00","30"};
    private OnDateTimeChangedListener mOnDateTimeChangedListener;
    private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The picker value is not a date itself; the old-to-new difference moves mDate by that
            // many days. For example, scrolling from 3 to 4 moves one day forward, and
            // updateDateControl then puts the value back at 3.
            mDate.add(Calendar.DATE, newVal - oldVal);
            updateDateControl();
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The range 0..23 maps straight to HOUR_OF_DAY; mDate's own hour is left as it is, and
            // the hour is reported from mHour.
            mHour = mHourSpinner.getValue();

            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mMinute =Integer.valueOf( times[mMinuteSpinner.getValue()]);

            onDateTimeChanged();
        }
    };
    // 连线人数
    private NumberPicker.OnValueChangeListener mRenShuChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mRenshu = renshu.getValue() + 1;//数据 start from 1
            onDateTimeChanged();
        }
    };
    private Calendar mDate = Calendar.getInstance();
    private int mHour;
    private int mMinute;
    private int mRenshu;
    /**
     * Index of the minute picker's starting entry.
     */
    private int initMM;

    public BottomDateTimePicker(Context context, Date initDate, int count) {
        super(context);
        mDate.setTime(initDate);
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        // Rounds the start minute down to the half hour: 10:45 gives initMM 1 and mMinute 30,
        // while 10:15 gives 0 and 0.
        if (mDate.get(Calendar.MINUTE) >= 30) {
            initMM = 1;
        }else{
            initMM = 0;
        }
        mMinute = Integer.valueOf(times[initMM]);
        // count is expected to lie in 1..50, because it is placed at picker index count - 1 below.
        mRenshu = count;
        inflate(context, R.layout.bottom_date_dialog, this);

        mDateSpinner = (NumberPicker) findViewById(R.id.np_date);
        ((EditText) mDateSpinner.getChildAt(0)).setFocusable(false);
        mDateSpinner.setMinValue(0);
        mDateSpinner.setMaxValue(6);
        updateDateControl();
        mDateSpinner.setOnValueChangedListener(mOnDateChangedListener);

        mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
        ((EditText) mHourSpinner.getChildAt(0)).setFocusable(false);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);

        mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
        ((EditText) mMinuteSpinner.getChildAt(0)).setFocusable(false);
        mMinuteSpinner.setDisplayedValues(times);
        mMinuteSpinner.setMaxValue(times.length - 1);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(initMM);
        mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);


        renshu = (NumberPicker) findViewById(R.id.renshu);
        ((EditText) renshu.getChildAt(0)).setFocusable(false);
        renshu.setDisplayedValues(num);
        renshu.setMaxValue(num.length - 1);
        renshu.setMinValue(0);
        renshu.setValue(mRenshu -1);//数据 start from 1
        renshu.setOnValueChangedListener(mRenShuChangedListener);

    }

    private void updateDateControl() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDate.getTimeInMillis());
        // Starts four days back and adds one day before each format, so the seven labels cover
        // mDate minus 3 through mDate plus 3. For a mDate on the 10th, they run from the 7th to
        // the 13th, with weekday names.
        cal.add(Calendar.DAY_OF_YEAR, -4);

        // NumberPicker ignores setDisplayedValues when it is given the same array instance it
        // already holds, so the list is cleared first to make the refilled mDateDisplayValues take
        // effect.
        mDateSpinner.setDisplayedValues(null);

        for (int i = 0; i < 7; ++i) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            mDateDisplayValues[i] = (String) DateFormat.format(
                    "MM月dd日 EEEE", cal);
        }

        mDateSpinner.setDisplayedValues(mDateDisplayValues);
        // Recentres on the middle entry, which is mDate after any day offset has been applied.
        mDateSpinner.setValue(3);
        mDateSpinner.invalidate();
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
        mOnDateTimeChangedListener = callback;
    }

    private void onDateTimeChanged() {
        if (mOnDateTimeChangedListener != null) {
            // Month comes from Calendar.MONTH and is zero-based, so January is reported as 0.
            mOnDateTimeChangedListener.onDateTimeChanged(this, mDate
                    .get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate
                    .get(Calendar.DAY_OF_MONTH), mHour, mMinute, mRenshu);
        }
    }

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(View view, int year, int month,
                               int dayOfMonth, int hourOfDay, int minute, int num);
    }
}
