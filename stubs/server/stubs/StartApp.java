/*
 * The README's start command: the replacement serves, the app starts from its launcher activity
 * under Robolectric (its host here), and what comes to the front is printed as the app moves on.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.millis=N]
 */
package stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(AppServer.port());
        try {
            AppHost.launch(System.out).run(Long.getLong("start.millis", 15000));
        } finally {
            server.stop();
        }
    }
}
