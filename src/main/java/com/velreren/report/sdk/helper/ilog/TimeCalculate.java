package com.velreren.report.sdk.helper.ilog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * If you just update day,do not call this method everytimes,
 * if you update day with new millisecond,sCurrentTime will update
 * at the same time.
 */
public class TimeCalculate {
    public static final String TAG = "TimeCalculate";

    private static final long HOUR = 1000 * 60 * 60;

    private static final long DAY = HOUR * 24;

    private static final long SECOND = 1000;

    private static final long MINUTE = 60 * 1000;

    private static final long CHINA_TIME = 28800 * SECOND;

    private static int sMonth = 0;

    private static int sDay = 0;

    private static long sCurrentTime = 0;

    public TimeCalculate() {
    }

    /**
     * @param currentTimeMillis param currentTimeMillis.
     * @return Format String to show.
     */
    public static String getCurrentTime(long currentTimeMillis) {

        // Month and day come from the calendar only when the day number changes. Like the hour,
        // minute and second below, they are taken at the fixed +8h offset, so the date matches
        // the clock.
        if (sCurrentTime / DAY != (currentTimeMillis + CHINA_TIME) / DAY) {

            sCurrentTime = currentTimeMillis + CHINA_TIME;

            Calendar currentTime = new GregorianCalendar(TimeZone.getTimeZone("GMT+08:00"), Locale.getDefault());
            currentTime.setTimeInMillis(currentTimeMillis);

            sMonth = currentTime.get(Calendar.MONTH) + 1;
            sDay = currentTime.get(Calendar.DAY_OF_MONTH);
        }

        // 28800 seconds is 8 hours. For example, 1000 ms past UTC midnight formats as
        // 08:00:01.000.
        currentTimeMillis += CHINA_TIME;

        long dayTime  = currentTimeMillis % DAY;
        int hour = (int) (dayTime % DAY / HOUR);
        int minute = (int) (dayTime % HOUR / MINUTE);
        int seconds = (int) (dayTime % MINUTE / SECOND);
        // Millisecond part: 1234 gives 234.
        int ms = (int) (dayTime % SECOND);

        return String.format(Locale.getDefault(),
                "%02d-%02d %02d:%02d:%02d.%03d",
                sMonth, sDay, hour, minute, seconds, ms);
    }
}
