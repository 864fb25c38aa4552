/*
 * Drives requests from dispatch to listener callback and checks the code or body for each outcome:
 * a login, a coded failure, an HTML page, a dead server, an error status, an empty request and a
 * duplicate. Each test hands RequestDispatcher or RequestQueue a URL, params from
 * HttpRequest.buildParams and an Answer, then calls await. The callbacks come on the main thread,
 * as the login test asserts, and under Robolectric posts to the main looper run only when that
 * looper is idled, so await idles it while it polls. The session URL and cookie go through static
 * methods of HttpRequest, so the login test sets the URL before it dispatches.
 */
package com.brasarel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brasarel.base.BaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.ServedTest;

@RunWith(RobolectricTestRunner.class)
public class RequestPathTest extends ServedTest {
    static final String LOGIN = "http://api.service.example/api/app/v1/login";
    static final String GIVEUP = "http://api.taskapp.example/api/lee/v1/giveup";


    /** Records what the queue hands back, and on which thread. */
    static final class Answer implements ResponseListener {
        /**
         * Counts every callback, so a test can check both that one arrived and that no second one
         * followed; await stops at the first.
         */
        int calls;
        boolean onMainThread;
        Object body;
        int code;
        String message;
        HttpRequest request;

        @Override
        public void onRedirect() {
            record();
        }

        @Override
        public void onSuccess(Object body) {
            this.body = body;
            record();
        }

        @Override
        public void onError(int code, String message, HttpRequest request) {
            this.code = code;
            this.message = message;
            this.request = request;
            record();
        }

        private void record() {
            calls++;
            // True only when the callback runs on the main thread; each call overwrites it, so it
            // reflects the latest one.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }



    /**
     * Polls up to 500 times at 10 ms, about 5 s in all, idling the main looper on each pass so
     * that posted callbacks run. It returns as soon as one call is recorded; after the limit it
     * returns the answer unchanged, and the assertions then fail.
     */
    static Answer await(Answer answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer.calls == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void loginFromAnActivityReachesOnSuccessOnTheMainThreadAndKeepsTheSession() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Names LOGIN as the session URL before dispatch; the last assertion reads the session
        // cookie kept from its response.
        HttpRequest.setSessionUrl(LOGIN);
        Answer answer = new Answer();
        Map<String, String> params = new HashMap<>();
        params.put("token", "device-1");
        params.put("versionName", "1.0");
        RequestDispatcher.dispatch(activity, LOGIN, HttpRequest.buildParams(params, "YOUR_ENCRYPTION_KEY"), answer);

        await(answer);
        assertEquals(1, answer.calls);
        assertTrue(answer.onMainThread);
        // The success body is a JSONObject whose encryptId holds 32 characters.
        assertEquals(32, ((JSONObject) answer.body).getString("encryptId").length());
        assertTrue(HttpRequest.getSessionCookie().startsWith("ZKSESSION="));
    }

    @Test
    public void aCodedFailureReachesOnErrorWithItsCodeAndContent() throws Exception {
        Answer answer = new Answer();
        // A null activity is accepted, and the answer still comes back through the listener.
        RequestDispatcher.dispatch(null, GIVEUP,
                HttpRequest.buildParams(Collections.singletonMap("id", "1"), "leeencry"), answer);

        await(answer);
        // The coded failure arrives as onError with code -999, the server's message and the failed
        // request.
        assertEquals(-999, answer.code);
        assertEquals("登录已过期，请重新登录", answer.message);
        assertNotNull(answer.request);
    }

    @Test
    public void aPageInsteadOfJsonGives53AndKeepsThePage() throws Exception {
        Answer answer = new Answer();
        RequestDispatcher.dispatch(null, "http://www.app.example/",
                HttpRequest.buildParams(null, "leeencry"), answer);

        await(answer);
        assertEquals(53, answer.code);
        // The page's body stays readable on the request's result field.
        assertTrue(answer.request.result.contains("<html>"));
    }

    @Test
    public void anUnreachableServerGives51() throws Exception {
        // Stopping the inherited server leaves nothing listening, so the call cannot connect; this
        // gives 51, the same code as an error status in the next test.
        server.stop();
        server = null;
        Answer answer = new Answer();
        RequestDispatcher.dispatch(null, GIVEUP,
                HttpRequest.buildParams(Collections.singletonMap("id", "2"), "leeencry"), answer);

        await(answer);
        assertEquals(51, answer.code);
    }

    @Test
    public void anErrorStatusGives51() throws Exception {
        Answer answer = new Answer();
        RequestDispatcher.dispatch(null, "http://www.app.example/missing.html", HttpRequest.buildParams(null, "leeencry"), answer);

        await(answer);
        assertEquals(51, answer.code);
    }

    @Test
    public void anEmptyRequestGives54AndEnds() throws Exception {
        Answer answer = new Answer();
        // With an empty params string the answer is 54; the later addRequest shows that this
        // request also ended.
        RequestDispatcher.dispatch(null, GIVEUP, "", answer);

        await(answer);
        assertEquals(54, answer.code);
        // After a pause an identical empty request is accepted again, so the failed one no longer
        // counts as running.
        Thread.sleep(200);
        assertNotNull(RequestQueue.getInstance().addRequest(null, GIVEUP, "", new Answer()));
    }

    @Test
    public void aDuplicateOfARunningRequestIsDroppedUntilItEnds() throws Exception {
        String params = HttpRequest.buildParams(Collections.singletonMap("id", "3"), "leeencry");
        Answer first = new Answer();
        Answer duplicate = new Answer();
        // addRequest returns non-null when it accepts a request, and null for one with the same
        // URL and params as a request still running.
        assertNotNull(RequestQueue.getInstance().addRequest(null, GIVEUP, params, first));
        assertNull(RequestQueue.getInstance().addRequest(null, GIVEUP, params, duplicate));

        await(first);
        // The extra pause and idle give any late callback to the duplicate time to show before the
        // test checks it got none. Once the first request has ended, the same request is accepted
        // again.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.calls);
        assertEquals(0, duplicate.calls);
        assertNotNull(RequestQueue.getInstance().addRequest(null, GIVEUP, params, new Answer()));
    }
}
