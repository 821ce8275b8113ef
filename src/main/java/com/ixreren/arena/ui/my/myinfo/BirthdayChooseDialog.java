/*
 * Shows a full-width date wheel anchored to the bottom of the screen and reports the picked date
 * as text. The picker starts on today's date, and setBirthday can parse a stored birthday and
 * rebuild the picker on that date. Clicking the finish view closes the dialog and passes the three
 * selected parts, joined by hyphens, to the registered listener. Register the listener before the
 * user can click finish, or the choice is dropped.
 */
package com.ixreren.arena.ui.my.myinfo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.iosdatepicker.TimePickerView;

import java.util.Calendar;

public class BirthdayChooseDialog extends Dialog implements View.OnClickListener
{
    private BirthdayChooseInterface listener;

    private Context context;
    private View contentView;
    private TimePickerView timePicker;

    private int year;
    private int month;
    private int day;

    public BirthdayChooseDialog(Context context)
    {
        super(context, R.style.dialog_bottom);
        this.context = context;
        initView();
    }

    private void initView()
    {
        // The content view is set here, before the window attributes are changed below, so the
        // sizing and gravity apply to the inflated layout.
        contentView = LayoutInflater.from(context).inflate(R.layout.choose_birthday_dialog_layout, null);
        contentView.findViewById(R.id.finish).setOnClickListener(this);
        setContentView(contentView);

        // The window spans the full width, wraps its height and sits at the bottom, so the picker
        // shows as a bottom sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(params);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and the value is passed to setDateParts unchanged.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        initPicker();
    }

    /**
     * Runs once from initView and again from each setBirthday call that has a non-empty value,
     * each time building a new picker from the current year, month and day.
     */
    private void initPicker()
    {
        ViewGroup pickerContainer = (ViewGroup) this.findViewById(R.id.picker_container);
        // Empties the container first so that a rebuild starts from a blank container rather than
        // stacking on the earlier picker's views.
        pickerContainer.removeAllViews();

        timePicker = new TimePickerView(context, pickerContainer, TimePickerView.Type.YEAR_MONTH_DAY);
        // Selectable years are limited to the range 1950 to 2016, whatever the current or stored
        // date is.
        timePicker.setRange(1950, 2016);
        timePicker.setDateParts(year, month, day);
        timePicker.setDividerColor(context.getResources().getColor(R.color.color_555555));
        timePicker.show();
    }

    public void setBirthdayChooseListener(BirthdayChooseInterface listener)
    {
        this.listener = listener;
    }

    public void setBirthday(String birthday)
    {
        // A null or empty birthday leaves today's date and the existing picker in place.
        if (!TextUtils.isEmpty(birthday))
        {
            Calendar calendar = TimeUtils.parseCalendar(birthday);
            this.year = calendar.get(Calendar.YEAR);
            this.month = calendar.get(Calendar.MONTH);
            this.day = calendar.get(Calendar.DAY_OF_MONTH);

            initPicker();
        }
    }

    @Override
    public void onClick(View v)
    {
        // The dialog closes even when no listener is set. In that case the selection is simply
        // discarded.
        dismiss();

        if (listener != null)
        {
            StringBuffer stringBuffer = new StringBuffer();

            int[] times = timePicker.getSelectedTime();
            // Each part is padded to at least two digits but never cut short, so parts 2001, 3 and
            // 7 give "2001-03-07".
            stringBuffer.append(String.format("%02d", times[0])).append("-")
                    .append(String.format("%02d", times[1])).append("-")
                    .append(String.format("%02d", times[2]));

            listener.onBirthdayChosen(stringBuffer.toString());
        }
    }

    public interface BirthdayChooseInterface
    {
        void onBirthdayChosen(String birthday);
    }
}
