/*
 * Date and time picker built on BasePickerView. The constructor inflates the time layout into the
 * bottom container and hands it, with the chosen Type, to a WheelTime that owns the wheels. Each
 * public method delegates to that WheelTime, and setDate first splits a Date into calendar fields
 * before passing them on.
 */
package com.ixreren.framework.widget.iosdatepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.framework.R;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    WheelTime wheelTime;

    public TimePickerView(Context context, ViewGroup parentView, Type type) {
        super(context, parentView);
        LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
        final View timepickerview = findContentViewById(R.id.timepicker);
        wheelTime = new WheelTime(timepickerview, type);
    }

    public void setRange(int startYear, int endYear) {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
    }

    public void setDateParts(int yearDate, int monthDate, int dayDate) {
        wheelTime.setDateParts(yearDate, monthDate, dayDate);
    }

    public void setTimeSelectListener(final PickerListener timeSelectListener) {
        wheelTime.setTimeSelectListener(timeSelectListener);
    }

    /**
     * A null date means the current time. The fields come from the default Calendar, so month is
     * zero-based: a date in March gives month 2. Hours use the 24-hour field, so 3 PM gives 15.
     * Seconds are dropped.
     */
    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) calendar.setTimeInMillis(System.currentTimeMillis());
        else calendar.setTime(date);
        int year, month, day, hours, minute;

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        wheelTime.setPicker(year, month, day, hours, minute);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    /**
     * 设置文字的颜色和分割线的颜色
     */
    public void setDividerColor(int dividerColor) {
        wheelTime.setDividerColor(dividerColor);
    }


    public int[] getSelectedTime(){
       return wheelTime.getSelectedTime();
    }


    /**
     * Passed unchanged to WheelTime, which decides what the picker shows.
     */
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    //公共的接口
    public interface PickerListener {
        /**
         * Reports only the year, month and day.
         */
        void onTimeSelect(int year, int month, int day);

    }

}
