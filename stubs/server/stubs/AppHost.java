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
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltetia.download.Downloader;
import cn.seltetia.utils.SettingsPrefs;

import com.brasarel.util.SettingStore;
import com.brasarel.util.ToastHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class AppHost {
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
        Context context = RuntimeEnvironment.getApplication();
        // A phone with free storage, on Wi-Fi (Robolectric's is on a mobile network), with an android_id
        // (Robolectric's has neither storage nor android_id).
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        if (Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a17e0ce1d2b3c4f");
        }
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
                { SettingStore.class, "instance", null }, { ToastHelper.class, "instance", null } };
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

    /** Runs the app for the given time: main looper, started and finished activities. */
    public AppHost run(long millis) throws InterruptedException {
        return runUntil(() -> false, millis);
    }

    /** Runs the app until done holds, for at most maxMillis. */
    public AppHost runUntil(BooleanSupplier done, long maxMillis) throws InterruptedException {
        for (long t = 0; t < maxMillis && !done.getAsBoolean(); t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            report();
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
                start(intent);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).pause().stop().destroy();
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
            // another app (browser, installer, the task's app) comes to the front
            if (out != null) {
                out.println("== opens: " + intent);
            }
            if (!elsewhere && !stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            elsewhere = true;
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass() == cls && (launchMode != ActivityInfo.LAUNCH_MULTIPLE
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                boolean resumed = i == stack.size() - 1 && !elsewhere;
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                ActivityController<? extends Activity> controller = stack.get(i);
                (resumed ? controller.pause() : controller.restart()).newIntent(intent).resume();
                elsewhere = false;
                return;
            }
        }
        if (!stack.isEmpty() && !elsewhere) {
            stack.get(stack.size() - 1).pause().stop();
        }
        elsewhere = false;
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Back from another app: the app's activity in front resumes. */
    public void returnToApp() {
        if (elsewhere && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
        elsewhere = false;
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
