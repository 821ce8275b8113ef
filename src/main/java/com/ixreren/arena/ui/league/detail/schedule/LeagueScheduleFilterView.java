/*
 * A full-screen popup where the user picks a game status filter (all, not ended or ended) and an
 * optional date, then reports both on confirm. The caller seeds it with applyFilter and registers
 * an OnPositiveButtonClickListener. Button clicks only update the in-memory filterType and
 * selectedDate. Only the confirm button passes them on, as a type code plus a date in milliseconds
 * where 0 means no date, and then dismisses the popup.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.TimeUtils;

import java.util.Calendar;

public class LeagueScheduleFilterView extends PopupWindow implements View.OnClickListener {

    /**
     * These are the filter codes; 0, used directly throughout, means all games.
     */
    public static final int FILTER_NOT_ENDED = 1;
    public static final int FILTER_ENDED = 2;
    private static String TAG = "LeagueScheduleFilterView";
    private int filterType = 0;
    private Context context;
    /**
     * Null when no date is picked; otherwise it holds the chosen day in the default time zone.
     */
    private Calendar selectedDate;
    private TextView allButton;
    private TextView endedButton;
    private TextView notEndedButton;
    private TextView dateButton;
    private TextView resetButton;
    private TextView confirmButton;
    private OnPositiveButtonClickListener listener;

    public LeagueScheduleFilterView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_league_schedule_filter, null, false);
        setContentView(view);
        setOutsideTouchable(true);
        // The translucent background covers the whole screen, because the width and height below
        // are set to the full screen size.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.color_000000_a40)));
        setWidth(DeviceUtil.getScreenWidth(context));
        setHeight(DeviceUtil.getScreenHeight(context));

        allButton = (TextView) view.findViewById(R.id.btn_all);
        endedButton = (TextView) view.findViewById(R.id.btn_ended);
        notEndedButton = (TextView) view.findViewById(R.id.btn_not_end);
        dateButton = (TextView) view.findViewById(R.id.btn_date);
        resetButton = (TextView) view.findViewById(R.id.btn_reset);
        confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
        // All starts selected, to match the initial filterType of 0.
        allButton.setSelected(true);

        allButton.setOnClickListener(this);
        endedButton.setOnClickListener(this);
        notEndedButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Only the local state and the buttons return to their defaults; the listener hears nothing
     * until confirm.
     */
    private void resetFilter() {
        filterType = 0;

        dateButton.setText("选择日期");
        selectedDate = null;

        allButton.setSelected(true);
        endedButton.setSelected(false);
        notEndedButton.setSelected(false);
    }

    /**
     * All three buttons are cleared before one is selected, so exactly one stays selected for
     * codes 0, 1 and 2; any other code leaves none selected.
     */
    private void updateSelection() {
        allButton.setSelected(false);
        endedButton.setSelected(false);
        notEndedButton.setSelected(false);

        switch (filterType) {
            case 0:
                allButton.setSelected(true);
                break;
            case FILTER_NOT_ENDED:
                notEndedButton.setSelected(true);
                break;
            case FILTER_ENDED:
                endedButton.setSelected(true);
                break;
            default:
                break;

        }
    }

    /**
     * A dateInMillSec of 0 clears the date. Any other value, such as the millis a previous confirm
     * produced, restores that day on the date button.
     */
    public void applyFilter(int filterType, long dateInMillSec) {
        this.filterType = filterType;
        updateSelection();

        if (dateInMillSec == 0) {
            dateButton.setText("选择日期");
            selectedDate = null;
        } else {
            selectedDate = Calendar.getInstance();
            selectedDate.setTimeInMillis(dateInMillSec);
            dateButton.setText(TimeUtils.formatDateStyle(selectedDate.getTimeInMillis(), 1));
        }

    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all:
                filterType = 0;
                updateSelection();
                break;
            case R.id.btn_not_end:
                filterType = FILTER_NOT_ENDED;
                updateSelection();
                break;
            case R.id.btn_ended:
                filterType = FILTER_ENDED;
                updateSelection();
                break;
            case R.id.btn_date:
                // The picker opens on the selected date, or on today when none is set.
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // Calendar.set changes only the year, month and day, so the stored millis
                        // keep the time of day at which the date was picked rather than midnight.
                        calendar.set(year, month, dayOfMonth);
                        selectedDate = calendar;
                        dateButton.setText(TimeUtils.formatDateStyle(selectedDate.getTimeInMillis(), 1));
                    }
                }, selectedDate == null ? Calendar.getInstance().get(Calendar.YEAR) : selectedDate.get(Calendar.YEAR),
                        selectedDate == null ? Calendar.getInstance().get(Calendar.MONTH) : selectedDate.get(Calendar.MONTH),
                        selectedDate == null ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : selectedDate.get(Calendar.DAY_OF_MONTH)
                ).show();
                break;
            case R.id.btn_reset:
                resetFilter();
                break;
            case R.id.btn_confirm:
                if (listener != null) {
                    // The listener receives the current selection even if nothing changed, and
                    // without a listener the popup still closes.
                    listener.onConfirm(filterType, selectedDate == null ? 0 : selectedDate.getTimeInMillis());
                }
                dismiss();
                break;
        }
    }

    /**
     * Callback for confirm: filterType is 0, FILTER_NOT_ENDED or FILTER_ENDED, and date is epoch
     * millis, or 0 for no date.
     */
    public interface OnPositiveButtonClickListener {
        void onConfirm(int filterType, long date);
    }
}
