/*
 * Static date helpers that compute period starts on the default calendar, format dates for display
 * in English, and parse several server date formats into Date. Each parser returns null for null,
 * empty or unparseable input and logs the parse error, so callers must handle null. Formatters
 * that take a Date return an empty string for null. Each call builds its own SimpleDateFormat, so
 * no formatter instance is shared between calls.
 */
package com.prirenia.wallet.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

    /**
     * Midnight today in the default time zone.
     */
    public static Date startOfDay() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        return calendar.getTime();
    }

    /**
     * Keeps the current hour and zeroes the smaller fields.
     */
    public static Date startOfHour() {

        Calendar calendar = Calendar.getInstance();
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        return calendar.getTime();
    }

    /**
     * Midnight on day 1 of the current month.
     */
    public static Date startOfMonth() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return calendar.getTime();
    }

    /**
     * Setting DAY_OF_WEEK to the calendar's first day stays within the current week; with Monday
     * as the first day, a Thursday becomes the Monday before.
     */
    public static Date startOfWeek() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        return calendar.getTime();
    }

    /**
     * Midnight on day 1 of the current year.
     */
    public static Date startOfYear() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(Calendar.DAY_OF_YEAR, 1);

        return calendar.getTime();
    }

    public static String formatDateTime(Date date) {

        if (date == null) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * Reads a string with weekday, day, month, year, time and zone, and returns only month, day
     * and year. Unlike the Date formatters, empty or bad input gives null.
     */
    public static String formatDateJoined(String dateStr) {

        if (dateStr == null || dateStr.isEmpty()) {
            return null;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            Date date = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
            return sdf.format(date);
        } catch (ParseException e) {
            Log.e("DateUtils", "Error in formatDateJoined!", e);
            return null;
        }
    }

    /**
     * Seconds are truncated at each step: 90 seconds ago gives "1m", and 25 hours gives "1d".
     * Seven days or more falls back to an absolute time and date.
     */
    public static String formatRelativeTime(Date date) {

        if (date == null) {
            return "";
        }

        Date now = new Date();
        long elapsed = (now.getTime() - date.getTime()) / 1000;
        if (elapsed < 60) {
            return elapsed + "s";
        } else if (elapsed < (60 * 60)) {
            return (elapsed / 60) + "m";
        } else if (elapsed < (60 * 60 * 24)) {
            return (elapsed / (60 * 60)) + "h";
        } else if (elapsed < (60 * 60 * 24 * 7)) {
            return (elapsed / (60 * 60 * 24)) + "d";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm - MMM dd, yyyy", Locale.ENGLISH);
            return sdf.format(date);
        }
    }

    public static String formatDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy", Locale.ENGLISH);
        return sdf.format(new Date(time));
    }

    public static String formatTime(long time) {
        // ZZZ prints the numeric zone offset, such as +0100.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss  ZZZ", Locale.ENGLISH);
        return sdf.format(new Date(time));
    }

    /**
     * Takes a year counted from 1900 and adds 1900, the inverse of parseYear.
     */
    public static String formatYear(int year) {
        return String.valueOf(1900 + year);
    }

    public static String formatTimeAndDate(Date date) {

        if (date == null) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm - MMM dd, yyyy", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * Any string other than the five listed returns the epoch, Date(0); a null period throws,
     * because a switch on a String calls hashCode.
     */
    public static Date startOfPeriod(String period) {

        switch (period) {
            case "hour":
                return startOfHour();
            case "day":
                return startOfDay();
            case "week":
                return startOfWeek();
            case "month":
                return startOfMonth();
            case "year":
                return startOfYear();
        }

        return new Date(0);
    }

    /**
     * Sets only the year on today's calendar, then checks whether that year has more than 365
     * days.
     */
    public static boolean isLeapYear(int year) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);

        return cal.getActualMaximum(Calendar.DAY_OF_YEAR) > 365;
    }

    /**
     * No time zone is set, so the time is read in the default zone, unlike parsePostDate and
     * parsePriceDate, which read UTC.
     */
    public static Date parseBlockchainDate(String dateStr) {

        if (dateStr == null || dateStr.isEmpty()) {
            return null;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            Log.e("DateUtils", "Error in parseBlockchainDate!", e);
            return null;
        }
    }

    public static Date parseMessageDate(String dateStr) {

        if (dateStr == null || dateStr.isEmpty()) {
            return null;
        }

        try {
            // The trailing Z is matched only as a literal character, and the time is read in the
            // default zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            Log.e("DateUtils", "Error in parseMessageDate!", e);
            return null;
        }
    }

    /**
     * Expects exactly six fraction digits and a trailing 'Z', and reads the time as UTC.
     * The last three are dropped, as SimpleDateFormat would read all six as milliseconds.
     */
    public static Date parsePostDate(String dateStr) {

        if (dateStr == null || dateStr.isEmpty()) {
            return null;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Input without exactly six fraction digits passes through unchanged, so a string with
            // three digits still parses.
            return sdf.parse(dateStr.replaceFirst("(\\.\\d{3})\\d{3}Z$", "$1Z"));
        } catch (ParseException e) {
            Log.e("DateUtils", "Error in parsePostDate!", e);
            return null;
        }
    }

    public static Date parsePriceDate(String dateStr) {

        if (dateStr == null || dateStr.isEmpty()) {
            return null;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            Log.e("DateUtils", "Error in parsePriceDate!", e);
            return null;
        }
    }

    public static Date parseServerDate(String dateStr) {

        if (dateStr == null || dateStr.isEmpty()) {
            return null;
        }

        try {
            // The zone is taken from the string's own z field.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.getDefault());
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            Log.e("DateUtils", "Error in parseServerDate!", e);
            return null;
        }
    }

    public static int parseYear(String yearStr) {

        // Only the length is checked: a non-numeric four-character string throws
        // NumberFormatException, and null throws NullPointerException.
        if (yearStr.length() != 4) {
            throw new IllegalArgumentException("Year must have 4 digits");
        }

        return Integer.parseInt(yearStr) - 1900;
    }

    public static Date parseShortBlockchainDate(String dateStr) {

        if (dateStr == null || dateStr.isEmpty()) {
            return null;
        }

        try {
            // No fraction of a second, and the time is read in the default zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            Log.e("DateUtils", "Error in parseShortBlockchainDate!", e);
            return null;
        }
    }
}
