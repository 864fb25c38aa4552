/*
 * Tests the task hall, TaskListActivity, which is opened through the main page's JavaScript
 * bridge, and its four lists (limit, high, sign, picture) filled from the server data. The @Before
 * launches a host and opens the hall for every test. The static helpers openHall, list, toast,
 * scrollTo and tapRow are reused by the other test classes with their own hosts. A list is read as
 * the joined text of its visible rows via AppHost.texts, so a row must be scrolled into view
 * before it can be checked or tapped. Grabs show up in host.started, where an installer's intent
 * may follow the app's own screen.
 */
package cn.seltetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltetia.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AppHost;
import stubs.AppServer;
import stubs.ServedTest;

@RunWith(RobolectricTestRunner.class)
public class TaskHallTest extends ServedTest {
    /**
     * Both fields are set in openTheHall before each test.
     */
    private AppHost host;
    private TaskListActivity hall;

    @Before
    public void openTheHall() throws Exception {
        host = AppHost.launch(null);
        hall = openHall(host);
    }

    /** From the main screen, the page's bridge opens the task hall. */
    static TaskListActivity openHall(AppHost host) throws Exception {
        MainActivity main = host.runTo(MainActivity.class, 10000);
        JsObject bridge = (JsObject) shadowOf(StartTest.page(main)).getJavascriptInterface("app");
        // Jump type 4 opens the hall, the same action the page dialog's button performs in
        // WebBridgeTest.
        bridge.jump("{\"type\":4}");
        return host.runTo(TaskListActivity.class, 5000);
    }


    static ListView list(View page) {
        // Each page view holds its list under R.id.downlist.
        return (ListView) page.findViewById(R.id.downlist);
    }

    static String texts(ListView list) {
        return AppHost.texts(list);
    }

    static String toast() {
        // Returns an empty string while no toast has been shown, so contains checks fail instead
        // of throwing.
        return ShadowToast.getLatestToast() == null ? "" : AppHost.texts(ShadowToast.getLatestToast().getView());
    }

    /** Runs until the list holds rows (and the footer) of count tasks. */
    void rows(ListView list, int count) throws Exception {
        // A footer row follows the tasks, so count tasks make count + 1 adapter items (7 tasks, 8
        // items). The child count check waits until rows are laid out.
        host.runUntil(() -> list.getAdapter().getCount() == count + 1 && list.getChildCount() > 0, 5000);
        assertEquals(count + 1, list.getAdapter().getCount());
    }

    /** The screen last started, checked against its class, and its extras. */
    Intent lastStarted(Class<?> cls) throws Exception {
        // Checks the class of the last started screen, because earlier starts stay in
        // host.started.
        host.runUntil(() -> lastOfTheApp() != null && cls.getName().equals(lastOfTheApp().getComponent().getClassName()), 5000);
        assertEquals(cls.getName(), lastOfTheApp().getComponent().getClassName());
        return lastOfTheApp();
    }

    /** Taps the row that shows the app's name. */
    void tap(ListView list, String appName, int clickable) throws Exception {
        tapRow(host, list, appName, clickable);
    }

