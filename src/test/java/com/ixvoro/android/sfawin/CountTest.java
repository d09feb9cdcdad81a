/*
 * Robolectric tests for the count-order (盘点) feature. Each test resets the server, opens the count
 * tile and drives the screens with taps and scans. Results are checked both on screen and in the
 * server's state, which is read under its lock. The shared helpers read a text view, confirm the
 * latest dialog, read or lay out rows of a MyRecyclerView, long-press, load more, and change a
 * user's access to warehouse 201 on the server.
 */
package com.ixvoro.android.sfawin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;
import com.ixvoro.android.sfawin.view.inventory.add.AddInventoryActivity;
import com.ixvoro.android.sfawin.view.inventory.detail.InventoryDetailActivity;
import com.ixvoro.android.sfawin.view.inventory.list.InventoryListActivity;
import com.ixvoro.android.sfawin.view.inventory.result.InventoryResultActivity;
import com.ixvoro.android.sfawin.view.inventory.taskDetail.InventoryTaskDetailActivity;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 盘点: the count-order list, counting an order's lines, its line list, surplus lines and the submit. */
@RunWith(RobolectricTestRunner.class)
public class CountTest {

    /**
     * The id must belong to a TextView, or the cast throws.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the most recent dialog, whichever screen showed it, then runs
     * posted work such as a request that button starts.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(Activity activity, int id) {
        // Rows come from the adapter's item list rather than from laid-out views, so rows off
        // screen are counted too; the unchecked cast relies on the caller's choice of T.
        return ((DataAdapter<T, ?>) ((MyRecyclerView) activity.findViewById(id)).getAdapter()).getItems();
    }

    static View row(Activity activity, int id, int position) {
        // Scrolling to the row and idling lays it out, because findViewByPosition returns null for
        // a row that is not laid out.
        RecyclerView list = ((MyRecyclerView) activity.findViewById(id)).getRecyclerView();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Holds a finger on the view past the long-press time, then lifts it. */
    static void longPress(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // idleFor moves the looper clock on by one second, past the long-press delay, so the
        // pending long click runs before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its last row and draws a finger up it, as a user asks for more rows. */
    static void loadMore(Activity activity, int id) {
        RecyclerView list = ((MyRecyclerView) activity.findViewById(id)).getRecyclerView();
        // The list is scrolled to its last row first, so the upward drag happens at the end of the
        // list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.pushUp(list);
    }

    /** Takes warehouse 201 from zhangwei or gives it back, as an administrator does. */
    static void grant(WmsServer server, boolean granted) {
        // Locking on the state object keeps the server from reading the user list mid-change.
        // Removing before an optional add means repeated grants do not pile up copies of 201.
        synchronized (server.state()) {
            for (State.User user : server.state().users) {
                if (user.userCode.equals("zhangwei")) {
                    user.warehouseIds.remove("201");
                    if (granted) {
                        user.warehouseIds.add("201");
                    }
                }
            }
        }
    }

    /** The 盘点 tile, a scanned order number, then the order it finds. */
    private static InventoryDetailActivity openOrder(InventoryListActivity[] list, String no, String firstTask)
            throws Exception {
        // The array hands the list screen back to the caller, since the method itself returns the
        // detail screen.
        list[0] = AppTestSupport.openTile("盘点", InventoryListActivity.class);
        InventoryListActivity orders = list[0];
        // The list must show two open orders before the scan narrows it.
        AppTestSupport.waitFor("the open count orders",
                () -> rows(orders, R.id.activity_pick_list_recyclerView).size() == 2);
        ((ScanEditText) orders.findViewById(R.id.activity_pick_list_scanEditText)).getEditText().requestFocus();
        // The search field is focused first so that the scanned order number lands there; the list
        // should then narrow to the one matching order.
        AppTestSupport.scan(no);
        AppTestSupport.waitFor("the search", () -> rows(orders, R.id.activity_pick_list_recyclerView).size() == 1);
        AppTestSupport.tapItem(((MyRecyclerView) orders.findViewById(R.id.activity_pick_list_recyclerView))
                .getRecyclerView(), 0);
        InventoryDetailActivity detail = AppTestSupport.startNext(InventoryDetailActivity.class);
        // firstTask is the expected 当前任务 text, which appears only once the order's lines have
        // loaded.
        AppTestSupport.waitFor("the lines", () -> text(detail, R.id.activity_inventory_detail_task).equals(firstTask));
        return detail;
    }

    /** Scans the location, then the goods (the count becomes 1), types the quantity and submits. */
    private static void count(InventoryDetailActivity detail, String location, String barcode, String quantity)
            throws Exception {
        // Each field is focused before its scan, so the location and the barcode each land in
        // their own field.
        detail.findViewById(R.id.activity_inventory_detail_location).requestFocus();
        AppTestSupport.scan(location);
        ((ScanEditText) detail.findViewById(R.id.activity_inventory_detail_scanEditText)).getEditText().requestFocus();
        AppTestSupport.scan(barcode);
        EditText number = detail.findViewById(R.id.activity_inventory_detail_number);
        // The quantity turning into 1 shows that the goods lookup has returned; text typed before
        // that point could be replaced by the 1 the reply sets.
        AppTestSupport.waitFor("the goods", () -> number.getText().toString().equals("1"));
        number.setText(quantity);
        AppTestSupport.click(detail.findViewById(R.id.activity_inventory_detail_submit_btn));
    }

    /** The line list the 作业明细 button opens (for a result), with its first page. */
    private static InventoryTaskDetailActivity openLineList(InventoryDetailActivity detail, Intent[] started, int lines)
            throws Exception {
        AppTestSupport.click(detail.findViewById(R.id.activity_inventory_detail_detailBtn));
        // The intent is kept in started so that a test can later deliver the line list's result
        // back to the detail screen.
        started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InventoryTaskDetailActivity list = Robolectric.buildActivity(InventoryTaskDetailActivity.class, started[0])
                .setup().get();
        // lines is the row count the list must reach, which shows its first page has loaded.
        AppTestSupport.waitFor("the line list",
                () -> rows(list, R.id.activity_inventory_order_detail_task_list).size() == lines);
        return list;
    }

    @Test
    public void blindOrderIsCountedLineByLineAndSubmittedFromTheListToTheResult() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        InventoryListActivity[] list = new InventoryListActivity[1];
        InventoryDetailActivity detail = openOrder(list, "PD20261202", "当前任务：1/2");
        // 盲盘 marks a blind count, and the planned quantity is hidden for it.
        assertEquals("任务数：2（盲盘）", text(detail, R.id.activity_inventory_detail_task_num));
        assertEquals(View.GONE, detail.findViewById(R.id.activity_inventory_detail_plan_number).getVisibility());
        // Next then last moves to the second line and back again, checking navigation in both
        // directions.
        AppTestSupport.click(detail.findViewById(R.id.activity_inventory_detail_next_btn));
        assertEquals("货名：牙膏", text(detail, R.id.activity_inventory_detail_goods_name));
        AppTestSupport.click(detail.findViewById(R.id.activity_inventory_detail_last_btn));
        assertEquals("货名：洗衣液", text(detail, R.id.activity_inventory_detail_goods_name));

        // Counting 60 on the first line moves the screen to task 2/2 and raises the tally to 1/2.
        count(detail, "B-01-01", "6902345600014", "60");
        AppTestSupport.waitFor("the first count", () -> text(detail, R.id.activity_inventory_detail_task).equals("当前任务：2/2"));
        assertEquals("已盘点：1/2", text(detail, R.id.activity_inventory_detail_plan_total));
        count(detail, "B-01-02", "6902345600021", "195");
        AppTestSupport.waitFor("the last count",
                () -> text(detail, R.id.activity_inventory_detail_plan_total).equals("已盘点：2/2"));
        // Confirms the dialog that follows the last count, which starts the result screen.
        confirm();

        InventoryResultActivity result = AppTestSupport.startNext(InventoryResultActivity.class);
        AppTestSupport.waitFor("the summary", () -> text(result, R.id.activity_pick_result_result).equals("盘点结果"));
        // Only one row is listed: the line counted at 60 has no difference, while the line counted
        // at 195 does.
        List<CountOrderDetailResModel> abnormal = rows(result, R.id.activity_inventory_result_recycleView);
        assertEquals(1, abnormal.size());
        View toothpaste = row(result, R.id.activity_inventory_result_recycleView, 0);
        assertEquals("盘点数量：", ((TextView) toothpaste.findViewById(R.id.view_pick_result_will_do)).getText().toString());
        // The row shows the counted 195 as a double, followed by its unit.
        assertEquals("195.0支", ((TextView) toothpaste.findViewById(R.id.view_pick_result_wait_number)).getText().toString());
        // Submitting from the result screen needs a confirmation too.
        AppTestSupport.click(result.findViewById(R.id.activity_pick_result_submit_btn));
        confirm();

        // Both the result and detail screens finish and the list reloads without the submitted
        // order, while the list screen itself stays open.
        AppTestSupport.waitFor("the list without the order", () -> result.isFinishing()
                && rows(list[0], R.id.activity_pick_list_recyclerView).isEmpty());
        assertTrue(detail.isFinishing());
        assertFalse(list[0].isFinishing());
        // Order index 1 is the one scanned here. The server records it as closed, with counted
        // quantity and difference per line: 60 with 0, and 195 with -5.
        synchronized (server.state()) {
            State.CountOrder order = server.state().countOrders.get(1);
            assertTrue(order.closed);
            assertEquals(60.0, order.lines.get(0).quantityFinished, 0);
            assertEquals(0.0, order.lines.get(0).difference, 0);
            assertEquals(195.0, order.lines.get(1).quantityFinished, 0);
            assertEquals(-5.0, order.lines.get(1).difference, 0);
        }
    }

