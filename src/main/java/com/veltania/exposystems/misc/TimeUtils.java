/*
 * Time helpers that work in whole seconds since the epoch: one reads the clock, the other renders
 * a start and a length as a clock-time range for display.
 */
package com.veltania.exposystems.misc;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    /**
     * Only static members; no instances.
     */
    private TimeUtils() {

    }

    /**
     * @return the current time in whole seconds since the epoch, like the models' starts_at.
     */
    public static long currentTimeInSec() {
        // Integer division truncates, so a clock reading of 12999 ms gives 12.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Start and end time in 24-hour form and the default time zone, e.g. "10:00 - 10:45" for a
     * start at 10:00 and a duration of 2700. The context is not used.
     *
     * @param startsAt start in seconds since the epoch
     * @param duration length in seconds
     */
    public static String formatTime(Context context, long startsAt, int duration) {
        // SimpleDateFormat is not thread-safe, so building one per call lets this be used from any
        // thread.
        final DateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        final Date start = new Date(startsAt * 1000L);
        // Seconds become milliseconds for Date. Only hours and minutes are printed, so a start at
        // 23:30 with duration 2700 gives "23:30 - 00:15" with no sign of the day change.
        final Date end = new Date((startsAt + duration) * 1000L);
        return format.format(start) + " - " + format.format(end);
    }
}
