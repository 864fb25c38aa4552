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
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
    private Dialog shownDialog;
    private int shownToasts;

    private AppHost(PrintStream out) {
        this.out = out;
    }

    /** Starts the app from its launcher activity, as tapping its icon does. */
    public static AppHost launch(PrintStream out) {
        AppHost host = new AppHost(out);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A device has an android_id; Robolectric's has none.
        if (Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a17e0ce1d2b3c4f");
        }
        host.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        host.report();
        return host;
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
        Class<? extends Activity> cls;
        int launchMode;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity for " + intent, e);
        }
        started.add(intent);
        try {
            launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                    new ComponentName(RuntimeEnvironment.getApplication(), cls), PackageManager.GET_META_DATA).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            if (out != null) {
                out.println("== not in the manifest: " + cls.getSimpleName());
            }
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
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                stack.get(i).newIntent(intent).resume();
                return;
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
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
