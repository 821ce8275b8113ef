package com.welrozo.app.android.smartcourt.view.my.data;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ixreren.framework.util.TimeUtils;

/**
 * The two display lines of a game in the player's data lists: "home vs guest" and its date.
 */
public class ScoreTextFormatter {

    /**
     * "home vs guest" with "vs" in gray; a missing name becomes the unknown-team placeholder.
     */
    public static SpannableString formatVsText(String homeTeamName, String guestTeamName) {
        String home = homeTeamName == null ? "未知球队1" : homeTeamName;
        String guest = guestTeamName == null ? "未知球队2" : guestTeamName;
        SpannableString text = new SpannableString(home + " vs " + guest);
        int start = home.length() + 1;
        text.setSpan(new ForegroundColorSpan(0xff999999), start, start + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The short date of a "yyyy-MM-dd HH:mm:ss" start time, or null when it does not parse.
     */
    public static String formatStartDate(String gameStartTime) {
        long time = TimeUtils.parseTime(gameStartTime, TimeUtils.dateTimePattern);
        return time > 0 ? TimeUtils.formatShortDate(time) : null;
    }
}
