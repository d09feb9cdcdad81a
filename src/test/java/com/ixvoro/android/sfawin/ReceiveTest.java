/*
 * Robolectric UI tests drive receiving goods against an order, from start to finish, against a
 * WmsServer started through AppTestSupport. The screens covered are the open-order list, the
 * receive form, the order's lines screen and a line's records screen. Each test starts the server,
 * opens the 收货 tile and chains screens by picking up the next started activity. Assertions then
 * check both the widgets and the server's State of actions, orders and lines. Replies arrive
 * asynchronously, so every check of a reply polls through AppTestSupport.waitFor. The static
 * helpers row, text and action are reused by the other test classes in this package.
 */
package com.ixvoro.android.sfawin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.model.response.ReceiveGoodsResModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.receive.goodsdetails.OrderGoodsDetailsActivity;
import com.ixvoro.android.sfawin.view.receive.goodsdetails.ReceiveGoodsAdapter;
import com.ixvoro.android.sfawin.view.receive.order.OrderDetailActivity;
import com.ixvoro.android.sfawin.view.receive.order.OrderGoodsListAdapter;
import com.ixvoro.android.sfawin.view.receive.withorder.list.ReceiveWithOrderActivity;
import com.ixvoro.android.sfawin.view.receive.withorder.list.ReceiveWithOrderRecyclerAdapter;
import com.ixvoro.android.sfawin.view.receive.withorder.receive.ReceiveGoodsInfoActivity;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric shadows the activities, dialogs and toasts on the JVM. Each test starts its own
 * server and builds its screens from the tile onwards.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {

    /** Row {@code position} of a list, scrolled to once it is there. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // The scroll is repeated on every poll because a RecyclerView only lays out rows near its
        // visible window. findViewByPosition returns null for a row that is not laid out, so
        // waiting alone would never see a far row.
        AppTestSupport.waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            return list.getLayoutManager().findViewByPosition(position) != null;
        });
        // The row is looked up once more after the wait succeeds, because the view found inside
        // the lambda cannot be returned from it.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The list of the dialog fragment shown under that tag, once it has rows. */
    static RecyclerView dialogList(AppCompatActivity screen, String tag, int listId) throws InterruptedException {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found list back out.
        RecyclerView[] list = new RecyclerView[1];
        AppTestSupport.waitFor(tag, () -> {
            DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
            // The fragment and its view may both still be missing while the dialog is being shown.
            // Each null folds into a false result, so the wait keeps polling instead of failing.
            View view = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(listId);
            // Some dialogs wrap their list in MyRecyclerView and others hold a plain RecyclerView
            // under the id; both cases come out as the inner RecyclerView.
            list[0] = view instanceof MyRecyclerView ? ((MyRecyclerView) view).getRecyclerView() : (RecyclerView) view;
            // A list with no children has not bound its rows yet, so a tap into it would hit
            // nothing.
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    static String text(Activity screen, int id) {
        // This fails with a ClassCastException if the id is not a TextView, and with a
        // NullPointerException if the screen lacks the id.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static State.Action action(WmsServer server, String id) {
        // This is a linear scan of the server's recorded actions. It returns null rather than
        // failing, which the rollback tests use to assert that a record is gone.
        for (State.Action action : server.state().actions) {
            if (action.id.equals(id)) {
                return action;
            }
        }
        return null;
    }

    /**
     * The adapter's items are treated as order rows, and the suppression covers that cast.
     */
    @SuppressWarnings("unchecked")
    private static List<OrderResModel> orders(ReceiveWithOrderActivity list) {
        MyRecyclerView view = list.findViewById(R.id.activity_receive_with_order_myRecyclerView);
        return ((ReceiveWithOrderRecyclerAdapter) view.getAdapter()).getItems();
    }

    /** The receive form of the first listed order (RK20261201), loaded. */
    private static ActivityController<ReceiveGoodsInfoActivity> openOrder(ReceiveWithOrderActivity list) throws Exception {
        // Both open orders must be listed before tapping, or row 0 could be missing or a different
        // order.
        AppTestSupport.waitFor("the open orders", () -> orders(list).size() == 2);
        AppTestSupport.tapItem(((MyRecyclerView) list.findViewById(R.id.activity_receive_with_order_myRecyclerView)).getRecyclerView(), 0);
        // Robolectric does not launch activities itself. The intent the tap fired is taken from
        // the shadow application and used to build and set up the form, so the form gets the
        // extras the list sent.
        ActivityController<ReceiveGoodsInfoActivity> form = Robolectric.buildActivity(ReceiveGoodsInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The form loads its order asynchronously, and the order-number label being filled is the
        // sign that the load finished.
        AppTestSupport.waitFor("the order", () -> "RK20261201".equals(text(form.get(), R.id.activity_receive_goods_info_orderIdTV)));
        return form;
    }

    /**
     * Covers the whole flow: receive 12 bottles on one line, see the list and form update, submit
     * that record from the line's records screen, then confirm the order so it closes and leaves
     * the list.
     */
    @Test
    public void receiveAgainstAnOrderThenSubmitTheRecordAndConfirmTheOrder() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        ReceiveWithOrderActivity list = AppTestSupport.openTile("收货", ReceiveWithOrderActivity.class);
        ActivityController<ReceiveGoodsInfoActivity> controller = openOrder(list);
        ReceiveGoodsInfoActivity form = controller.get();
        // This is the quantity still waiting on the order before anything is received.
        assertEquals("60.0", text(form, R.id.activity_receive_goods_info_waitCountTV));

        // a barcode two goods share: the picker offers both, the order's one is taken
        ((ScanEditText) form.findViewById(R.id.view_input_received_goods_info_scanEditText)).getEditText().requestFocus();
        AppTestSupport.scan("6901234501506");
        // dialogList waits until the picker's rows are bound before row 0 is tapped.
        AppTestSupport.tapItem(dialogList(form, "select_product_dialog", R.id.fragment_dialog_select_product_recyclerView), 0);
        AppTestSupport.waitFor("the goods", () -> "货名：苹果醋".equals(text(form, R.id.view_input_received_goods_info_nameTV)));
        // The state field is filled in by the form itself once the goods load, with no input from
        // the user.
        assertEquals("良品", text(form, R.id.view_input_received_goods_info_stateEditText));
        AppTestSupport.click(form.findViewById(R.id.view_input_received_goods_info_packEditText));
        // Unit row 1 is chosen. With a count of 1, the assertion below shows that this unit
        // converts to 12.0 of the smallest pack, 瓶.
        AppTestSupport.tapItem(dialogList(form, "select_unit_dialog", R.id.view_select_unit_item_recyclerView), 1);
        ((EditText) form.findViewById(R.id.view_input_received_goods_info_countEditText)).setText("1");
        assertEquals("12.0瓶", text(form, R.id.view_input_received_goods_info_minimumPackCountEditText));
        AppTestSupport.click(form.findViewById(R.id.view_input_received_goods_info_productDateEditText));
        // The date field opens a DatePickerDialog. updateDate takes a zero-based month, so 11 is
        // the twelfth month, matching the production date asserted below.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 15);
        AppTestSupport.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) form.findViewById(R.id.view_input_received_goods_info_attributes_editText)).setText("B261215");
        AppTestSupport.click(form.findViewById(R.id.activity_receive_goods_info_subBtn));

        // The toast text is the only sign that the receive call returned successfully.
        AppTestSupport.waitFor("the receipt", () -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list screen behind the form has reloaded too, and the first order's finished
        // quantity now includes the 12 bottles just received.
        assertEquals(52, orders(list).get(0).quantityFinished, 0);
        // After the submit, the form's own relaunch intent is handed to the existing instance
        // through newIntent, which under Robolectric must be done by hand. The form reloads from
        // that intent.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The 60.0 waiting before, minus the 12 bottles received, gives 48.0.
        AppTestSupport.waitFor("the reload", () -> "48.0".equals(text(form, R.id.activity_receive_goods_info_waitCountTV)));
        // The newest server action is the record that this receipt created.
        State.Action record = server.state().actions.get(server.state().actions.size() - 1);
        assertEquals("71002", record.lineId);
        // The quantity is stored in the smallest unit: 1 of the chosen unit at 12 each gives 12.
        assertEquals(12, record.quantity, 0);
        assertEquals("1251", record.unitId);
        assertEquals("1", record.statusId);
        assertEquals(DateTime.parse("2026-12-15").getMillis(), record.productDate.getTime());
        // The server's record carries an expiry 540 days after the production date picked on the
        // form.
        assertEquals(DateTime.parse("2026-12-15").plusDays(540).getMillis(), record.expireDate.getTime());
        assertEquals("批号", record.attributes.get(0).name);
        assertEquals("B261215", record.attributes.get(0).value);

        // the order's lines, then the records of the line just received: submit the new record
        AppTestSupport.click(form.findViewById(R.id.activity_receive_goods_info_detailBtn));
        // The detail button starts the order's lines screen, which is taken here as the next
        // started activity.
        OrderDetailActivity lines = AppTestSupport.startNext(OrderDetailActivity.class);
        RecyclerView lineList = lines.findViewById(R.id.activity_order_detail_recyclerView);
        // Row 1 is taken as the line just received, and its info text opens that line's records.
        AppTestSupport.click(row(lineList, 1).findViewById(R.id.view_order_detail_goods_recycler_item_order_info_tv));
        OrderGoodsDetailsActivity records = AppTestSupport.startNext(OrderGoodsDetailsActivity.class);
        RecyclerView recordList = records.findViewById(R.id.order_goods_details_recycler_view);
        // Records start at row 1 of this list, as in the rollback test; row 1 here is the new
        // record.
        AppTestSupport.click(row(recordList, 1).findViewById(R.id.item_order_goods_details_submit_btn));
        // Submitting reloads the records, and the single record shown must now be flagged as
        // submitted.
        AppTestSupport.waitFor("the submitted record", () -> {
            List<ReceiveGoodsResModel> shown = ((ReceiveGoodsAdapter) recordList.getAdapter()).getData();
            return shown.size() == 1 && shown.get(0).isSubmitted;
        });
        // The same State.Action object fetched earlier is checked, so the server marked that
        // record in place.
        assertTrue(record.submitted);

        // confirm the part-received order: back to the list, without it
        records.onBackPressed();
        // The confirm button on the lines screen closes the order even though it was only partly
        // received.
        AppTestSupport.click(lines.findViewById(R.id.activity_order_detail_subBtn));
        // Confirming finishes the lines and form screens, and the list reloads down to the one
        // other open order.
        AppTestSupport.waitFor("the list without the order", () -> orders(list).size() == 1);
        assertEquals("RK20261202", orders(list).get(0).no);
        assertTrue(lines.isFinishing() && form.isFinishing());
        assertTrue(server.state().order("7001").closed);
        // Action 71902 is the order's other record, the one not yet submitted, as the rollback
        // test shows. The confirm marks it submitted as well.
        assertTrue(action(server, "71902").submitted);
    }

    @Test
    public void rollingBackARecordTakesItsQuantityOffTheLineAndTheOrder() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        ReceiveGoodsInfoActivity form = openOrder(AppTestSupport.openTile("收货", ReceiveWithOrderActivity.class)).get();
        AppTestSupport.click(form.findViewById(R.id.activity_receive_goods_info_detailBtn));
        OrderDetailActivity lines = AppTestSupport.startNext(OrderDetailActivity.class);
        AppTestSupport.click(row(lines.findViewById(R.id.activity_order_detail_recyclerView), 0)
                .findViewById(R.id.view_order_detail_goods_recycler_item_order_info_tv));
        OrderGoodsDetailsActivity records = AppTestSupport.startNext(OrderGoodsDetailsActivity.class);
        RecyclerView recordList = records.findViewById(R.id.order_goods_details_recycler_view);

        // the submitted record (24) has no buttons; the other (16) is rolled back
        assertEquals(View.INVISIBLE, row(recordList, 1).findViewById(R.id.item_order_goods_details_rollback_btn).getVisibility());
        AppTestSupport.click(row(recordList, 2).findViewById(R.id.item_order_goods_details_rollback_btn));
        // The records list reloads until only the submitted record is left.
        AppTestSupport.waitFor("the record gone", () -> ((ReceiveGoodsAdapter) recordList.getAdapter()).getData().size() == 1);
        assertEquals("回退成功", ShadowToast.getTextOfLatestToast());
        // Both screens further back reload too: 24 + 16 received before the rollback, 24 after it.
        AppTestSupport.waitFor("the form reloaded", () -> "24.0".equals(text(form, R.id.activity_receive_goods_info_receivedCountTV)));
        AppTestSupport.waitFor("the lines reloaded", () -> text(lines, R.id.activity_order_detail_receivedNumTV).equals("24.0"));
        // The rollback removes the action from the server outright rather than flagging it.
        assertNull(action(server, "71902"));
        assertEquals(24, server.state().order("7001").lines.get(0).quantityFinished, 0);
        // A rollback leaves the order open.
        assertFalse(server.state().order("7001").closed);
    }

    @Test
    public void anOfflineSubmitOfTheLinesLeavesThemUsable() throws Exception {
        AppTestSupport.startServer();
        ReceiveGoodsInfoActivity form = openOrder(AppTestSupport.openTile("收货", ReceiveWithOrderActivity.class)).get();
        AppTestSupport.click(form.findViewById(R.id.activity_receive_goods_info_detailBtn));
        OrderDetailActivity lines = AppTestSupport.startNext(OrderDetailActivity.class);
        // This waits for the lines to be bound before going offline, so the clicks below have a
        // row to hit.
        row(lines.findViewById(R.id.activity_order_detail_recyclerView), 0);

        // With the network reported off, the confirm shows the network toast instead of going
        // through.
        AppTestSupport.network(false);
        AppTestSupport.click(lines.findViewById(R.id.activity_order_detail_subBtn));
        assertEquals("请检查你的网络", ShadowToast.getTextOfLatestToast());
        // The test requires the waiting overlay to be gone after the refusal, so the screen stays
        // usable; the message is printed only if the overlay is still there.
        assertFalse("the waiting view stays", AppTestSupport.waiting(lines));
        // a line's records, offline
        AppTestSupport.click(row(lines.findViewById(R.id.activity_order_detail_recyclerView), 0)
                .findViewById(R.id.view_order_detail_goods_recycler_item_order_info_tv));
        // The records screen opened offline must likewise not be left under its waiting overlay.
        assertFalse("the waiting view stays", AppTestSupport.waiting(AppTestSupport.startNext(OrderGoodsDetailsActivity.class)));
    }

    @Test
    public void aLineRolledBackToNothingNoLongerOpensItsRecords() throws Exception {
        AppTestSupport.startServer();
        ReceiveGoodsInfoActivity form = openOrder(AppTestSupport.openTile("收货", ReceiveWithOrderActivity.class)).get();
        // 12 bottles received on line 71002, as the form sends them
        ReceiveReqModel receipt = new ReceiveReqModel();
        receipt.id = "71002";
        receipt.orderId = "7001";
        receipt.goodsId = "1150";
        receipt.quantity = 12;
        // toBlocking().first() waits for the RxJava reply on the test thread, so the record exists
        // before the lines screen loads.
        ApiClient.getApiService().receive(JsonUtil.toJson(receipt)).toBlocking().first();
        AppTestSupport.click(form.findViewById(R.id.activity_receive_goods_info_detailBtn));
        OrderDetailActivity lines = AppTestSupport.startNext(OrderDetailActivity.class);
        RecyclerView lineList = lines.findViewById(R.id.activity_order_detail_recyclerView);
        AppTestSupport.click(row(lineList, 1).findViewById(R.id.view_order_detail_goods_recycler_item_order_info_tv));
        OrderGoodsDetailsActivity records = AppTestSupport.startNext(OrderGoodsDetailsActivity.class);
        AppTestSupport.click(row(records.findViewById(R.id.order_goods_details_recycler_view), 1)
                .findViewById(R.id.item_order_goods_details_rollback_btn));
        AppTestSupport.waitFor("the lines reloaded",
                () -> ((OrderGoodsListAdapter) lineList.getAdapter()).getData().get(1).quantityFinished == 0);
        records.onBackPressed();

        AppTestSupport.click(row(lineList, 1).findViewById(R.id.view_order_detail_goods_recycler_item_order_info_tv));
        // Tapping the emptied line starts no activity at all, so nothing is queued as the next
        // started one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aListedOrderWithoutAnExpectedTimeShowsNoDate() throws Exception {
        // The second order's expected time is nulled on the server before the list ever loads it.
        AppTestSupport.startServer().state().order("7002").expTime = null;
        ReceiveWithOrderActivity list = AppTestSupport.openTile("收货", ReceiveWithOrderActivity.class);
        RecyclerView view = ((MyRecyclerView) list.findViewById(R.id.activity_receive_with_order_myRecyclerView)).getRecyclerView();
        AppTestSupport.waitFor("the open orders", () -> orders(list).size() == 2);
        // Row 0 of the full list shows a date, so its date view holds text that a reused row could
        // carry over.
        assertEquals("2026-12-16", ((TextView) row(view, 0).findViewById(R.id.view_receive_with_order_recycler_item_dateTV)).getText().toString());

        // Searching by the second order's number puts it alone in row 0, in the view that just
        // showed a date. The empty text proves that a null time clears the field rather than
        // keeping the old value.
        AppTestSupport.scan("RK20261202");
        AppTestSupport.waitFor("the search", () -> orders(list).size() == 1);
        assertEquals("", ((TextView) row(view, 0).findViewById(R.id.view_receive_with_order_recycler_item_dateTV)).getText().toString());
    }
}
