package com.book.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.reader.base.Constant;
import com.book.reader.db.DaoSession;
import com.book.reader.manager.DaoManager;
import com.book.reader.server.BookServer;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.SplashActivity2;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the jobs' tests and the launch scenario share: one book server per JVM (the app's Constant reads
 * the reader.server setting once), a fresh database per test, the way from the launcher to the home
 * screen, and waiting for the app's background work to come back to the main thread.
 */
public final class AppRun {
    private static BookServer server;

    private AppRun() {
    }

    /** Starts the book server replacement once, on a free loopback port, and points the app at it. */
    public static synchronized BookServer server() {
        if (server == null) {
            try {
                server = BookServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("reader.server", server.baseUrl);
        // Constant reads the setting when it is loaded, maybe by an earlier test without the server
        Constant.Base_IMG_URL = server.baseUrl;
        Constant.Base_TEXT_URL = server.baseUrl;
        return server;
    }

    /**
     * Robolectric gives each test new storage; DaoManager keeps its session in a static field. The open
     * database is closed first (a "read back" opens a new session on the same file), so no connection is
     * left for a later test's finalizer to close.
     */
    public static void newDatabase() {
        try {
            Field session = DaoManager.class.getDeclaredField("mDaoSession");
            session.setAccessible(true);
            if (session.get(null) != null) {
                ((DaoSession) session.get(null)).getDatabase().close();
            }
            session.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (background requests post their answers there). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets pending work settle for a moment (for things that must not happen). */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The next activity the app started from any screen, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity an intent names, through its whole start-up. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Waits for the app to start an activity of this type and opens it. */
    public static <T extends Activity> T follow(final Class<T> type) {
        final Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to be started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = nextStarted()) != null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                        started[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return open(type, started[0]);
    }

    /**
     * A tap, then the main looper runs what it posted: fragment transactions, and ButterKnife's
     * re-enabling of taps (its listeners ignore every tap until the one before has posted that).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher, its consent dialog agreed to, then the home screen it moves on to. */
    public static MainActivity2 launchToHome() {
        server();
        newDatabase();
        try {
            // The main looper is emptied between tests: a tap whose re-enabling was still queued
            // would leave ButterKnife's static switch off for every later test.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.tv_add) != null) {
            consent.findViewById(R.id.tv_add).performClick();
        }
        return follow(MainActivity2.class);
    }

    /** The view with this text under root, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown (visible) under root, one per line. */
    public static String shownTexts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
