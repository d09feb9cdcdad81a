/*
 * Test helpers that keep one local WMS server for all tests and point the app at it through a
 * system property. Before each test they reset the server's data and clear the app's static
 * singletons. They drive the app as a user would under Robolectric: logging in, picking a
 * warehouse and a home tile, scanning, switching connectivity, clicking, tapping, dragging lists
 * and starting the next activity. Replies from background threads are awaited by idling the main
 * looper in a loop, and each helper leaves the looper drained when it returns.
 */
package com.ixvoro.android.sfawin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvoro.android.sfawin.greendao.dao.StatusGoodsQuery;
import com.ixvoro.android.sfawin.greendao.dao.WarehouseLocationQuery;
import com.ixvoro.android.sfawin.model.response.MainModel;
import com.ixvoro.android.sfawin.view.login.LoginActivity;
import com.ixvoro.android.sfawin.view.main.MainActivity;
import com.ixvoro.android.sfawin.view.main.MainAdapter;

import com.ixvoro.android.sfawin.server.WmsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the WMS stand-in (one per test sandbox, reseeded for each test, the app
 * pointed at it through sfawin.server), a fresh app state, and waiting for the app's replies.
 */
public final class AppTestSupport {
    /**
     * Started on the first startServer call and reused afterwards. Being static, it outlives each
     * test in the same class loader.
     */
    private static WmsServer server;

    private AppTestSupport() {
    }

    /** Call first in each test: reseeds the server and clears what the app keeps in statics. */
    public static WmsServer startServer() throws Exception {
        // The server starts and the URL property is set only once. The reset that follows restores
        // the server's data, so every test begins from the same server state.
        if (server == null) {
            server = WmsServer.start();
            System.setProperty("sfawin.server", server.url());
        }
        server.reset();
        // Each singleton is cleared so that a test never sees a preferences instance, database
        // session, toast, activity stack or broadcast listener list left over from an earlier
        // test.
        clearStatic("com.ixvoro.android.sfawin.config.PrefsManager", "instance");
        clearStatic("com.ixvoro.android.sfawin.greendao.DaoProvider", "daoSession");
        clearStatic("com.ixvoro.android.sfawin.util.AppHelper", "toast");
        clearStatic("com.ixvoro.android.sfawin.view.manager.ActivityManager", "activityStack");
        clearStatic("com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver", "listeners");
        return server;
    }

    /**
     * A wrong class or field name throws here, which fails the test inside startServer.
     */
    private static void clearStatic(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        // Allows reading and writing the field even when it is not public.
        field.setAccessible(true);
        // Collections are emptied in place, so code already holding that instance sees it empty;
        // any other field is set to null.
        if (field.get(null) instanceof Collection) {
            ((Collection<?>) field.get(null)).clear();
        } else {
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (the app's replies arrive on it). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The 10-second deadline is measured in wall-clock time. Each round idles the looper to
        // deliver work the io threads have posted, checks the condition, then sleeps 20 ms so
        // those threads can make progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // what names the awaited event, so the failure message says which step stalled.
        fail("timed out waiting for " + what);
    }

    /** Logs in on the login screen as a user would and returns the home screen it opens. */
    public static MainActivity logIn(String domain, String user, String password) throws Exception {
        // setup takes the activity through create, start and resume, so its views exist before the
        // fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_domain)).setText(domain);
        ((EditText) login.findViewById(R.id.activity_login_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.activity_login_password)).setText(password);
        click(login.findViewById(R.id.activity_login_btn));
        // The login screen finishing is taken as the sign that the server accepted the
        // credentials.
        waitFor("login", login::isFinishing);
        return startNext(MainActivity.class);
    }

    /**
     * Logs in as zhangwei, takes warehouse 201 (waiting for its locations and statuses), taps the
     * titled home tile and returns the screen it starts.
     */
    public static <T extends Activity> T openTile(String title, Class<T> screen) throws Exception {
        // After login, the latest dialog is assumed to be the warehouse picker, and its first row,
        // index 0, is clicked.
        MainActivity home = logIn("demo", "zhangwei", "123456");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        RecyclerView tiles = home.findViewById(R.id.activity_main_recycler_view);
        // The wait also requires 6 stored locations and 5 stored goods statuses, so later steps do
        // not run before the warehouse data is saved locally.
        waitFor("tiles and warehouse data", () -> tiles.getAdapter().getItemCount() > 0
                && WarehouseLocationQuery.count() == 6 && StatusGoodsQuery.listAll().size() == 5);
        List<MainModel> data = ((MainAdapter) tiles.getAdapter()).getData();
        // Every tile whose value equals the title is tapped. With no match, nothing starts, and
        // startNext fails on the missing intent.
        for (int i = 0; i < data.size(); i++) {
            if (title.equals(data.get(i).value)) {
                tapItem(tiles, i);
            }
        }
        return startNext(screen);
    }

    /** A code from the scanner, as its broadcast delivers it, handled before this returns. */
    public static void scan(String code) {
        // Sent to the application, so any receiver registered for the scanner action gets the code
        // in the "data" extra. Idling afterwards runs that receiver before this method returns.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.ixvoro.android.receivescanaction").putExtra("data", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device loses its network, or gets Wi-Fi back, as the system tells the app. */
    public static void network(boolean up) {
        // Both the active network info and the registered network callbacks are updated, so the
        // app sees the change whether it polls the former or listens to the latter.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(manager);
        // Up means a connected Wi-Fi network; down leaves no active network info at all.
        shadow.setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The same network object is passed to every callback, whether it is told the network is
        // available or lost.
        Network network = ShadowNetwork.newInstance(1);
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            if (up) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
    }

    /** Whether the screen's waiting view covers it (it is laid over the content). */
    public static boolean waiting(Activity screen) {
        // The content frame normally holds only the layout; a second child is taken to be the
        // waiting overlay. Any other view added there would also read as waiting.
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 1;
    }

    /** Clicks a view, then runs the main looper (ButterKnife ignores clicks until it has run). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a list item with a touch down and up at its centre. */
    public static void tapItem(RecyclerView list, int position) {
        // Only items the layout manager has laid out can be tapped; an item off screen fails the
        // assertion, which names its position.
        View item = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("item " + position + " is not laid out", item);
        // The item's left and top are relative to the list, which is the coordinate space the
        // list's touch events use.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The up event comes 50 ms after the down, well short of a long press, so the list reads
        // the pair as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a list up by a thumb's length and lets go, as a user does at its end to see more. */
    public static void pushUp(RecyclerView list) {
        // Dragging from y 300 to y 100 moves the finger 200 px up over 500 ms of event time, which
        // scrolls the list toward its end.
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, x, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls a list down from its top as a thumb does, which shows its refresh spinner; then tells
     * the list's listener, as the layout does once the spinner has settled (an animation that runs
     * only when the screen is drawn, which it is not here).
     */
    public static void pull(SwipeRefreshLayout list) throws Exception {
        // Starting at y 10 puts the touch at the top edge. Moves every 50 px down to y 450 drag it
        // far down, and the assertion then confirms the pull went far enough to start refreshing.
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 50; y <= 450; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x, 450, 0));
        assertTrue("no refresh spinner", list.isRefreshing());
        // The listener field is not reachable through the public API, so it is read by reflection
        // under the name mListener; if that field does not exist, getDeclaredField throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the app asked to start last, as the system would, and returns it. */
    public static <T extends Activity> T startNext(Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity is taken
        // once and the next call sees the one started after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building the activity from the app's own intent means it sees the extras the app put
        // there.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
