package com.ixvoro.android.sfawin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixvoro.android.sfawin.server.WmsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the WMS stand-in (one per test sandbox, reseeded for each test, the app
 * pointed at it through sfawin.server), a fresh app state, and waiting for the app's replies.
 */
public final class AppTestSupport {
    private static WmsServer server;

    private AppTestSupport() {
    }

    /** Call first in each test: reseeds the server and clears what the app keeps in statics. */
    public static WmsServer startServer() throws Exception {
        if (server == null) {
            server = WmsServer.start();
            System.setProperty("sfawin.server", server.url());
        }
        server.reset();
        clearStatic("com.ixvoro.android.sfawin.config.PrefsManager", "instance");
        clearStatic("com.ixvoro.android.sfawin.greendao.DaoProvider", "daoSession");
        clearStatic("com.ixvoro.android.sfawin.util.AppHelper", "toast");
        clearStatic("com.ixvoro.android.sfawin.view.manager.ActivityManager", "activityStack");
        clearStatic("com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver", "listeners");
        return server;
    }

    private static void clearStatic(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        if (field.get(null) instanceof Collection) {
            ((Collection<?>) field.get(null)).clear();
        } else {
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (the app's replies arrive on it). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the activity the app asked to start last, as the system would, and returns it. */
    public static <T extends Activity> T startNext(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
