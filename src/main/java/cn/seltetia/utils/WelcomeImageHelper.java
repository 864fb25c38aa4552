/*
 * Picks the welcome picture for the app's start screen and tracks how long it should stay.
 * showWelcome reads the welcome configuration JSON from SettingsPrefs and shows the first cached
 * picture of the first currently active configuration. It records the stay length and the time
 * shown in static fields that getRemainingWelcomeMillis reads, so showWelcome must run first for
 * that method to return anything but 0.
 */
package cn.seltetia.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.seltetia.model.tagLoginInfor.WelcomeConfig;
import cn.seltetia.model.tagWelcomeData;

import com.brasarel.image.ImageManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class WelcomeImageHelper{
	private static long welcomeStayMillis;
	
	private static long welcomeShownAt;
	
	/**
	 * Returns the milliseconds the picture should still stay, or 0 once that time has passed. For
	 * example, a stay of 3000 ms shown at 10000 with a current time of 11200 gives 1800.
	 */
	public static long getRemainingWelcomeMillis() {
        // 系统时间
        long t = System.currentTimeMillis();
        if (t - welcomeShownAt > welcomeStayMillis) {
            return 0;
        }
        return welcomeStayMillis - (t - welcomeShownAt);
    }

    public static void showWelcome(final ImageView iv) {
        String welcomeCfg = SettingsPrefs.getInstance().getString("WelcomeCofig", "");
        try {
            if (!TextUtils.isEmpty(welcomeCfg)) {
                JSONObject o = new JSONObject(welcomeCfg);
                tagWelcomeData d = GsonUtils.fromJson(o, tagWelcomeData.class);
                if (d != null) {
                    List<WelcomeConfig> configs = d.welcomeCfgList;
                    int cfgCnt = 0;
                    if (configs != null) {
                        cfgCnt = configs.size();
                    }
                    for (int i = 0; i < cfgCnt; i++) {
                        WelcomeConfig config = configs.get(i);
                        long nowTime = System.currentTimeMillis();
                        // A configuration is active when the current time in seconds lies between
                        // begintime and endtime, both ends included.
                        if (nowTime / 1000 >= config.begintime && nowTime / 1000 <= config.endtime) {
                            int count = SettingsPrefs.getInstance().getInt("welcome_" + config.id + "_index");
                            int picCnt = config.pic.length;
                            // The stored index is where the next rotation starts. A value equal to
                            // the picture count is kept, and then the first loop is empty and the
                            // wrap-around loop tries every picture.
                            if (count > picCnt) count = 0;
                            boolean shown = false;
                            // Tries pictures from the stored index onward and then wraps to the
                            // ones before it. Only cached pictures are shown, and the index saved
                            // is one past the picture shown. For example, with 3 pictures and a
                            // stored 2, pic[2] is tried first, then pic[0] and pic[1].
                            for (int j = count; j < picCnt; j++) {
                                Bitmap bp = ImageManager.getInstance().loadCached(config.pic[j]);
                                if (bp != null && iv != null) {
                                    iv.setImageBitmap(bp);
                                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    welcomeStayMillis = config.stay * 1000;
                                    welcomeShownAt = System.currentTimeMillis();
                                    SettingsPrefs.getInstance().putInt("welcome_" + config.id + "_index",
                                            j + 1);
                                    shown = true;
                                    break;
                                }
                            }
                            // If no picture of this configuration can be shown, the loop moves on
                            // to the next active configuration. A null ImageView therefore shows
                            // nothing and changes no state.
                            if (!shown) {
                                for (int j = 0; j < count; j++) {
                                    Bitmap bp = ImageManager.getInstance().loadCached(config.pic[j]);
                                    if (bp != null && iv != null) {
                                        iv.setImageBitmap(bp);
                                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        welcomeStayMillis = config.stay * 1000;
                                        welcomeShownAt = System.currentTimeMillis();
                                        SettingsPrefs.getInstance().putInt(
                                                "welcome_" + config.id + "_index", j + 1);
                                        shown = true;
                                        break;
                                    }
                                }
                                if (shown) {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	
}
