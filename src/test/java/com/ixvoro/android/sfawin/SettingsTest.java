/*
 * Drives the settings screen end to end against a local WmsServer: after logging in it opens the
 * last home tile, runs the update check twice around a change to the server's version code, opens
 * the about screen and then logs out. The server state object is shared and mutable, so changing
 * it between the two checks changes the answer the second check gets.
 */
package com.ixvoro.android.sfawin;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.login.LoginActivity;
import com.ixvoro.android.sfawin.view.main.MainActivity;
import com.ixvoro.android.sfawin.view.set.AboutAppActivity;
import com.ixvoro.android.sfawin.view.set.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsChecksForUpdatesShowsAboutAndLogsOut() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        MainActivity home = AppTestSupport.logIn("demo", "lina", "lina2024");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        RecyclerView tiles = home.findViewById(R.id.activity_main_recycler_view);
        // The tiles fill asynchronously, so the test waits for all four before tapping index 3,
        // the last one.
        AppTestSupport.waitFor("tiles", () -> tiles.getAdapter().getItemCount() == 4);
        AppTestSupport.tapItem(tiles, 3);
        SetActivity settings = AppTestSupport.startNext(SetActivity.class);

        AppTestSupport.click(settings.findViewById(R.id.activity_set_checkBtn));
        AppTestSupport.waitFor("no update", () -> "未检测到新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The about screen shows 81 as the build suffix, and raising the server's version code to
        // 82 turns the next check's toast from no new version into a new version found.
        server.state().appVersion.versionCode = 82;
        AppTestSupport.click(settings.findViewById(R.id.activity_set_checkBtn));
        AppTestSupport.waitFor("an update", () -> "检测到新版本".equals(ShadowToast.getTextOfLatestToast()));

        AppTestSupport.click(settings.findViewById(R.id.activity_set_aboutBtn));
        AboutAppActivity about = AppTestSupport.startNext(AboutAppActivity.class);
        assertEquals("1.4.1-81", ((TextView) about.findViewById(
                R.id.activity_about_app_versionNameTv)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.activity_about_app_patchInfoTV)).getText().length() > 0);

        AppTestSupport.click(settings.findViewById(R.id.activity_set_logoutBtn));
        // Logging out clears the stored user, and the login screen has to be the next activity
        // started.
        assertNull(PrefsManager.getInstance().getUser());
        AppTestSupport.startNext(LoginActivity.class);
    }
}
