package com.valmerix.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of feed items, posts, answers and tests as the server sends them
 * ("MM/dd/yyyy hh:mm:ss a", server clock in India time). The relative forms ("just now",
 * "5 mins ago", "yesterday", "3 days ago") cover the last week and give null beyond it or for
 * an unreadable date, so callers fall back to the absolute form ("12 Mar 2024").
 */
public class FeedDateUtils {
    static final TimeZone SERVER_TIME_ZONE = TimeZone.getTimeZone("Asia/Kolkata");
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static SimpleDateFormat serverFormat() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        format.setTimeZone(SERVER_TIME_ZONE);
        return format;
    }

    /**
     * Null for an empty or unreadable date.
     */
    static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return serverFormat().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Shifts a device time so that it reads as the same wall-clock time on the server's clock.
     */
    public static long toServerTime(long deviceTime) {
        return deviceTime + SERVER_TIME_ZONE.getOffset(deviceTime) - TimeZone.getDefault().getOffset(deviceTime);
    }

    /**
     * Relative form for dates of the last seven days, null otherwise. A date less than a minute
     * in the future (clock skew) reads "just now".
     */
    public static String getRelativeTime(String date) {
        Date d = parse(date);
        if (d == null) {
            return null;
        }
        long diff = System.currentTimeMillis() - d.getTime();
        if (diff <= -MINUTE) {
            return null;
        } else if (diff < MINUTE) {
            return "just now";
        } else if (diff < HOUR) {
            long mins = diff / MINUTE;
            return mins == 1 ? "1 min ago" : mins + " mins ago";
        } else if (diff < DAY) {
            long hours = diff / HOUR;
            return hours == 1 ? "1 hour ago" : hours + " hours ago";
        } else if (diff < 2 * DAY) {
            return "yesterday";
        } else if (diff < 7 * DAY) {
            return (diff / DAY) + " days ago";
        }
        return null;
    }

    public static String relativeDate(String date) {
        return getRelativeTime(date);
    }

    public static String getTimeAgo(String date) {
        return getRelativeTime(date);
    }

    public static String formatRelative(String date) {
        return getRelativeTime(date);
    }

    /**
     * "12 Mar 2024" in the server's calendar; an unreadable date comes back as given.
     */
    public static String formatDate(String date) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        format.setTimeZone(SERVER_TIME_ZONE);
        return format.format(d);
    }

    public static String getFormattedDate(String date) {
        return formatDate(date);
    }

    public static String absoluteDate(String date) {
        return formatDate(date);
    }

    public static String formatAbsolute(String date) {
        return formatDate(date);
    }

    /**
     * Whole days between now and the date, either way; Long.MAX_VALUE for an unreadable date.
     */
    public static long getDaysDifference(String date) {
        Date d = parse(date);
        if (d == null) {
            return Long.MAX_VALUE;
        }
        return Math.abs(d.getTime() - System.currentTimeMillis()) / DAY;
    }

    /**
     * True for a date before now; an unreadable date counts as past.
     */
    public static boolean isPast(String date) {
        Date d = parse(date);
        return d == null || d.getTime() < System.currentTimeMillis();
    }
}
