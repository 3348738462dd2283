package com.talrono.technology.view.dialog.datadialog;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.talrono.technology.R;

import java.util.Calendar;

/**
 * Date, hour and minute wheels starting at the current time; the date wheel is a seven-day window
 * around mDate held at index 3, and every change is pushed to one listener with all five values.
 */
public class DateTimePicker extends FrameLayout {

    private final NumberPicker mDateSpinner;

    private final NumberPicker mHourSpinner;

    private final NumberPicker mMinuteSpinner;

    private String[] mDateDisplayValues = new String[7];
    private OnDateTimeChangedListener mOnDateTimeChangedListener;
    private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The wheel is recentred at index 3 after each step, so newVal - oldVal is the day
            // step; a wrap from 6 to 0 moves six days back.
            mDate.add(Calendar.DAY_OF_YEAR, newVal - oldVal);
            updateDateControl();
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mDate.set(Calendar.HOUR_OF_DAY, newVal);
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mDate.set(Calendar.MINUTE, newVal);
            onDateTimeChanged();
        }
    };
    private Calendar mDate = Calendar.getInstance();

    public DateTimePicker(Context context) {
        super(context);
        inflate(context, R.layout.datedialog, this);

        mDateSpinner = (NumberPicker) findViewById(R.id.np_date);
        mDateSpinner.setMinValue(0);
        mDateSpinner.setMaxValue(6);
        updateDateControl();
        mDateSpinner.setOnValueChangedListener(mOnDateChangedListener);

        mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mDate.get(Calendar.HOUR_OF_DAY));
        mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);

        mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mDate.get(Calendar.MINUTE));
        mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);
    }

    private void updateDateControl() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDate.getTimeInMillis());
        // Four days back because the loop adds a day before each label; index 3 is then mDate.
        cal.add(Calendar.DAY_OF_YEAR, -4);

        mDateSpinner.setDisplayedValues(null);

        for (int i = 0; i < 7; ++i) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            mDateDisplayValues[i] = (String) DateFormat.format("MM月dd日 EEEE", cal);
        }

        mDateSpinner.setDisplayedValues(mDateDisplayValues);
        mDateSpinner.setValue(3);
        mDateSpinner.invalidate();
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
        mOnDateTimeChangedListener = callback;
    }

    private void onDateTimeChanged() {
        if (mOnDateTimeChangedListener != null) {
            // month is zero-based as in Calendar.MONTH.
            mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR),
                    mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH),
                    mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE));
        }
    }

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(View view, int year, int month,
                               int dayOfMonth, int hourOfDay, int minute);
    }
}
