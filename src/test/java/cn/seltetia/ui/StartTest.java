/*
 * Covers start-up: launch through login to MainActivity, the update offers carried in the login
 * answer, the device id, the main page's error view and the exit dialog. startToMain and page are
 * also used by the other test classes. page unwraps the SDK WebView held in R.id.webView into the
 * platform WebView that Robolectric can shadow. Tests change server.data before launching, because
 * the login made at start reads it.
 */
package cn.seltetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.state.AppConfig;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.AppHost;
import stubs.ServedTest;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServedTest {



    /**
     * Each call launches a new host, so two calls make two starts against the same server, which
     * the second-start test relies on.
     */
    static AppHost startToMain() throws Exception {
        AppHost host = AppHost.launch(null);
        // The 10 s limit covers the welcome screen and the login before the main screen comes up.
        host.runUntil(() -> host.front() instanceof MainActivity, 10000);
        assertTrue(host.front() instanceof MainActivity);
        return host;
    }

    static WebView page(MainActivity main) {
        // getView returns the inner platform view, which shadowOf can inspect.
        return (WebView) ((com.tencent.smtt.sdk.WebView) main.findViewById(R.id.webView)).getView();
    }

    @Test
    public void welcomeLogsInAndTheMainScreenShowsMainUrlWhileTheSessionGoesOn() throws Exception {
        // updateType 1 in the login answer is what this test expects to be shown as the optional
        // offer with its "立即升级" button.
        server.data.getAsJsonObject("login").add("updateInfo", JsonParser.parseString(
                "{\"updateType\":1,\"versionName\":\"1.1\",\"apkUrl\":\"http://www.app.example/app.apk\",\"apkSize\":\"1\",\"updateContent\":\"新功能\"}"));
        AppHost host = startToMain();
        MainActivity main = (MainActivity) host.front();

        assertEquals("http://www.app.example/main.html", page(main).getUrl());
        // After login, AppConfig.loginInfo holds a 32-character encryptId.
        assertEquals(32, AppConfig.loginInfo.encryptId.length());
        // the optional update is offered, and its count reaches the server with the login's session
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("立即升级", ((TextView) dialog.findViewById(R.id.dialog_btn_right)).getText().toString());
        // The update count reaches the server after the dialog is shown, so the test waits for it.
        host.runUntil(() -> !server.updateCounts.isEmpty(), 3000);
        assertEquals("1", server.updateCounts.get(0).get("status").getAsString());
    }

    @Test
    public void aSecondStartLogsInWithTheUidTheFirstLoginGave() throws Exception {
        startToMain();
        startToMain();
        // The first login has no uid to send yet; the second sends the encryptId that the first
        // answer stored in AppConfig.
        assertEquals("", server.logins.get(0).get("encryptId").getAsString());
        assertEquals(AppConfig.loginInfo.encryptId, server.logins.get(1).get("encryptId").getAsString());
    }

    @Test
    public void aPhoneWithoutAnAndroidIdStillGetsADeviceId() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Clears ANDROID_ID, yet DeviceId must still produce a 32-character id.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, null);
        // Built only for its effect, which getDeviceId then reads.
        new com.brasarel.util.DeviceId(context);
        assertEquals(32, com.brasarel.util.DeviceId.getDeviceId().length());
    }

    @Test
    public void aPageThatFailsShowsTheErrorViewAndItsButtonLoadsItAgain() throws Exception {
        MainActivity main = (MainActivity) startToMain().front();
        WebView page = page(main);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String url = "http://www.app.example/main.html";

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The error view is checked only after the
        // following onPageFinished.
        client.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(page, url);
        View error = main.findViewById(R.id.web_net_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Loading a blank page first means the URL check afterwards proves that the reload button
        // loaded the original URL again.
        page.loadUrl("about:blank");
        main.findViewById(R.id.web_reload).performClick();
        assertEquals(url, page.getUrl());
        // A finished load with no error in between hides the view again.
        client.onPageFinished(page, url);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void backOnTheMainScreenAsksWithATipFromLoginAndExitCloses() throws Exception {
        AppHost host = startToMain();
        MainActivity main = (MainActivity) host.front();
        main.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        String tip = ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
        // The tip may be any entry of loginInfo.exitTips, so the test checks membership rather
        // than a fixed text.
        assertTrue(Arrays.asList(AppConfig.loginInfo.exitTips).contains(tip));
        // The right button exits, which finishes the main screen.
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aForcedUpdateAtLoginDownloadsWithItsProgressDialogAndOpensTheInstaller() throws Exception {
        server.data.getAsJsonObject("login").add("updateInfo", JsonParser.parseString(
                "{\"updateType\":0,\"versionName\":\"2.0\",\"apkUrl\":\"http://www.app.example/apk/update.apk\",\"apkSize\":\"1\",\"updateContent\":\"修复问题\"}"));
        AppHost host = AppHost.launch(null);
        // Waits for any showing dialog rather than for the main screen.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，请升级", ((TextView) forced.findViewById(R.id.dialog_title)).getText().toString());

        // The dialog's single button starts the download, and a progress dialog replaces it.
        forced.findViewById(R.id.dialog_btn).performClick();
        host.runUntil(() -> ShadowDialog.getLatestDialog() != forced, 3000);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString().startsWith("正在升级，请稍后..."));
        host.runUntil(() -> host.started.stream().anyMatch(i -> "application/vnd.android.package-archive".equals(i.getType())), 10000);
        // Takes the last started intent as the installer; the wait above ensures that one exists.
        Intent installer = host.started.get(host.started.size() - 1);
        assertTrue(installer.getData().getPath().endsWith("update.apk"));
        // Exactly two update counts must reach the server during this flow.
        assertEquals(2, server.updateCounts.size());
    }
}
