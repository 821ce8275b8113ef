/*
 * Static helpers that convert between epoch milliseconds and text, and build Chinese relative
 * labels. parseTime and formatDate are the base layer: each builds a new SimpleDateFormat in the
 * default locale and time zone, and most other methods combine them. Day-relative labels are
 * measured against System.currentTimeMillis(), often by formatting now with a date pattern and
 * parsing it back to get local midnight or end of day. Duration formatters split raw millisecond
 * or second counts with integer division and pad with zeros. The day-window methods read the
 * static fields hourMillis and dayMillis.
 */
package com.ixreren.framework.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Patterns passed to formatDate and parseTime. A single M or d prints month and day without
     * zero padding, and the Z in isoDateTimePattern prints a numeric zone offset such as +0800.
     */
    public static final String chineseDateTimeSecondsPattern = "yyyy年M月d日 HH:mm:ss";
    public static final String chineseDateTimePattern = "yyyy年M月d日 HH:mm";
    public static final String chineseDatePattern = "yyyy年M月d日";
    public static final String isoDateTimePattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public static final String timePattern = "HH:mm";
    public static final String datePattern = "yyyy-MM-dd";

    /**
     * Compares only the day-of-month fields, read as the two-digit "dd" text and converted back to
     * int, so month and year are ignored: the 1st of a month against the 31st of the previous
     * month gives 1 - 31 = -30.
     */
    public static int dayOfMonthDiff(long t1, long t2) {
        int d1 = SafeUtil.tryParseToInt(TimeUtils.formatDate(t1, "dd"));
        int d2 = SafeUtil.tryParseToInt(TimeUtils.formatDate(t2, "dd"));
        return d1 - d2;
    }

    /**
     * Returns 0 for an empty string or pattern and when parsing fails, so callers treat 0 or less
     * as invalid. DateFormat.parse(String) reads from the start only, so text after a match is
     * ignored.
     */
    public static long parseTime(String timeStr, String format) {
        long time = 0;
        if (!TextUtils.isEmpty(timeStr) && !TextUtils.isEmpty(format)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            try {
                time = dateFormat.parse(timeStr).getTime();
            } catch (ParseException e) {
            }
        }
        return time;
    }

    /**
     * Takes a count of seconds and prints minutes, the min char, two-digit seconds, then the
     * second char. m stays fractional until the int cast truncates it: 125.0 gives m = 2.083 and s
     * = 5, so with ' and " the result is 02'05". Under 60 seconds, m stays 0 and the minutes print
     * as 00.
     */
    public static String formatDuration(double time, char min, char second) {
        double m = 0;
        double s = time;
        if (s >= 60) {
            m = s / 60;
            s = s % 60;
        }

        String sStr = String.valueOf((int) s);
        String mStr = String.valueOf((int) m);

        if (sStr.length() < 2) {
            sStr = "0" + sStr;
        }

        // Minutes are padded only below 10, so 100 minutes or more print in full.
        return m >= 10 ? mStr + min + sStr + second : "0" + mStr + min + sStr + second;
    }

    /**
     * Prints the whole minutes of a millisecond duration, padded to two digits and followed by a
     * fixed ":00", so seconds are never shown. For example, 150000 ms gives "02:00". Anything
     * under one minute, including negative values, gives "00:00".
     */
    public static String formatMinuteDuration(long time) {
        StringBuilder sb = new StringBuilder();
        if (time / (60 * 1000) > 0) {
            sb.append(time / (60 * 1000) < 10 ? "0" + time / (60 * 1000) : "" + time / (60 * 1000)).append(":00");
        } else {
            sb.append("00:00");
        }
        return sb.toString();
    }

    /**
     * style is a DateFormat constant such as SHORT or LONG. The China locale is applied whatever
     * the device locale is.
     */
    public static String formatTimeStyle(long timeInMillis, int style) {
        DateFormat formatter = SimpleDateFormat.getTimeInstance(style, getChineseLocale());
        return formatter.format(new Date(timeInMillis));
    }

    public static String formatDateTimeStyle(long timeInMillis, int dateStyle, int timeStyle) {
        DateFormat formatter =
                SimpleDateFormat.getDateTimeInstance(dateStyle, timeStyle, getChineseLocale());
        return formatter.format(new Date(timeInMillis));
    }

    /**
     * A new SimpleDateFormat is created on each call, so no formatter instance is shared between
     * callers.
     */
    public static String formatDate(long timeInMillis, String patten) {
        SimpleDateFormat formatter = new SimpleDateFormat(patten);
        return formatter.format(new Date(timeInMillis));
    }

    /**
     * When cjpart is true the given pattern is applied. When it is false the pattern is ignored
     * and formatShortDate's year-dependent form is returned instead.
     */
    public static String formatDateOrDefault(long timeInMillis, String patten, boolean cjpart) {
        SimpleDateFormat formatter = new SimpleDateFormat(patten);
        String result = "";
        if (cjpart) {
            result = formatter.format(new Date(timeInMillis));
        } else {
            result = formatShortDate(timeInMillis);
        }
        return result;
    }

    /**
     * Splits a millisecond duration into an hours part and a minutes part and drops the seconds. A
     * part that is zero is replaced by a placeholder: "minute" holds the zero-hours placeholder
     * and "second" the zero-minutes one, both empty unless hasUnit is set. part pads nonzero
     * values below 10. For example, 3900000 ms with part true gives "01小时05分钟". 600000 ms with
     * hasUnit false gives "10分钟".
     */
    public static String formatHourMinute(long time, boolean hasUnit, boolean part) {
        String minute = "";
        String second = "";
        if (hasUnit) {
            minute = part ? "00小时" : "0小时";
            second = part ? "00分钟" : "0分钟";
        }
        return (time / (60 * 60 * 1000) > 0 ? (part
                ? time / (60 * 60 * 1000) < 10 ? "0" + time / (60 * 60 * 1000) : "" + time / (60 * 60 * 1000)
                : "" + time / (60 * 60 * 1000)) + "小时" : minute)
                + (time % (60 * 60 * 1000) / (60 * 1000) > 0 ? (part
                ? time % (60 * 60 * 1000) / (60 * 1000) < 10 ? "0" + time % (60 * 60 * 1000) / (60 * 1000) : ""
                + time % (60 * 60 * 1000) / (60 * 1000) : "" + time % (60 * 60 * 1000) / (60 * 1000)) + "分钟"
                : second);
    }


    /**
     * Same scheme one unit lower: whole minutes followed by the minutes string, then seconds with
     * no unit after them. For example, 65000 ms with part true and minutes ":" gives "01:05". 5000
     * ms with hasUnit false gives "05".
     */
    public static String formatMinuteSecond(long time, boolean hasUnit, boolean part, String hour, String minutes, String second) {
        String minute = "";

        String second1 = "";
        if (hasUnit) {
            minute = part ? "00" + minutes : "0" + minutes;
            second1 = part ? "00" : "0";
        }
        return (time / (60 * 1000) > 0 ? (part
                ? time / (60 * 1000) < 10 ? "0" + time / (60 * 1000) : "" + time / (60 * 1000)
                : "" + time / (60 * 1000)) + minutes : minute)
                + (time % (60 * 1000) / (1000) > 0 ? part
                ? time % (60 * 1000) / (1000) < 10 ? "0" + time % (60 * 1000) / (1000) : ""
                + time % (60 * 1000) / (1000) : "" + time % (60 * 1000) / (1000)
                : second1);
    }


    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and picks a feed-style label. Parse failure gives the
     * error text. A future time or one under a minute gives 刚刚, under an hour gives N分钟前, the same
     * calendar day gives HH:mm, and the previous day gives 昨天. Older days, or anything past 48
     * hours, give MM月dd日.
     */
    public static String formatRelativeTime(String dateStr) {
        long time = TimeUtils.parseTime(dateStr, TimeUtils.dateTimePattern);

        String timeStr;

        // parseTime reports failure as 0, and any time at or before the epoch is handled the same
        // way.
        if (time <= 0) {
            timeStr = "时间格式错误";
        } else {
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - time;

            if (duration < 0) {
                timeStr = "刚刚";
            } else if (duration > 48 * hourMillis) {
                timeStr = TimeUtils.formatDate(time, "MM月dd日");
            } else {
                // duration is at most 48 hours here, so this difference in calendar days is 0, 1
                // or 2.
                int days = (int) ((endOfDayMillis(currentTime) - endOfDayMillis(time) + hourMillis) / dayMillis);
                if (days < 0) {
                    timeStr = "大于当前时间";
                } else if (days > 1) {
                    timeStr = TimeUtils.formatDate(time, "MM月dd日");
                } else if (days == 1) {
                    timeStr = "昨天";
                } else {
                    if (duration >= hourMillis) {
                        timeStr = TimeUtils.formatDate(time, "HH:mm");
                    } else if (duration > 60 * 1000 && duration < hourMillis) {
                        long minutes = duration / 1000 / 60;
                        timeStr = minutes + "分钟前";
                    } else {
                        timeStr = "刚刚";
                    }
                }
            }
        }
        return timeStr;
    }

    /**
     * Declared before dayMillis because static initialisers run in textual order; with the order
     * swapped, dayMillis would be computed from 0.
     */
    public static long hourMillis = 1000 * 60 * 60;
    public static long dayMillis = 24 * hourMillis;

    /**
     * Unparseable input becomes time 0, so the result is the epoch formatted with newPattern.
     */
    public static String reformatDate(String dateStr, String oldPattern, String newPattern) {
        long time = TimeUtils.parseTime(dateStr, oldPattern);

        return TimeUtils.formatDate(time, newPattern);
    }

    /**
     * Like reformatDate, but goes through formatDateOrDefault, so a false cjpart discards
     * newPattern.
     */
    public static String reformatDateWithStyle(String dateStr, String oldPattern, String newPattern, boolean cjpart) {
        long time = TimeUtils.parseTime(dateStr, oldPattern);
        return TimeUtils.formatDateOrDefault(time, newPattern, cjpart);
    }


    public static Locale getChineseLocale() {
        return Locale.CHINA;
    }


    /**
     * Local 23:59:59 of the current day, used by isNotAfterToday.
     */
    private static long getEndOfToday() {
        return endOfDayMillis(System.currentTimeMillis());
    }

    public static String formatChineseDateTime(long timeInMillis) {
        return formatDate(timeInMillis, chineseDateTimePattern);

    }


    public static String formatDateStyle(long timeInMillis, int style) {
        DateFormat formatter = SimpleDateFormat.getDateInstance(style, getChineseLocale());
        return formatter.format(new Date(timeInMillis));
    }


    /**
     * Expects text of at least 8 characters split on "-" into year, month and day. Shorter or
     * empty input gives null, exactly three parts give local midnight of that date, and any other
     * split gives the current-time Calendar unchanged. The month is shifted to Calendar's
     * zero-based form, and since Calendar is lenient by default, month 13 rolls into January of
     * the next year.
     */
    public static Calendar parseCalendar(String date) {
        Calendar calendar = null;
        if (!TextUtils.isEmpty(date) && date.length() >= 8) {
            String[] ymdArray = date.split("-");
            calendar = Calendar.getInstance();
            if (ymdArray.length == 3) {
                calendar.set(SafeUtil.tryParseToInt(ymdArray[0]),
                        SafeUtil.tryParseToInt(ymdArray[1]) - 1,
                        SafeUtil.tryParseToInt(ymdArray[2]),
                        0, 0, 0);
                // set(year, month, day, hour, minute, second) leaves milliseconds as they were, so
                // they are cleared here to make equal dates compare equal.
                calendar.set(Calendar.MILLISECOND, 0);
            }
        }
        return calendar;
    }

    /**
     * 今天显示 今天 + 时间，明天、昨天同理
     * 其余显示日期，今年的日期不显示年
     */
    public static String formatDayWithTime(long dateStamp) {
        // today is local midnight, found by formatting now as yyyy-MM-dd and parsing it back.
        long today = TimeUtils.parseTime(formatDate(System.currentTimeMillis(), datePattern), datePattern);
        String resultStr = "";
        // The tomorrow window is tested before DateUtils.isToday. Both bounds are strict, so a
        // stamp exactly at tomorrow's or yesterday's midnight falls through to the short date.
        if (dateStamp > today + dayMillis && dateStamp < today + 2 * dayMillis) {
            resultStr = "明天 " + TimeUtils.formatTimeStyle(dateStamp, DateFormat.SHORT);
        } else if (DateUtils.isToday(dateStamp)) {
            resultStr = "今天 " + TimeUtils.formatTimeStyle(dateStamp, DateFormat.SHORT);
        } else if (dateStamp > today - dayMillis && dateStamp < today) {
            resultStr = "昨天 " + TimeUtils.formatTimeStyle(dateStamp, DateFormat.SHORT);
        } else {
            resultStr = TimeUtils.formatShortDate(dateStamp);
        }
        return resultStr;
    }

    /**
     * An unparseable string becomes 0, which is the epoch and so never today.
     */
    public static boolean isDateToday(String dateStr) {
        long time = TimeUtils.parseTime(dateStr, TimeUtils.dateTimePattern);
        return DateUtils.isToday(time);
    }

    /**
     * Same day windows as formatDayWithTime, but the weekday name from getWeekdayName follows each
     * label, and also follows the short date.
     */
    public static String formatDayWithFullDate(long dateStamp) {
        long today = TimeUtils.parseTime(formatDate(System.currentTimeMillis(), datePattern), datePattern);
        String resultStr = "";
        if (dateStamp > today + dayMillis && dateStamp < today + 2 * dayMillis) {
            resultStr = "明天 " + getWeekdayName(dateStamp);
        } else if (DateUtils.isToday(dateStamp)) {
            resultStr = "今天 " + getWeekdayName(dateStamp);
        } else if (dateStamp > today - dayMillis && dateStamp < today) {
            resultStr = "昨天 " + getWeekdayName(dateStamp);
        } else {
            resultStr = TimeUtils.formatShortDate(dateStamp) + " " + getWeekdayName(dateStamp);
        }
        return resultStr;
    }


    /**
     * A string that fails to parse yields 0, which is before the end of today, so the result is
     * true.
     */
    public static boolean isNotAfterToday(String dateStr) {
        long time = TimeUtils.parseTime(dateStr, TimeUtils.dateTimePattern);
        return time <= getEndOfToday();
    }

    /**
     * @param longTime
     * @return 相对日期,比如：今天，昨天，明天；以外返回格式化日期
     */
    public static String formatRelativeDayName(long longTime) {
        long today = TimeUtils.parseTime(formatDate(System.currentTimeMillis(), datePattern), datePattern);
        String resultStr = "";
        if (longTime > today + dayMillis && longTime < today + 2 * dayMillis) {
            resultStr = "明天";
        } else if (DateUtils.isToday(longTime)) {
            resultStr = "今天";
        } else if (longTime > today - dayMillis && longTime < today) {
            resultStr = "昨天";
        } else {
            resultStr = TimeUtils.formatShortDate(longTime);
        }
        return resultStr;
    }

    /**
     * (yyyy年)M月d日 HH:mm
     *
     * @param timeInMillis
     * @return 相对格式化日期，只有在今年才省略年份
     */
    public static String formatShortDateTime(long timeInMillis) {
        return isSameYear(timeInMillis) ? formatDate(timeInMillis, "M月d日 HH:mm") :
                formatDate(timeInMillis, chineseDateTimePattern);
    }

    /**
     * The year is dropped only when isSameYear finds that the stamp's calendar year equals the
     * current one.
     */
    public static String formatShortDate(long timeInMillis) {
        return isSameYear(timeInMillis) ? formatDate(timeInMillis, "M月d日") :
                formatDate(timeInMillis, chineseDatePattern);
    }

    /**
     * The digits and colons in "23:59:59" are not pattern letters, so SimpleDateFormat copies them
     * literally. The result is that day's date at 23:59:59.000, parsed back to milliseconds.
     */
    public static long endOfDayMillis(long todayMillis) {
        return parseTime(formatDate(todayMillis, "yyyy-MM-dd 23:59:59"), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取指定时间的星期名称
     */
    public static String getWeekdayName(long longTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(longTime);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, getChineseLocale());
    }


    /**
     * One Calendar in the default time zone serves both instants: the argument's year is read
     * before the calendar is reset to now.
     */
    public static boolean isSameYear(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        return year == calendar.get(Calendar.YEAR);
    }
}
