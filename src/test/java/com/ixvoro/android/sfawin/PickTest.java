/*
 * Tests of the picking flows: the order list with its filters, search, claim, release, assignment
 * and paging, the pick detail screen with its scans, units and sub-tasks, and roll back,
 * withdrawal, confirmation and quick outbound. Each test starts a server, often changes order
 * fields in server.state() directly so an order is already claimed or part-picked, then opens the
 * list through a home tile. The static helpers read the list adapter, laid-out rows and the last
 * dialog. returnTo passes a finished screen's result to its caller by hand, since the tests build
 * each started screen themselves.
 */
package com.ixvoro.android.sfawin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.pick.accept.AcceptTaskActivity;
import com.ixvoro.android.sfawin.view.pick.assign.AssignOrderActivity;
import com.ixvoro.android.sfawin.view.pick.detail.PickDetailActivity;
import com.ixvoro.android.sfawin.view.pick.orderDetail.PickOrderDetailActivity;
import com.ixvoro.android.sfawin.view.pick.orderList.PickListActivity;
import com.ixvoro.android.sfawin.view.pick.orderList.PickListAdapter;
import com.ixvoro.android.sfawin.view.pick.result.PickResultActivity;
import com.ixvoro.android.sfawin.view.pick.taskList.PickTaskListActivity;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickTest {
    /**
     * Set at the start of every test; order and line read through it, so they only work after
     * startServer.
     */
    private WmsServer server;

    /** Logs in as zhangwei, chooses warehouse 201 and taps the tile. */
    private static PickListActivity openList(String tile) throws Exception {
        // Items include a no-data row, so the list counts as loaded even when there are no orders;
        // nos leaves that row out.
        PickListActivity list = AppTestSupport.openTile(tile, PickListActivity.class);
        AppTestSupport.waitFor("the first page", () -> !adapter(list).getItems().isEmpty());
        return list;
    }

    private State.Order order(String id) {
        // Tests assign fields on the returned order and the list then reflects them, so these are
        // the objects the server serves from.
        return server.state().order(id);
    }

    private State.Line line(String orderId, int index) {
        return order(orderId).lines.get(index);
    }

    private static PickListAdapter adapter(PickListActivity list) {
        return (PickListAdapter) ((MyRecyclerView) list.findViewById(R.id.activity_pick_list_recyclerView))
                .getAdapter();
    }

    /** The order numbers the list shows (the no-data row left out). */
    private static List<String> nos(PickListActivity list) {
        List<String> nos = new ArrayList<>();
        // Only OrderResModel items are order rows; anything else, such as the no-data row, is
        // skipped.
        for (Object item : adapter(list).getItems()) {
            if (item instanceof OrderResModel) {
                nos.add(((OrderResModel) item).no);
            }
        }
        return nos;
    }

    /**
     * The cast fails if the position holds the no-data row, so it is only used where an order is
     * known to be shown.
     */
    private static OrderResModel shown(PickListActivity list, int position) {
        return (OrderResModel) adapter(list).getItems().get(position);
    }

    private static RecyclerView rows(PickListActivity list) {
        return ((MyRecyclerView) list.findViewById(R.id.activity_pick_list_recyclerView)).getRecyclerView();
    }

    private static View row(PickListActivity list, int position, int id) {
        // findViewByPosition returns null for rows that are not laid out, so this is used for rows
        // already on screen; item scrolls first.
        return rows(list).getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private static String label(PickListActivity list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // It reads whatever text the view holds at the time of the call and does not wait for
        // updates.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row at a position, scrolled into view as a user would. */
    private static View item(RecyclerView list, int position) {
        // Scrolling only requests a layout; idling the main looper runs it, so the row exists
        // before it is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Delivers a scan as the scanner does, to the field that has focus. */
    private static void scan(EditText field, String code) {
        field.requestFocus();
        AppTestSupport.scan(code);
    }

    /** The message of the dialog showing last ("" when none shows). */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed is still returned as the latest one, so it must also be
        // showing to count.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Clicks the positive button of the dialog showing last. */
    private static void confirm() {
        // It presses positive on the latest dialog whether or not that dialog is still showing.
        AppTestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Hands the result of a screen that finished to the screen that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        // The finished screen's request intent, result code and result intent go to the caller;
        // idling then runs the caller's reload.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the list: the "my orders" filter starts empty, "all orders" shows three, and a scanned
     * number filters to one. The order is then claimed, released, assigned to another user, and
     * finally claimed through the accept screen from the toolbar menu.
     */
    @Test
    public void orderListSearchesClaimsReleasesAssignsAndClaimsByScan() throws Exception {
        server = AppTestSupport.startServer();
        PickListActivity list = openList("拣货");
        assertEquals("按订单拣货", list.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.activity_pick_list_title).getVisibility());
        assertEquals(Collections.emptyList(), nos(list));
        AppTestSupport.click(list.findViewById(R.id.activity_pick_list_all_order));
        // The demo server has three orders in warehouse 201, none claimed, which is why the
        // default list is empty.
        AppTestSupport.waitFor("all orders", () -> nos(list).size() == 3);

        ScanEditText search = list.findViewById(R.id.activity_pick_list_scanEditText);
        scan(search.getEditText(), "JH20261202");
        AppTestSupport.waitFor("the search", () -> nos(list).equals(Collections.singletonList("JH20261202")));
        assertEquals("领取工单", label(list, 0, R.id.view_pick_list_accept));
        AppTestSupport.click(row(list, 0, R.id.view_pick_list_accept));
        // 10001 is zhangwei's userId, so the claimed row and the server order 8002 both carry it.
        AppTestSupport.waitFor("the claim", () -> "10001".equals(shown(list, 0).operatorId));
        assertEquals("拣货作业人：张伟", label(list, 0, R.id.view_pick_list_worker_name));
        assertEquals("10001", order("8002").operatorId);

        AppTestSupport.click(list.findViewById(R.id.activity_pick_list_my_order));
        AppTestSupport.waitFor("my orders", () -> "释放工单".equals(label(list, 0, R.id.view_pick_list_accept)));
        assertEquals(Collections.singletonList("JH20261202"), nos(list));
        AppTestSupport.click(row(list, 0, R.id.view_pick_list_accept));
        // Released from "my orders", the order leaves the list and loses its operator on the
        // server.
        AppTestSupport.waitFor("the release", () -> nos(list).isEmpty());
        assertNull(order("8002").operatorId);

        AppTestSupport.click(list.findViewById(R.id.activity_pick_list_all_order));
        AppTestSupport.waitFor("all orders", () -> nos(list).size() == 3);
        // Row 0 of all orders is JH20261201, order 8001; the second user in the assign list is 李娜,
        // whose id is 10002.
        AppTestSupport.click(row(list, 0, R.id.view_pick_list_assign));
        AssignOrderActivity assign = AppTestSupport.startNext(AssignOrderActivity.class);
        RecyclerView users = assign.findViewById(R.id.activity_accept_search_name_recyclerView);
        AppTestSupport.waitFor("the users", () -> users.getAdapter().getItemCount() == 2);
        AppTestSupport.tapItem(users, 1);
        assertEquals("工单号：JH20261201\n指派给：李娜", dialogMessage());
        confirm();
        AppTestSupport.waitFor("the assignment", assign::isFinishing);
        assertEquals("10002", order("8001").operatorId);
        // The list reloads only after the assign screen's result is handed back to it.
        returnTo(list, assign);
        AppTestSupport.waitFor("the reload", () -> "李娜".equals(shown(list, 0).operator));

        Toolbar toolbar = list.findViewById(R.id.activity_pick_list_toolbar);
        // The toolbar's menu_home item opens the accept screen rather than home.
        toolbar.getMenu().performIdentifierAction(R.id.menu_home, 0);
        AcceptTaskActivity accept = AppTestSupport.startNext(AcceptTaskActivity.class);
        ScanEditText no = accept.findViewById(R.id.activity_receive_search_scanEditText);
        scan(no.getEditText(), "JH20261203");
        AppTestSupport.waitFor("the order", () -> text(accept, R.id.activity_receive_search_code).equals("订单号：JH20261203"));
        // The accept screen shows the order's waiting quantity, 32.0, before it is claimed.
        assertEquals("32.0", text(accept, R.id.activity_receive_search_wait_number));
        AppTestSupport.click(accept.findViewById(R.id.activity_receive_search_acceptBtn));
        AppTestSupport.waitFor("the claim", accept::isFinishing);
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("10001", order("8003").operatorId);
        returnTo(list, accept);
        // After the reload, the claimed order JH20261203 is the third row.
        AppTestSupport.waitFor("the reload", () -> "张伟".equals(shown(list, 2).operator));
    }

    /**
     * Fifty extra orders, ids 8910 to 8959 and numbers JH20261210 to JH20261259, bring the total
     * to 53. The first page holds 50: the three demo orders plus JH20261210 to JH20261256. A
     * failed second page must be loaded again by the next push up.
     */
    @Test
    public void theEndOfTheListLoadsTheNextPageAlsoAfterItFailedOnce() throws Exception {
        server = AppTestSupport.startServer();
        for (int i = 10; i < 60; i++) {
            State.Order order = new State.Order();
            order.id = "89" + i;
            order.no = "JH202612" + i;
            order.warehouseId = "201";
            order.type = 3;
            order.actionState = "未拣货";
            server.state().orders.add(order);
        }
        PickListActivity list = openList("拣货");
        AppTestSupport.click(list.findViewById(R.id.activity_pick_list_all_order));
        // The page size shows here: only 50 of the 53 orders arrive at first.
        AppTestSupport.waitFor("the first page", () -> nos(list).size() == 50);
        RecyclerView rows = rows(list);
        // The last loaded row is scrolled into view so that the next push up reaches the end of
        // the list.
        item(rows, 49);
        // With the server stopped, the page request fails and shows the server-error toast.
        server.stop();
        AppTestSupport.pushUp(rows);
        AppTestSupport.waitFor("the failed page", () -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        server.restart();
        // After the restart the same push up must ask for page two again; a page counter moved
        // past it on failure would lose these rows.
        AppTestSupport.pushUp(rows);
        AppTestSupport.waitFor("the second page", () -> nos(list).size() == 53);
        // Rows 50 to 52 are exactly the three numbers left off the first page.
        assertEquals(Arrays.asList("JH20261257", "JH20261258", "JH20261259"), nos(list).subList(50, 53));
    }

    /**
     * Order 8001, claimed by zhangwei, has two tasks. The first task (apple juice) is merged over
     * both lines of the order; the second is another goods.
     */
    @Test
    public void pickingStepsThroughTasksScansPicksRollsBackAndConfirms() throws Exception {
        server = AppTestSupport.startServer();
        order("8001").operatorId = "10001";
        PickListActivity list = openList("拣货");
        assertEquals(Collections.singletonList("JH20261201"), nos(list));
        // The list holds only the claimed order, so row 0 opens its pick detail.
        AppTestSupport.tapItem(rows(list), 0);
        PickDetailActivity pick = AppTestSupport.startNext(PickDetailActivity.class);
        AppTestSupport.waitFor("the tasks", () -> text(pick, R.id.activity_pick_detail_task).equals("当前任务：1/2"));
        assertEquals("货名：苹果汁", text(pick, R.id.activity_pick_detail_goods_name));
        assertEquals("总数量：36.0瓶", text(pick, R.id.activity_pick_detail_plan_number));
        assertEquals(View.VISIBLE, pick.findViewById(R.id.activity_pick_detail_task_list).getVisibility());
        // Next and last move between the tasks without submitting anything.
        AppTestSupport.click(pick.findViewById(R.id.activity_pick_detail_next_btn));
        assertEquals("货名：芒果干", text(pick, R.id.activity_pick_detail_goods_name));
        AppTestSupport.click(pick.findViewById(R.id.activity_pick_detail_last_btn));
        assertEquals("当前任务：1/2", text(pick, R.id.activity_pick_detail_task));

        // two scans of the task's goods count two; in boxes of 12 that is 24 bottles, split over the merged lines
        ScanEditText goods = pick.findViewById(R.id.activity_pick_detail_scanEditText);
        EditText number = pick.findViewById(R.id.activity_pick_detail_number);
        scan(goods.getEditText(), "6901234500011");
        // The first scan of the task's goods sets the count to "1"; a second scan adds one and
        // shows "2.0".
        AppTestSupport.waitFor("one", () -> "1".equals(number.getText().toString()));
        scan(goods.getEditText(), "6901234500011");
        AppTestSupport.waitFor("two", () -> "2.0".equals(number.getText().toString()));
        AppTestSupport.click(pick.findViewById(R.id.activity_pick_detail_unit_number));
        FragmentManager fragments = pick.getSupportFragmentManager();
        AppTestSupport.waitFor("the units", () -> fragments.findFragmentByTag("select_unit_dialog") != null);
        DialogFragment units = (DialogFragment) fragments.findFragmentByTag("select_unit_dialog");
        RecyclerView unitList = units.getView().findViewById(R.id.view_select_unit_item_recyclerView);
        AppTestSupport.waitFor("two units", () -> unitList.getAdapter().getItemCount() == 2);
        // The second unit is a box of 12, so the two scanned boxes come to 2 × 12 = 24 bottles.
        AppTestSupport.click(item(unitList, 1));
        assertEquals("24.0瓶", text(pick, R.id.activity_pick_detail_minimumPackCountEditText));
        AppTestSupport.click(pick.findViewById(R.id.activity_pick_detail_submit_btn));
        AppTestSupport.waitFor("the pick", () -> text(pick, R.id.activity_pick_detail_done_total).equals("24.0"));
        // The 24 go to the first of the merged lines first; the second line gets nothing.
        assertEquals(24, line("8001", 0).quantityFinished, 0);
        assertEquals(0, line("8001", 1).quantityFinished, 0);
        // Stock drops from 120 to 96, as the roll back below restores.
        assertEquals(96, server.state().stock.get(0).quantity, 0);

        // 作业明细: roll the merged task back
        AppTestSupport.click(pick.findViewById(R.id.activity_no_pick_detail_detailBtn));
        // 作业明细 opens the work rows; row 0 is the merged apple juice task.
        PickOrderDetailActivity work = AppTestSupport.startNext(PickOrderDetailActivity.class);
        RecyclerView rows = work.findViewById(R.id.activity_pick_order_detail_task_list);
        AppTestSupport.waitFor("the rows", () -> rows.getAdapter().getItemCount() == 2);
        View merged = item(rows, 0);
        assertEquals("货名：苹果汁", text(merged, R.id.view_pick_order_detail_goods_name));
        AppTestSupport.click(merged.findViewById(R.id.view_pick_order_detail_revoke_btn));
        AppTestSupport.waitFor("the roll back", () -> "作业回退成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, line("8001", 0).quantityFinished, 0);
        assertEquals(120, server.state().stock.get(0).quantity, 0);
        AppTestSupport.waitFor("the reload", () -> text(pick, R.id.activity_pick_detail_done_total).equals("0.0"));

        // in the sub-task list a quantity typed and cleared again counts nothing; then 36 is split over the two lines
        scan(goods.getEditText(), "6901234500011");
        // This scan is only awaited to get the task back into the state where the sub-task list
        // can be opened.
        AppTestSupport.waitFor("one", () -> "1".equals(number.getText().toString()));
        AppTestSupport.click(pick.findViewById(R.id.activity_pick_detail_task_list));
        PickTaskListActivity cleared = AppTestSupport.startNext(PickTaskListActivity.class);
        EditText typed = item(cleared.findViewById(R.id.activity_pick_task_list_recycleView), 0)
                .findViewById(R.id.view_pick_task_list_number);
        // A quantity typed and then cleared counts as nothing, so returning the list sets the
        // count to "0.0".
        typed.setText("5");
        typed.setText("");
        AppTestSupport.click(cleared.findViewById(R.id.activity_pick_task_list_submit_btn));
        returnTo(pick, cleared);
        assertEquals("0.0", number.getText().toString());
        AppTestSupport.click(pick.findViewById(R.id.activity_pick_detail_task_list));
        PickTaskListActivity subTasks = AppTestSupport.startNext(PickTaskListActivity.class);
        RecyclerView subRows = subTasks.findViewById(R.id.activity_pick_task_list_recycleView);
        AppTestSupport.waitFor("the sub-tasks", () -> subRows.getAdapter().getItemCount() == 2);
        ((EditText) item(subRows, 0).findViewById(R.id.view_pick_task_list_number)).setText("24");
        // The second sub-task is the line from ERP order SO20261202.
        assertEquals("ERP单号：SO20261202", text(item(subRows, 1), R.id.view_pick_task_list_code));
        ((EditText) item(subRows, 1).findViewById(R.id.view_pick_task_list_number)).setText("12");
        AppTestSupport.click(subTasks.findViewById(R.id.activity_pick_task_list_submit_btn));
        returnTo(pick, subTasks);
        // 24 + 12 from the two sub-tasks gives 36.0 for the whole merged task.
        assertEquals("36.0", number.getText().toString());
        AppTestSupport.click(pick.findViewById(R.id.activity_pick_detail_submit_btn));
        AppTestSupport.waitFor("the next task", () -> text(pick, R.id.activity_pick_detail_goods_name).equals("货名：芒果干"));
        assertEquals(24, line("8001", 0).quantityFinished, 0);
        assertEquals(12, line("8001", 1).quantityFinished, 0);

        // the last task by a typed quantity, then the confirmation
        scan(goods.getEditText(), "6901234500035");
        AppTestSupport.waitFor("one", () -> "1".equals(number.getText().toString()));
        // Typing replaces the scanned "1", so 10 is what is picked for the last task.
        number.setText("10");
        AppTestSupport.click(pick.findViewById(R.id.activity_pick_detail_submit_btn));
        // 36 + 10 = 46 is the whole order, so the order is done; the server already shows 完全拣货
        // before the user confirms.
        AppTestSupport.waitFor("the question", () -> dialogMessage().startsWith("该订单已拣货完成，总数量46.0 已拣46.0"));
        assertEquals("完全拣货", order("8001").actionState);
        // Two dialogs in a row must be accepted before the order is closed.
        confirm();
        confirm();
        AppTestSupport.waitFor("the confirmation", pick::isFinishing);
        assertTrue(order("8001").closed);
        PickResultActivity result = AppTestSupport.startNext(PickResultActivity.class);
        assertEquals("本订单已全部拣货", text(result, R.id.activity_pick_result_result));
        AppTestSupport.click(result.findViewById(R.id.activity_pick_result_submit_btn));
        assertTrue(result.isFinishing());
        // Once it is closed, the order leaves "my orders".
        assertEquals(Collections.emptyList(), nos(list));
    }

    /**
     * Order 8002 starts part-picked with 0.1 and 0.2 on its lines and 0.3 on the order. In
     * doubles, 0.3 - 0.1 - 0.2 is not exactly zero, and rolling both back must still give 未拣货.
     */
    @Test
    public void withdrawingDecimalPicksUntilNoneIsLeftShowsNotPicked() throws Exception {
        server = AppTestSupport.startServer();
        order("8002").operatorId = "10001";
        order("8002").quantityFinished = 0.3;
        order("8002").actionState = "部分拣货";
        line("8002", 0).quantityFinished = 0.1;
        line("8002", 1).quantityFinished = 0.2;
        PickListActivity list = openList("拣货");
        AppTestSupport.tapItem(rows(list), 0);
        PickDetailActivity pick = AppTestSupport.startNext(PickDetailActivity.class);
        AppTestSupport.waitFor("the tasks", () -> text(pick, R.id.activity_pick_detail_goods_name).equals("货名：橙汁"));
        AppTestSupport.click(pick.findViewById(R.id.activity_no_pick_detail_detailBtn));
        PickOrderDetailActivity work = AppTestSupport.startNext(PickOrderDetailActivity.class);
        RecyclerView rows = work.findViewById(R.id.activity_pick_order_detail_task_list);
        for (int i = 0; i < 2; i++) {
            // Each roll back shows the same toast, so the old one is cleared before every click
            // and the wait sees a fresh one.
            ShadowToast.reset();
            AppTestSupport.click(item(rows, i).findViewById(R.id.view_pick_order_detail_revoke_btn));
            AppTestSupport.waitFor("the roll back", () -> "作业回退成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("未拣货", text(work, R.id.activity_pick_order_detail_statusTv));
    }

    /**
     * Quick outbound on order 8002: 6 picked of 14, and the order is confirmed through two
     * dialogs. No action records remain for it, and the result screen lists what is left.
     */
    @Test
    public void quickOutboundConfirmsAPartialPickThroughTwoDialogsAndItsResultListsTheRemainingLines() throws Exception {
        server = AppTestSupport.startServer();
        order("8002").operatorId = "10001";
        PickListActivity list = openList("快速出库");
        assertEquals("按订单快速出库", list.getSupportActionBar().getTitle().toString());
        // The quick-outbound tile uses the same list screen with a different title, showing only
        // claimed orders.
        assertEquals(Collections.singletonList("JH20261202"), nos(list));
        AppTestSupport.tapItem(rows(list), 0);
        PickDetailActivity pick = AppTestSupport.startNext(PickDetailActivity.class);
        assertEquals("快速出库", pick.getSupportActionBar().getTitle().toString());
        AppTestSupport.waitFor("the tasks", () -> text(pick, R.id.activity_pick_detail_goods_name).equals("货名：橙汁"));
        EditText number = pick.findViewById(R.id.activity_pick_detail_number);
        scan(((ScanEditText) pick.findViewById(R.id.activity_pick_detail_scanEditText)).getEditText(), "6901234500028");
        AppTestSupport.waitFor("one", () -> "1".equals(number.getText().toString()));
        number.setText("6");
        AppTestSupport.click(pick.findViewById(R.id.activity_pick_detail_submit_btn));
        AppTestSupport.waitFor("the next task", () -> text(pick, R.id.activity_pick_detail_goods_name).equals("货名：苹果汁"));
        assertEquals(6, line("8002", 0).quantityFinished, 0);

        AppTestSupport.click(pick.findViewById(R.id.activity_no_pick_detail_detailBtn));
        PickOrderDetailActivity work = AppTestSupport.startNext(PickOrderDetailActivity.class);
        AppTestSupport.click(work.findViewById(R.id.activity_pick_order_detail_submitBtn));
        // The first dialog gives total, picked and waiting: 14.0 - 6.0 = 8.0.
        assertEquals("该订单为部分拣货订单，总数量14.0 已拣6.0 待拣8.0 确认是否提交？", dialogMessage());
        confirm();
        // The second dialog warns that no roll back is possible after submitting.
        assertEquals("请仔细核对拣货明细，提交出库后不支持作业回退", dialogMessage());
        confirm();
        AppTestSupport.waitFor("the confirmation", work::isFinishing);
        assertTrue(order("8002").closed);
        // No action record refers to the order once the quick outbound is confirmed.
        assertTrue(server.state().actions.stream().noneMatch(action -> "8002".equals(action.orderId)));

        PickResultActivity result = AppTestSupport.startNext(PickResultActivity.class);
        assertEquals("本订单已部分拣货", text(result, R.id.activity_pick_result_result));
        RecyclerView remaining = result.findViewById(R.id.activity_pick_result_recycleView);
        assertEquals(View.VISIBLE, remaining.getVisibility());
        // Both lines of the order are listed as remaining.
        assertEquals(2, remaining.getAdapter().getItemCount());
        assertEquals("货名：苹果汁", text(item(remaining, 1), R.id.view_pick_result_goods_name));
        assertEquals("库位：A-02-01", text(item(remaining, 1), R.id.view_pick_result_position));
        assertEquals("8.0瓶", text(item(remaining, 1), R.id.view_pick_result_wait_number));
        AppTestSupport.click(result.findViewById(R.id.activity_pick_result_submit_btn));
        // Closing the result screen also finishes the pick screen, and the list no longer holds
        // the order.
        assertTrue(pick.isFinishing());
        assertEquals(Collections.emptyList(), nos(list));
    }

    /**
     * Order 8003, assigned to 李娜, opens a read-only detail from the list. Its button withdraws the
     * assignment; after the reload the same row opens a detail that can assign or claim it.
     */
    @Test
    public void anotherUsersOrderShowsItsLinesAndIsWithdrawnThenClaimed() throws Exception {
        server = AppTestSupport.startServer();
        order("8003").operatorId = "10002";
        PickListActivity list = openList("拣货");
        AppTestSupport.click(list.findViewById(R.id.activity_pick_list_all_order));
        AppTestSupport.waitFor("all orders", () -> nos(list).size() == 3);
        ScanEditText search = list.findViewById(R.id.activity_pick_list_scanEditText);
        search.setEditText("20261203");
        // The search is started by clicking the ScanEditText's inner view with id 1001, which
        // finds the order by part of its number.
        AppTestSupport.click(search.findViewById(1001));
        AppTestSupport.waitFor("the search", () -> nos(list).equals(Collections.singletonList("JH20261203")));
        RecyclerView rows = rows(list);
        assertEquals("拣货作业人：李娜", text(item(rows, 0), R.id.view_pick_list_worker_name));
        AppTestSupport.tapItem(rows, 0);
        PickOrderDetailActivity other = AppTestSupport.startNext(PickOrderDetailActivity.class);
        RecyclerView lines = other.findViewById(R.id.activity_pick_order_detail_task_list);
        AppTestSupport.waitFor("the lines", () -> lines.getAdapter().getItemCount() == 2);
        assertEquals("货名：牙膏", text(item(lines, 0), R.id.view_pick_order_detail_goods_name));
        assertEquals("货名：洗衣液", text(item(lines, 1), R.id.view_pick_order_detail_goods_name));
        assertEquals("总数量：2箱", text(item(lines, 1), R.id.view_pick_order_detail_plan_number));
        // For another user's order the assign button is hidden and the submit button reads 撤回指派.
        assertEquals(View.GONE, other.findViewById(R.id.activity_pick_order_detail_assignBtn).getVisibility());
        assertEquals("撤回指派", text(other, R.id.activity_pick_order_detail_submitBtn));
        AppTestSupport.click(other.findViewById(R.id.activity_pick_order_detail_submitBtn));
        AppTestSupport.waitFor("the withdrawal", other::isFinishing);
        // The withdrawal clears the operator on the server, and the returned result makes the list
        // show 未分配.
        assertNull(order("8003").operatorId);
        returnTo(list, other);
        AppTestSupport.waitFor("the reload", () -> text(item(rows, 0), R.id.view_pick_list_worker_name).equals("拣货作业人：未分配"));

        AppTestSupport.tapItem(rows, 0);
        PickOrderDetailActivity open = AppTestSupport.startNext(PickOrderDetailActivity.class);
        AppTestSupport.waitFor("the buttons", () -> text(open, R.id.activity_pick_order_detail_submitBtn).equals("领取工单"));
        AppTestSupport.click(open.findViewById(R.id.activity_pick_order_detail_assignBtn));
        // The assign button only starts AssignOrderActivity; that screen is not built here.
        assertEquals(AssignOrderActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.click(open.findViewById(R.id.activity_pick_order_detail_submitBtn));
        AppTestSupport.waitFor("the claim", open::isFinishing);
        // Claiming from the detail screen sets operator 10001 and closes the screen.
        assertEquals("10001", order("8003").operatorId);
    }

    /**
     * Order 8002's first task is orange juice. Scanning other goods and submitting is refused.
     * Then a count above what is waiting is refused, and neither refusal changes the server or
     * moves off the task.
     */
    @Test
    public void overPickAndWrongGoodsAreRefusedAndChangeNothing() throws Exception {
        server = AppTestSupport.startServer();
        order("8002").operatorId = "10001";
        PickListActivity list = openList("拣货");
        AppTestSupport.tapItem(rows(list), 0);
        PickDetailActivity pick = AppTestSupport.startNext(PickDetailActivity.class);
        AppTestSupport.waitFor("the tasks", () -> text(pick, R.id.activity_pick_detail_goods_name).equals("货名：橙汁"));
        EditText goods = ((ScanEditText) pick.findViewById(R.id.activity_pick_detail_scanEditText)).getEditText();
        EditText number = pick.findViewById(R.id.activity_pick_detail_number);
        EditText unit = pick.findViewById(R.id.activity_pick_detail_unit_number);
        // The unit field shows the task goods' base unit before any scan.
        assertEquals("瓶 1*1.0瓶", unit.getText().toString());
        scan(goods, "6901234500011");
        // A scan of other goods changes the unit text, with two spaces, and leaves the count
        // empty.
        AppTestSupport.waitFor("the other goods", () -> "瓶  1*1.0瓶".equals(unit.getText().toString()));
        assertEquals("", number.getText().toString());
        number.setText("1");
        AppTestSupport.click(pick.findViewById(R.id.activity_pick_detail_submit_btn));
        AppTestSupport.waitFor("the refusal", () -> "商品与拣货任务不符".equals(ShadowToast.getTextOfLatestToast()));

        scan(goods, "6901234500028");
        // The right goods then raises the typed 1 by one, to "2.0".
        AppTestSupport.waitFor("one more", () -> "2.0".equals(number.getText().toString()));
        number.setText("7");
        AppTestSupport.click(pick.findViewById(R.id.activity_pick_detail_submit_btn));
        // 7 is more than this line still waits for, so the server refuses it.
        AppTestSupport.waitFor("the refusal", () -> "拣货数量超过待拣数量".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order("8002").quantityFinished, 0);
        assertEquals(0, line("8002", 0).quantityFinished, 0);
        // Neither refusal changed the order, its line or the action records, and the screen stays
        // on the same task.
        assertTrue(server.state().actions.stream().noneMatch(action -> "8002".equals(action.orderId)));
        assertEquals("货名：橙汁", text(pick, R.id.activity_pick_detail_goods_name));
    }
}
