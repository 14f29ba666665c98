/*
 * Extends SugarApp so the database opens at startup, and adds one helper that words a moment
 * relative to now.
 */
package com.dravanix.caastme;

import android.text.format.DateUtils;

import com.orm.SugarApp;

import java.util.Calendar;

/**
 * The application: Sugar opens the database on create.
 */
public class CaastMeApp extends SugarApp {
    /**
     * The time in words relative to now, such as "5 minutes ago".
     */
    public static String parseTimeToHuman(Calendar time) {
        // Minute resolution: anything under a minute old reads "0 minutes ago", and two hours back
        // reads "2 hours ago".
        return DateUtils.getRelativeTimeSpanString(time.getTimeInMillis(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
