/*
 * Base of the tests that run the app against the replacement: a fresh server for each test, and
 * the app's activities ended after it.
 */
package stubs;

import org.junit.After;
import org.junit.Before;

public abstract class ServedTest {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(AppServer.port());
    }

    @After
    public void stopServer() {
        AppHost.endAll();
        if (server != null) {
            server.stop();
        }
    }
}
