/*
 * Formats an epoch millisecond count as an hour:minute:second.millis clock string in UTC+8 using
 * modular arithmetic only. If that throws, it falls back to a formatted current date.
 */
package com.velreren.report.sdk.helper;

import java.util.Date;

public class TimeCalculate {
    private static final String TAG = "TimeCalculate";

    private static final long second = 1000;
    private static final long minute = 60 * second;
    private static final long hour = 60 * minute;
    private static final long day = 24 * hour;

    private static final long chinaTime = 8 * hour; //8个小时的毫秒数

    public TimeCalculate() {
    }

    /**
     * 取getTime()时间戳
     */
    public static String getCurrentTime(long time) {
        // Each call builds in its own buffer, so concurrent calls do not mix their output.
        StringBuffer sbString = new StringBuffer();
        try {

            // Each remainder isolates the part below one unit; subtracting the next smaller
            // remainder and dividing yields that unit's count.
            long timeO = time % day; // 得到一天时间的毫秒
            long timeT = time % hour; // 得到是时时间的毫秒
            long timeM = time % minute; // 得到分时间的毫秒
            long timeS = time % second; // 得到秒时间的毫秒


            long s = (timeM - timeS) / second; // 得到秒钟数
            long m = (timeT - timeM) / minute; // 得到分钟数
            // Adding the 8-hour offset before dividing, then wrapping with % 24, shifts UTC to
            // UTC+8; e.g. time 0 gives h = 8 and the result "8:0:0.0", since no field is
            // zero-padded.
            long h = ((timeO - timeT + chinaTime) / hour) % 24; // 得到小时数

            sbString.append(h).append(":").append(m).append(":")
                    .append(s).append(".").append(timeS);

            return sbString.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return SimpleDateFormatUtils.safeFormatDate(new Date());
        }
    }
}
