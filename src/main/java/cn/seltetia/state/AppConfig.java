package cn.seltetia.state;

import cn.seltetia.model.tagLoginInfor;

import java.util.List;

public final class AppConfig {
    public static String currentToken;
    public static boolean hasUpdate;
    public static tagLoginInfor loginInfo;
    public static List<String> historyList;
    public static int mode;
    public static int retryCount;
    public static int shareCount;
    public static int pushCount;
    public static long cacheExpireMillis = 100;
    public static boolean isNetworkVerified;
    public static int viewFreshTime;

    static {
        // mode starts at 2 from this static block and cacheExpireMillis at 100; both are mutable
        // globals.
        mode = 2;
    }
}
