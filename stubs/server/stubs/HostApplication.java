/*
 * The host's application (robolectric.properties): the app's own ZKApplication, started as in a new
 * process (AppHost.freshProcess).
 */
package stubs;

import cn.seltetia.base.ZKApplication;

public class HostApplication extends ZKApplication {
    @Override
    public void onCreate() {
        AppHost.freshProcess();
        super.onCreate();
    }
}
