/*
 * Robolectric tests cover the review (复核) module. They check the hub's three entries and creating
 * a review work order from a picked order or pick work order. They also cover reviewing tasks by
 * scanning goods, rolling back, and claiming, releasing and assigning work orders. Failed loads
 * and pages are covered too. openHub starts the server into the server field that line, actionsOf
 * and the assertions read. openWorkOrders builds on openHub, and openReview and openAllWorkOrders
 * build on openWorkOrders. A screen started for a result gets its result back through
 * returnResult, because Robolectric does not deliver it by itself.
 */
package com.ixvoro.android.sfawin;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;
import com.ixvoro.android.sfawin.view.pick.accept.AcceptTaskActivity;
import com.ixvoro.android.sfawin.view.pick.assign.AssignOrderActivity;
import com.ixvoro.android.sfawin.view.review.ReviewActivity;
import com.ixvoro.android.sfawin.view.review.create.CreateReviewOrderActivity;
import com.ixvoro.android.sfawin.view.review.detail.ReviewDetailActivity;
import com.ixvoro.android.sfawin.view.review.list.ReviewListActivity;
import com.ixvoro.android.sfawin.view.review.orderDetail.ReviewOrderDetailActivity;
import com.ixvoro.android.sfawin.view.review.result.ReviewResultActivity;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * This is set only by openHub, so anything that reads server state must run after the hub has
     * been opened.
     */
    private WmsServer server;

    /** Logs in as zhangwei in warehouse 201 and taps the 复核 tile: the review hub. */
    private ReviewActivity openHub() throws Exception {
        server = AppTestSupport.startServer();
        // Robolectric's MediaPlayer fails on a source without media info. An empty MediaInfo for
        // every source lets any player the screens create go ahead.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ReviewActivity hub = AppTestSupport.openTile("复核", ReviewActivity.class);
        MyRecyclerView entries = hub.findViewById(R.id.activity_review_recycleview);
        // The hub has loaded once it shows its three entries.
        AppTestSupport.waitFor("the review entries", () -> entries.getAdapter().getItemCount() == 3);
        return hub;
    }

    private static List<OrderResModel> rows(ReviewListActivity list) {
        MyRecyclerView view = list.findViewById(R.id.activity_pick_list_recyclerView);
        List<OrderResModel> rows = new ArrayList<>();
        // Items of other types are skipped, so the counts and ids the tests read come from order
        // rows only.
        for (Object item : ((DataAdapter<?, ?>) view.getAdapter()).getItems()) {
            if (item instanceof OrderResModel) {
                rows.add((OrderResModel) item);
            }
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hubListsTheReviewEntriesThePermissionsName() throws Exception {
        ReviewActivity hub = openHub();
        RecyclerView entries = ((MyRecyclerView) hub.findViewById(R.id.activity_review_recycleview)).getRecyclerView();
        List<String> texts = new ArrayList<>();
        // The labels are read without scrolling, so all three rows must be laid out at once.
        for (int i = 0; i < 3; i++) {
            texts.add(((TextView) entries.getLayoutManager().findViewByPosition(i)
                    .findViewById(R.id.activity_review_type)).getText().toString());
        }
        assertEquals(Arrays.asList("按订单生成复核工单", "按拣货工单生成复核工单", "复核发货工单"), texts);
    }

    @Test
    public void reviewWorkOrderIsCreatedFromAPickWorkOrderAndItsRowLeaves() throws Exception {
        ReviewActivity hub = openHub();
        RecyclerView entries = ((MyRecyclerView) hub.findViewById(R.id.activity_review_recycleview)).getRecyclerView();
        AppTestSupport.tapItem(entries, 0);
        ReviewListActivity byOrder = AppTestSupport.startNext(ReviewListActivity.class);
        AppTestSupport.waitFor("the picked orders", () -> rows(byOrder).size() == 2);
        assertEquals("订单号：CK20261210", rowText(byOrder, 0, R.id.view_pick_list_code));
        assertEquals("杭州鲜果园食品有限公司", rowText(byOrder, 0, R.id.view_pick_list_customer_name));

        // The hub is still alive under the first list, so entry 1 is tapped on it directly.
        AppTestSupport.tapItem(entries, 1);
        ReviewListActivity byPick = AppTestSupport.startNext(ReviewListActivity.class);
        AppTestSupport.waitFor("the picked work orders", () -> rows(byPick).size() == 2);
        assertEquals("工单号：JH20261205", rowText(byPick, 0, R.id.view_pick_list_code));

        ScanEditText search = byPick.findViewById(R.id.activity_pick_list_scanEditText);
        search.getEditText().requestFocus();
        AppTestSupport.scan("JH20261206");
        AppTestSupport.waitFor("the search", () -> rows(byPick).size() == 1);
        // The search leaves only the scanned pick work order, whose id is 9012.
        assertEquals("9012", rows(byPick).get(0).id);

        AppTestSupport.tapItem(((MyRecyclerView) byPick.findViewById(R.id.activity_pick_list_recyclerView)).getRecyclerView(), 0);
        CreateReviewOrderActivity create = AppTestSupport.startNext(CreateReviewOrderActivity.class);
        RecyclerView lines = create.findViewById(R.id.activity_pick_order_detail_task_list);
        AppTestSupport.waitFor("the lines", () -> lines.getAdapter().getItemCount() == 1);
        assertEquals("拣货工单号：JH20261206", text(create, R.id.activity_pick_order_detail_code));
        assertEquals("40.0", text(create, R.id.activity_pick_order_detail_done_total));

        // Submitting creates the review work order, finishes the create screen, drops the pick row
        // from the list behind it and opens the new work order's review screen.
        AppTestSupport.click(create.findViewById(R.id.activity_pick_order_detail_submitBtn));
        AppTestSupport.waitFor("the review screen", create::isFinishing);
        AppTestSupport.waitFor("the row to leave", () -> rows(byPick).isEmpty());
        ReviewDetailActivity review = AppTestSupport.startNext(ReviewDetailActivity.class);
        AppTestSupport.waitFor("the new work order", () -> text(review, R.id.activity_pick_detail_goods_name).equals("货名：牙膏"));

        // The created work order is the last one appended to the server's orders.
        State.Order created = server.state().orders.get(server.state().orders.size() - 1);
        assertEquals("9012", created.sourceId);
        assertEquals(4, created.type);
        // The operator is 10001, the id a claim gives the logged-in user in the claim test, and
        // the expected 40 is the pick's done total.
        assertEquals("10001", created.operatorId);
        assertEquals(40, created.quantityExpected, 0);
        assertEquals("工单号：" + created.no, text(review, R.id.activity_pick_detail_order_code));
    }

    @Test
    public void anOrderWithoutAShippingDateShowsNoneInARowThatShowedOne() throws Exception {
        ReviewActivity hub = openHub();
        // The expected time is nulled after the hub opens but before the list loads it.
        server.state().order("9002").expTime = null;
        AppTestSupport.tapItem(((MyRecyclerView) hub.findViewById(R.id.activity_review_recycleview)).getRecyclerView(), 0);
        ReviewListActivity byOrder = AppTestSupport.startNext(ReviewListActivity.class);
        AppTestSupport.waitFor("the picked orders", () -> rows(byOrder).size() == 2);
        assertEquals("2026-12-16", rowText(byOrder, 0, R.id.view_pick_list_time));
        ((ScanEditText) byOrder.findViewById(R.id.activity_pick_list_scanEditText)).getEditText().requestFocus();
        AppTestSupport.scan("CK20261211");
        AppTestSupport.waitFor("the search", () -> rows(byOrder).size() == 1);
        assertEquals("订单号：CK20261211", rowText(byOrder, 0, R.id.view_pick_list_code));
        // The row that showed a date in the full list now shows nothing, so a null time clears the
        // reused view.
        assertEquals("", rowText(byOrder, 0, R.id.view_pick_list_time));
    }

    /** The hub's 复核发货工单 entry: the work-order list (我的 tab) with the caller's two open work orders. */
    private ReviewListActivity openWorkOrders() throws Exception {
        ReviewActivity hub = openHub();
        // Entry 2 opens the work-order list on its 我的 tab, which shows the caller's two open work
        // orders.
        AppTestSupport.tapItem(((MyRecyclerView) hub.findViewById(R.id.activity_review_recycleview)).getRecyclerView(), 2);
        ReviewListActivity list = AppTestSupport.startNext(ReviewListActivity.class);
        AppTestSupport.waitFor("my work orders", () -> rows(list).size() == 2);
        return list;
    }

    /** Opens my work order FH20261201 (row 0 of 我的) for reviewing. */
    private ReviewDetailActivity openReview(ReviewListActivity list) throws Exception {
        // Asserting the id first makes a reordered list fail here rather than at a later, less
        // clear step.
        assertEquals("9101", rows(list).get(0).id);
        AppTestSupport.tapItem(((MyRecyclerView) list.findViewById(R.id.activity_pick_list_recyclerView)).getRecyclerView(), 0);
        ReviewDetailActivity review = AppTestSupport.startNext(ReviewDetailActivity.class);
        // The review screen has loaded once it shows the first of two tasks.
        AppTestSupport.waitFor("the first task", () -> text(review, R.id.activity_pick_detail_task).equals("当前任务：1/2"));
        return review;
    }

    /** Scans a goods barcode into the review screen's scan field and waits for the goods search. */
    private static void scanGoods(ReviewDetailActivity review, String barcode) throws Exception {
        ScanEditText field = review.findViewById(R.id.activity_pick_detail_scanEditText);
        field.getEditText().requestFocus();
        AppTestSupport.scan(barcode);
        // The wait needs both the scanned text in the field and the overlay gone, so the goods
        // reply has been applied before the test reads the screen.
        AppTestSupport.waitFor("the goods", () -> barcode.equals(field.getEditTextContent()) && !waiting(review));
    }

    /** Whether the screen shows its waiting overlay (over its content view) for a reply. */
    private static boolean waiting(Activity activity) {
        // A content frame with more than one child is taken as the overlay being shown over the
        // layout.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 1;
    }

    private State.Line line(String orderId, String lineId) {
        for (State.Line line : server.state().order(orderId).lines) {
            if (line.id.equals(lineId)) {
                return line;
            }
        }
        // A missing line fails with its id as the message instead of returning null.
        throw new AssertionError(lineId);
    }

    private int actionsOf(String orderId) {
        int count = 0;
        for (State.Action action : server.state().actions) {
            // Only type 3 actions on the given order are counted; a full rollback brings this
            // count back to 0.
            if (action.type == 3 && action.orderId.equals(orderId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Clicks the latest AlertDialog's positive button, then runs the main looper so the click's
     * work is done before the caller goes on.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own intent tells Robolectric which startActivityForResult request
        // is being answered. The caller's onActivityResult then gets that screen's result code and
        // data.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    @Test
    public void reviewingEveryTaskAndConfirmingShowsTheResultAndDropsTheRow() throws Exception {
        ReviewListActivity list = openWorkOrders();
        ReviewDetailActivity review = openReview(list);
        assertEquals("货名：苹果汁", text(review, R.id.activity_pick_detail_goods_name));

        scanGoods(review, "6901234500011");
        // Before a unit is chosen, the quantity shows 18.0 in the smallest unit.
        assertEquals("18.0", text(review, R.id.activity_pick_detail_number));
        AppTestSupport.click(review.findViewById(R.id.activity_pick_detail_unit_number));
        AppTestSupport.waitFor("the units", () -> review.getSupportFragmentManager().findFragmentByTag("select_unit_dialog") != null);
        RecyclerView units = ShadowDialog.getLatestDialog().findViewById(R.id.view_select_unit_item_recyclerView);
        // Picking unit row 1 shows the same 18 bottles as 1.5 of that unit, so the unit holds 12
        // bottles.
        AppTestSupport.tapItem(units, 1);
        assertEquals("1.5", text(review, R.id.activity_pick_detail_number));
        assertEquals("18.0瓶", text(review, R.id.activity_pick_detail_minimumPackCountEditText));
        AppTestSupport.click(review.findViewById(R.id.activity_pick_detail_submit_btn));
        AppTestSupport.waitFor("the next task", () -> text(review, R.id.activity_pick_detail_task).equals("当前任务：2/2"));
        // The first task spreads its 18 over two merged lines: 12 on 91101 and 6 on 91102.
        assertEquals(12, line("9101", "91101").quantityFinished, 0);
        assertEquals(6, line("9101", "91102").quantityFinished, 0);
        assertEquals("货名：洗衣液", text(review, R.id.activity_pick_detail_goods_name));

        scanGoods(review, "6902345600014");
        ((TextView) review.findViewById(R.id.activity_pick_detail_number)).setText("8");
        AppTestSupport.click(review.findViewById(R.id.activity_pick_detail_submit_btn));
        // Submitting the last task asks for confirmation. The wait checks that the latest dialog
        // is an AlertDialog and that it is showing.
        AppTestSupport.waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog();
        AppTestSupport.waitFor("the result screen", review::isFinishing);
        ReviewResultActivity result = AppTestSupport.startNext(ReviewResultActivity.class);
        assertEquals("本订单已复核发货成功", text(result, R.id.activity_pick_result_result));
        assertTrue(server.state().order("9101").closed);
        // The 18 from the first task plus 8 from the second give 26 finished on the order.
        assertEquals(26, server.state().order("9101").quantityFinished, 0);
        // There are three actions: two from the merged first task and one from the second.
        assertEquals(3, actionsOf("9101"));

        // The result screen's button returns to the list, which reloads without the confirmed work
        // order.
        AppTestSupport.click(result.findViewById(R.id.activity_pick_result_submit_btn));
        AppTestSupport.waitFor("the row to leave", () -> rows(list).size() == 1);
        assertEquals("9104", rows(list).get(0).id);
    }

    @Test
    public void workDetailRollsBackAReviewedTaskAndConfirmsWhatIsLeftOpen() throws Exception {
        ReviewListActivity list = openWorkOrders();
        ReviewDetailActivity review = openReview(list);
        scanGoods(review, "6901234500011");
        AppTestSupport.click(review.findViewById(R.id.activity_pick_detail_submit_btn));
        AppTestSupport.waitFor("the next task", () -> text(review, R.id.activity_pick_detail_task).equals("当前任务：2/2"));
        // The 18 from the first task show as done before the work detail is opened.
        assertEquals("18.0", text(review, R.id.activity_pick_detail_done_total));

        AppTestSupport.click(review.findViewById(R.id.activity_no_pick_detail_detailBtn));
        ReviewOrderDetailActivity work = AppTestSupport.startNext(ReviewOrderDetailActivity.class);
        RecyclerView tasks = work.findViewById(R.id.activity_pick_order_detail_task_list);
        AppTestSupport.waitFor("the tasks", () -> tasks.getAdapter().getItemCount() == 2);
        assertEquals("18.0", text(work, R.id.activity_pick_order_detail_will_total));
        // Row 1 holds the reviewed task, so it is scrolled to and laid out before it is read.
        tasks.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View reviewed = tasks.getLayoutManager().findViewByPosition(1);
        assertEquals("货名:苹果汁", ((TextView) reviewed.findViewById(R.id.view_pick_order_detail_goods_name)).getText().toString());
        AppTestSupport.click(reviewed.findViewById(R.id.view_pick_order_detail_revoke_btn));
        // Rolling the task back sets the status label back to 未复核.
        AppTestSupport.waitFor("the roll back", () -> text(work, R.id.activity_pick_order_detail_statusTv).equals("未复核"));
        assertEquals("0.0", text(work, R.id.activity_pick_order_detail_will_total));
        // Everything the first task wrote is undone: both lines, the order total and its actions.
        assertEquals(0, line("9101", "91101").quantityFinished, 0);
        assertEquals(0, line("9101", "91102").quantityFinished, 0);
        assertEquals(0, server.state().order("9101").quantityFinished, 0);
        assertEquals(0, actionsOf("9101"));
        // The review screen still open behind the work detail reloads to 0.0 done.
        AppTestSupport.waitFor("the review screen to reload", () -> text(review, R.id.activity_pick_detail_done_total).equals("0.0"));

        // Confirming with nothing reviewed still closes the order, but the result screen reports
        // failure and lists 3 rows.
        AppTestSupport.click(work.findViewById(R.id.activity_pick_order_detail_submitBtn));
        confirmDialog();
        AppTestSupport.waitFor("the result screen", work::isFinishing);
        ReviewResultActivity result = AppTestSupport.startNext(ReviewResultActivity.class);
        assertEquals("本订单复核发货失败", text(result, R.id.activity_pick_result_result));
        assertEquals(3, ((RecyclerView) result.findViewById(R.id.activity_pick_result_recycleView)).getAdapter().getItemCount());
        assertTrue(server.state().order("9101").closed);
    }

    /** The 全部 tab of the work-order list, waiting for the four open work orders. */
    private ReviewListActivity openAllWorkOrders() throws Exception {
        ReviewListActivity list = openWorkOrders();
        // The 全部 tab also lists open work orders that are not the caller's, four in all.
        AppTestSupport.click(list.findViewById(R.id.activity_pick_list_all_order));
        AppTestSupport.waitFor("all work orders", () -> rows(list).size() == 4);
        return list;
    }

    /**
     * Unlike ReceiveTest.row this does not wait. It scrolls, idles the looper once and can return
     * null if the row is still not laid out.
     */
    private static View row(ReviewListActivity list, int position) {
        RecyclerView view = ((MyRecyclerView) list.findViewById(R.id.activity_pick_list_recyclerView)).getRecyclerView();
        view.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return view.getLayoutManager().findViewByPosition(position);
    }

    private static String rowText(ReviewListActivity list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void workOrderRowsAreClaimedReleasedAndAssigned() throws Exception {
        ReviewListActivity list = openAllWorkOrders();
        assertEquals("9102", rows(list).get(1).id);
        // Row 1 is unassigned, so its button offers the claim.
        assertEquals("复核作业人：未分配", rowText(list, 1, R.id.view_pick_list_worker_name));
        assertEquals("领取工单", rowText(list, 1, R.id.view_pick_list_accept));

        // The same button claims a free work order and releases a claimed one, so clicking it
        // twice returns the row to unassigned.
        AppTestSupport.click(row(list, 1).findViewById(R.id.view_pick_list_accept));
        // The claim puts the caller's id 10001 on both the row and the server order.
        AppTestSupport.waitFor("the claim", () -> "10001".equals(rows(list).get(1).operatorId));
        assertEquals("10001", server.state().order("9102").operatorId);
        assertEquals("复核作业人：张伟", rowText(list, 1, R.id.view_pick_list_worker_name));
        assertEquals("撤回指派", rowText(list, 1, R.id.view_pick_list_accept));

        AppTestSupport.click(row(list, 1).findViewById(R.id.view_pick_list_accept));
        // The release clears the operator on the row and on the server.
        AppTestSupport.waitFor("the release", () -> rows(list).get(1).operatorId == null);
        assertNull(server.state().order("9102").operatorId);

        AppTestSupport.click(row(list, 1).findViewById(R.id.view_pick_list_assign));
        AssignOrderActivity assign = AppTestSupport.startNext(AssignOrderActivity.class);
        RecyclerView users = assign.findViewById(R.id.activity_accept_search_name_recyclerView);
        AppTestSupport.waitFor("the reviewers", () -> users.getAdapter().getItemCount() == 2);
        // Picking reviewer row 1 asks for confirmation before the assignment is sent.
        AppTestSupport.tapItem(users, 1);
        confirmDialog();
        AppTestSupport.waitFor("the assignment", assign::isFinishing);
        assertEquals("10004", server.state().order("9102").operatorId);
        // Without the result handed back, the list would not reload to show the new operator.
        returnResult(list, assign);
        AppTestSupport.waitFor("the reloaded list", () -> "10004".equals(rows(list).get(1).operatorId));
        assertEquals("复核作业人：赵丽", rowText(list, 1, R.id.view_pick_list_worker_name));
    }

    @Test
    public void aFailedLoadIsToldStopsTheSpinnerAndItsPageIsAskedForAgain() throws Exception {
        ReviewActivity hub = openHub();
        // Sixty more open work orders of the caller join the two seeded ones, making 62. The first
        // page shows 50, and the second adds the remaining 12.
        for (int i = 10; i < 70; i++) {
            State.Order order = new State.Order();
            order.id = "97" + i;
            order.no = "FH202614" + i;
            order.warehouseId = "201";
            order.type = 4;
            order.actionState = "未复核";
            order.operatorId = "10001";
            server.state().orders.add(order);
        }
        AppTestSupport.tapItem(((MyRecyclerView) hub.findViewById(R.id.activity_review_recycleview)).getRecyclerView(), 2);
        ReviewListActivity list = AppTestSupport.startNext(ReviewListActivity.class);
        AppTestSupport.waitFor("the first page", () -> rows(list).size() == 50);
        MyRecyclerView view = list.findViewById(R.id.activity_pick_list_recyclerView);
        server.stop();
        // A pull-to-refresh with the server down must fail with the toast.
        AppTestSupport.pull(view);
        AppTestSupport.waitFor("the failed refresh", () -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        // The failed refresh must leave the spinner stopped.
        assertFalse(view.isRefreshing());

        ShadowToast.reset();
        // Row 49 is the last row of the first page, and it is scrolled into view before the
        // push-up asks for more.
        row(list, 49);
        AppTestSupport.pushUp(view.getRecyclerView());
        AppTestSupport.waitFor("the failed page", () -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        server.restart();
        // After the restart, the same push-up asks for the failed second page again.
        AppTestSupport.pushUp(view.getRecyclerView());
        AppTestSupport.waitFor("the second page", () -> rows(list).size() == 62);
    }

    @Test
    public void claimScreenFindsAWorkOrderByItsNumberAndClaimsIt() throws Exception {
        ReviewListActivity list = openWorkOrders();
        // The home menu item opens the claim screen.
        shadowOf(list).clickMenuItem(R.id.menu_home);
        AcceptTaskActivity accept = AppTestSupport.startNext(AcceptTaskActivity.class);
        ScanEditText field = accept.findViewById(R.id.activity_receive_search_scanEditText);
        field.getEditText().requestFocus();
        AppTestSupport.scan("FH20261202");
        AppTestSupport.waitFor("the work order", () -> text(accept, R.id.activity_receive_search_code).equals("订单号：FH20261202"));
        // The scanned work order is shown with its planned quantity of 24.0.
        assertEquals("24.0", text(accept, R.id.activity_receive_search_plan_number));

        AppTestSupport.click(accept.findViewById(R.id.activity_receive_search_acceptBtn));
        AppTestSupport.waitFor("the claim", accept::isFinishing);
        assertEquals("10001", server.state().order("9102").operatorId);
        returnResult(list, accept);
        // After the claim, the list holds the two work orders plus 9102, three in all.
        AppTestSupport.waitFor("my three work orders", () -> rows(list).size() == 3);
    }

    @Test
    public void anotherUsersWorkOrderOpensItsLinesAndItsAssignmentIsWithdrawn() throws Exception {
        ReviewListActivity list = openAllWorkOrders();
        assertEquals("9103", rows(list).get(2).id);
        // Clicking another user's row opens its work detail rather than the review screen.
        AppTestSupport.click(row(list, 2));
        ReviewOrderDetailActivity other = AppTestSupport.startNext(ReviewOrderDetailActivity.class);
        TextView button = other.findViewById(R.id.activity_pick_order_detail_submitBtn);
        // The button reads 撤回指派 once the lines have loaded, because the row is assigned to someone
        // else.
        AppTestSupport.waitFor("its lines", () -> button.getText().toString().equals("撤回指派"));
        assertEquals("订单号：FH20261203", text(other, R.id.activity_pick_order_detail_code));
        assertEquals(1, ((RecyclerView) other.findViewById(R.id.activity_pick_order_detail_task_list)).getAdapter().getItemCount());

        // Withdrawing finishes the detail screen and clears the server order's operator.
        AppTestSupport.click(button);
        AppTestSupport.waitFor("the withdrawal", other::isFinishing);
        assertNull(server.state().order("9103").operatorId);
        returnResult(list, other);
        AppTestSupport.waitFor("the reloaded list", () -> rows(list).get(2).operatorId == null);
        assertEquals("领取工单", rowText(list, 2, R.id.view_pick_list_accept));
    }

    @Test
    public void goodsNotInTheWorkOrderAreRefusedAndLeaveTheTaskAsItWas() throws Exception {
        ReviewDetailActivity review = openReview(openWorkOrders());
        String unit = text(review, R.id.activity_pick_detail_unit_number);
        // The barcode belongs to no goods in this work order, so it is refused with a toast.
        scanGoods(review, "6903456700024");
        assertEquals("工单中无该商品", ShadowToast.getTextOfLatestToast());
        // The unit label is unchanged, showing that the refused scan left the task as it was.
        assertEquals(unit, text(review, R.id.activity_pick_detail_unit_number));
        AppTestSupport.click(review.findViewById(R.id.activity_pick_detail_submit_btn));
        // With no goods loaded, submit is refused before any call.
        assertEquals("请先获取商品信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewingMoreThanIsLeftIsRefused() throws Exception {
        ReviewListActivity list = openWorkOrders();
        ReviewDetailActivity review = openReview(list);
        scanGoods(review, "6901234500011");
        // Holding the state's monitor keeps this write from interleaving with any code that
        // synchronizes on the same state object.
        synchronized (server.state()) {
            // meanwhile another handheld reviews the first of the two merged lines
            line("9101", "91101").quantityFinished = 12;
        }
        AppTestSupport.click(review.findViewById(R.id.activity_pick_detail_submit_btn));
        // With 91101 already full at 12, only 6 are left to review but 18 are submitted, so the
        // server refuses the submission.
        AppTestSupport.waitFor("the refusal", () -> "复核数量超过待复核数量".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is written, not even 91102's share, and the task stays on 1 of 2.
        assertEquals(0, line("9101", "91102").quantityFinished, 0);
        assertEquals(0, server.state().order("9101").quantityFinished, 0);
        assertEquals(0, actionsOf("9101"));
        assertEquals("当前任务：1/2", text(review, R.id.activity_pick_detail_task));
    }
}
