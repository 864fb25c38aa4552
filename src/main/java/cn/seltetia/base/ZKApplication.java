/*
 * Holds the one application object that other code reaches through getInstance, and on start sets
 * the storage root in SettingStore, the X5 web engine with its download listener, the push handler
 * and the push registration. startFrontCheck runs a background thread that polls every half second
 * until ScreenshotManager reports AppConfig.watchedPackage as the top package. It then raises
 * appInFront and checkFinished, which callers on other threads read through the two getters.
 * uploadPushRegId sends a registration id to the server only when it differs from the one saved
 * under push_regId.
 */
package cn.seltetia.base;

import android.os.Environment;
import android.os.SystemClock;

import cn.seltetia.filemonitor.ScreenshotManager;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.SettingsPrefs;

import com.brasarel.base.FCApplication;
import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;
import com.brasarel.util.SettingStore;
import com.tencent.smtt.sdk.QbSdk;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Collections;

public class ZKApplication extends FCApplication {
    /**
     * Set in onCreate and null before it; ZKPushReceiver reads pushHandler through it without a
     * check.
     */
    static ZKApplication instance;
    PushMessageHandler pushHandler;
    /**
     * Written by the polling thread and read on other threads; volatile makes each write visible
     * to readers without a lock.
     */
    private volatile boolean checkFinished;
    private volatile boolean appInFront;

    public static ZKApplication getInstance() {
        return instance;
    }

    /**
     * Watches the front app until the task's app (AppConfig.watchedPackage) has come to the front.
     */
    public void startFrontCheck() {
        // Both flags are reset before the thread starts, so a caller polling isCheckFinished never
        // sees the outcome of an earlier check.
        checkFinished = false;
        appInFront = false;
        new Thread() {
            @Override
            public void run() {
                while (!checkFinished) {
                    // checkFinished set here ends the loop, but only after the sleep below has run
                    // once more.
                    if (ScreenshotManager.getInstance().getTopPackageName().equals(AppConfig.watchedPackage)) {
                        appInFront = true;
                        checkFinished = true;
                    }
                    SystemClock.sleep(500);
                }
            }
        }.start();
    }

    public boolean isCheckFinished() {
        return checkFinished;
    }

    public boolean isAppInFront() {
        return appInFront;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate, so the setup below and any receiver started by it can
        // already reach this instance.
        instance = this;
        // The app's folder on external storage: pictures, apks
        SettingStore.getInstance().putString(SettingStore.rootPathKey, Environment.getExternalStorageDirectory().getPath() + "/sampleapp");
        QbSdk.setTbsListener(new TbsDownloadListener(this));
        QbSdk.initX5Environment(this, null);
        // Created before registerPush, because ZKPushReceiver posts every registration and message
        // to this handler.
        pushHandler = new PushMessageHandler(this);
        MiPushClient.registerPush(this, "PUSH_APP_ID_PLACEHOLDER", "PUSH_APP_KEY_PLACEHOLDER");
    }

    /**
     * A new push registration id goes to the server; PushRegIdCallback keeps it once accepted.
     */
    static void uploadPushRegId(String regId) {
        // An id equal to the saved one sends nothing, so registering again with an unchanged id
        // costs no request; with no id saved yet, the first id goes out.
        if (!regId.equals(SettingsPrefs.getInstance().getString("push_regId", ""))) {
            RequestDispatcher.dispatch(null, "http://api.app.example/api/lee/v1/push/regid",
                    HttpRequest.buildParams(Collections.singletonMap("regId", regId), "leeencry"), new PushRegIdCallback(regId));
        }
    }
}
