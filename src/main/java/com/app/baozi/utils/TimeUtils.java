package com.app.baozi.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * UNITS and UNIT_MILLIS pair up by index, largest unit first; precision counts into both.
     */
    private static final String[] UNITS = {"天", "小时", "分钟", "秒"};
    private static final long[] UNIT_MILLIS = {DateUtils.DAY_IN_MILLIS, DateUtils.HOUR_IN_MILLIS, DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS};

    /**
     * Unix seconds, as the backend sends its dates, as "yyyy-MM-dd" in the device time zone.
     */
    public static String formatDate(long seconds) {
        // Seconds times 1000 gives milliseconds. A new formatter is made per call since
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * Time span down to seconds, e.g. "1小时2分钟3秒".
     */
    public static String millis2FitTimeSpan(long millis) {
        return millis2FitTimeSpan(millis, UNITS.length);
    }

    /**
     * Time span as "X天X小时X分钟X秒", with at most precision units counted from days; units that
     * are 0 are left out. Below the smallest unit shown it is "0" + that unit.
     */
    public static String millis2FitTimeSpan(long millis, int precision) {
        if (precision <= 0) return "";
        precision = Math.min(precision, UNITS.length);
        StringBuilder sb = new StringBuilder();
        if (millis < 0) {
            sb.append("-");
            millis = -millis;
        }
        for (int i = 0; i < precision; i++) {
            // Example: 3,723,000 ms with precision 4 gives 1小时2分钟3秒; with precision 2 it gives 1小时
            // and drops the rest.
            if (millis >= UNIT_MILLIS[i]) {
                long count = millis / UNIT_MILLIS[i];
                millis -= count * UNIT_MILLIS[i];
                sb.append(count).append(UNITS[i]);
            }
        }
        if (sb.length() == 0 || "-".contentEquals(sb)) {
            // Example: 500 ms with precision 4 gives 0秒, and -500 ms gives 0秒 too, without the
            // sign.
            return "0" + UNITS[precision - 1];
        }
        return sb.toString();
    }
}
