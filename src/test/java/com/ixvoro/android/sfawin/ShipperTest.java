/*
 * Tests the shipper picker reached from the home screen's shipper label: the first page of
 * shippers, a name search, and choosing a row, which is saved in PrefsManager and appears on home
 * after a resume. A second test presses back while the picker's list is still loading. In that
 * test the server state's monitor is held while the picker opens, so the first back press lands
 * before the list has answered.
 */
package com.ixvoro.android.sfawin;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.main.MainActivity;
import com.ixvoro.android.sfawin.view.select.shipper.SelectShipperActivity;
import com.ixvoro.android.sfawin.view.select.shipper.ShipperListAdapter;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShipperTest {

    @Test
    public void shipperLabelOpensThePickerAndTheChosenShipperShowsOnHome() throws Exception {
        AppTestSupport.startServer();
        MainActivity home = AppTestSupport.logIn("demo", "zhangwei", "123456");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TextView label = home.findViewById(R.id.activity_main_shipperName);
        // A freshly logged-in user starts on the shipper 公司自有, which the picker repeats in its
        // header.
        assertEquals("公司自有", label.getText().toString());

        AppTestSupport.click(label);
        SelectShipperActivity picker = AppTestSupport.startNext(SelectShipperActivity.class);
        assertEquals("当前货主：公司自有", ((TextView) picker.findViewById(
                R.id.activity_select_shipper_selectedShipperText)).getText().toString());
        MyRecyclerView list = picker.findViewById(R.id.activity_select_shipper_myRecyclerView);
        ShipperListAdapter adapter = (ShipperListAdapter) list.getAdapter();
        // The first page arrives asynchronously, and for this user it holds eight shippers.
        AppTestSupport.waitFor("the first page", () -> !adapter.getItems().isEmpty());
        assertEquals(8, adapter.getItems().size());

        ((EditText) picker.findViewById(R.id.activity_select_shipper_editText)).setText("宁波");
        AppTestSupport.click(picker.findViewById(R.id.activity_select_shipper_searchBtn));
        // The search for 宁波 gives two rows: the list still starts with 公司自有, followed by the one
        // name that contains 宁波.
        AppTestSupport.waitFor("the matches", () -> adapter.getItems().size() == 2);
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            names.add(((CustomerBlurResModel) item).fullName);
        }
        assertEquals(Arrays.asList("公司自有", "宁波童乐玩具有限公司"), names);

        RecyclerView rows = list.getRecyclerView();
        // Tapping position 1 chooses the 宁波 company, so the picker finishes at once and stores
        // that shipper's id, 506.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals("506", PrefsManager.getInstance().getOwnerSelect().shipperId);
        // Home reads the stored selection in onResume, so calling it directly refreshes the label
        // without navigating back.
        home.onResume();
        assertEquals("宁波童乐玩具有限公司", label.getText().toString());
    }

    @Test
    public void backWhileTheListLoadsHidesTheWaitingViewFirst() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        MainActivity home = AppTestSupport.logIn("demo", "zhangwei", "123456");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        SelectShipperActivity picker;
        // While this monitor is held the picker's list request is still pending, so the first back
        // press only hides the waiting view and the activity keeps running.
        synchronized (server.state()) {
            AppTestSupport.click(home.findViewById(R.id.activity_main_shipperName));
            picker = AppTestSupport.startNext(SelectShipperActivity.class);
            picker.onBackPressed();
            assertFalse(picker.isFinishing());
        }
        // Once the monitor is released, a second back press finishes the picker.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }
}
