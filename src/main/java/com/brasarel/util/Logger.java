/*
 * Static logging front end that stays silent unless enabled is set true. Each public method passes
 * a level number to logWithLevel, which splits messages longer than 800 characters into
 * consecutive chunks. printToLogcat then maps the number to the matching android.util.Log call,
 * defaulting to debug.
 */
package com.brasarel.util;

import android.util.Log;

public final class Logger {
    /**
     * Public and mutable, so any code can switch logging on or off at runtime.
     */
    public static boolean enabled = false;

    public static void debug(String tag, String content) {
        logWithLevel(tag, content, 0);
    }

    private static void logWithLevel(String tag, String content, int level) {
        // When logging is enabled, content must not be null, since its length is read.
        if (enabled) {
            // Logcat truncates long lines, so print in chunks of 800 characters
            if (content.length() > 800) {
                int start = 0;
                // For a 1700-character message, the chunks are 0-800 and 800-1600; the next end of
                // 2400 is clamped to 1700, so the last chunk is 1600-1700. If a chunk end lands
                // exactly on the last index, it is also extended to the full length, so no
                // one-character tail is left over.
                while (start < content.length() - 1) {
                    int end = start + 800;
                    if (end >= content.length() - 1) {
                        end = content.length();
                    }
                    printToLogcat(tag, content.substring(start, end), level);
                    start = end;
                }
                return;
            }
            printToLogcat(tag, content, level);
        }
    }

    public static void error(String tag, String content) {
        logWithLevel(tag, content, 3);
    }

    private static void printToLogcat(String tag, String content, int level) {
        switch (level) {
            case 0:
                Log.d(tag, content);
                return;
            case 1:
                Log.i(tag, content);
                return;
            case 2:
                Log.w(tag, content);
                return;
            case 3:
                Log.e(tag, content);
                return;
            case 4:
                Log.v(tag, content);
                return;
            default:
                Log.d(tag, content);
                return;
        }
    }

    public static void verbose(String tag, String content) {
        logWithLevel(tag, content, 4);
    }

    public static void warn(String tag, String content) {
        logWithLevel(tag, content, 2);
    }
}
