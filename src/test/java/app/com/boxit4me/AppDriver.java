package app.com.boxit4me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Drives the app under Robolectric the way a person would: from the launcher, following each started activity. */
public final class AppDriver {
    public static final StandInServer SERVER = StandInServer.start();

    private Activity current;

    public AppDriver() {
        StandInServer.start(); // this sandbox's server listens (see StandInServer.start)
        app.com.boxit4me.utils.sharedprefs.UserSharedPreference.saveIsTourVisited(true); // the first-start tour is FirstScreensTest's
    }
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(c);
            current = c.get();
            idle();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * From a fresh start: the launcher, "Log in" on the first screen, then the account's e-mail
     * and password; returns the activity the app lands on (home, or subscription for an unpaid plan).
     */
    public Activity loginAs(String email, String password) {
        launch();
        waitFor(app.com.boxit4me.activities.signup.SelectUserActivity.class, 30000);
        click(R.id.btn_login);
        waitFor(app.com.boxit4me.activities.LoginActivity.class, 10000);
        type(R.id.et_email, email);
        type(R.id.et_password, password);
        click(R.id.btn_login);
        until("home or subscription", 30000, () -> current instanceof app.com.boxit4me.activities.DrawerActivity
                || current instanceof app.com.boxit4me.activities.signup.ChooseSubscriptionActivity);
        return current;
    }

    public Activity current() {
        return current;
    }

    /** Runs the main looper (and its clock) until the condition holds, following started activities; fails after the bound. */
    public void until(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            follow();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                List<String> calls = SERVER.requests();
                throw new AssertionError("timed out waiting for " + what + "; showing " + describe()
                        + "; last requests " + calls.subList(Math.max(0, calls.size() - 12), calls.size()));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /** Waits until an activity of the given class is the current one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> cls, long millis) {
        until(cls.getSimpleName(), millis, () -> cls.isInstance(current));
        return (T) current;
    }

    /** Waits until a fragment of the given class shows in the current activity. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T waitForFragment(Class<T> cls, long millis) {
        until(cls.getSimpleName(), millis, () -> visibleFragment(cls) != null);
        return (T) visibleFragment(cls);
    }

    public Fragment visibleFragment(Class<? extends Fragment> cls) {
        if (!(current instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment f : allFragments(((FragmentActivity) current).getSupportFragmentManager().getFragments())) {
            if (cls.isInstance(f) && f.isResumed()) {
                return f;
            }
        }
        return null;
    }

    private static List<Fragment> allFragments(List<Fragment> top) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : top) {
            all.add(f);
            if (f.isAdded()) {
                all.addAll(allFragments(f.getChildFragmentManager().getFragments()));
            }
        }
        return all;
    }

    /** Starts the next activity the current one asked for, if any. */
    public void follow() {
        if (current == null) {
            return;
        }
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            start(next);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Clicks a view of the current activity and runs what the click started. */
    public void click(int id) {
        View v = current.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + current.getResources().getResourceEntryName(id) + " in " + describe());
        }
        v.performClick();
        idle();
    }

    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    /** Every visible text of the current screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (current != null) {
            collect(current.getWindow().getDecorView(), out);
        }
        return out;
    }

    public boolean shows(String text) {
        for (String t : texts()) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public String describe() {
        if (current == null) {
            return "nothing";
        }
        StringBuilder sb = new StringBuilder(current.getClass().getSimpleName());
        if (current instanceof FragmentActivity) {
            for (Fragment f : allFragments(((FragmentActivity) current).getSupportFragmentManager().getFragments())) {
                if (f.isResumed()) {
                    sb.append(" > ").append(f.getClass().getSimpleName());
                }
            }
        }
        return sb.append(' ').append(texts()).toString();
    }

    /** Draws the current window into a PNG. */
    public File screenshot(String name) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** A private field of one of the app's objects, for a condition its screen does not show. */
    public static Object field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + target.getClass());
    }

    /** Runs the main looper until no request of the app's shared client is open, so no late answer lands after this. */
    public void settle(long millis) {
        java.util.concurrent.ThreadPoolExecutor pool;
        try {
            java.lang.reflect.Field f = app.com.boxit4me.loopj.RestClient.class.getDeclaredField("client");
            f.setAccessible(true);
            pool = (java.util.concurrent.ThreadPoolExecutor) ((com.loopj.android.http.AsyncHttpClient) f.get(null)).getThreadPool();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        until("no request open", millis, () -> pool.getActiveCount() == 0);
        idle();
    }

    /** Pulls a SwipeRefreshLayout the way a finger does: its listener gets onRefresh. */
    public static void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) field(layout, "mListener")).onRefresh();
    }

    /** Follows an activity that replaced the current one without a start (Activity.recreate()); returns it. */
    public Activity followRecreated() {
        for (Activity a : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
            current = a;
        }
        return current;
    }
}
