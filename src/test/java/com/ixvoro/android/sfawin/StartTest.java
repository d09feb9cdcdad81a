/*
 * Checks what the application sets up at start, namely its context, the network state and the
 * barcode decoder's formats. It then checks that the splash screen clears the saved user, waits,
 * and opens login. A second test switches the network off and on through AppTestSupport and reads
 * NetState after each switch.
 */
package com.ixvoro.android.sfawin;

import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.ixvoro.android.bscan.core.BarcodeCore;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.application.BaseApplication;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.view.login.LoginActivity;
import com.ixvoro.android.sfawin.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsItsServicesAndSplashLogsOutThenOpensLogin() throws Exception {
        AppTestSupport.startServer();
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getAppContext());
        assertTrue(NetState.isNetworkAvailable());
        assertTrue(((Collection<?>) BarcodeCore.hints.get(DecodeHintType.POSSIBLE_FORMATS))
                .contains(BarcodeFormat.CODE_128));
        UserModel user = new UserModel();
        user.userCode = "zhangwei";
        // A user is stored first so the test can show that launching the splash removes it.
        PrefsManager.getInstance().setUser(user);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(PrefsManager.getInstance().getUser());
        // The splash finishes between 200 and 300 ms: it is still open after 200 and has finished
        // after another 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        AppTestSupport.startNext(LoginActivity.class);
    }

    @Test
    public void losingTheNetworkAndGettingItBackAreNoticed() throws Exception {
        AppTestSupport.startServer();
        assertTrue(NetState.isNetworkAvailable());
        // NetState reports each change straight after the switch, with no looper idling in
        // between.
        AppTestSupport.network(false);
        assertFalse(NetState.isNetworkAvailable());
        AppTestSupport.network(true);
        assertTrue(NetState.isNetworkAvailable());
    }
}
