/*
 * Robolectric tests of what the app shows when logging in goes wrong. Each test changes the
 * AppServer stub inherited from ServedTest before launching through AppHost. It then runs the main
 * looper until a dialog or screen appears and checks its text, or checks which activities were
 * started and how many sessions the server holds.
 */
package cn.seltetia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.ui.MainActivity;
import cn.seltetia.ui.WelcomeActivity;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;
import com.brasarel.util.DeviceId;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import stubs.AppHost;
import stubs.AppServer;
import stubs.ServedTest;

@RunWith(RobolectricTestRunner.class)
public class LoginFailureTest extends ServedTest {



    /**
     * The launch happens inside this helper, so server data must be changed before calling it. It
     * waits up to 10 seconds for a showing dialog.
     */
    static Dialog dialogAfterLaunch() throws Exception {
        AppHost host = AppHost.launch(null);
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void withNoAnswerTheRetryDialogLogsInAgain() throws Exception {
        // Stopping the server before launch makes the first login request fail, which should
        // produce the timeout dialog.
        server.stop();
        AppHost host = AppHost.launch(null);
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("网络连接超时，请检查网络后重试", text(dialog, R.id.dialog_content));

        // A new server on the same port, started before the retry click, lets the repeated login
        // succeed and reach MainActivity.
        server = AppServer.start(AppServer.port());
        dialog.findViewById(R.id.dialog_btn).performClick();
        host.runUntil(() -> host.front() instanceof MainActivity, 10000);
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void aBrokenVersionIsSentToTheDownloadPage() throws Exception {
        // The test relies on 9.0 being above the app's own version, so the dialog should send the
        // user to download.
        server.data.addProperty("minVersion", "9.0");
        Dialog dialog = dialogAfterLaunch();
        assertEquals("当前版本已无法使用，请下载最新版本", text(dialog, R.id.dialog_content));
        assertEquals("去下载", text(dialog, R.id.dialog_btn));
    }

    @Test
    public void aLockedAccountIsTold() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, read by the new DeviceId, makes the ID sent at login predictable, so
        // the server can list it as locked.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        new DeviceId(context);
        server.data.getAsJsonArray("lockedDevices").add(new JsonPrimitive(DeviceId.getDeviceId()));

        Dialog dialog = dialogAfterLaunch();
        assertEquals("帐号已锁定", text(dialog, R.id.dialog_title));
    }

    @Test
    public void anExpiredSessionClearsTheLoginAndGoesBackToWelcomeOnce() throws Exception {
        AppHost host = AppHost.launch(null);
        host.runUntil(() -> host.front() instanceof MainActivity, 10000);
        MainActivity main = (MainActivity) host.front();
        // With the sessions cleared, every later request meets an expired session.
        server.sessions.clear();

        // Two requests fail on the same expired session. The assertions expect one trip to
        // WelcomeActivity and one new session, so the second failure must not restart the login.
        for (String id : new String[] { "1", "2" }) {
            RequestDispatcher.dispatch(main, "http://api.taskapp.example/api/lee/v1/giveup",
                    HttpRequest.buildParams(Collections.singletonMap("id", id), "leeencry"), new PassThroughCallback(main));
        }
        // Earlier starts are forgotten, so only the activities launched by the expiry handling are
        // compared.
        host.started.clear();
        host.runUntil(() -> host.front() instanceof MainActivity && host.front() != main, 10000);
        // The extra 500 ms gives a duplicate restart time to appear before the checks.
        host.run(500);
        assertEquals(Arrays.asList(WelcomeActivity.class.getName(), MainActivity.class.getName()),
                host.started.stream().map(intent -> intent.getComponent().getClassName()).collect(Collectors.toList()));
        assertEquals(1, server.sessions.size());
    }
}