    @Test
    public void pageThatFailedLoadsOnTheNextLoadMoreAndAFailedRefreshStops() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        // Fifty extra open orders in warehouse 201 fill the first page with exactly 50 rows,
        // pushing the two seeded orders onto page two, so the second page brings the total to 52.
        synchronized (server.state()) {
            for (int i = 0; i < 50; i++) {
                State.CountOrder order = new State.CountOrder();
                order.id = server.state().nextId();
                order.no = "PD2027" + i;
                order.warehouseId = "201";
                order.ownerId = "501";
                order.orderState = "盘点中";
                server.state().countOrders.add(order);
            }
        }
        InventoryListActivity list = AppTestSupport.openTile("盘点", InventoryListActivity.class);
        AppTestSupport.waitFor("the first page", () -> rows(list, R.id.activity_pick_list_recyclerView).size() == 50);
        // Revoking access makes the next page request fail with the warehouse refusal shown as a
        // toast.
        grant(server, false);
        loadMore(list, R.id.activity_pick_list_recyclerView);
        AppTestSupport.waitFor("the refusal", () -> "仓库不存在或无权操作该仓库".equals(ShadowToast.getTextOfLatestToast()));
        grant(server, true);
        // With access restored, loading more fetches page two and reaches 52 rows, which shows the
        // failed page was requested again rather than skipped.
        loadMore(list, R.id.activity_pick_list_recyclerView);
        AppTestSupport.waitFor("the second page", () -> rows(list, R.id.activity_pick_list_recyclerView).size() == 52);

