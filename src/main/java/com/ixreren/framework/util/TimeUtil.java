/*
 * Converts between date-time text and epoch milliseconds with SimpleDateFormat and scales
 * millisecond spans to seconds, minutes, hours or days. All parsing goes through parseToMillis,
 * whose -1 result marks a failed parse; getTimeDiff and formatDate check for that value, while
 * parseDate and isSameYearAsNow pass it on as a time. Parsing and formatting use the default time
 * zone, and each call builds its own formatter, so no formatter instance is shared between
 * threads.
 */
package com.ixreren.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "HH:mm";
    public static final String ISO8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String DATE_TIME_CN_PATTERN = "yyyy年M月d日 HH:mm:ss";
    public static final String DATE_TIME_CN_SHORT_PATTERN = "yyyy年M月d日 HH:mm";

    public static final String DATE_CN_PATTERN = "yyyy年M月d日";

    public enum TimeUnit {
        SEC, MIN, HOUR, DAY
    }

    public static final int MILLIS_PER_SECOND = 1000;

    /**
     * Number of milliseconds in a standard minute.
     */
    public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;

    /**
     * Number of milliseconds in a standard hour.
     */
    public static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

    /**
     * Number of milliseconds in a standard day.
     */
    public static final int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    /**
     * Integer division truncates, so 90,000 ms in MIN gives 1.
     */
    public static long convertTimeUnit(long millis, TimeUnit unit) {
        long converted = millis;
        switch (unit) {
            case SEC:
                converted = millis / MILLIS_PER_SECOND;
                break;
            case MIN:
                converted = millis / MILLIS_PER_MINUTE;
                break;
            case HOUR:
                converted = millis / MILLIS_PER_HOUR;
                break;
            case DAY:
                converted = millis / MILLIS_PER_DAY;
                break;
        }

        return converted;
    }

    public static long parseToMillis(String timeInStr, String format) {
        long retMillis = -1;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls over into the next year instead of failing.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            Date date = simpleDateFormat.parse(timeInStr);
            retMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retMillis;

    }

    /**
     * @param timeInStr1 时间1
     * @param timeInStr2 时间2
     * @param unit       单位
     * @param format     格式化字符串
     * @return 两个时间差值的绝对值, or -1 when either time cannot be parsed
     */
    public static long getTimeDiff(String timeInStr1, String timeInStr2, TimeUnit unit, String format) {
        long millis1 = parseToMillis(timeInStr1, format);
        long millis2 = parseToMillis(timeInStr2, format);
        // A failed parse of either time gives -1, as parseToMillis does.
        if (millis1 == -1 || millis2 == -1) {
            return -1;
        }
        // Example in HOUR: 10:00:00 and 08:30:00 on the same day differ by 5,400,000 ms, which
        // truncates to 1.
        return convertTimeUnit(Math.abs(millis1 - millis2), unit);
    }

    public static String getCurrentDateTime() {
        return formatMillis(System.currentTimeMillis(), DATE_TIME_PATTERN);
    }

    public static String formatMillis(long millis, String format) {
        // Uses the default locale and time zone; unlike parseToMillis, no locale is passed in.
        return new SimpleDateFormat(format).format(new Date(millis));
    }

    public static Date parseDateTime(String dateTime) {
        return parseDate(dateTime, DATE_TIME_PATTERN);
    }

    public static String formatRelativeDate(String dateTime) {
        // Text that fails to parse does not fall in the current year, so it reaches the second
        // branch, where formatDate returns "".
        if (isSameYearAsNow(dateTime)) {
            return formatDate(dateTime, "M月d日");
        }

        return formatDate(dateTime, "yyyy年M月d日");
    }

    public static Date parseDate(String inputStrDateTime, String format) {
        // A failed parse yields a Date at -1 ms rather than null.
        return new Date(parseToMillis(inputStrDateTime, format));
    }

    public static String formatDate(String dateTime, String newFormat) {
        // A date that does not match DATE_TIME_PATTERN gives "", not a date near 1970.
        Date date = parseDateTime(dateTime);
        return date.getTime() == -1 ? "" : new SimpleDateFormat(newFormat).format(date);
    }

    public static boolean isSameYearAsNow(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        // A failed parse sets -1 ms, a time around 1970, so the result is false.
        calendar.setTimeInMillis(parseToMillis(dateTime, DATE_TIME_PATTERN));
        int year = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(System.currentTimeMillis());
        return year == calendar.get(Calendar.YEAR);
    }

    public static long getTimeDiffFromNow(String time, TimeUnit unit) {
        // The difference is absolute, so past and future times both give positive values, and -1
        // still means the time did not parse.
        return getTimeDiff(getCurrentDateTime(), time, unit, DATE_TIME_PATTERN);
    }

}
