/*
 * Robolectric tests of the home screen, each against a fresh WmsServer started through
 * AppTestSupport and a fresh login. After login a warehouse picker dialog appears; tapping a row
 * stores the warehouse in PrefsManager, fills the local location and status tables and loads the
 * tiles. Results that arrive asynchronously are only asserted after AppTestSupport.waitFor has
 * polled for them. Server data is changed while the test holds the monitor of server.state(), and
 * one test also builds a home while holding that monitor.
 */
package com.ixvoro.android.sfawin;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.greendao.dao.StatusGoodsQuery;
import com.ixvoro.android.sfawin.greendao.dao.WarehouseLocationQuery;
import com.ixvoro.android.sfawin.model.response.MainModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.main.MainActivity;
import com.ixvoro.android.sfawin.view.main.MainAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Checks that the first choice stores warehouse "201" in three separate preferences, shows its
     * name, downloads its data, and gives tiles that match the user's permissions. It also checks
     * that a later home does not ask again.
     */
    @Test
    public void firstWarehouseChoiceIsStoredWithItsDataAndTilesFollowThePermissions() throws Exception {
        AppTestSupport.startServer();
        MainActivity home = AppTestSupport.logIn("demo", "lina", "lina2024");
        // The picker is whichever dialog opened last; lina is offered exactly one warehouse, which
        // is why row 0 is the only row to tap.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, options.getAdapter().getCount());
        assertEquals("杭州一号仓", options.getAdapter().getItem(0).toString());
        options.performItemClick(null, 0, 0);

        // Six locations and five goods statuses are what the started server holds for warehouse
        // 201; both must be stored before the preferences are read.
        AppTestSupport.waitFor("locations and statuses",
                () -> WarehouseLocationQuery.count() == 6 && StatusGoodsQuery.listAll().size() == 5);
        assertEquals("201", PrefsManager.getInstance().getWarehouseSelect().id);
        // The user record, the selection and the stored version must all agree on "201"; one that
        // lags would mean part of the choice was not saved.
        assertEquals("201", PrefsManager.getInstance().getUser().warehouseId);
        assertEquals("201", PrefsManager.getInstance().getWarehouseVersion().id);
        TextView warehouseName = home.findViewById(R.id.activity_main_warehouseName);
        assertEquals("杭州一号仓", warehouseName.getText().toString());

        RecyclerView tiles = home.findViewById(R.id.activity_main_recycler_view);
        // Tiles load after the choice, so their count is polled before the adapter's data is read.
        AppTestSupport.waitFor("tiles", () -> tiles.getAdapter().getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        for (MainModel tile : ((MainAdapter) tiles.getAdapter()).getData()) {
            titles.add(tile.value);
        }
        // The comparison covers order as well as content: exactly these four titles, in this
        // sequence.
        assertEquals(Arrays.asList("收货", "上架", "拣货", "设置"), titles);
        // rfPickMine is one of the permission flags stored after the choice, so it is read from
        // PrefsManager rather than from the server.
        assertTrue(PrefsManager.getInstance().getPermissionInfo().rfPickMine);

        // If a second home had asked again, the latest dialog would be a new object; assertSame
        // proves it is still the first picker, and the second home reads the stored name instead.
        Dialog picker = ShadowDialog.getLatestDialog();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(picker, ShadowDialog.getLatestDialog());
        assertEquals("杭州一号仓",
                ((TextView) again.findViewById(R.id.activity_main_warehouseName)).getText().toString());
    }

    @Test
    public void homeOpenedAgainAfterLogoutStoresTheTappedWarehouse() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn("demo", "lina", "lina2024");
        PrefsManager.getInstance().logout(); // as 退出登录 in settings does
        // With the login cleared, a newly set-up home shows the picker again; the tapped row is
        // asserted at once, without waiting.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("201", PrefsManager.getInstance().getWarehouseSelect().id);
        assertEquals("杭州一号仓",
                ((TextView) home.findViewById(R.id.activity_main_warehouseName)).getText().toString());
    }

    @Test
    public void aNewWarehouseVersionWhoseLocationsDidNotArriveIsFetchedAgain() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        MainActivity home = AppTestSupport.logIn("demo", "lina", "lina2024");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppTestSupport.waitFor("locations", () -> WarehouseLocationQuery.count() == 6 && StatusGoodsQuery.listAll().size() == 5);
        synchronized (server.state()) { // the warehouse gets a location, so a new version
            State.Location location = new State.Location();
            location.id = "3099";
            location.warehouseId = "201";
            location.code = "C-09-09";
            server.state().locations.add(location);
            // A new version Date makes the server's version differ from the one stored at the
            // first choice, which is what triggers a new download.
            server.state().warehouses.get(0).version = new Date();
        }

        // picked again; the network drops while the version request is out
        AppTestSupport.click(home.findViewById(R.id.activity_main_warehouseName));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The network is cut right after the second pick, so that version request fails with the
        // no-network toast. Picking again after it is restored must still download, so the failed
        // attempt must not have stored the new version.
        AppTestSupport.network(false);
        AppTestSupport.waitFor("no network", () -> "请检查你的网络".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.network(true);
        AppTestSupport.click(home.findViewById(R.id.activity_main_warehouseName));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Seven is the six original locations plus "3099" added above.
        AppTestSupport.waitFor("the new location", () -> WarehouseLocationQuery.count() == 7);
    }

    @Test
    public void aHomeLeftWhileItsRequestsArePendingGetsNoReplies() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        AppTestSupport.logIn("demo", "lina", "lina2024");
        ActivityController<MainActivity> left;
        // The home is set up and torn down while the test holds the state monitor, so its requests
        // are still pending when it is destroyed.
        synchronized (server.state()) {
            left = Robolectric.buildActivity(MainActivity.class).setup();
            left.pause().stop().destroy();
        }
        MainActivity open = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = open.findViewById(R.id.activity_main_recycler_view);
        // A second, open home is built after the block ends and must reach all four tiles.
        AppTestSupport.waitFor("the tiles of the open home", () -> tiles.getAdapter().getItemCount() == 4);
        RecyclerView leftTiles = left.get().findViewById(R.id.activity_main_recycler_view);
        // The destroyed home's list stays empty, so the replies that came in late were not applied
        // to it.
        assertEquals(0, leftTiles.getAdapter().getItemCount());
    }
}
