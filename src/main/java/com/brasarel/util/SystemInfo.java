/*
 * Static helpers that read device details. The serial property is read through reflection on
 * android.os.SystemProperties. The MAC address comes from Wi-Fi info or from sysfs, depending on
 * API level. The screen size is in pixels and uses real metrics where the API offers them.
 * Failures in the reflective serial lookup and in the sysfs reads are caught and replaced by
 * fallback values. readMacFromSys and readAll serve the sysfs path.
 */
package com.brasarel.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Locale;

public final class SystemInfo {
    public static String getSerialNumber() {
        String serialNumber = null;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // For a static method the receiver passed to invoke is ignored, so passing the Class
            // object is harmless.
            serialNumber = (String) cls.getMethod("get", String.class).invoke(cls, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed reflective call leaves null, which is replaced by the fixed "unknow" string.
        if (serialNumber == null) {
            return "unknow";
        }
        return serialNumber;
    }

    public static String getMacAddress(Context context) {
        String macAddress = "";
        // From API 23 onward, WifiInfo no longer reports the real hardware address to apps, so
        // sysfs is read instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            macAddress = readMacFromSys();
        } else {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                macAddress = wifiInfo.getMacAddress();
                // Turns null into an empty string, so this path never returns null.
                if (TextUtils.isEmpty(macAddress)) {
                    macAddress = "";
                }
            }
        }
        return macAddress;
    }

    private static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        // read returns -1 at the end of the stream, which ends the loop; a count of 0 would simply
        // append nothing.
        for (int cnt = rd.read(buf); cnt >= 0; cnt = rd.read(buf)) {
            sb.append(buf, 0, cnt);
        }
        return sb.toString();
    }

    @SuppressLint({"NewApi"})
    public static int[] getScreenSize(Activity activity) {
        int screenWidth = 0;
        int screenHeight = 0;
        int currentapiVersion = Build.VERSION.SDK_INT;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && currentapiVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // getRawHeight is not public API on these versions, so it is called reflectively;
                // if the call fails, the metrics height is kept.
                screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
                screenHeight = displayMetrics.heightPixels;
            }
        } else if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
        }
        return new int[]{screenWidth, screenHeight};
    }

    // Reads the wlan0 MAC address, falling back to eth0
    private static String readMacFromSys() {
        // Starts empty, so the method returns "" when both reads fail.
        String macStr = "";
        String macLine = "";
        InputStreamReader isr;
        LineNumberReader input;
        try {
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            isr = new InputStreamReader(process.getInputStream());
            input = new LineNumberReader(isr);
            // Stops at the first non-null line, which is trimmed; if the first read returns null,
            // macStr stays empty.
            while (macLine != null) {
                macLine = input.readLine();
                if (macLine != null) {
                    macStr = macLine.trim();
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // eth0 is tried only when wlan0 gave nothing.
        if (macStr == null || "".equals(macStr)) {
            try {
                FileReader reader = new FileReader("/sys/class/net/eth0/address");
                String macStr2 = readAll(reader);
                reader.close();
                // Keeps the first 17 characters, six two-digit hex groups plus five colons (6*2+5
                // = 17), which drops the trailing newline. Unlike the wlan0 value, this one is
                // upper-cased. Shorter content throws, and the exception is caught, leaving macStr
                // empty.
                macStr = macStr2.toUpperCase(Locale.getDefault()).substring(0, 17);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return macStr;
    }
}
