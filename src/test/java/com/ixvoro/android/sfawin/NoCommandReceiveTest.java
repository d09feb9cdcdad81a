/*
 * Drives receiving goods without a command from end to end. The chooser creates an empty order on
 * the server; the receive screen picks a customer from a search and takes three scans; the detail
 * screen lists the lines; and a confirmation closes the order. The receive helper runs one scan,
 * count and submit cycle and waits for the running received total. The server's order, found by
 * its index, is checked after each stage.
 */
package com.ixvoro.android.sfawin;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewRootImpl;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.receive.ReceiveGoodsActivity;
import com.ixvoro.android.sfawin.view.receive.nocommand.NoCommandReceivedActivity;
import com.ixvoro.android.sfawin.view.receive.order.NoCommandOrderDetailActivity;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoCommandReceiveTest {

    /** Scans a code into the receive form, waits for its goods, types the count and submits it. */
    private static void receive(NoCommandReceivedActivity screen, String code, String name, String count,
                                String receivedAfter) throws Exception {
        ((ScanEditText) screen.findViewById(R.id.view_input_received_goods_info_scanEditText)).getEditText().requestFocus();
        // Scans go to the field that has focus, so focus is moved to the scan field before the
        // code is sent.
        AppTestSupport.scan(code);
        // The goods name only shows after the scanned code has been looked up, and the count is
        // typed only after that.
        AppTestSupport.waitFor(name, () -> ("货名：" + name).equals(ReceiveTest.text(screen, R.id.view_input_received_goods_info_nameTV)));
        ((EditText) screen.findViewById(R.id.view_input_received_goods_info_countEditText)).setText(count);
        AppTestSupport.click(screen.findViewById(R.id.activity_no_command_received_subBtn));
        // receivedAfter is the running total, not this scan's count: 30, then 30 + 12 = 42, then
        // 42 + 5 = 47.
        AppTestSupport.waitFor("the receipt of " + name,
                () -> receivedAfter.equals(ReceiveTest.text(screen, R.id.activity_no_command_received_receivedCountTV)));
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiveWithoutACommandChooseTheCustomerAndConfirm() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        AppTestSupport.logIn("demo", "zhangwei", "123456");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The order count is taken before the chooser runs, so the new order is the one at index
        // orders.
        int orders = server.state().orders.size();

        // the chooser has no start method: a plain intent; 无指令收货 creates an empty order
        ReceiveGoodsActivity chooser = Robolectric.buildActivity(ReceiveGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveGoodsActivity.class)).setup().get();
        AppTestSupport.click(chooser.findViewById(R.id.activity_receive_goods_withoutOrderBtn));
        // in front as on a device, its window shown and focused: only then the customer list drops down
        NoCommandReceivedActivity screen = Robolectric.buildActivity(NoCommandReceivedActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        ((ViewRootImpl) screen.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        // Both the server's extra order and its number on screen are awaited, because the screen
        // shows the number only after creation returns.
        AppTestSupport.waitFor("the new order", () -> server.state().orders.size() == orders + 1
                && !ReceiveTest.text(screen, R.id.activity_no_command_received_orderIdTV).isEmpty());
        State.Order order = server.state().orders.get(orders);
        assertEquals(order.no, ReceiveTest.text(screen, R.id.activity_no_command_received_orderIdTV));
        // A new empty order starts at a received total of "0.0".
        assertEquals("0.0", ReceiveTest.text(screen, R.id.activity_no_command_received_receivedCountTV));
        assertEquals("201", order.warehouseId);
        assertTrue(order.lines.isEmpty());

        // the customer, from a search
        AutoCompleteTextView customer = screen.findViewById(R.id.activity_no_command_received_customerET);
        customer.requestFocus();
        customer.setText("童乐");
        // The drop-down opens only once the customer search has returned rows for the typed text.
        AppTestSupport.waitFor("the customers", customer::isPopupShowing);
        // the first (only) row, picked
        customer.setListSelection(0);
        // performCompletion replaces the typed text with the selected row's full customer name.
        customer.performCompletion();
        assertEquals("宁波童乐玩具有限公司", customer.getText().toString());

        // two goods in their base units, the first twice: one line each, expected as received
        receive(screen, "6903456700017", "积木", "30", "30.0");
        receive(screen, "6903456700024", "毛绒熊", "12", "42.0");
        receive(screen, "G1106", "积木", "5", "47.0");
        assertEquals(2, order.lines.size());
        // With no command, the expected quantity grows with what is received, so expected and
        // finished both read 35.
        assertEquals(35, order.lines.get(0).quantityExpected, 0);
        assertEquals(35, order.lines.get(0).quantityFinished, 0);
        assertEquals(12, order.lines.get(1).quantityExpected, 0);
        // The order totals add the lines: 35 + 12 = 47.
        assertEquals(47, order.quantityExpected, 0);
        assertEquals(47, order.quantityFinished, 0);

        // 完成: the order's lines with what was received, then 提交完成 and 是
        AppTestSupport.click(screen.findViewById(R.id.activity_no_command_received_finishBtn));
        // Finishing closes the receive screen and starts the detail screen, which startNext takes
        // from the application.
        assertTrue(screen.isFinishing());
        NoCommandOrderDetailActivity detail = AppTestSupport.startNext(NoCommandOrderDetailActivity.class);
        RecyclerView lines = detail.findViewById(R.id.activity_order_detail_recyclerView);
        AppTestSupport.waitFor("the lines", () -> lines.getAdapter().getItemCount() == 2);
        assertEquals("订单号: " + order.no, ReceiveTest.text(detail, R.id.activity_order_detail_orderIdTV));
        // Each row shows its received count with the unit of its goods.
        assertEquals("35.0盒", ((TextView) ReceiveTest.row(lines, 0)
                .findViewById(R.id.view_order_detail_goods_recycler_item_receivedCountTV)).getText().toString());
        assertEquals("12.0个", ((TextView) ReceiveTest.row(lines, 1)
                .findViewById(R.id.view_order_detail_goods_recycler_item_receivedCountTV)).getText().toString());
        AppTestSupport.click(detail.findViewById(R.id.activity_order_detail_subBtn));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the start of the confirmation message is fixed; it carries the order's total
        // received, 47.0.
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().startsWith("该订单为无指令入库订单，已收47.0"));
        AppTestSupport.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitFor("the confirmation", detail::isFinishing);
        assertTrue(order.closed);
        assertEquals("宁波童乐玩具有限公司", order.customerName);
        // The customer name is kept on the order while ownerId stays null.
        assertNull(order.ownerId);
        // Every action record that belongs to this order must be marked submitted once it is
        // confirmed.
        for (State.Action record : server.state().actions) {
            if (order.id.equals(record.orderId)) {
                assertTrue(record.submitted);
            }
        }
    }
}
