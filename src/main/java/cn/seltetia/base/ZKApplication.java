package cn.seltetia.base;

import android.os.Environment;

import com.brasarel.base.FCApplication;
import com.brasarel.util.SettingStore;
import com.tencent.smtt.sdk.QbSdk;

public class ZKApplication extends FCApplication {
    static ZKApplication instance;

    public static ZKApplication getInstance() {
        return instance;
    }

    public static ZKApplication a() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The app's folder on external storage: pictures, apks
        SettingStore.getInstance().putString(SettingStore.rootPathKey, Environment.getExternalStorageDirectory().getPath() + "/sampleapp");
        QbSdk.setTbsListener(new TbsDownloadListener(this));
        QbSdk.initX5Environment(this, null);
    }
}
