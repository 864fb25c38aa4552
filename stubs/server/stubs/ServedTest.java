/*
 * Base of the tests that run the app against the replacement: a fresh server for each test.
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
        if (server != null) {
            server.stop();
        }
    }
}
