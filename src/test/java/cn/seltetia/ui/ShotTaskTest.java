/*
 * Exercises the high and picture task screens, which watch the phone's screenshot folder. Each
 * test writes PNG files into that folder with ImageIO, adds them through AppHost.addPicture, and
 * waits for the screen to show its success panel and come back in front. installAndOpen first
 * brings a screen to the state where it watches: downloaded, installed and opened from its open
 * button. A failing network is made by setting the http.proxyPort system property to 1, and it is
 * restored by setting it back to AppServer.port().
 */
package cn.seltetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.filemonitor.ScreenshotManager;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.AppHost;
import stubs.AppServer;
import stubs.ServedTest;

@RunWith(RobolectricTestRunner.class)
public class ShotTaskTest extends ServedTest {
    private AppHost host;

    /** The phone's screenshot folder. */
    static File screenshots() {
        // Creating the folder here lets a test make it exist while it is still empty. The
        // folder-less test never calls this, so there the folder is absent.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        dir.mkdirs();
        return dir;
    }

    /** The user takes a screenshot of width × height in the folder. */
    static File screenshot(String name, int width, int height) throws Exception {
        File file = new File(screenshots(), name);
        // The image is all black; only its width and height matter, as the small-shot check in the
        // picture test shows.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        AppHost.addPicture(file);
        return file;
    }

    /** Installs the task's app from its screen, opens it from the open button. */
    /** The app has brought the task screen back in front of the task's app, a second after the shot. */
    boolean backInFront(Activity screen) {
        // Both must hold: the host's front activity is this screen, and ScreenshotManager's
        // recorded top package is the app's own package.
        return host.front() == screen && screen.getPackageName().equals(ScreenshotManager.getInstance().getTopPackageName());
    }

    void installAndOpen(View screen) throws Exception {
        // Takes a decor view, so it serves any task screen that has these ids.
        TextView button = (TextView) screen.findViewById(R.id.downStatus);
        // Waits until the label has some text, because an empty label cannot yet be told apart.
        host.runUntil(() -> button.getText().length() > 0, 5000);
        // Only a "下载" label needs a tap; a screen that has already started downloading skips it.
        if ("下载".equals(button.getText().toString())) {
            button.performClick();
        }
        // Waits for the installer intent on this class's host; the intent itself is not needed.
        PlayTaskTest.installer(host, 10000);
        host.returnToApp();
        host.runUntil(() -> "打开".equals(button.getText().toString()), 5000);
        screen.findViewById(R.id.open).performClick();
        // Lets 2500 ms of app time pass after opening, before any screenshot is written.
        host.run(2500);
    }

    @Test
    public void aHighTaskScreenshotIsCaughtShownAndSubmittedForReview() throws Exception {
        // Written before launch, so the folder already exists and holds an older file when the
        // screen starts watching.
        File old = screenshot("old.png", 10, 10);
        host = AppHost.launch(null);
        HighTaskInforActivity high = PlayTaskTest.grab(host, 1, "理财通", R.id.id_panel, HighTaskInforActivity.class);
        installAndOpen(high.getWindow().getDecorView());
        // a screenshot deleted while the folder is watched hides no later one
        old.delete();
        host.run(1500);

        // Uses the screen size from AppConfig; the picture test shows that a shot of another size
        // is ignored.
        screenshot("shot1.png", AppConfig.screenWidth, AppConfig.screenHeight);
        host.runUntil(() -> high.shotSuccessView != null && high.shotSuccessView.isShown() && backInFront(high), 8000);
        assertTrue(high.shotSuccessView.isShown());
        TextView submit = (TextView) high.shotSuccessView.findViewById(R.id.submit);

        // Port 1 makes the submit fail, which shows the retry label below; the port is restored
        // before the second tap.
        System.setProperty("http.proxyPort", "1");
        submit.performClick();
        host.runUntil(() -> submit.getText().toString().startsWith("提交失败"), 5000);
        assertEquals("提交失败，重新提交", submit.getText().toString());
        System.setProperty("http.proxyPort", String.valueOf(AppServer.port()));
        submit.performClick();
        host.runTo(MainActivity.class, 5000);
        // The first upload the server received must carry type "4".
        assertEquals("4", server.uploads.get(0).get("type").getAsString());

        TaskListActivity hall = TaskHallTest.openHall(host);
        hall.findViewById(R.id.page_title_item_2).performClick();
        // The task then appears as "审核中" somewhere in the high list, so scrollTo walks the rows to
        // find it.
        assertTrue(TaskHallTest.scrollTo(host, TaskHallTest.list(hall.highTaskView), "审核中"));
    }

    @Test
    public void aPictureTaskTakesOnlyAShotOfTheScreensSizeAndSubmitsIt() throws Exception {
        // Only makes the folder exist, still empty, before launch.
        screenshots();
        host = AppHost.launch(null);
        PicTaskInforActivity pic = PlayTaskTest.grab(host, 3, "新闻早报", R.id.id_panel, PicTaskInforActivity.class);
        installAndOpen(pic.getWindow().getDecorView());

        // 100×100 is not the screen's size, so after 3000 ms there must still be no success panel.
        screenshot("small.png", 100, 100);
        host.run(3000);
        assertTrue(pic.shotSuccessView == null);
        screenshot("shot.png", AppConfig.screenWidth, AppConfig.screenHeight);
        host.runUntil(() -> pic.shotSuccessView != null && pic.shotSuccessView.isShown() && backInFront(pic), 8000);
        pic.shotSuccessView.findViewById(R.id.submit).performClick();
        host.runTo(MainActivity.class, 5000);
        assertEquals("3011", server.uploads.get(0).get("taskId").getAsString());
        // The folder where the shot was found is saved under "successPath"; both sides are
        // compared as path strings.
        assertEquals(new File(screenshots().getPath()).getPath(), SettingsPrefs.getInstance().getString("successPath", ""));
    }

    @Test
    public void withoutAScreenshotFolderTheScanSaysSo() throws Exception {
        host = AppHost.launch(null);
        HighTaskInforActivity high = PlayTaskTest.grab(host, 1, "理财通", R.id.id_panel, HighTaskInforActivity.class);
        installAndOpen(high.getWindow().getDecorView());
        // This test never creates the folder, so the scan finds none and the dialog explains this.
        assertEquals("没有找到手机的截图文件夹，请先用手机截一张图再开始任务",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void theExampleAndHelpOpenAndCloseAndBackGivesTheTaskUp() throws Exception {
        host = AppHost.launch(null);
        HighTaskInforActivity high = PlayTaskTest.grab(host, 1, "理财通", R.id.id_panel, HighTaskInforActivity.class);
        // Waits until the task's info has loaded before using the example and help buttons.
        host.runUntil(() -> high.taskInfo != null, 5000);
        high.findViewById(R.id.example).performClick();
        assertTrue(high.picExample.isShown());
        high.picExample.findViewById(R.id.close).performClick();
        // The close is given 500 ms, so the panel need not hide at once.
        host.run(500);
        assertEquals(View.GONE, high.picExample.getVisibility());

        high.findViewById(R.id.help).performClick();
        WebActivity help = host.runTo(WebActivity.class, 3000);
        assertEquals("http://www.app.example/help.html", help.getIntent().getStringExtra("url"));
        help.finish();
        // Finishing the help screen returns to the task screen, where back then asks whether to
        // give the task up.
        host.runTo(HighTaskInforActivity.class, 3000);

        high.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
        host.runTo(MainActivity.class, 5000);
        assertTrue(host.front() instanceof MainActivity);
    }
}