        grant(server, false);
        MyRecyclerView orders = list.findViewById(R.id.activity_pick_list_recyclerView);
        // The toasts are reset so that the earlier refusal cannot satisfy the next wait.
        ShadowToast.reset();
        // The list is scrolled back to the top before pulling down for a refresh.
        orders.getRecyclerView().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.pull(orders);
        AppTestSupport.waitFor("the refusal", () -> "仓库不存在或无权操作该仓库".equals(ShadowToast.getTextOfLatestToast()));
        // A refresh that fails must stop the spinner as well.
        assertFalse(orders.isRefreshing());
    }

    @Test
    public void surplusLineIsAddedFilteredDeletedAndAPickedLineBecomesTheCurrentOne() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        // PD20261201 opens as an open count (明盘) with five lines.
        InventoryDetailActivity detail = openOrder(new InventoryListActivity[1], "PD20261201", "当前任务：1/5");
        AppTestSupport.click(detail.findViewById(R.id.activity_add_inventory_detailBtn));
        AddInventoryActivity add = AppTestSupport.startNext(AddInventoryActivity.class);
        ((ScanEditText) add.findViewById(R.id.view_input_received_goods_info_scanEditText)).getEditText().requestFocus();
        // The scanned barcode must resolve to 橙汁 before the quantity and location are typed.
        AppTestSupport.scan("6901234500028");
        AppTestSupport.waitFor("the goods", () -> text(add, R.id.view_input_received_goods_info_nameTV).equals("货名：橙汁"));
        ((EditText) add.findViewById(R.id.view_input_received_goods_info_countEditText)).setText("6");
        ((EditText) add.findViewById(R.id.view_input_received_goods_info_locationEV)).setText("B-01-01");
        // Submitting finishes the add screen, and the detail screen reloads with six lines.
        AppTestSupport.click(add.findViewById(R.id.activity_add_inventory_submit_btn));
        AppTestSupport.waitFor("the reloaded order",
                () -> add.isFinishing() && text(detail, R.id.activity_inventory_detail_task_num).equals("任务数：6（明盘）"));
        // The new line is the sixth one on the server, flagged isNew, stored with location id 3005
        // and a counted quantity of 6.
        synchronized (server.state()) {
            State.CountLine surplus = server.state().countOrders.get(0).lines.get(5);
            assertTrue(surplus.isNew);
            assertEquals("3005", surplus.locationId);
            assertEquals(6.0, surplus.quantityFinished, 0);
        }

        Intent[] started = new Intent[1];
        InventoryTaskDetailActivity lines = openLineList(detail, started, 6);
        // each filter changes the number of rows, so that waiting on it waits for the reply
        ((EditText) lines.findViewById(R.id.activity_inventory_order_detail_location)).setText("B-01");
        // The location filter B-01 leaves one line.
        AppTestSupport.click(lines.findViewById(R.id.activity_inventory_order_detail_search));
        AppTestSupport.waitFor("the location filter", () -> rows(lines, R.id.activity_inventory_order_detail_task_list).size() == 1);
        ((EditText) lines.findViewById(R.id.activity_inventory_order_detail_location)).setText("");
        ((EditText) lines.findViewById(R.id.activity_inventory_order_detail_good_code)).setText("G1102");
        // With the location cleared, goods code G1102 leaves two lines.
        AppTestSupport.click(lines.findViewById(R.id.activity_inventory_order_detail_search));
        AppTestSupport.waitFor("the goods filter", () -> rows(lines, R.id.activity_inventory_order_detail_task_list).size() == 2);
        // Opens the status picker; its row 2 selects 有差异, which leaves only the surplus line.
        AppTestSupport.click(lines.findViewById(R.id.activity_inventory_order_detail_will_total));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
        AppTestSupport.waitFor("the lines with a difference", () -> rows(lines, R.id.activity_inventory_order_detail_task_list).size() == 1);
        assertEquals("有差异", text(lines, R.id.activity_inventory_order_detail_will_total));

        // A long press on the row asks whether to delete it, and the screen stays open until that
        // is confirmed.
        longPress(row(lines, R.id.activity_inventory_order_detail_task_list, 0));
        assertFalse(lines.isFinishing());
        confirm();
        AppTestSupport.waitFor("the deletion", () -> rows(lines, R.id.activity_inventory_order_detail_task_list).isEmpty());
        // Deleting the surplus line takes the task count back to five, on the list screen first
        // and then on the detail screen once it reloads.
        assertEquals("任务数：5", text(lines, R.id.activity_inventory_order_detail_plan_total));
        AppTestSupport.waitFor("the reloaded order",
                () -> text(detail, R.id.activity_inventory_detail_task_num).equals("任务数：5（明盘）"));

        // Row 1 of the status picker selects the lines not yet counted, which leaves one line
        // here.
        AppTestSupport.click(lines.findViewById(R.id.activity_inventory_order_detail_will_total));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        AppTestSupport.waitFor("the lines not counted", () -> rows(lines, R.id.activity_inventory_order_detail_task_list).size() == 1);
        // Tapping a line finishes the list screen with a result.
        row(lines, R.id.activity_inventory_order_detail_task_list, 0).performClick();
        assertTrue(lines.isFinishing());
        // Delivering the result by hand, with the intent openLineList kept, makes the picked line
        // current: task 3/5, 橙汁 at A-01-02.
        shadowOf(detail).receiveResult(started[0], shadowOf(lines).getResultCode(), shadowOf(lines).getResultIntent());
        assertEquals("当前任务：3/5", text(detail, R.id.activity_inventory_detail_task));
        assertEquals("货名：橙汁", text(detail, R.id.activity_inventory_detail_goods_name));
        assertEquals("库位：A-01-02", text(detail, R.id.activity_inventory_detail_position));
    }

    @Test
    public void countedDifferenceShowsOnTheResultScreen() throws Exception {
        AppTestSupport.startServer();
        InventoryDetailActivity detail = openOrder(new InventoryListActivity[1], "PD20261201", "当前任务：1/5");
        // Counting 118 on the first line gives the difference that the result screen later shows
        // as 2.0.
        count(detail, "A-01-01", "6901234500011", "118");
        AppTestSupport.waitFor("the count", () -> text(detail, R.id.activity_inventory_detail_plan_total).equals("已盘点：1/5"));
        InventoryTaskDetailActivity lines = openLineList(detail, new Intent[1], 5);
        // Submitting from the line list while four lines are still uncounted opens the result
        // screen, which reports one abnormal task and four uncounted ones.
        AppTestSupport.click(lines.findViewById(R.id.activity_inventory_order_detail_submitBtn));

        InventoryResultActivity result = AppTestSupport.startNext(InventoryResultActivity.class);
        AppTestSupport.waitFor("the summary", () -> text(result, R.id.activity_pick_result_result).equals("本订单盘点存在差异"));
        assertEquals("异常任务数：1", text(result, R.id.activity_pick_result_task_number));
        assertEquals("未盘点任务数：4", text(result, R.id.activity_pick_result_task_undone));
        View apple = row(result, R.id.activity_inventory_result_recycleView, 0);
        assertEquals("库位：A-01-01", ((TextView) apple.findViewById(R.id.view_pick_result_position)).getText().toString());
        assertEquals("盘点差异：", ((TextView) apple.findViewById(R.id.view_pick_result_will_do)).getText().toString());
        assertEquals("2.0瓶", ((TextView) apple.findViewById(R.id.view_pick_result_wait_number)).getText().toString());
        // The second row is an uncounted line, shown as 未盘点 instead of a quantity.
        View notCounted = row(result, R.id.activity_inventory_result_recycleView, 1);
        assertEquals("未盘点", ((TextView) notCounted.findViewById(R.id.view_pick_result_wait_number)).getText().toString());
    }
}
