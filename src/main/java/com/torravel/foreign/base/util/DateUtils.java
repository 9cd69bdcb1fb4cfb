/*
 * Static date helpers built on Calendar and SimpleDateFormat in the default time zone and locale.
 * Formatting and parsing create a new formatter on every call. Arithmetic and start-of-period
 * methods copy the date into a Calendar, change fields and return a new Date, leaving the argument
 * untouched. The private zero method, which moves a day's time to local midnight, is the shared
 * base for today, the period starts, day comparison, day intervals and the age calculation in
 * growth.
 */
package com.torravel.foreign.base.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * TF's date helpers (every DateUtils / DateUtil / CalendarUtil name TF imports points here): parsing,
 * formatting, day arithmetic, ages. Month arguments are 1-based (1 = January), as the pickers hand them on.
 */
public class DateUtils {

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** The pattern a bound device's bind time is shown in. */
    public static final String DISPLAY_FORMAT = DATE_PATTERN;
    public static final int DateFormat_SHORT = DateFormat.SHORT;
    public static final int DateFormat_MEDIUM = DateFormat.MEDIUM;

    /** formatDate's date styles: 0 none, 1 yyyy-MM-dd, 2 MM-dd, 3 yyyy-MM. */
    private static final String[] DATE_STYLES = {"", "yyyy-MM-dd", "MM-dd", "yyyy-MM"};
    /** formatDate's time styles: 0 none, 1 HH, 2 HH:mm, 3 HH:mm:ss. */
    private static final String[] TIME_STYLES = {"", "HH", "HH:mm", "HH:mm:ss"};

    public static Date now() {
        return new Date();
    }

    /** Today at 00:00 local time. */
    public static Date today() {
        return new Date(getZeroTimeStamp(new Date()));
    }

    public static String formatDate(Date date) {
        return formatDate(date, DATE_PATTERN);
    }

    public static String format(Date date) {
        return formatDate(date, DATE_PATTERN);
    }

    public static String formatDate(Date date, String pattern) {
        // A fresh SimpleDateFormat per call means no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date, int dateStyle) {
        return formatDate(date, dateStyle, 0);
    }

    /** A date and/or time in the given styles (see DATE_STYLES / TIME_STYLES), joined by a space. */
    public static String formatDate(Date date, int dateStyle, int timeStyle) {
        // The empty half is trimmed away: styles 1 and 3 give "yyyy-MM-dd HH:mm:ss", styles 0 and
        // 2 give "HH:mm", and 0 and 0 give an empty pattern, which formats to an empty string.
        String pattern = (DATE_STYLES[dateStyle] + " " + TIME_STYLES[timeStyle]).trim();
        return formatDate(date, pattern);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, DATE_TIME_PATTERN);
    }

    public static String formatShortDate(Date date) {
        return formatDate(date, "MM-dd");
    }

    /** The date in the system's own date format of the given style (DateFormat.SHORT ...). */
    public static String toSystemDate(Date date, int style) {
        return DateFormat.getDateInstance(style, Locale.getDefault()).format(date);
    }

    /** Parses "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; null when the text is neither. */
    public static Date parseDate(String text) {
        if (text == null) return null;
        // The choice is by length alone: ten characters or fewer use DATE_PATTERN, anything longer
        // DATE_TIME_PATTERN.
        return parseDate(text, text.length() > 10 ? DATE_TIME_PATTERN : DATE_PATTERN);
    }

    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            // Text that does not match, and a null text or pattern, all end here as null rather
            // than an exception.
            return null;
        }
    }

    /** Seconds since the epoch; 0 for no date. */
    public static long toTimestamp(Date date) {
        // Integer division drops the leftover milliseconds, so 1999 ms gives 1.
        return date == null ? 0L : date.getTime() / 1000;
    }

    public static Date createDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() resets every field first, so the result is midnight with zero milliseconds
        // rather than the current time; Calendar counts months from 0, hence month - 1.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    public static Date getDate(int year, int month, int day) {
        return createDate(year, month, day);
    }

    public static Date addDays(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addMonths(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date addYears(Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add keeps the day inside the target month: adding one month to day 31 gives the
        // last day of a shorter month.
        c.add(field, amount);
        return c.getTime();
    }

    public static Date startOfMonth(Date date) {
        Calendar c = zero(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date startOfYear(Date date) {
        Calendar c = zero(date);
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTime();
    }

    /** Local midnight of the date's day, in milliseconds. */
    public static long getZeroTimeStamp(Date date) {
        return zero(date).getTimeInMillis();
    }

    private static Calendar zero(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static boolean isSameDay(Date a, Date b) {
        return getZeroTimeStamp(a) == getZeroTimeStamp(b);
    }

    /** Whole calendar days from start to end (negative when end is earlier). */
    public static int getIntervalDays(Date start, Date end) {
        long ms = getZeroTimeStamp(end) - getZeroTimeStamp(start);
        // Rounding absorbs daylight-saving shifts: a 23-hour day is 82800000 ms, about 0.958 days,
        // which rounds to 1.
        return (int) Math.round(ms / 86400000.0);
    }

    /** Full years from birthday to today; 0 without a birthday. */
    public static int getAge(Date birthday) {
        if (birthday == null) return 0;
        // growth compares midnights, so the time of day of either date never changes the age.
        return growth(birthday, new Date())[0];
    }

    /** Age at the given date as "years-months-days", e.g. "1-2-3". */
    public static String getAgeString(Date birthday, Date date) {
        int[] g = growth(birthday, date);
        return g[0] + "-" + g[1] + "-" + g[2];
    }

    public static String getGrowthString(Date birthday, Date date) {
        return getAgeString(birthday, date);
    }

    private static int[] growth(Date from, Date to) {
        Calendar a = zero(from);
        Calendar b = zero(to);
        int years = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        int months = b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
        int days = b.get(Calendar.DAY_OF_MONTH) - a.get(Calendar.DAY_OF_MONTH);
        // A negative day difference borrows a month. From day 31 of January to day 5 of March in a
        // non-leap year gives 0 years, 2 months, -26 days; February's maximum is 28, the larger of
        // 28 and 31 is 31, so days become 5 and the result is 0-1-5.
        if (days < 0) {
            months--;
            Calendar prev = (Calendar) b.clone();
            prev.add(Calendar.MONTH, -1);
            days += Math.max(prev.getActualMaximum(Calendar.DAY_OF_MONTH), a.get(Calendar.DAY_OF_MONTH));
        }
        // A negative month difference borrows a year: from month index 10 to month index 2 of the
        // next year gives 1 year and -8 months, then 0 years and 4 months.
        if (months < 0) {
            years--;
            months += 12;
        }
        return new int[]{years, months, days};
    }
}
