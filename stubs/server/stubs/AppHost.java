/*
 * The app's host here: stands in for Android's activity manager under Robolectric. It launches the
 * manifest's launcher activity, starts each activity the app asks for (as a new screen, or by
 * bringing an open one back to the front the way its launch mode and the intent's flags say), destroys
 * the finished ones, and runs the main looper in step with the real clock so that network answers
 * and delayed posts arrive. With an output stream it prints each activity that comes to the front,
 * with its visible texts, and each dialog and toast that shows.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.download.Downloader;
import cn.seltetia.filemonitor.ScreenshotManager;
import cn.seltetia.utils.NotificationHelper;
import cn.seltetia.utils.SettingsPrefs;
import cn.seltetia.view.ToastManager;

import com.brasarel.util.DeviceId;
import com.brasarel.util.SettingStore;
import com.brasarel.util.ToastHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

public final class AppHost {
    /** The hosts launched in this test. */
    private static final List<AppHost> launched = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The intents of the activities started so far, in order. */
    public final List<Intent> started = new ArrayList<>();
    private final PrintStream out;
    private Activity shownFront;
    /** Another app is in front of the app's activities. */
    private boolean elsewhere;
    private Dialog shownDialog;
    private int shownToasts;

    private AppHost(PrintStream out) {
        this.out = out;
    }

    /** Starts the app from its launcher activity, as tapping its icon does. */
    public static AppHost launch(PrintStream out) {
        AppHost host = new AppHost(out);
        launched.add(host);
        Context context = RuntimeEnvironment.getApplication();
        // A phone with a mounted SD card with free space, on Wi-Fi (Robolectric's is on a mobile
        // network), with an android_id (Robolectric's has no card, space nor android_id).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        if (Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a17e0ce1d2b3c4f");
        }
        handle(new ComponentName("com.android.browser", "com.android.browser.Main"), Intent.ACTION_VIEW, "http", null);
        handle(new ComponentName("com.android.browser", "com.android.browser.Main"), Intent.ACTION_VIEW, "https", null);
        handle(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.Install"), Intent.ACTION_VIEW, null,
                "application/vnd.android.package-archive");
        handle(new ComponentName("android", "com.android.internal.app.ChooserActivity"), Intent.ACTION_CHOOSER, null, null);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MediaRows.rows.clear();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaRows());
        host.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        host.report();
        return host;
    }

    /**
     * Each test is a new process: Robolectric keeps the app's static fields from one test to the
     * next, so the singletons that hold an earlier run's context and the cached download folder go
     * before the application starts (HostApplication).
     */
    static void freshProcess() {
        Object[][] statics = { { Downloader.class, "cacheRootDir", "" }, { SettingsPrefs.class, "instance", null },
                { SettingStore.class, "instance", null }, { ToastHelper.class, "instance", null },
                { ScreenshotManager.class, "instance", null }, { ToastManager.class, "instance", null },
                { NotificationHelper.class, "instance", null }, { ZKBaseActivity.class, "verifyShowing", false },
                { DeviceId.class, "deviceUuid", null } };
        try {
            for (Object[] field : statics) {
                java.lang.reflect.Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
                f.setAccessible(true);
                f.set(null, field[2]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The process ends with the test: the activities still open are destroyed, so that no timer of
     * theirs starts a screen in the next test.
     */
    static void endAll() {
        for (AppHost host : launched) {
            for (int i = host.stack.size() - 1; i >= 0; i--) {
                try {
                    host.stack.get(i).destroy();
                } catch (RuntimeException alreadyGone) {
                    // destroyed by the test itself
                }
            }
        }
        launched.clear();
    }

    /** Runs the app for the given time: main looper, started and finished activities. */
    public AppHost run(long millis) throws InterruptedException {
        return runUntil(() -> false, millis);
    }

    /** Runs the app until done holds, for at most maxMillis. */
    public AppHost runUntil(BooleanSupplier done, long maxMillis) throws InterruptedException {
        // Time advances in 20 ms steps of real sleep and looper time, so a post can run up to 20
        // ms after it falls due, unlike on Android's looper.
        for (long t = 0; t < maxMillis && !done.getAsBoolean(); t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            report();
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
                start(intent);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    // The finished activity is destroyed before the one below gets its result and
                    // restarts, while Android resumes that one first and only then stops and
                    // destroys the finished one. The result always goes to the activity directly
                    // below, not to whichever activity started it.
                    Activity finished = stack.remove(i).pause().stop().destroy().get();
                    if (i > 0) {
                        deliverResult(stack.get(i - 1).get(), finished.getIntent(), shadowOf(finished).getResultCode(),
                                shadowOf(finished).getResultIntent());
                    }
                    if (i == stack.size() && i > 0) {
                        stack.get(i - 1).restart().resume();
                    }
                }
            }
            report();
        }
        return this;
    }

    /** Runs the app until an activity of this class is in front, for at most maxMillis; returns it. */
    public <T extends Activity> T runTo(Class<T> cls, long maxMillis) throws InterruptedException {
        runUntil(() -> cls.isInstance(front()), maxMillis);
        return cls.cast(front());
    }

    /** The activity in front, or null when none is open. */
    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        started.add(intent);
        Class<? extends Activity> cls;
        int launchMode;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                    new ComponentName(RuntimeEnvironment.getApplication(), cls), PackageManager.GET_META_DATA).launchMode;
        } catch (Exception notOurs) {
            // another app (browser, installer, the task's app) comes to the front; the installer
            // installs the package at once, as if the user confirmed it
            if (out != null) {
                out.println("== opens: " + intent);
            }
            if ("application/vnd.android.package-archive".equals(intent.getType())) {
                install(intent.getData().getPath());
            }
            ComponentName other = intent.getComponent() != null ? intent.getComponent()
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName();
            showInFront(other.getPackageName());
            if (!elsewhere && !stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            elsewhere = true;
            return;
        }
        // Clears the task whether or not FLAG_ACTIVITY_NEW_TASK is set, while Android applies
        // CLEAR_TASK only together with that flag.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Any launch mode other than standard reuses an open instance anywhere in the stack
            // and clears those above it, while Android's singleTop reuses only an instance on top.
            // A standard activity with FLAG_ACTIVITY_CLEAR_TOP keeps its instance and gets
            // onNewIntent, while Android recreates it unless FLAG_ACTIVITY_SINGLE_TOP is also set.
            if (stack.get(i).get().getClass() == cls && (launchMode != ActivityInfo.LAUNCH_MULTIPLE
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                boolean resumed = i == stack.size() - 1 && !elsewhere;
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                ActivityController<? extends Activity> controller = stack.get(i);
                (resumed ? controller.pause() : controller.restart()).newIntent(intent).resume();
                elsewhere = false;
                showInFront(RuntimeEnvironment.getApplication().getPackageName());
                return;
            }
        }
        if (!stack.isEmpty() && !elsewhere) {
            stack.get(stack.size() - 1).pause().stop();
        }
        elsewhere = false;
        showInFront(RuntimeEnvironment.getApplication().getPackageName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** The result of an activity started for one reaches its caller (nothing when not for one). */
    private static void deliverResult(Activity caller, Intent request, int resultCode, Intent data) {
        try {
            shadowOf(caller).receiveResult(request, resultCode, data);
        } catch (RuntimeException notForResult) {
            // started without startActivityForResult
        }
    }

    /** Back from another app that gives the screen in front a result (a picked picture, say). */
    public void returnToApp(int resultCode, Intent data) {
        Intent request = started.get(started.size() - 1);
        returnToApp();
        deliverResult(front(), request, resultCode, data);
    }

    /** Back from another app: the app's activity in front resumes. */
    public void returnToApp() {
        if (elsewhere && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
        elsewhere = false;
        showInFront(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The running task the system reports at the top (ActivityManager.getRunningTasks). */
    static void showInFront(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Reports one task whose top activity is always the package plus .Main, whatever activity
        // is really in front, while getRunningTasks on a device lists the tasks as they are.
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** An app of the device that handles the action (on a scheme or a type). */
    public static void handle(ComponentName component, String action, String scheme, String type) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            try {
                filter.addDataType(type);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Installs the APK's package with a launcher activity. */
    static void install(String apk) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apk, 0);
        // The launcher activity is always the package plus .Main, not read from the APK's manifest
        // as the installer would read it.
        ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
        shadowOf(pm).installPackage(info);
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    /**
     * A picture taken on the device: its file is in place, and the media store gets its row as the
     * device's media scanner would.
     */
    public static void addPicture(File file) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Images.Media.TITLE, file.getName());
        row.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
        row.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        MediaRows.rows.add(row);
    }

    /** The device's media store of pictures: rows found by display name. */
    static final class MediaRows extends ContentProvider {
        static final List<ContentValues> rows = new CopyOnWriteArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                // Ignores the uri, the selection text and the sort order, and matches args[0]
                // against the display name alone; the media store applies the selection and the
                // order.
                if (args == null || args[0].equals(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Returns the uri it was given, while the media store returns the new row's uri.
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes nothing and reports 0 rows, while the media store deletes the matching rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void report() {
        if (out == null) {
            return;
        }
        Activity front = front();
        if (front != shownFront) {
            shownFront = front;
            out.println("== front: " + (front == null ? "none" : front.getClass().getSimpleName()));
            if (front != null) {
                out.println(texts(front.getWindow().getDecorView()));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            out.println("== dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; shownToasts < toasts.size(); shownToasts++) {
            Toast toast = toasts.get(shownToasts);
            out.println("== toast: " + (toast.getView() != null ? texts(toast.getView()) : ShadowToast.getTextOfLatestToast()));
        }
    }

    /** The visible texts of a view tree, and the address of each web page in it. */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            text.append(" [page ").append(((WebView) view).getUrl()).append(']');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
