package com.zennetro.kay.youchat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates of moments, messages and refresh labels. Server datelines are seconds; callers append
 * "000" to make milliseconds text before parsing.
 */
public class DateUtils {

    /**
     * Now, as "MM-dd HH:mm", for "last refreshed" labels.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
    }

    /**
     * Milliseconds text to a Date: "1500000000000" is 14 July 2017. Null when the text is not a
     * number, e.g. "null000".
     */
    public static Date parseTimestamp(String millis) {
        try {
            return new Date(Long.parseLong(millis));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Date parse(String millis) {
        return parseTimestamp(millis);
    }

    public static Date parseTime(String millis) {
        return parseTimestamp(millis);
    }

    public static Date parseMillis(String millis) {
        return parseTimestamp(millis);
    }

    public static Date toDate(String millis) {
        return parseTimestamp(millis);
    }

    /**
     * A "yyyy-MM-dd" date such as a birthday; null if it does not parse.
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "MM-dd HH:mm"; the lists show the year in their own header. Null gives "".
     */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("MM-dd HH:mm").format(date);
    }

    public static String formatDate(Date date) {
        return formatTime(date);
    }

    /**
     * The calendar year, or 0 for a null date, which callers treat as no valid date.
     */
    public static int getYear(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
}
