package com.valmerix.constant;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats and fixed lists shared across screens. The streak cache (pref "streak_date") and
 * the streak table's row keys are written as dd_MM_yyyy; dates sent to or read from the server
 * as yyyy-MM-dd; banner expiries as the server's MM/dd/yyyy hh:mm:ss a.
 */
public class AppConstants {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = DATE_FORMAT;
    public static final SimpleDateFormat uriDateFormat = DATE_FORMAT;
    public static final SimpleDateFormat STREAK_DATE_FORMAT = DATE_FORMAT;

    public static final SimpleDateFormat API_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static final SimpleDateFormat apiDateFormat = API_DATE_FORMAT;
    public static final SimpleDateFormat dateOnlyFormat = API_DATE_FORMAT;

    public static final SimpleDateFormat expiryDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);

    /**
     * Shown as the report dialog's choices; the chosen text goes to the server as ForumReportType.
     */
    public static final String[] reportTypes = {"Spam", "Abusive or offensive", "Incorrect answer", "Irrelevant to the topic", "Duplicate", "Other"};
}
