/*
 * Drives the put-away and quick put-away screens under Robolectric and checks both the text the
 * screens show and the WmsServer state their submissions change. Each test starts a server through
 * AppTestSupport, opens a home tile and steps through the list, the form and any dialogs using
 * shared helpers from AppTestSupport and ReceiveTest. openLine is the common path into a put-away
 * form, and stockAt3003 totals server stock for the quantity assertions. The expected order
 * numbers, goods, locations and starting quantities are literals that depend on the data the
 * started server holds.
 */
package com.ixvoro.android.sfawin;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.sfawin.model.response.PutAwayGoodsResModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;
import com.ixvoro.android.sfawin.view.putaway.list.PutAwayActivity;
import com.ixvoro.android.sfawin.view.putaway.putaway.PutAwayGoodsActivity;
import com.ixvoro.android.sfawin.view.putawayquickly.details.PutAwayQuicklyDetailsActivity;
import com.ixvoro.android.sfawin.view.putawayquickly.list.PutAwayQuicklyActivity;
import com.ixvoro.android.sfawin.view.putawayquickly.list.PutAwayQuicklyAdapter;
import com.ixvoro.android.sfawin.view.receive.order.OrderDetailActivity;
import com.ixvoro.android.sfawin.view.scan.ScanCodeActivity;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.ixvoro.android.sfawin.ReceiveTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PutAwayTest {

    /** Goods 1102 (on goods row 0) held at location 3003 (A-01-02). */
    private static double stockAt3003(WmsServer server) {
        double quantity = 0;
        // Stock can hold several rows for the same location and goods, so every matching row is
        // added, and the total is 0 when none match.
        for (State.Stock stock : server.state().stock) {
            if (stock.locationId.equals("3003") && stock.goodsId.equals("1102")) {
                quantity += stock.quantity;
            }
        }
        return quantity;
    }

    /**
     * Waits for the four pending items, can narrow the list by scanning code into its search
     * field, then clicks the given row and returns the opened form. A null code skips the search,
     * so row then counts from the top of the unfiltered list.
     */
    private static PutAwayGoodsActivity openLine(PutAwayActivity list, int row, String code) throws Exception {
        MyRecyclerView view = list.findViewById(R.id.activity_put_away_myRecyclerView);
        // The list is captured once, so the wait below only passes if the adapter fills this same
        // list in place.
        List<?> items = ((DataAdapter<?, ?>) view.getAdapter()).getItems();
        AppTestSupport.waitFor("the pending goods", () -> items.size() == 4);
        if (code != null) {
            ((ScanEditText) list.findViewById(R.id.activity_put_away_scanEditText)).getEditText().requestFocus();
            AppTestSupport.scan(code);
            // The search is expected to leave exactly two items: the goods row and its order line.
            AppTestSupport.waitFor("the search", () -> ((DataAdapter<?, ?>) view.getAdapter()).getItems().size() == 2);
        }
        AppTestSupport.click(ReceiveTest.row(view.getRecyclerView(), row));
        PutAwayGoodsActivity form = AppTestSupport.startNext(PutAwayGoodsActivity.class);
        // An empty recommended location means the line's details have not arrived yet, so its text
        // is the signal that the form is ready.
        AppTestSupport.waitFor("the line", () -> !text(form, R.id.activity_put_away_goods_detail_recommend_loc_tv).isEmpty());
        return form;
    }

    @Test
    public void putAwayMovesAReceivedLineIntoStockAtThePickedLocation() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        PutAwayActivity list = AppTestSupport.openTile("上架", PutAwayActivity.class);
        // After the G1102 search, row 1 is the order line for goods 1102, shown under its goods
        // row at index 0.
        PutAwayGoodsActivity form = openLine(list, 1, "G1102");
        List<?> items = ((DataAdapter<?, ?>) ((MyRecyclerView) list.findViewById(R.id.activity_put_away_myRecyclerView)).getAdapter()).getItems();
        // Item 0 is the goods summary and item 1 its order line. The goods shows 8 finished before
        // the put-away.
        assertEquals(8, ((PutAwayGoodsResModel) items.get(0)).quantityFinished, 0);
        assertEquals("订单号: RK20261130", text(form, R.id.activity_put_away_goods_detail_orderNumTV));
        assertEquals("待上架：1箱", text(form, R.id.activity_put_away_goods_detail_waitPutAwayCountTV));
        assertEquals("A-01-02", text(form, R.id.activity_put_away_goods_detail_recommend_loc_tv));

        AppTestSupport.click(form.findViewById(R.id.activity_put_away_goods_detail_search_loc_iv));
        // The location dialog is found by its fragment tag, and its list is read from the dialog's
        // recycler view.
        RecyclerView locations = ReceiveTest.dialogList(form, "select_location_dialog", R.id.recommend_location_recycler_view);
        AppTestSupport.click(ReceiveTest.row(locations, 0));
        assertEquals("A-01-02", text(form, R.id.activity_put_away_goods_detail_autoCompleteTextView));
        ((EditText) form.findViewById(R.id.activity_put_away_goods_detail_countEditText)).setText("1");
        AppTestSupport.click(form.findViewById(R.id.activity_put_away_goods_detail_subBtn));

        // The form finishes only after a successful submission, so this wait also proves the
        // put-away went through.
        AppTestSupport.waitFor("the put-away", form::isFinishing);
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        // One box counted as 12 units here: finished goes from 8 to 8 + 12 = 20 on the goods row,
        // the order line and server action 71903, and stock at 3003 goes from 96 to 108.
        assertEquals(20, ((PutAwayGoodsResModel) items.get(0)).quantityFinished, 0);
        assertEquals(20, ((PutAwayOrderResModel) items.get(1)).quantityFinished, 0);
        assertEquals(20, ReceiveTest.action(server, "71903").quantityPutaway, 0);
        assertEquals(96 + 12, stockAt3003(server), 0);
    }

    @Test
    public void aLocationSearchClosedBeforeItsReplyLeavesTheFormQuiet() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        PutAwayGoodsActivity form = openLine(AppTestSupport.openTile("上架", PutAwayActivity.class), 1, "G1102");
        // closed with back while the stand-in holds the reply
        synchronized (server.state()) {
            // The search is opened and dismissed while the server state's monitor is held, so the
            // location reply can only arrive after the dialog is gone.
            AppTestSupport.click(form.findViewById(R.id.activity_put_away_goods_detail_search_loc_iv));
            ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("select_location_dialog")).getDialog().onBackPressed();
            // The main looper is drained inside the lock so that the dismissal is fully processed
            // before the server is allowed to answer.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Opening the search a second time must still show the location list after the late reply.
        AppTestSupport.click(form.findViewById(R.id.activity_put_away_goods_detail_search_loc_iv));
        ReceiveTest.dialogList(form, "select_location_dialog", R.id.recommend_location_recycler_view);
        // no toast since the login's (the late reply showed 服务器异常)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAttributeWithoutANameShowsBlank() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        // The first attribute of order 7001 loses its name, and the last row of the form's
        // attribute list must then show only the separator, not the text null.
        server.state().order("7001").attributeConfig.attributes.get(0).name = null;
        PutAwayGoodsActivity form = openLine(AppTestSupport.openTile("上架", PutAwayActivity.class), 1, null);
        ViewGroup rows = form.findViewById(R.id.put_away_goods_detail_others_ll);
        assertEquals("：", ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.put_away_goods_detail_tv)).getText().toString());
    }

    @Test
    public void putAwayRefusesMoreThanIsPendingAndAnUnknownLocation() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        PutAwayGoodsActivity form = openLine(AppTestSupport.openTile("上架", PutAwayActivity.class), 1, null);
        int stockRows = server.state().stock.size();
        // Without a search, row 1 is a line with 2 boxes pending, so the count of 3 below must be
        // refused.
        assertEquals("待上架：2箱", text(form, R.id.activity_put_away_goods_detail_waitPutAwayCountTV));
        EditText count = form.findViewById(R.id.activity_put_away_goods_detail_countEditText);
        EditText location = form.findViewById(R.id.activity_put_away_goods_detail_autoCompleteTextView);

        count.requestFocus();
        count.setText("3");
        location.setText("A-01-02");
        AppTestSupport.click(form.findViewById(R.id.activity_put_away_goods_detail_subBtn));
        // The refusal arrives as a toast, so the test waits on the latest toast text instead of a
        // screen change.
        AppTestSupport.waitFor("the refusal", () -> "上架数量超过待上架数量".equals(ShadowToast.getTextOfLatestToast()));

        // a location scanned with the scan icon (the camera scan ends in the scanner broadcast)
        count.setText("2");
        AppTestSupport.click(form.findViewById(R.id.activity_put_away_goods_detail_scanIV));
        // The scan icon starts ScanCodeActivity. The test then delivers the code as a scan rather
        // than through that activity.
        assertEquals(ScanCodeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.scan("Z-09-09");
        AppTestSupport.waitFor("the scanned location", () -> "Z-09-09".equals(location.getText().toString()));
        AppTestSupport.click(form.findViewById(R.id.activity_put_away_goods_detail_subBtn));
        assertEquals("您输入库位编码有误", ShadowToast.getTextOfLatestToast());

        // Neither refusal closes the form, records a put-away on action 71901 or adds a stock row.
        assertFalse(form.isFinishing());
        assertEquals(0, ReceiveTest.action(server, "71901").quantityPutaway, 0);
        assertEquals(stockRows, server.state().stock.size());
    }

    @Test
    public void quickPutAwayReceivesIntoTheLocationAndReopensWhileTheOrderIsOpen() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        PutAwayQuicklyActivity list = AppTestSupport.openTile("快速上架", PutAwayQuicklyActivity.class);
        MyRecyclerView view = list.findViewById(R.id.put_away_quickly_recycler_view);
        PutAwayQuicklyAdapter orders = (PutAwayQuicklyAdapter) view.getAdapter();
        // Two open orders are listed, and row 1 is the order RK20261202 checked below.
        AppTestSupport.waitFor("the open orders", () -> orders.getData().size() == 2);
        // The click goes to the row's inner item view rather than the row itself.
        AppTestSupport.click(ReceiveTest.row(view.getRecyclerView(), 1).findViewById(R.id.item_put_away_quickly_view));
        PutAwayQuicklyDetailsActivity form = AppTestSupport.startNext(PutAwayQuicklyDetailsActivity.class);
        AppTestSupport.waitFor("the order", () -> "RK20261202".equals(text(form, R.id.put_away_quickly_order_tv)));

        ((ScanEditText) form.findViewById(R.id.view_input_received_goods_info_scanEditText)).getEditText().requestFocus();
        // Scanning the goods barcode looks up its recommended location, B-01-01, which fills the
        // location name.
        AppTestSupport.scan("6902345600014");
        AppTestSupport.waitFor("the recommended location",
                () -> "B-01-01".equals(text(form, R.id.view_input_received_goods_info_loc_name_tv)));
        AppTestSupport.click(form.findViewById(R.id.view_input_received_goods_info_loc_name_tv));
        ((EditText) form.findViewById(R.id.view_input_received_goods_info_countEditText)).setText("6");
        // offline, the refusal leaves the form usable for the next try
        AppTestSupport.network(false);
        AppTestSupport.click(form.findViewById(R.id.put_away_quickly_sub_btn));
        assertEquals("请检查你的网络", ShadowToast.getTextOfLatestToast());
        // The message is only reported on failure. The waiting view must be gone after the offline
        // refusal, so the second submit can go through.
        assertFalse("the waiting view stays", AppTestSupport.waiting(form));
        AppTestSupport.network(true);
        AppTestSupport.click(form.findViewById(R.id.put_away_quickly_sub_btn));

        AppTestSupport.waitFor("the receipt", form::isFinishing);
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        // The order stays open after the receipt, so the details screen opens again and shows 6.0
        // received.
        PutAwayQuicklyDetailsActivity again = AppTestSupport.startNext(PutAwayQuicklyDetailsActivity.class);
        AppTestSupport.waitFor("the order again", () -> "6.0".equals(text(again, R.id.put_away_quickly_received_count_tv)));
        // The quick put-away list reloads, and the second order now shows 6 finished.
        AppTestSupport.waitFor("the list reloaded", () -> orders.getData().get(1).quantityFinished == 6);
        // The newest action is the last one in the list, and it records location 3005 and 6 put
        // away.
        State.Action record = server.state().actions.get(server.state().actions.size() - 1);
        assertEquals("3005", record.locationId);
        assertEquals(6, record.quantityPutaway, 0);
        // Here the entered 6 adds 6 units, so stock for goods 1104 at 3005 goes from 60 to 66.
        double stock = 0;
        for (State.Stock row : server.state().stock) {
            stock += row.locationId.equals("3005") && row.goodsId.equals("1104") ? row.quantity : 0;
        }
        assertEquals(60 + 6, stock, 0);

        // the order's lines, read only
        AppTestSupport.click(again.findViewById(R.id.put_away_quickly_order_detail_btn));
        OrderDetailActivity lines = AppTestSupport.startNext(OrderDetailActivity.class);
        View line = ReceiveTest.row(lines.findViewById(R.id.activity_order_detail_recyclerView), 0);
        assertEquals("1箱", ((TextView) line.findViewById(R.id.view_order_detail_goods_recycler_item_receivedCountTV)).getText().toString());
        assertEquals(View.GONE, lines.findViewById(R.id.activity_order_detail_subBtn).getVisibility());
        assertEquals(6, server.state().order("7002").quantityFinished, 0);
    }
}
