/*
 * Robolectric tests of picture tasks. They cover a web screenshot task's page and its error and
 * reload view, gallery and web gallery tasks where a picture is picked for each example and the
 * form is submitted, and the large picture viewer. Screenshots are placed on the device first. The
 * tasks are opened from the hall through PlayTaskTest.grab, and uploads are checked as the stub
 * server recorded them.
 */
package cn.seltetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;

import cn.seltetia.R;
import cn.seltetia.state.AppConfig;

import com.brasarel.picViewer.PicViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AppHost;
import stubs.ServedTest;

@RunWith(RobolectricTestRunner.class)
public class GalleryTaskTest extends ServedTest {
    private AppHost host;

    static WebView page(android.app.Activity screen) {
        // The layout holds a com.tencent.smtt.sdk.WebView, and its getView() is the Android
        // WebView that Robolectric shadows.
        return (WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.webView)).getView();
    }

    @Test
    public void aWebScreenshotTaskShowsItsPageAndReloadsItAfterAnError() throws Exception {
        host = AppHost.launch(null);
        PicTaskWebShotAty web = PlayTaskTest.grab(host, 3, "网购助手", R.id.id_panel, PicTaskWebShotAty.class);
        WebView page = page(web);
        host.runUntil(() -> "http://www.app.example/task.html".equals(page.getUrl()), 5000);
        assertEquals("3031", web.taskInfo.IDJT);

        WebViewClient client = shadowOf(page).getWebViewClient();
        // An error followed by the page finishing must leave errorView visible.
        client.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", "http://www.app.example/task.html");
        client.onPageFinished(page, "http://www.app.example/task.html");
        assertEquals(View.VISIBLE, web.errorView.getVisibility());
        // Loading about:blank first makes the reload show up as a change of URL.
        page.loadUrl("about:blank");
        web.findViewById(R.id.reLoad).performClick();
        assertEquals("http://www.app.example/task.html", page.getUrl());
        // A finish without an error must hide the error view again.
        client.onPageFinished(page, "http://www.app.example/task.html");
        assertEquals(View.GONE, web.errorView.getVisibility());
    }

    /** Chooses the picture of each example from the phone's screenshots, fills the field, submits. */
    ChoicePicActivity chooseAndSubmit() throws Exception {
        ChoicePicActivity choice = host.runTo(ChoicePicActivity.class, 5000);
        choice.findViewById(R.id.submit).performClick();
        // Submitting before every example has a picture must be refused.
        assertTrue(TaskHallTest.toast().contains("请先选择所有截图！"));

        for (int i = 0; i < choice.picItems.size(); i++) {
            choice.picItems.get(i).findViewById(R.id.choosePic).performClick();
            PicTaskFilterActivity filter = host.runTo(PicTaskFilterActivity.class, 5000);
            GridView grid = (GridView) filter.findViewById(R.id.grid);
            // Waits for the grid to list exactly the two screenshots, then clicks item i, so each
            // example gets a different picture.
            host.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 5000);
            grid.performItemClick(grid, i, i);
            host.runTo(ChoicePicActivity.class, 5000);
        }
        assertTrue(choice.picItems.get(0).isChosen() && choice.picItems.get(1).isChosen());

        EditText name = (EditText) choice.inforItems.get(0).findViewById(R.id.edit);
        name.setText("星");
        choice.findViewById(R.id.submit).performClick();
        // The nickname must have 2 to 8 characters, so 星 is refused and 星云 is uploaded with two
        // files.
        assertTrue(TaskHallTest.toast().contains("请填写2到8个字的注册昵称"));
        name.setText("星云");
        choice.findViewById(R.id.submit).performClick();
        host.runTo(MainActivity.class, 5000);
        assertEquals("星云", server.uploads.get(0).get("昵称").getAsString());
        assertEquals(2, server.uploads.get(0).getAsJsonArray("files").size());
        return choice;
    }

    @Test
    public void aGalleryTaskTakesAPicturePerExampleAndTheFieldsAndIsSubmitted() throws Exception {
        host = AppHost.launch(null);
        // These two screen-sized pictures are what the filter grid offers.
        ShotTaskTest.screenshot("a.png", AppConfig.screenWidth, AppConfig.screenHeight);
        ShotTaskTest.screenshot("b.png", AppConfig.screenWidth, AppConfig.screenHeight);
        PicTaskGalleryAty gallery = PlayTaskTest.grab(host, 3, "拼图乐", R.id.id_panel, PicTaskGalleryAty.class);
        host.runUntil(() -> gallery.taskJson != null, 5000);
        gallery.findViewById(R.id.choosePic).performClick();
        chooseAndSubmit();
        // The server records this upload with type 1, while the web gallery task below records
        // type 4.
        assertEquals("1", server.uploads.get(0).get("type").getAsString());
    }

    @Test
    public void aWebGalleryTaskGoesFromItsPageToThePicturesAndIsUnderReview() throws Exception {
        host = AppHost.launch(null);
        ShotTaskTest.screenshot("a.png", AppConfig.screenWidth, AppConfig.screenHeight);
        ShotTaskTest.screenshot("b.png", AppConfig.screenWidth, AppConfig.screenHeight);
        PicTaskWebGalleryAty web = PlayTaskTest.grab(host, 1, "读书会", R.id.id_panel, PicTaskWebGalleryAty.class);
        host.runUntil(() -> "http://www.app.example/task.html".equals(page(web).getUrl()), 5000);
        web.findViewById(R.id.choosePic).performClick();
        chooseAndSubmit();
        assertEquals("4", server.uploads.get(0).get("type").getAsString());

        TaskListActivity hall = TaskHallTest.openHall(host);
        // The hall's second tab must then list the task under 审核中.
        hall.findViewById(R.id.page_title_item_2).performClick();
        assertTrue(TaskHallTest.scrollTo(host, TaskHallTest.list(hall.highTaskView), "审核中"));
    }

    @Test
    public void aChosenPictureShowsLargeInTheViewerAndCloses() throws Exception {
        host = AppHost.launch(null);
        ShotTaskTest.screenshot("a.png", AppConfig.screenWidth, AppConfig.screenHeight);
        PicTaskGalleryAty gallery = PlayTaskTest.grab(host, 3, "拼图乐", R.id.id_panel, PicTaskGalleryAty.class);
        host.runUntil(() -> gallery.taskJson != null, 5000);
        gallery.findViewById(R.id.choosePic).performClick();
        ChoicePicActivity choice = host.runTo(ChoicePicActivity.class, 5000);
        // Marks the first item as chosen directly with a screenshot path, without going through
        // the picker.
        choice.picItems.get(0).setChosen(ShotTaskTest.screenshots().getPath() + "/a.png");
        choice.picItems.get(0).findViewById(R.id.pic1).performClick();

        // The viewer wraps the root view, so it is found as the root's parent. A click on the root
        // must hide it within 500 ms.
        PicViewer viewer = (PicViewer) choice.findViewById(R.id.root).getParent();
        assertTrue(viewer.isShown());
        choice.findViewById(R.id.root).performClick();
        host.run(500);
        assertEquals(View.GONE, viewer.getVisibility());
    }
}
