/*
 * Drives the app from launch to a task's detail screen, then checks the download, install and
 * give-up flows against the server data that ServedTest provides. The static grab and installer
 * take an AppHost, so ShotTaskTest can use them with a host it launched itself. The instance
 * overloads use this class's host field, which the instance grab sets, so grab must run before
 * installer. Status reports that reach the server are read as one string and searched for JSON
 * fragments.
 */
package cn.seltetia.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.download.ApkDownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.AppHost;
import stubs.ServedTest;

@RunWith(RobolectricTestRunner.class)
public class PlayTaskTest extends ServedTest {
    /**
     * Set only by the instance grab, and read by the instance installer.
     */
    private AppHost host;


    /** Grabs a task of the hall's list as a user does; returns the task's screen. */
    <T extends DownloadTaskActivity> T grab(int page, String appName, int row, Class<T> screen) throws Exception {
        host = AppHost.launch(null);
        return grab(host, page, appName, row, screen);
    }

    static <T extends Activity> T grab(AppHost host, int page, String appName, int row, Class<T> screen) throws Exception {
        TaskListActivity hall = TaskHallTest.openHall(host);
        // The page index picks a tab title by position (0 limit, 1 high, 2 sign, 3 picture),
        // matching the view array on the next line; an index outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        hall.findViewById(new int[] { R.id.page_title_item_1, R.id.page_title_item_2, R.id.page_title_item_3, R.id.page_title_item_4 }[page]).performClick();
        View list = new View[] { hall.limitTaskView, hall.highTaskView, hall.signTaskView, hall.picTaskView }[page];
        // row is a view id inside a list row, not a position: tapRow clicks that child in the row
        // whose text contains appName.
        TaskHallTest.tapRow(host, TaskHallTest.list(list), appName, row);
        return host.runTo(screen, 5000);
    }

    /** The installer's intent, once the app asks for it. */
    Intent installer(long maxMillis) throws Exception {
        return installer(host, maxMillis);
    }

    static Intent installer(AppHost host, long maxMillis) throws Exception {
        // The installer is recognised only by the APK MIME type, because the app's own screens are
        // recorded in host.started too.
        host.runUntil(() -> host.started.stream().anyMatch(i -> "application/vnd.android.package-archive".equals(i.getType())), maxMillis);
        // Returns the first matching intent ever recorded on this host. If the wait ran out
        // without one, get() throws NoSuchElementException.
        return host.started.stream().filter(i -> "application/vnd.android.package-archive".equals(i.getType())).findFirst().get();
    }

    static String button(DownloadTaskActivity screen) {
        // The status button's label is how these tests read the screen's download state.
        return ((TextView) screen.findViewById(R.id.downStatus)).getText().toString();
    }

    @Test
    public void aGrabbedTaskDownloadsInstallsAndOpensAndBackGivesItUp() throws Exception {
        PlayTaskDetailActivity play = grab(0, "星云阅读", R.id.view_taskitem_container, PlayTaskDetailActivity.class);
        host.runUntil(() -> button(play).startsWith("下载中"), 5000);
        assertTrue(button(play).startsWith("下载中"));
        // By the time the installer intent has been started, the label must read "安装中".
        Intent installer = installer(10000);
        assertEquals("安装中", button(play));
        File apk = new File(installer.getData().getPath());
        // The file handed to the installer must hold exactly the bytes the server serves under
        // that path.
        assertArrayEquals(server.apks.get("/apk/limit1.apk"), Files.readAllBytes(apk.toPath()));
        assertTrue(server.reports.toString(), server.reports.toString().contains("\"status\":\"2\""));

        host.returnToApp();
        // Waits for both the open label and the status 3 report, since either may arrive first.
        host.runUntil(() -> button(play).equals("打开") && server.reports.toString().contains("\"status\":\"3\""), 3000);
        assertEquals("打开", button(play));
        // installed: its APK is deleted to free the space, and the server hears of it
        assertTrue(!apk.exists() && server.reports.toString().contains("\"status\":\"3\""));

        // Back opens a confirm dialog; its left button gives the task up and returns the user to
        // MainActivity.
        play.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_left).performClick();
        host.runTo(MainActivity.class, 5000);
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void theSignScreenShowsItsDaysAndDownloadsOnItsButton() throws Exception {
        SignTaskInforActivity sign = grab(2, "签到宝", R.id.layout_container, SignTaskInforActivity.class);
        ListView days = (ListView) sign.findViewById(R.id.signList);
        // Waits for both the day list and the "下载" label before reading either.
        host.runUntil(() -> days.getAdapter() != null && button(sign).equals("下载"), 5000);
        assertEquals(3, days.getAdapter().getCount());
        // Each day row's item is a plain string holding the day, its reward and its state.
        assertEquals("第1天  0.3元  进行中", days.getAdapter().getItem(0));

        // Unlike the play screen, this screen downloads only after its button is tapped.
        sign.findViewById(R.id.downStatus).performClick();
        File apk = new File(installer(10000).getData().getPath());
        assertArrayEquals(server.apks.get("/apk/sign1.apk"), Files.readAllBytes(apk.toPath()));
        assertTrue(server.reports.toString().contains("\"list\":\"shendu\""));
    }
}
