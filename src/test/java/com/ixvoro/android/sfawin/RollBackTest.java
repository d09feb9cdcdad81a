/*
 * Robolectric tests for the roll-back list and detail screens, run against a local WmsServer
 * started through AppTestSupport. Each test drives the list as a user would (tile tap, date
 * pickers, the action-type dialog, a scanner broadcast, a pull-up). It then waits until the
 * adapter's action ids match, and checks the detail labels, the toasts and the server's State
 * after a reversal. The helpers read the list through its MyRecyclerView adapter, so they only
 * work once the list activity exists.
 */
package com.ixvoro.android.sfawin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.sfawin.model.response.ActionResModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.rollBack.detail.RollBackDetailActivity;
import com.ixvoro.android.sfawin.view.rollBack.list.RollBackListActivity;
import com.ixvoro.android.sfawin.view.rollBack.list.RollBackListAdapter;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RollBackTest {
    /**
     * Set by openReviewActions or by the test itself before use, so later assertions can read the
     * server's State after the UI has acted on it.
     */
    private WmsServer server;

    /**
     * Logs in as zhangwei in warehouse 201, taps the 作业回退 tile, then widens the range to start on
     * 2026-11-30 (the receive area's seeded receipts show) and picks the action type 复核作业: the two seeded reviews.
     */
    private RollBackListActivity openReviewActions() throws Exception {
        server = AppTestSupport.startServer();
        RollBackListActivity list = AppTestSupport.openTile("作业回退", RollBackListActivity.class);
        // Waiting for a non-empty first page first means the date change below reloads an already
        // loaded list rather than racing the initial request.
        AppTestSupport.waitFor("the first page", () -> !adapter(list).getItems().isEmpty());

        pickDate(list, R.id.activity_roll_back_list_start, 2026, 11, 30);
        // The exact id order is compared, so this also fails if the range loads the receipts in a
        // different order.
        AppTestSupport.waitFor("the receipts", () -> ids(list).equals(Arrays.asList("71902", "71901", "71903")));
        AppTestSupport.click(list.findViewById(R.id.activity_roll_back_list_status));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        // Position 3 of the type dialog's list is clicked; the wait passes only once the list
        // holds exactly the two review ids, newest first.
        AppTestSupport.waitFor("the reviews", () -> ids(list).equals(Arrays.asList("9302", "9301")));
        return list;
    }

    /** Opens a date picker of the list and sets the day, as the user does (month 1 to 12). */
    private static void pickDate(RollBackListActivity list, int field, int year, int month, int day) {
        AppTestSupport.click(list.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 12 becomes 11 here.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date listener and whatever reload it posts before the
        // caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RollBackListAdapter adapter(RollBackListActivity list) {
        return (RollBackListAdapter) ((MyRecyclerView) list.findViewById(R.id.activity_roll_back_list_recycleView)).getAdapter();
    }

    private static List<String> ids(RollBackListActivity list) {
        List<String> ids = new ArrayList<>();
        // Items that are not ActionResModel are skipped, so only action rows count toward the
        // list's ids, in adapter order.
        for (Object item : adapter(list).getItems()) {
            if (item instanceof ActionResModel) {
                ids.add(((ActionResModel) item).id);
            }
        }
        return ids;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void reviewActionFoundByOrderNumberIsReversedAndItsQuantityGoesBack() throws Exception {
        RollBackListActivity list = openReviewActions();
        // The order number goes out the same way a hardware scan does, as a broadcast with the
        // code in the data extra, and the list narrows to that order's single review.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.ixvoro.android.receivescanaction").putExtra("data", "FH20261205"));
        AppTestSupport.waitFor("the order's review", () -> ids(list).equals(Arrays.asList("9301")));

        AppTestSupport.tapItem(((MyRecyclerView) list.findViewById(R.id.activity_roll_back_list_recycleView)).getRecyclerView(), 0);
        RollBackDetailActivity detail = AppTestSupport.startNext(RollBackDetailActivity.class);
        assertEquals("订单号：FH20261205", text(detail, R.id.activity_roll_back_detail_order_code));
        assertEquals("复核数量：3.0", text(detail, R.id.activity_roll_back_detail_goods_number));
        assertEquals("货名：橙汁", text(detail, R.id.activity_roll_back_detail_goods_name));

        // offline, the refusal leaves the screen usable for the next try
        AppTestSupport.network(false);
        AppTestSupport.click(detail.findViewById(R.id.activity_roll_back_detail_back_btn));
        assertEquals("请检查你的网络", ShadowToast.getTextOfLatestToast());
        assertFalse(AppTestSupport.waiting(detail));
        AppTestSupport.network(true);
        AppTestSupport.click(detail.findViewById(R.id.activity_roll_back_detail_back_btn));
        // The detail activity finishing is the sign that the reversal call returned successfully.
        AppTestSupport.waitFor("the reversal", detail::isFinishing);
        assertEquals("回退成功", ShadowToast.getTextOfLatestToast());
        AppTestSupport.waitFor("the row to leave", () -> ids(list).isEmpty());
        // Reversing review 9301 of order 9104 must zero both the line and order finished
        // quantities, reset the order's action state and delete the action record.
        State.Order order = server.state().order("9104");
        assertEquals(0, order.lines.get(0).quantityFinished, 0);
        assertEquals(0, order.quantityFinished, 0);
        assertEquals("未复核", order.actionState);
        assertTrue(server.state().actions.stream().noneMatch(action -> action.id.equals("9301")));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        server = AppTestSupport.startServer();
        long now = System.currentTimeMillis();
        // Sixty extra actions, 9510 to 9569, are timestamped now-60 ms up to now-1 ms, one
        // millisecond apart, so 9510 is the oldest and is expected only on the second page of 50.
        for (int i = 10; i < 70; i++) {
            State.Action action = new State.Action();
            action.id = "95" + i;
            action.warehouseId = "201";
            action.orderId = "9104";
            action.goodsId = "1101";
            action.actionTime = new Date(now - 70 + i);
            server.state().actions.add(action);
        }
        RollBackListActivity list = AppTestSupport.openTile("作业回退", RollBackListActivity.class);
        AppTestSupport.waitFor("the first page", () -> ids(list).size() == 50);
        RecyclerView rows = ((MyRecyclerView) list.findViewById(R.id.activity_roll_back_list_recycleView)).getRecyclerView();
        // Scrolling to the last loaded row and idling puts the list at its end, so pushUp asks for
        // the next page.
        rows.scrollToPosition(49);
        shadowOf(Looper.getMainLooper()).idle();
        // The server is stopped before the pull-up so the page request fails with the server-error
        // toast; after restart, a second pull-up must request the same page again and bring 9510.
        server.stop();
        AppTestSupport.pushUp(rows);
        AppTestSupport.waitFor("the failed page", () -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        server.restart();
        AppTestSupport.pushUp(rows);
        AppTestSupport.waitFor("the second page", () -> ids(list).contains("9510"));
    }

    @Test
    public void endDateCountsAsAWholeDayAndLeavesOutLaterActions() throws Exception {
        RollBackListActivity list = openReviewActions();
        // The end date is set to the day of 9301; the wait shows that actions later on that day
        // still count while 9302 falls outside.
        pickDate(list, R.id.activity_roll_back_list_end, 2026, 12, 5);
        // 9301 was recorded at 10:30 on the end day, 9302 on 2026-12-10
        AppTestSupport.waitFor("the range's review", () -> ids(list).equals(Arrays.asList("9301")));
        // The field shows the picked date as year-month-day with zero-padded parts.
        assertEquals("2026-12-05", text(list, R.id.activity_roll_back_list_end));
    }
}