    /** Scrolls the list until a row shows the text; whether one does. */
    static boolean scrollTo(AppHost host, ListView list, String text) throws Exception {
        // More than one item means at least one task besides the footer.
        host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 5000);
        // Selects rows one by one from the top, running 40 ms after each so the list lays out the
        // new rows, until the text is visible or every row has been tried.
        for (int row = 0; row < list.getAdapter().getCount() && !texts(list).contains(text); row++) {
            list.setSelection(row);
            host.run(40);
        }
        // Returns false if the text never showed; tapRow then fails with the visible text.
        return texts(list).contains(text);
    }

    static void tapRow(AppHost host, ListView list, String appName, int clickable) throws Exception {
        scrollTo(host, list, appName);
        // Only laid-out children can be clicked, which is why scrollTo has to come first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(appName)) {
                // clickable is the id of the view inside the row that takes the tap; each list
                // uses a different id.
                list.getChildAt(i).findViewById(clickable).performClick();
                return;
            }
        }
        throw new AssertionError(appName + " not in " + texts(list));
    }

    void page(int index) throws Exception {
        // The same index-to-tab mapping as PlayTaskTest.grab; the 100 ms run lets the tab switch
        // take effect.
        hall.findViewById(new int[] { R.id.page_title_item_1, R.id.page_title_item_2, R.id.page_title_item_3, R.id.page_title_item_4 }[index]).performClick();
        host.run(100);
    }

    @Test
    public void theLimitListShowsItsRowsLoadsTheNextPageAndStopsAtTheLast() throws Exception {
        ListView list = list(hall.limitTaskView);
        // Waits for the first page to arrive, which means more items than the footer alone.
        host.runUntil(() -> list.getAdapter().getCount() > 1, 5000);
        // Selecting row 4 brings in the next page, making seven tasks in all.
        list.setSelection(4);
        rows(list, 7);
        // At the last row there is no page left, so the count stays 8 and the footer reads
        // "已经到底了".
        list.setSelection(6);
        host.run(300);
        assertEquals(8, list.getAdapter().getCount());
        assertTrue(texts(list).contains("已经到底了"));
        list.setSelection(0);
        host.run(300);
        // Logos load asynchronously, so the test waits for a bitmap in the first row.
        host.runUntil(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.taskitem_logo)).getDrawable() instanceof BitmapDrawable, 5000);

        String text = texts(list);
        assertTrue(text, text.contains("星云阅读") && text.contains("0.50元") && text.contains("份数充足") && text.contains("剩8份"));
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.taskitem_logo)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aFailedNextPageKeepsItsFooterUntilTheUserScrollsAgain() throws Exception {
        ListView list = list(hall.limitTaskView);
        rows(list, 7);
        // three rows a page, and the second page can't be had
        server.data.addProperty("pageSize", 3);
        JsonArray limit = server.data.getAsJsonArray("xianshi");
        JsonElement fourth = limit.set(3, JsonNull.INSTANCE);
        // Reloads under the new page size: page one holds entries 0..2 and loads, while page two
        // holds the null entry and fails.
        hall.loadTaskList(1, true);
        host.runUntil(() -> texts(list).contains("加载失败"), 5000);
        // The extra 500 ms checks that the failure text stays and is not replaced by a retry on
        // its own.
        host.run(500);
        assertTrue(texts(list).contains("加载失败，上拉重试"));

        limit.set(3, fourth);
        // An idle scroll state is what retries; with the entry restored, two pages of three give 6
        // tasks.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        rows(list, 6);
    }

    @Test
    public void aListsAnswerLeavesTheUserOnTheTabTheyChose() throws Exception {
        rows(list(hall.limitTaskView), 7);
        page(1);
        host.runUntil(() -> hall.highTaskView.loaded, 5000);
        page(0);
        // Asks again for the limit list's page 2 and then switches to the high tab. The answer
        // must append to the limit list without moving the user off the tab they chose.
        hall.requestDownTasks(2, false);
        hall.findViewById(R.id.page_title_item_2).performClick();
        // the limit list's second page, added once more
        rows(list(hall.limitTaskView), 9);
        assertTrue(hall.findViewById(R.id.page_title_item_2).isSelected());
    }

    @Test
    public void aLimitGrabOpensItsScreenAndTheListShowsItInProgress() throws Exception {
        ListView list = list(hall.limitTaskView);
        tap(list, "星云阅读", R.id.view_taskitem_container);
        Intent detail = lastStarted(PlayTaskDetailActivity.class);
        assertEquals("101", detail.getStringExtra("appId"));
        assertTrue(toast().contains("恭喜抢到任务"));

        host.front().finish();
        // Finishing the detail screen returns to the hall, which records the task in progress and
        // marks its row "进行中".
        host.runUntil(() -> hall.getDoingTask() != null, 5000);
        assertEquals(101, hall.getDoingTask().id);
        host.runUntil(() -> texts(list).contains("进行中"), 5000);
        assertTrue(texts(list).contains("进行中"));
    }

    @Test
    public void aHighGrabOpensItsScreen() throws Exception {
        page(1);
        tap(list(hall.highTaskView), "理财通", R.id.id_panel);
        assertEquals("201", lastStarted(HighTaskInforActivity.class).getStringExtra("appId"));
        assertTrue(toast().contains("恭喜抢到任务"));
    }

    @Test
    public void aSignGrabOpensItsScreen() throws Exception {
        page(2);
        tap(list(hall.signTaskView), "签到宝", R.id.layout_container);
        Intent sign = lastStarted(SignTaskInforActivity.class);
        assertEquals("401", sign.getStringExtra("appId"));
        // The "autoDown" extra is "0" here; PlayTaskTest taps this screen's button to start its
        // download.
        assertEquals("0", sign.getStringExtra("autoDown"));
    }

    /** A later sign page's group of a day already shown joins that day, either side without tasks. */
    @Test
    public void aSignPageMergesADayWhoseTasksAreMissing() {
        // Built directly on the hall; no server is involved.
        cn.seltetia.tasklist.SignTaskAdapter adapter = new cn.seltetia.tasklist.SignTaskAdapter(hall);
        // Page 1 has day 1 with a task and day 2 without; page 2 has day 1 without and day 2 with
        // one. Each day merges with its earlier group, giving 2 groups instead of 4.
        adapter.appendItems(signGroups("[{\"date\":1,\"appSubList\":[{\"IDTask\":1}]},{\"date\":2}]"), 1);
        adapter.appendItems(signGroups("[{\"date\":1},{\"date\":2,\"appSubList\":[{\"IDTask\":2}]}]"), 2);
        assertEquals(2, adapter.getCount());
    }

    static java.util.List<cn.seltetia.model.tagSignTaskListData.tagSignSubListItem> signGroups(String json) {
        // Wraps the array in an appList object so that Gson fills tagSignTaskListData, then
        // returns its list.
        return new com.google.gson.Gson().fromJson("{\"appList\":" + json + "}", cn.seltetia.model.tagSignTaskListData.class).appList;
    }

    @Test
    public void aSoldOutAnswerToastsAndMarksTheRow() throws Exception {
        ListView list = list(hall.limitTaskView);
        host.runUntil(() -> texts(list).contains("剩8份"), 5000);
        // Quota 0 on the second limit entry makes the grab's answer sold out, while the row still
        // shows its old quota.
        server.data.getAsJsonArray("xianshi").get(1).getAsJsonObject().addProperty("Quota", 0);
        tap(list, "快乐消消", R.id.view_taskitem_container);
        host.runUntil(() -> toast().contains("今日已抢完"), 5000);
        assertTrue(toast().contains("今日已抢完"));
        host.run(100);
        assertTrue(!texts(list).contains("剩8份") && texts(list).contains("今日已抢完"));
    }

    @Test
    public void withNoAnswerTheRetryDialogSendsTheGrabAgain() throws Exception {
        ListView list = list(hall.limitTaskView);
        host.runUntil(() -> texts(list).contains("星云阅读"), 5000);
        // Port 1 makes the grab get no answer, which brings up the timeout dialog.
        System.setProperty("http.proxyPort", "1");
        tap(list, "星云阅读", R.id.view_taskitem_container);
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("网络连接超时，请检查网络后重试", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());

        System.setProperty("http.proxyPort", String.valueOf(AppServer.port()));
        // The port is restored before the dialog's button sends the same grab again.
        dialog.findViewById(R.id.dialog_btn).performClick();
        assertEquals("101", lastStarted(PlayTaskDetailActivity.class).getStringExtra("appId"));
    }

    /** Grabs 星云阅读 and comes back to the hall with it in progress; then taps 快乐消消. */
    Dialog tapWhileATaskIsInProgress() throws Exception {
        ListView list = list(hall.limitTaskView);
        tap(list, "星云阅读", R.id.view_taskitem_container);
        lastStarted(PlayTaskDetailActivity.class);
        host.front().finish();
        host.runUntil(() -> texts(list).contains("进行中"), 5000);
        tap(list, "快乐消消", R.id.view_taskitem_container);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("任务正在执行中", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        return dialog;
    }

    @Test
    public void givingUpTheTaskInProgressSendsTheGrabThatWaited() throws Exception {
        // Giving up 101 then sends the grab for 102 that waited behind the dialog.
        tapWhileATaskIsInProgress().findViewById(R.id.dialog_btn_left).performClick();
        host.runUntil(() -> "102".equals(lastStartedAppId()), 5000);
        assertEquals("102", lastStarted(PlayTaskDetailActivity.class).getStringExtra("appId"));
        host.front().finish();
        host.runUntil(() -> hall.getDoingTask() != null && hall.getDoingTask().id == 102, 5000);
        assertEquals(102, hall.getDoingTask().id);
    }

    @Test
    public void continuingOpensTheTaskInProgress() throws Exception {
        // Cleared so that only this test's intents are counted: the first grab's screen and the
        // continued one make 2.
        host.started.clear();
        tapWhileATaskIsInProgress().findViewById(R.id.dialog_btn_right).performClick();
        host.runUntil(() -> host.started.stream().filter(i -> i.getComponent() != null).count() == 2, 5000);
        assertEquals("101", lastStarted(PlayTaskDetailActivity.class).getStringExtra("appId"));
        assertEquals(2, host.started.stream().filter(i -> i.getComponent() != null).count());
    }

    @Test
    public void continuingAHighTaskOpensTheScreenOfItsType() throws Exception {
        // Sets Quota 5 on the fourth high entry before the high list loads.
        server.data.getAsJsonArray("gaoe").get(3).getAsJsonObject().addProperty("Quota", 5);
        page(1);
        ListView list = list(hall.highTaskView);
        tap(list, "音乐盒", R.id.id_panel);
        lastStarted(PicTaskWebShotAty.class);
        host.front().finish();
        host.runUntil(() -> hall.getDoingTask() != null, 5000);
        tap(list, "理财通", R.id.id_panel);
        // Cleared after the tap, so the screen found next comes from the continue button.
        host.started.clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        // Continuing opens the screen type of the task in progress, not the screen of the tapped
        // 理财通, and carries its appId, taskId and isHighTask.
        Intent shot = lastStarted(PicTaskWebShotAty.class);
        assertEquals("204", shot.getStringExtra("appId"));
        assertEquals("2041", shot.getStringExtra("taskId"));
        assertTrue(shot.getBooleanExtra("isHighTask", false));
    }

    /** The app's own screen started last (the installer may have come after it). */
    Intent lastOfTheApp() {
        // Walks from the end and skips intents without a component, such as the installer's;
        // returns null if none has one.
        for (int i = host.started.size() - 1; i >= 0; i--) {
            if (host.started.get(i).getComponent() != null) {
                return host.started.get(i);
            }
        }
        return null;
    }

    String lastStartedAppId() {
        return lastOfTheApp() == null ? null : lastOfTheApp().getStringExtra("appId");
    }

    @Test
    public void aPictureRowAndItsSubTaskOpenTheScreensOfTheirTypes() throws Exception {
        page(3);
        ListView list = list(hall.picTaskView);
        tap(list, "新闻早报", R.id.id_panel);
        Intent row = lastStarted(PicTaskInforActivity.class);
        assertEquals("301", row.getStringExtra("appId"));
        assertEquals("3011", row.getStringExtra("taskId"));
        host.front().finish();
        host.run(200);

        // On this row, R.id.ll_top lists its sub-tasks rather than opening a screen.
        tap(list, "拼图乐", R.id.ll_top);
        host.runUntil(() -> texts(list).contains("截取注册成功页"), 1000);
        // Clicks the first sub-task view of every row that shows any; only the listed row has
        // them.
        for (int i = 0; i < list.getChildCount(); i++) {
            View subTasks = list.getChildAt(i).findViewById(R.id.ll_top);
            if (subTasks != null && ((android.view.ViewGroup) subTasks).getChildCount() > 0) {
                ((android.view.ViewGroup) subTasks).getChildAt(0).performClick();
            }
        }
        Intent sub = lastStarted(PicTaskWebShotAty.class);
        assertEquals("302", sub.getStringExtra("appId"));
        assertEquals("3022", sub.getStringExtra("taskId"));
    }
}
