/*
 * Birth-date step of the profile flow, reached after height and weight. It shows a year-month-day
 * wheel preset to today or to a stored birthday, and mirrors each selection into three text views.
 * The birthday string is rebuilt from those text views, not from the int fields. It is written to
 * the shared UserInfo as soon as the page opens, and again when the user moves on to the city
 * step.
 */
package com.ixreren.arena.ui.login.update_info;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.iosdatepicker.TimePickerView;

import java.util.Calendar;

public class UpdateBornDateFragment extends UpdateInfoBaseFragment implements TimePickerView.PickerListener {

    private TextView yearText, monthText, dayText;

    private int year, month, day;

    @Override
    public void onTimeSelect(int y, int m, int d) {
        // Stores the picker's values and shows them unchanged. Unlike initViews, no 1 is added to
        // the month here.
        year = y;
        month = m;
        day = d;
        yearText.setText(String.valueOf(year));
        monthText.setText(String.valueOf(month));
        dayText.setText(String.valueOf(day));
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        rootView.findViewById(R.id.ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = getUserInfo();
                // Skipping stores an empty birthday, which initViews treats as no birthday the
                // next time the page opens.
                userInfo.birthday = "";
                navigateTo(new UpdateCityFragment());
            }
        });
        yearText = (TextView) getViewById(R.id.cur_year);
        monthText = (TextView) getViewById(R.id.cur_month);
        dayText = (TextView) getViewById(R.id.cur_day);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        //这里月份从0-11
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DATE);
        // A stored birthday overrides today. Both are parsed into a Calendar, so month stays
        // zero-based in either case.
        if (!TextUtils.isEmpty(getUserInfo().birthday)) {
            Calendar calendar = TimeUtils.parseCalendar(getUserInfo().birthday);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
        }
        TimePickerView tpv = new TimePickerView(activity, (ViewGroup) getViewById(R.id.picker_container), TimePickerView.Type.YEAR_MONTH_DAY);
        //设置时间可选范围
        tpv.setRange(1950, 2016);

        // The picker receives the zero-based month.
        tpv.setDateParts(year, month, day);
        tpv.setTimeSelectListener(this);
        tpv.setDividerColor(getResources().getColor(R.color.color_555555));

        tpv.show();
        yearText.setText(String.valueOf(year));
        // The label shows the month plus one, turning Calendar's zero-based month into a number a
        // person reads.
        monthText.setText(String.valueOf(month + 1));
        dayText.setText(String.valueOf(day));
        getUserInfo().birthday = getBirthdayString();               //如果用户不做任何滚动选择点击'下一页'，获取默认日期

        getViewById(R.id.next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserInfo().birthday = getBirthdayString();
                navigateTo(new UpdateCityFragment());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_born_date_layout;
    }

    /**
     * Pads only one-character text: "5" becomes "05", while "12" and "1990" are unchanged and an
     * empty string stays empty.
     */
    private static String padZero(String text) {
        char[] chars = text.toCharArray();
        String result = text;
        if (chars.length == 1) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * Builds year-month-day joined by "-" from the label texts, so the result always matches what
     * is on screen.
     */
    private String getBirthdayString() {
        String ym = padZero(yearText.getText().toString()) + "-";  //yyyy-
        ym = ym + padZero(monthText.getText().toString()) + "-";  // MM
        ym = ym + padZero(dayText.getText().toString()) ;  //dd
        return ym;
    }
}
