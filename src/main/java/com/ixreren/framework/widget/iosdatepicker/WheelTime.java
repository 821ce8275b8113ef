package com.ixreren.framework.widget.iosdatepicker;

import android.view.View;

import com.ixreren.framework.R;
import com.ixreren.framework.widget.iosdatepicker.adapter.ArrayWheelAdapter;
import com.ixreren.framework.widget.iosdatepicker.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Year, month, day, hour and minute wheels inside the picker's view; the type decides which of
 * them show. Months are given zero-based (as Calendar has them) and shown and returned as 1..12.
 * The day wheel follows the month's length, leap years included.
 */
public class WheelTime {

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private int startYear = 1900;
    private int endYear = 2100;
    private TimePickerView.PickerListener timeSelectListener;

    public WheelTime(View view, TimePickerView.Type type) {
        yearWheel = (WheelView) view.findViewById(R.id.year);
        monthWheel = (WheelView) view.findViewById(R.id.month);
        dayWheel = (WheelView) view.findViewById(R.id.day);
        hourWheel = (WheelView) view.findViewById(R.id.hour);
        minuteWheel = (WheelView) view.findViewById(R.id.min);
        yearWheel.setLabel("年");
        monthWheel.setLabel("月");
        dayWheel.setLabel("日");
        hourWheel.setLabel("时");
        minuteWheel.setLabel("分");

        boolean year = type == TimePickerView.Type.ALL || type == TimePickerView.Type.YEAR_MONTH_DAY
                || type == TimePickerView.Type.YEAR_MONTH;
        boolean day = type == TimePickerView.Type.ALL || type == TimePickerView.Type.YEAR_MONTH_DAY
                || type == TimePickerView.Type.MONTH_DAY_HOUR_MIN;
        boolean time = type == TimePickerView.Type.ALL || type == TimePickerView.Type.HOURS_MINS
                || type == TimePickerView.Type.MONTH_DAY_HOUR_MIN;
        yearWheel.setVisibility(year ? View.VISIBLE : View.GONE);
        monthWheel.setVisibility(type != TimePickerView.Type.HOURS_MINS ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(day ? View.VISIBLE : View.GONE);
        hourWheel.setVisibility(time ? View.VISIBLE : View.GONE);
        minuteWheel.setVisibility(time ? View.VISIBLE : View.GONE);

        OnItemSelectedListener dateListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays(dayWheel.getCurrentItem());
                notifyListener();
            }
        };
        yearWheel.setOnItemSelectedListener(dateListener);
        monthWheel.setOnItemSelectedListener(dateListener);
        OnItemSelectedListener listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                notifyListener();
            }
        };
        dayWheel.setOnItemSelectedListener(listener);
        hourWheel.setOnItemSelectedListener(listener);
        minuteWheel.setOnItemSelectedListener(listener);
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setTimeSelectListener(TimePickerView.PickerListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * Shows the date with the time at 00:00; month is zero-based.
     */
    public void setDateParts(int year, int month, int day) {
        setPicker(year, month, day, 0, 0);
    }

    /**
     * Fills the wheels for the year range set before and turns them to the given moment; month is
     * zero-based, hours 0..23. A year outside the range shows the nearest end of it.
     */
    public void setPicker(int year, int month, int day, int hours, int minute) {
        yearWheel.setAdapter(new ArrayWheelAdapter(range(startYear, endYear)));
        yearWheel.setCurrentItem(year - startYear);
        monthWheel.setAdapter(new ArrayWheelAdapter(range(1, 12)));
        monthWheel.setCurrentItem(month);
        updateDays(day - 1);
        hourWheel.setAdapter(new ArrayWheelAdapter(range(0, 23)));
        hourWheel.setCurrentItem(hours);
        minuteWheel.setAdapter(new ArrayWheelAdapter(range(0, 59)));
        minuteWheel.setCurrentItem(minute);
    }

    /**
     * Refills the day wheel for the selected month and turns it to dayIndex, or to the month's
     * last day when that is shorter.
     */
    private void updateDays(int dayIndex) {
        int year = startYear + yearWheel.getCurrentItem();
        int month = monthWheel.getCurrentItem();
        int days = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setAdapter(new ArrayWheelAdapter(range(1, days)));
        dayWheel.setCurrentItem(Math.min(dayIndex, days - 1));
    }

    private static ArrayList<Integer> range(int from, int to) {
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(i);
        }
        return values;
    }

    private void notifyListener() {
        if (timeSelectListener != null) {
            int[] time = getSelectedTime();
            timeSelectListener.onTimeSelect(time[0], time[1], time[2]);
        }
    }

    public void setCyclic(boolean cyclic) {
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
        hourWheel.setCyclic(cyclic);
        minuteWheel.setCyclic(cyclic);
    }

    /**
     * Colours the selected texts and the divider lines of all wheels.
     */
    public void setDividerColor(int color) {
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel, hourWheel,
                minuteWheel}) {
            wheel.setTextColor(color);
            wheel.setDividerColor(color);
            wheel.refresh();
        }
    }

    /**
     * {year, month (1..12), day, hour, minute} as selected.
     */
    public int[] getSelectedTime() {
        return new int[]{startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1,
                dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(),
                minuteWheel.getCurrentItem()};
    }
}
