package com.talrono.technology.view.dialog.datadialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.talrono.technology.R;

import java.util.Calendar;

/**
 * Year, month and day wheels of DateYearMonthPicker with its hour and minute wheels shown as well;
 * the listener gets the date of the day wheels and the time of these two.
 */
public class DateYearMonthHmPicker extends DateYearMonthPicker {
    private final NumberPicker mHourSpinner;
    private final NumberPicker mMinuteSpinner;
    private DateTimePicker.OnDateTimeChangedListener mOnDateTimeChangedListener;
    /**
     * The day last reported by the year, month and day wheels, with the hour and minute of these
     * wheels.
     */
    private Calendar mDate = Calendar.getInstance();
    private NumberPicker.OnValueChangeListener mOnTimeChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mDate.set(Calendar.HOUR_OF_DAY, mHourSpinner.getValue());
            mDate.set(Calendar.MINUTE, mMinuteSpinner.getValue());
            onDateTimeChanged();
        }
    };

    public DateYearMonthHmPicker(Context context) {
        super(context);
        mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
        mHourSpinner.setVisibility(VISIBLE);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setValue(mDate.get(Calendar.HOUR_OF_DAY));
        mHourSpinner.setOnValueChangedListener(mOnTimeChangedListener);

        mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
        mMinuteSpinner.setVisibility(VISIBLE);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setValue(mDate.get(Calendar.MINUTE));
        mMinuteSpinner.setOnValueChangedListener(mOnTimeChangedListener);

        findViewById(R.id.hh).setVisibility(VISIBLE);
    }

    /**
     * The day wheels report through the parent's listener; their date is kept and sent on with the
     * time of the hour and minute wheels.
     */
    @Override
    public void setOnDateTimeChangedListener(DateTimePicker.OnDateTimeChangedListener callback) {
        mOnDateTimeChangedListener = callback;
        super.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            public void onDateTimeChanged(View view, int year, int month, int dayOfMonth,
                                          int hourOfDay, int minute) {
                mDate.set(year, month, dayOfMonth);
                DateYearMonthHmPicker.this.onDateTimeChanged();
            }
        });
    }

    private void onDateTimeChanged() {
        if (mOnDateTimeChangedListener != null) {
            mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR),
                    mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH),
                    mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE));
        }
    }
}
