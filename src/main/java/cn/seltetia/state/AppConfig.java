/*
 * Holds process-wide state in public static fields that other code reads and writes directly, with
 * no locking. checkStep starts at 2 and cacheExpireMillis at 100; the other fields start at Java
 * defaults.
 */
package cn.seltetia.state;

import cn.seltetia.model.tagLoginInfor;

import java.util.List;

public final class AppConfig {
    public static String watchedPackage;
    public static boolean hasUpdate;
    public static tagLoginInfor loginInfo;
    public static List<String> screenshotDirs;
    public static int checkStep = 2;
    public static int screenHeight;
    public static int shareCount;
    public static int screenWidth;
    public static long cacheExpireMillis = 100;
    public static boolean isNetworkVerified;
    public static int viewFreshTime;
}
