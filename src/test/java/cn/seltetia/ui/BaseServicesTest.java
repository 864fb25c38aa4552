/*
 * Robolectric tests of services around the main screen: push registration and counting, the
 * ongoing notification for a task app being tried, sharing results reported back to the page, the
 * network verification prompt, and saving a long-pressed picture. Each test starts on MainActivity
 * with the JsObject that the start page registers as "app". The tests mostly act through that
 * bridge or the stub SDKs, then check dialogs, toasts, started intents, the page's URL and the
 * records the stub server keeps.
 */
package cn.seltetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.seltetia.R;
import cn.seltetia.utils.AppUtils;
import cn.seltetia.utils.SettingsPrefs;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.stream.Collectors;

import stubs.AppHost;
import stubs.ServedTest;

@RunWith(RobolectricTestRunner.class)
public class BaseServicesTest extends ServedTest {
    private AppHost host;
    private MainActivity main;
    private JsObject bridge;

    /** Each job starts on the main screen, with its page's bridge. */
    @Before
    public void openTheMainScreen() throws Exception {
        host = AppHost.launch(null);
        main = host.runTo(MainActivity.class, 10000);
        // The bridge is the interface the page registered under the name "app", taken from the
        // shadowed WebView.
        bridge = (JsObject) shadowOf(StartTest.page(main)).getJavascriptInterface("app");
    }

    String pageUrl() {
        return StartTest.page(main).getUrl();
    }

    /**
     * The 50 ms before the click lets the dialog appear, and the 50 ms after lets the click's
     * effect run.
     */
    void clickLatestDialog(int button) throws Exception {
        host.run(50);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        host.run(50);
    }

    @Test
    public void pushRegistersOnceCountsMessagesAndAClickedOneOpensItsPage() throws Exception {
        // The registration ID the server received must also be saved as push_regId, and a topic
        // named after the app version must be subscribed.
        host.runUntil(() -> !server.regIds.isEmpty(), 3000);
        assertEquals(server.regIds.get(0), SettingsPrefs.getInstance().getString("push_regId", ""));
        assertTrue(MiPushClient.topics.contains(AppUtils.getVersionName(main)));

        Context app = RuntimeEnvironment.getApplication();
        // Registering again must not send a second regId, which the last assertion checks.
        MiPushClient.registerPush(app, "PUSH_APP_ID_PLACEHOLDER", "PUSH_APP_KEY_PLACEHOLDER");
        // A message delivered unclicked and a clicked one must each be counted by the server, with
        // actions 1 and then 2.
        MiPushClient.deliver(app, "{\"pushId\":2,\"type\":\"task1\"}", false);
        host.runUntil(() -> server.pushCounts.size() == 1, 3000);
        // The clicked message carries "url|title", and only the part before the bar must become
        // WebActivity's page.
        MiPushClient.deliver(app, "{\"pushId\":1,\"type\":\"message\",\"data\":\"http://www.app.example/page.html|活动\"}", true);
        WebActivity web = host.runTo(WebActivity.class, 3000);
        assertEquals("http://www.app.example/page.html", WebBridgeTest.page(web).getUrl());
        host.runUntil(() -> server.pushCounts.size() == 2, 3000);
        assertEquals("[1, 2]", server.pushCounts.stream().map(p -> p.get("action").getAsString()).collect(Collectors.toList()).toString());
        assertEquals(1, server.regIds.size());
    }

    @Test
    public void openingTheTaskAppShowsTheOngoingNotificationAndItsTapReturnsToTheTask() throws Exception {
        // Takes the first play task, installs it through the installer stub and returns to the app
        // until its button reads 打开.
        PlayTaskDetailActivity play = PlayTaskTest.grab(host, 0, "星云阅读", R.id.view_taskitem_container, PlayTaskDetailActivity.class);
        PlayTaskTest.installer(host, 10000);
        host.returnToApp();
        host.runUntil(() -> PlayTaskTest.button(play).equals("打开"), 3000);
        // Opening the installed app must post an ongoing notification naming the task.
        play.findViewById(R.id.downStatus).performClick();
        host.run(50);

        NotificationManager manager = (NotificationManager) play.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("正在试玩【星云阅读】赚钱", shadowOf(notification).getContentText());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Sending the notification's intent must bring up a new detail screen carrying the same
        // appId.
        notification.contentIntent.send();
        PlayTaskDetailActivity back = host.runUntil(() -> host.front() != play && host.front() instanceof PlayTaskDetailActivity, 3000)
                .runTo(PlayTaskDetailActivity.class, 0);
        assertEquals(play.appId, back.getIntent().getStringExtra("appId"));
    }

