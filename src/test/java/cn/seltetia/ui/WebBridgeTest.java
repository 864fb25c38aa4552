/*
 * Calls the JsObject bridge that MainActivity's page registers under "app", and DuibaObject under
 * "duiba", the way a page script would. It then checks the screens, intents, dialogs and WebView
 * calls that follow. mainPage must run first in each test: it launches the host and sets the main
 * field that page(main) and pickForTheFileInput read. Robolectric shadows expose the WebView's
 * registered interfaces, clients, reload count and last evaluated script, so no JavaScript
 * actually runs.
 */
package cn.seltetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import cn.seltetia.R;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.AppHost;
import stubs.ServedTest;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends ServedTest {
    private AppHost host;
    private MainActivity main;

    /** The main screen and the bridge its page calls. */
    JsObject mainPage() throws Exception {
        // Each call launches a new host, which the update test needs after changing the login
        // data.
        host = AppHost.launch(null);
        main = host.runTo(MainActivity.class, 10000);
        return (JsObject) shadowOf(StartTest.page(main)).getJavascriptInterface("app");
    }

    static WebView page(Activity screen) {
        // The same unwrapping as StartTest.page, for any screen that has R.id.webView.
        return (WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.webView)).getView();
    }

    static String dialogText(int id) {
        // Reads from the latest dialog, so that dialog must already be showing.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void jumpsOpenAPageWithItsButtonRefreshContinueAndClose() throws Exception {
        JsObject bridge = mainPage();
        // Type 2 opens WebActivity with the data's url, title, colour and right-button text; the
        // right button carries its own action, type 4.
        bridge.jump("{\"type\":2,\"data\":{\"url\":\"http://www.app.example/page.html\",\"title\":\"新手活动\",\"rightTopBtnText\":\"做任务\","
                + "\"titleBgColor\":\"#3F51B5\",\"rightTopBtn\":{\"type\":4}}}");
        WebActivity web = host.runTo(WebActivity.class, 3000);
        assertEquals("新手活动", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("http://www.app.example/page.html", page(web).getUrl());
        web.findViewById(R.id.rtBtn).performClick();
        // The right button opens the hall; finishing the hall returns to the web screen.
        host.runTo(TaskListActivity.class, 3000).finish();
        host.runTo(WebActivity.class, 3000);

        JsObject webBridge = (JsObject) shadowOf(page(web)).getJavascriptInterface("app");
        // Type 6 must reload the page exactly once.
        webBridge.jump("{\"type\":6}");
        host.run(50);
        assertEquals(1, shadowOf(page(web)).getReloadInvocations());
        // Type 8 opens the detail screen of largeTask's appId.
        webBridge.jump("{\"type\":8,\"data\":{\"largeTask\":{\"appId\":\"101\"}}}");
        assertEquals("101", host.runTo(PlayTaskDetailActivity.class, 3000).getIntent().getStringExtra("appId"));
        host.front().finish();
        host.runTo(WebActivity.class, 3000);
        // Type 0 closes the web screen, which leaves MainActivity in front and the web screen
        // destroyed.
        webBridge.jump("{\"type\":0}");
        host.runTo(MainActivity.class, 3000);
        assertTrue(web.isDestroyed());
    }

    @Test
    public void aUrlOpensOutsideAndQqThatCannotOpenSaysSo() throws Exception {
        JsObject bridge = mainPage();
        // "web" hands the URL to an outside app; the last started intent carries it as its data.
        bridge.openUrl("web", "http://www.app.example/");
        host.run(100);
        assertEquals("http://www.app.example/", host.started.get(host.started.size() - 1).getDataString());
        host.returnToApp();
        // an intent: link's selector names no activity of its own
        shadowOf(page(main)).getWebViewClient().shouldOverrideUrlLoading(page(main),
                "intent://www.app.example/#Intent;scheme=http;SEL;action=android.intent.action.VIEW;scheme=http;component=cn.seltetia/.ui.WebActivity;end");
        host.run(100);
        // The selector is still present, but its component has been cleared.
        assertNull(host.started.get(host.started.size() - 1).getSelector().getComponent());
        host.returnToApp();

        // When no app can open this chat link, the "联系失败" dialog is shown.
        bridge.openUrl("qq", "mqqwpa://im/chat?chat_type=wpa&uin=10000");
        host.run(100);
        assertEquals("联系失败", dialogText(R.id.dialog_title));
        assertEquals("请先安装最新版本QQ再打开", dialogText(R.id.dialog_content));
    }

    @Test
    public void checkUpdateOffersTheUpdateOrSaysTheAppIsCurrent() throws Exception {
        JsObject bridge = mainPage();
        // With no updateInfo in the login data, checkUpdate only toasts "已是最新版本".
        bridge.checkUpdate();
        host.run(50);
        assertTrue(TaskHallTest.toast().contains("已是最新版本"));

        server.data.getAsJsonObject("login").add("updateInfo", JsonParser.parseString(
                "{\"updateType\":2,\"versionName\":\"1.1\",\"apkUrl\":\"http://www.app.example/apk/update.apk\",\"apkSize\":\"1\",\"updateContent\":\"新功能\"}"));
        // The login data is read at launch, so a fresh start is needed to pick up the new update
        // info.
        bridge = mainPage();
        bridge.checkUpdate();
        host.run(50);
        assertEquals("发现新版本", dialogText(R.id.dialog_title));
    }

    @Test
    public void aPageDialogRunsItsButtonsAndAPageRequestToastsItsError() throws Exception {
        JsObject bridge = mainPage();
        // The left button runs a page callback and the right one performs an action, type 4.
        String dialog = "{\"type\":2,\"title\":\"提示\",\"content\":\"去做任务吗？\",\"backEnable\":1,"
                + "\"leftBtn\":{\"btnText\":\"以后再说\",\"callback\":\"later()\"},\"rightBtn\":{\"btnText\":\"去做任务\",\"btnAction\":{\"type\":4}}}";
        bridge.showDialog(dialog);
        host.run(50);
        assertEquals("去做任务吗？", dialogText(R.id.dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
        // The callback runs by loading "javascript:" followed by the callback text into the page.
        assertEquals("javascript:later()", page(main).getUrl());
        bridge.showDialog(dialog);
        host.run(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        host.runTo(TaskListActivity.class, 3000).finish();
        host.runTo(MainActivity.class, 3000);

        // The request is forwarded to the server, and its error answer is shown to the user as a
        // toast.
        bridge.request("http://api.taskapp.example/api/lee/v1/giveup", "{\"id\":\"9\",\"type\":\"1\"}", "leeencry", "");
        host.runUntil(() -> TaskHallTest.toast().contains("没有进行中的该任务"), 3000);
        assertTrue(TaskHallTest.toast().contains("没有进行中的该任务"));
    }

    @Test
    public void theMallOpensCopiesACodeAndRefreshes() throws Exception {
        JsObject bridge = mainPage();
        bridge.openMall("http://www.app.example/mall.html");
        DuibaActivity mall = host.runTo(DuibaActivity.class, 3000);
        assertEquals("http://www.app.example/mall.html", page(mall).getUrl());

        DuibaActivity.DuibaObject duiba = (DuibaActivity.DuibaObject) shadowOf(page(mall)).getJavascriptInterface("duiba");
        // copyCode puts the code on the clipboard and toasts it.
        duiba.copyCode("ZK2026");
        host.run(50);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ZK2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(TaskHallTest.toast().contains("已复制，券码为：ZK2026"));
        duiba.localRefresh();
        host.run(50);
        // localRefresh reloads by evaluating script in the page rather than calling reload.
        assertEquals("location.reload()", shadowOf(page(mall)).getLastEvaluatedJavascript());
    }

    /** The page's file input asks for a picture; the gallery gives the file. */
    void pickForTheFileInput(File picture, Uri[][] answered) throws Exception {
        android.webkit.WebChromeClient chrome = shadowOf(page(main)).getWebChromeClient();
        // The callback stores the chosen Uris in answered[0]; a one-element array lets the lambda
        // write the result.
        chrome.onShowFileChooser(page(main), value -> answered[0] = value, null);
        host.run(50);
        // The picker returns RESULT_OK with the file's Uri, after which the app opens the crop
        // screen.
        host.returnToApp(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aFileInputGetsThePictureCroppedAndTurned() throws Exception {
        mainPage();
        Uri[][] answered = new Uri[1][];
        pickForTheFileInput(ShotTaskTest.screenshot("photo.png", 300, 200), answered);
        host.runTo(cn.seltetia.ui.crop.ImgCutActivity.class, 3000);
        // Rotates once and confirms; the 300×200 picture comes back as 120×120.
        host.front().findViewById(R.id.cutRotate).performClick();
        host.front().findViewById(R.id.cutEnsure).performClick();
        host.runUntil(() -> answered[0] != null, 5000);
        File cropped = new File(answered[0][0].getPath());
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(cropped.getPath(), size);
        assertEquals(120, size.outWidth);
        assertEquals(120, size.outHeight);
    }

    @Test
    public void aCropThatCannotBeSavedIsReportedAsAFailureAndThePageIsAnswered() throws Exception {
        mainPage();
        Uri[][] answered = new Uri[1][];
        pickForTheFileInput(ShotTaskTest.screenshot("photo.png", 300, 200), answered);
        Activity crop = host.runTo(cn.seltetia.ui.crop.ImgCutActivity.class, 3000);
        // the storage refuses the file: a folder stands where it goes
        new File(((Uri) crop.getIntent().getParcelableExtra("output")).getPath()).mkdirs();
        // Counts toasts so the test can prove exactly one failure toast is shown.
        int toasts = ShadowToast.shownToastCount();
        crop.findViewById(R.id.cutEnsure).performClick();
        host.runUntil(() -> answered[0] != null, 3000);
        // The page is answered with an empty array rather than being left waiting.
        assertEquals(0, answered[0].length);
        assertTrue(TaskHallTest.toast().contains("图片处理失败，请重新选择"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
