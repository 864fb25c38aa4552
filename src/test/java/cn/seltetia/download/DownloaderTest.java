/*
 * Robolectric tests of the APK downloader, driven through ApkDownloadManager against files served
 * by the stub server, with the app already on MainActivity. A helper creates each task and records
 * every message code its handler receives. The tests then check task states, the saved segments,
 * the byte ranges the server was asked for, and whether the finished file matches the served
 * bytes.
 */
package cn.seltetia.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.seltetia.R;
import cn.seltetia.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.AppHost;
import stubs.ServedTest;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest extends ServedTest {
    static final String LIMIT1 = "http://www.app.example/apk/limit1.apk";
    private AppHost host;
    private final List<Integer> states = new CopyOnWriteArrayList<>();

    @Before
    public void startTheApp() throws Exception {
        host = AppHost.launch(null);
        host.runTo(MainActivity.class, 10000);
    }


    /** A task as a screen creates it, its states recorded. */
    Downloader task(String id, String pkg, String url) {
        Downloader task = ApkDownloadManager.getInstance().createTask(id, pkg, url, 1);
        // Each state message the task posts lands in states, in the order it was delivered.
        task.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                states.add(msg.what);
            }
        });
        return task;
    }

    @Test
    public void aDownloadStoppedHalfWayResumesFromItsSegmentsAndMergesTheServedFile() throws Exception {
        // A 40 ms delay per chunk slows serving enough to pause after 40000 bytes, before the file
        // is complete.
        server.data.addProperty("apkChunkDelayMillis", 40);
        Downloader task = task("101", "com.example.limit1", LIMIT1);
        ApkDownloadManager.getInstance().startTask("101", true);
        host.runUntil(() -> task.downloadedSize > 40000, 10000);
        ApkDownloadManager.getInstance().pauseAll();
        host.run(300);
        // After the pause, the task must be in state 3 and its progress stored as two segments.
        assertEquals(3, task.getState());
        List<DownloadInfo> saved = ApkDownloadManager.getInstance().notifier.loadSegments(LIMIT1);
        assertEquals(2, saved.size());
        // This picks the segment that stopped part way: some bytes done, but fewer than its span.
        DownloadInfo partial = saved.stream().filter(s -> s.getCompleteSize() > 0 && s.getCompleteSize() < s.getEndPos() - s.getStartPos())
                .findFirst().get();

        // The resume is served at full speed.
        server.data.addProperty("apkChunkDelayMillis", 0);
        ApkDownloadManager.getInstance().startTask("101", true);
        // The merged file must equal the served bytes exactly.
        host.runUntil(() -> new File(task.getFilePath()).exists() && states.contains(4), 10000);
        assertArrayEquals(server.apks.get("/apk/limit1.apk"), Files.readAllBytes(new File(task.getFilePath()).toPath()));
        // The resumed segment must ask for the range starting at its first missing byte. A segment
        // from 50000 to 100000 with 20000 done asks for bytes=70000-100000.
        assertTrue(server.apkRanges.toString(),
                server.apkRanges.contains("bytes=" + (partial.getStartPos() + partial.getCompleteSize()) + "-" + partial.getEndPos()));
    }

    @Test
    public void aDownloadThatKeepsFailingPausesAfterFiveRetries() throws Exception {
        Downloader task = task("999", "com.example.none", "http://www.app.example/apk/none.apk");
        ApkDownloadManager.getInstance().startTask("999", true);
        // Sleeping in real time between one-second idles lets the download threads run and the
        // retry delays pass, for up to a minute.
        for (long deadline = System.currentTimeMillis() + 60000; task.getState() != 3 && System.currentTimeMillis() < deadline;) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(3, task.getState());
        // Six range requests are the first attempt plus five retries, and the last message must be
        // 6.
        assertEquals(Integer.valueOf(6), states.get(states.size() - 1));
        assertEquals(6, server.apkRanges.size());
    }

    @Test
    public void aSecondTaskWaitsAndStartsWhenTheFirstIsDone() throws Exception {
        Downloader first = task("101", "com.example.limit1", LIMIT1);
        Downloader second = task("102", "com.example.limit2", "http://www.app.example/apk/limit2.apk");
        ApkDownloadManager.getInstance().startTask("101", true);
        ApkDownloadManager.getInstance().startTask("102", true);
        // A task started while another runs must be in state 4 straight away, and within 40 ms a 7
        // must have been posted.
        assertEquals(4, second.getState());
        host.run(40);
        assertTrue(states.contains(7));

        // The second file appearing shows the waiting task was started after the first finished.
        host.runUntil(() -> new File(second.getFilePath()).exists(), 15000);
        assertTrue(new File(first.getFilePath()).exists());
        assertTrue(new File(second.getFilePath()).exists());
    }

    @Test
    public void onAMobileNetworkTheDialogAsksAndContinueDownloads() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network makes startTask with false stop at a confirmation dialog,
        // leaving the task in state 1.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Downloader task = task("101", "com.example.limit1", LIMIT1);
        ApkDownloadManager.getInstance().startTask("101", false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, task.getState());

        // The right button continues, and the download must then finish.
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        host.runUntil(() -> new File(task.getFilePath()).exists(), 10000);
        assertTrue(new File(task.getFilePath()).exists());
    }
}