    @Test
    public void shareReportsCompleteErrorAndCancelToThePage() throws Exception {
        // With no QQ handler registered, sharing fails with a toast and the page gets
        // onShareResult(0).
        bridge.share();
        clickLatestDialog(R.id.dialog_btn_right);
        assertTrue(TaskHallTest.toast().contains("分享失败"));
        assertEquals("javascript:onShareResult(0)", pageUrl());

        // Once a QQ share handler exists and pictures are present, the next share launches QQ with
        // share_friend_1.jpg as its image, not saved.jpg.
        AppHost.handle(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Share"), "com.tencent.tauth.SHARE", null, null);
        new File(AppUtils.getPicturesDir(), "saved.jpg").createNewFile();
        new File(AppUtils.getPicturesDir(), "share_friend_1.jpg").createNewFile();
        bridge.share();
        clickLatestDialog(R.id.dialog_btn_right);
        Intent toQq = host.started.get(host.started.size() - 1);
        assertEquals("http://www.app.example/index.html", toQq.getStringExtra("targetUrl"));
        assertEquals(AppUtils.getPicturesDir() + "/share_friend_1.jpg", toQq.getStringExtra("imageLocalUrl"));
        // RESULT_OK with ret 0 counts as success and calls onShareSuccess(). RESULT_CANCELED below
        // reports onShareResult(2).
        host.returnToApp(Activity.RESULT_OK, new Intent().putExtra("ret", 0));
        assertTrue(TaskHallTest.toast().contains("分享成功"));
        assertEquals("javascript:onShareSuccess()", pageUrl());

        bridge.share();
        clickLatestDialog(R.id.dialog_btn_right);
        host.returnToApp(Activity.RESULT_CANCELED, null);
        assertTrue(TaskHallTest.toast().contains("分享取消"));
        assertEquals("javascript:onShareResult(2)", pageUrl());
    }

    @Test
    public void aPortalAsksOnceToVerifyTheNetworkInTheBrowser() throws Exception {
        // With the server reporting a portal, a silent bridge request must raise the 网络认证 dialog.
        server.data.addProperty("portal", true);
        String list = "http://api.taskapp.example/api/lee/v1/xianshi/list";
        bridge.request(list, "{\"page\":1}", "leeencry", "silent");
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog verify = ShadowDialog.getLatestDialog();
        assertEquals("网络认证", WebBridgeTest.dialogText(R.id.dialog_title));
        // Its button must open the server root in a browser and store the time in netVerify.
        verify.findViewById(R.id.dialog_btn).performClick();
        host.run(50);
        assertEquals("http://www.app.example/", host.started.get(host.started.size() - 1).getDataString());
        assertTrue(Long.parseLong(SettingsPrefs.getInstance().getString("netVerify", "0")) > 0);

        // With that time stored, a second failing request must not prompt again: the latest dialog
        // is still the same one, and it is hidden.
        host.returnToApp();
        bridge.request(list, "{\"page\":1}", "leeencry", "silent");
        host.run(500);
        assertEquals(verify, ShadowDialog.getLatestDialog());
        assertTrue(!verify.isShowing());
    }

    @Test
    public void aLongPressedPagePictureIsSavedToTheGalleryOrItsFailureToasted() throws Exception {
        WebView page = StartTest.page(main);
        WebView.HitTestResult hit = new WebView.HitTestResult();
        // A hit type of IMAGE_TYPE is what makes the listener offer to save the picture at the
        // hit's URL.
        hit.setType(WebView.HitTestResult.IMAGE_TYPE);
        hit.setExtra("http://www.app.example/example.png");
        shadowOf(page).setHitTestResult(hit);
        // Robolectric's WebView provider takes long presses itself: hand one to the page's listener
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        // The left button saves. The file is named from the absolute hash of the URL plus .jpg and
        // must be announced to the media scanner.
        clickLatestDialog(R.id.dialog_btn_left);
        host.runUntil(() -> TaskHallTest.toast().contains("图片已保存到相册"), 5000);
        File saved = new File(AppUtils.getPicturesDir(), Math.abs(hit.getExtra().hashCode()) + ".jpg");
        assertTrue(saved.length() > 0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(
                i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && i.getData().getPath().equals(saved.getPath())));

        // A URL the server does not serve must end in the failure toast.
        hit.setExtra("http://www.app.example/missing.png");
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        clickLatestDialog(R.id.dialog_btn_left);
        host.runUntil(() -> TaskHallTest.toast().contains("图片保存失败"), 5000);
        assertTrue(TaskHallTest.toast().contains("图片保存失败"));
    }
}
