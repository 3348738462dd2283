/*
 * Shows year, month and day NumberPickers, each holding seven labels centred on mDate, and hides
 * the hour and minute pickers and the hh text from the layout. A scroll on any picker becomes an
 * offset in that picker's unit and is added to mDate; the affected label lists are then rebuilt
 * and those pickers return to index 3. onDateTimeChanged passes mDate's year, zero-based month and
 * day, plus mHour and mMinute, to the single registered listener, which uses DateTimePicker's
 * listener interface.
 */
package com.talrono.technology.view.dialog.datadialog;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talrono.technology.R;

import java.util.Calendar;

public class DateYearMonthPicker extends FrameLayout {
    private final NumberPicker mYearSpinner;
    private final NumberPicker mDaySpinner;
    private final NumberPicker mHourSpinner;
    private final NumberPicker mMonthSpinner;
    private final NumberPicker mMinuteSpinner;
    private DateTimePicker.OnDateTimeChangedListener mOnDateTimeChangedListener;
    /**
     * Despite its name, this array holds the year labels. All three arrays are reused on every
     * refresh, which is why each update clears the picker's displayed values first.
     */
    private String[] mDateDisplayValues = new String[7];
    private String[] mMonthDisplayValues = new String[7];
    private String[] mDayDisplayValues = new String[7];
    private NumberPicker.OnValueChangeListener mOnYearChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Scrolling from 3 to 2 moves mDate back one year. Calendar.add keeps the day valid,
            // so the 29th of February becomes the 28th.
            mDate.add(Calendar.YEAR, newVal - oldVal);

            updateYearControl();
            updateMonthControl();
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnMonthChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Month offsets can change the day, as when the 31st of January plus one month lands
            // on the last day of February, so all three label lists are rebuilt.
            mDate.add(Calendar.MONTH, newVal - oldVal);

            updateYearControl();
            updateMonthControl();
            updateDayControl();
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnDayChangedListener = new NumberPicker.OnValueChangeListener() {
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // A DAY_OF_YEAR add rolls into neighbouring months and years; the 31st of December
            // plus one day is the 1st of January, which is why the year and month labels are
            // refreshed too.
            mDate.add(Calendar.DAY_OF_YEAR, newVal - oldVal);

            updateYearControl();
            updateMonthControl();
            updateDayControl();
            onDateTimeChanged();
        }
    };
    private Calendar mDate = Calendar.getInstance();
    /**
     * Hour and minute are read once from the current time when the view is created. No picker
     * changes them, so every callback reports these same values.
     */
    private int mHour = mDate.get(Calendar.HOUR_OF_DAY);
    private int mMinute = mDate.get(Calendar.MINUTE);

    public DateYearMonthPicker(Context context) {
        super(context);
        inflate(context, R.layout.date_y_m_d_dialog, this);

        mYearSpinner = (NumberPicker) findViewById(R.id.np_year);

        // The range 0..6 must be set before updateYearControl so that setValue(3) lies inside it;
        // the same applies to the month and day pickers below.
        mYearSpinner.setMinValue(0);
        mYearSpinner.setMaxValue(6);
        updateYearControl();
        mYearSpinner.setOnValueChangedListener(mOnYearChangedListener);

        mMonthSpinner = (NumberPicker) findViewById(R.id.np_month);
        mMonthSpinner.setMinValue(0);
        mMonthSpinner.setMaxValue(6);
        updateMonthControl();
        mMonthSpinner.setOnValueChangedListener(mOnMonthChangedListener);

        mDaySpinner = (NumberPicker) findViewById(R.id.np_day);
        mDaySpinner.setMinValue(0);
        mDaySpinner.setMaxValue(6);
        updateDayControl();
        mDaySpinner.setOnValueChangedListener(mOnDayChangedListener);

        mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
        mHourSpinner.setVisibility(GONE);

        mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
        mMinuteSpinner.setVisibility(GONE);
        TextView hh = (TextView) findViewById(R.id.hh);
        hh.setVisibility(GONE);
    }

    private void updateYearControl() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDate.getTimeInMillis());
        // Going back four years and then forward one year per label gives mDate's year minus 3
        // through plus 3: for year Y the labels run from Y-3 to Y+3, with Y at index 3.
        cal.add(Calendar.YEAR, -4);

        mYearSpinner.setDisplayedValues(null);

        for (int i = 0; i < 7; ++i) {
            cal.add(Calendar.YEAR, 1);
            mDateDisplayValues[i] = (String) DateFormat.format("yyyy", cal);
        }

        mYearSpinner.setDisplayedValues(mDateDisplayValues);
        mYearSpinner.setValue(3);
        mYearSpinner.invalidate();
    }

    private void updateMonthControl() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDate.getTimeInMillis());
        // The labels wrap across the year boundary: for mDate in March the seven labels are 12,
        // 01, 02, 03, 04, 05, 06.
        cal.add(Calendar.MONTH, -4);

        mMonthSpinner.setDisplayedValues(null);

        for (int i = 0; i < 7; ++i) {
            cal.add(Calendar.MONTH, 1);
            mMonthDisplayValues[i] = (String) DateFormat.format("MM", cal);
        }

        mMonthSpinner.setDisplayedValues(mMonthDisplayValues);
        mMonthSpinner.setValue(3);
        mMonthSpinner.invalidate();
    }

    private void updateDayControl() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDate.getTimeInMillis());
        // For the 2nd of a month that follows a 31-day month, the labels read 30, 31, 01, 02, 03,
        // 04, 05.
        cal.add(Calendar.DAY_OF_YEAR, -4);

        mDaySpinner.setDisplayedValues(null);

        for (int i = 0; i < 7; ++i) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            mDayDisplayValues[i] = (String) DateFormat.format("dd", cal);
        }

        mDaySpinner.setDisplayedValues(mDayDisplayValues);
        mDaySpinner.setValue(3);
        mDaySpinner.invalidate();
    }

    public void setOnDateTimeChangedListener(DateTimePicker.OnDateTimeChangedListener callback) {
        mOnDateTimeChangedListener = callback;
    }

    private void onDateTimeChanged() {
        if (mOnDateTimeChangedListener != null) {
            // Month comes from Calendar.MONTH and is zero-based, so January is reported as 0.
            mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH), mHour, mMinute);
        }
    }
}
