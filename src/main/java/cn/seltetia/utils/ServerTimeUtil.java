/*
 * Estimates the server clock by adding the local time elapsed since a base local time to a base
 * server time. It also converts second-based timestamps into time strings, or into the
 * milliseconds left until the next local midnight. Both bases start at 0, so until they change,
 * currentServerTimeMillis equals System.currentTimeMillis().
 */
package cn.seltetia.utils;

import android.annotation.SuppressLint;

import com.brasarel.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public final class ServerTimeUtil {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private static long baseLocalTime = 0;

    private static long baseServerTime = 0;

    /**
     * For example, with baseLocalTime 1000, baseServerTime 5000 and a local time of 1600, the
     * result is 5600.
     */
    public static long currentServerTimeMillis() {
        return System.currentTimeMillis() - ServerTimeUtil.baseLocalTime
                + ServerTimeUtil.baseServerTime;
    }

    /**
     * 传入秒 返回毫秒
     */
    public static long millisUntilMidnight(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String data = simpleDateFormat.format(new Date(time * 1000));
        Logger.error("TimeUtil", "server time==" + data);
        int h = Integer.valueOf(data.split(":")[0]);
        int m = Integer.valueOf(data.split(":")[1]);
        int s = Integer.valueOf(data.split(":")[2]);
        return (24 * 3600 - h * 3600 - m * 60 - s) * 1000;
    }

    /**
     * Takes seconds, not milliseconds, and formats in the default time zone.
     */
    public static String formatTime(long time, String fmt) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fmt);
        return simpleDateFormat.format(new Date(time * 1000));
    }

}
