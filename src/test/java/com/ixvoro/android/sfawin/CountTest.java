package com.ixvoro.android.sfawin;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.sfawin.model.response.CountOrderResModel;
import com.ixvoro.android.sfawin.model.response.MainModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.inventory.detail.InventoryDetailActivity;
import com.ixvoro.android.sfawin.view.inventory.list.InventoryListActivity;
import com.ixvoro.android.sfawin.view.inventory.list.InventoryListAdapter;
import com.ixvoro.android.sfawin.view.main.MainActivity;
import com.ixvoro.android.sfawin.view.main.MainAdapter;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountTest {
    private WmsServer server;

    /** Home as zhangwei in warehouse 201, then the tile with the given title. */
    static void openTile(String title) throws Exception {
        MainActivity home = AppTestSupport.logIn("demo", "zhangwei", "123456");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        RecyclerView tiles = home.findViewById(R.id.activity_main_recycler_view);
        AppTestSupport.waitFor("tiles", () -> tiles.getAdapter().getItemCount() > 0);
        List<MainModel> data = ((MainAdapter) tiles.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).value.equals(title)) {
                AppTestSupport.tapItem(tiles, i);
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.ixvoro.android.receivescanaction").putExtra("data", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<CountOrderResModel> orders(InventoryListActivity list) {
        MyRecyclerView view = list.findViewById(R.id.activity_pick_list_recyclerView);
        return ((InventoryListAdapter) view.getAdapter()).getItems();
    }

    @Test
    public void countOrderListSearchOpensTheOrderAndCountsALine() throws Exception {
        server = AppTestSupport.startServer();
        openTile("盘点");
        InventoryListActivity list = AppTestSupport.startNext(InventoryListActivity.class);
        AppTestSupport.waitFor("the open count orders", () -> orders(list).size() == 2);
        ScanEditText search = list.findViewById(R.id.activity_pick_list_scanEditText);
        search.getEditText().requestFocus();
        scan("PD20261201");
        AppTestSupport.waitFor("the search", () -> orders(list).size() == 1);
        AppTestSupport.tapItem(((MyRecyclerView) list.findViewById(R.id.activity_pick_list_recyclerView)).getRecyclerView(), 0);
        InventoryDetailActivity detail = AppTestSupport.startNext(InventoryDetailActivity.class);
        AppTestSupport.waitFor("the lines", () -> text(detail, R.id.activity_inventory_detail_task).equals("当前任务：1/5"));
        assertEquals("总数量：120.0瓶", text(detail, R.id.activity_inventory_detail_plan_number));

        AppTestSupport.click(detail.findViewById(R.id.activity_inventory_detail_next_btn));
        assertEquals("当前任务：2/5", text(detail, R.id.activity_inventory_detail_task));
        AppTestSupport.click(detail.findViewById(R.id.activity_inventory_detail_last_btn));

        detail.findViewById(R.id.activity_inventory_detail_location).requestFocus();
        scan("A-01-01");
        ScanEditText goods = detail.findViewById(R.id.activity_inventory_detail_scanEditText);
        goods.getEditText().requestFocus();
        scan("6901234500011");
        EditText number = detail.findViewById(R.id.activity_inventory_detail_number);
        AppTestSupport.waitFor("the goods", () -> number.getText().toString().equals("1"));
        number.setText("118");
        AppTestSupport.click(detail.findViewById(R.id.activity_inventory_detail_submit_btn));
        AppTestSupport.waitFor("the count", () -> text(detail, R.id.activity_inventory_detail_task).equals("当前任务：2/5"));
        assertEquals("已盘点：1/5", text(detail, R.id.activity_inventory_detail_plan_total));
        synchronized (server.state()) {
            State.CountLine line = server.state().countOrders.get(0).lines.get(0);
            assertEquals(118.0, line.quantityFinished, 0);
            assertEquals(-2.0, line.difference, 0);
        }
    }
}
