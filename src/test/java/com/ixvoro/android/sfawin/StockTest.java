/*
 * Exercises the stock-management screens against a seeded WmsServer: the query list, a row's
 * detail, and the move, transfer, freeze and thaw screens opened from that detail. The helpers
 * chain the navigation: query opens the tile and searches, open taps a row, and start presses a
 * detail button. Each helper waits on visible text because the screens load their data
 * asynchronously. After each change the tests check the detail, the query row and the server's
 * stock records, and they read those records under the state's monitor, the object the server
 * works on. The row and text helpers come from CountTest.
 */
package com.ixvoro.android.sfawin;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.sfawin.model.response.RfStockQuantityResModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.warehouse.QueryWarehouseActivity;
import com.ixvoro.android.sfawin.view.warehouse.detail.WarehouseGoodsDetailActivity;
import com.ixvoro.android.sfawin.view.warehouse.frozen.FrozenGoodsActivity;
import com.ixvoro.android.sfawin.view.warehouse.move.MoveGoodsActivity;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;

import static com.ixvoro.android.sfawin.CountTest.rows;
import static com.ixvoro.android.sfawin.CountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 库存管理: the stock query, a row's detail, and moving, transferring, freezing and thawing from it. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {
    /**
     * The query screen's list id, used by every rows and loadMore call.
     */
    private static final int LIST = R.id.activity_query_warehouse_myRecyclerView;

    /** The 库存管理 tile, then a search by a scanned goods barcode and/or a typed location code. */
    private static QueryWarehouseActivity query(String barcode, String location, int found) throws Exception {
        QueryWarehouseActivity query = AppTestSupport.openTile("库存管理", QueryWarehouseActivity.class);
        ((EditText) query.findViewById(R.id.activity_query_warehouse_autoCompleteTextView)).setText(location);
        // An empty barcode means a location-only search started from the search icon. Otherwise
        // the scan field is focused and the scan itself starts the search.
        if (barcode.isEmpty()) {
            AppTestSupport.click(query.findViewById(R.id.activity_query_warehouse_searchIV));
        } else {
            ((ScanEditText) query.findViewById(R.id.activity_query_warehouse_scanEditText)).getEditText().requestFocus();
            AppTestSupport.scan(barcode);
        }
        // Waiting for an exact row count, rather than just a non-empty list, avoids reading a list
        // that has only partly loaded.
        AppTestSupport.waitFor("the stock rows", () -> rows(query, LIST).size() == found);
        return query;
    }

    /** Taps a row of the query list and waits for its detail. */
    private static WarehouseGoodsDetailActivity open(QueryWarehouseActivity query, int position, String count)
            throws Exception {
        // The tap goes to the inner RecyclerView, which MyRecyclerView exposes through
        // getRecyclerView.
        AppTestSupport.tapItem(((MyRecyclerView) query.findViewById(LIST)).getRecyclerView(), position);
        WarehouseGoodsDetailActivity detail = AppTestSupport.startNext(WarehouseGoodsDetailActivity.class);
        // The detail screen loads its own numbers, so the count text matching tells that the load
        // has finished.
        AppTestSupport.waitFor("the detail",
                () -> text(detail, R.id.activity_warehouse_product_detail_countTV).equals(count));
        return detail;
    }

    /**
     * Presses a button on the detail screen, expects the given activity to start next and waits
     * until its loaded view reads shown, which marks the end of that screen's own fetch.
     */
    private static <T extends android.app.Activity> T start(WarehouseGoodsDetailActivity detail, int button,
                                                            Class<T> screen, int loaded, String shown) throws Exception {
        AppTestSupport.click(detail.findViewById(button));
        T next = AppTestSupport.startNext(screen);
        AppTestSupport.waitFor("the stock record", () -> text(next, loaded).equals(shown));
        return next;
    }

    /**
     * Finds the server's stock record by location, goods and status ids and returns the first
     * match, or null when none matches. Callers hold the state monitor while they read it.
     */
    private static State.Stock stock(WmsServer server, String locationId, String goodsId, String statusId) {
        for (State.Stock stock : server.state().stock) {
            if (stock.locationId.equals(locationId) && stock.goodsId.equals(goodsId) && stock.statusId.equals(statusId)) {
                return stock;
            }
        }
        return null;
    }

    @Test
    public void stockIsFoundByGoodsAndLocationAndARowOpensItsDetail() throws Exception {
        AppTestSupport.startServer();
        // Barcode 6901234500011 alone matches three records, and adding location A-01-01 narrows
        // them to one.
        QueryWarehouseActivity query = query("6901234500011", "", 3);
        List<RfStockQuantityResModel> found = rows(query, LIST);
        assertEquals("A-02-01", found.get(1).locationCode);
        assertEquals("待检", found.get(2).status);
        ((EditText) query.findViewById(R.id.activity_query_warehouse_autoCompleteTextView)).setText("A-01-01");
        AppTestSupport.click(query.findViewById(R.id.activity_query_warehouse_searchIV));
        AppTestSupport.waitFor("the search by both", () -> rows(query, LIST).size() == 1);

        WarehouseGoodsDetailActivity detail = open(query, 0, "库存数量：120.0瓶");
        assertEquals("货  名：苹果汁 1L", text(detail, R.id.activity_warehouse_product_detail_goodsNameTV));
        assertEquals("可用：120.0瓶", text(detail, R.id.activity_warehouse_product_detail_freeCountTV));
        assertEquals("库  位：A-01-01", text(detail, R.id.activity_warehouse_product_detail_warehouseInfoTV));
        assertEquals("条  码：6901234500011", text(detail, R.id.activity_warehouse_product_detail_barCodeTV));
        LinearLayout info = detail.findViewById(R.id.activity_warehouse_product_detail_parentLayout);
        // The attribute rows are added to parentLayout: child 0 holds the quality status and child
        // 2 the production date.
        assertEquals("质量状态: 良品", ((TextView) info.getChildAt(0)).getText().toString());
        assertEquals("生产日期: 2026-10-01", ((TextView) info.getChildAt(2)).getText().toString());
        // Stock with nothing frozen offers the move button and hides the thaw button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_warehouse_product_detail_changeWarehouseBtn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.activity_warehouse_product_detail_thawBtn).getVisibility());
    }

    @Test
    public void pageThatFailedLoadsOnTheNextLoadMore() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        // Fifty one-bottle records for goods 1101 at location 3002 are added under the monitor.
        // With the three seeded matches the search can find 53, and the first page stops at 50.
        synchronized (server.state()) {
            for (int i = 0; i < 50; i++) {
                State.Stock stock = new State.Stock();
                stock.id = server.state().nextId();
                stock.warehouseId = "201";
                stock.locationId = "3002";
                stock.goodsId = "1101";
                stock.ownerId = "501";
                stock.statusId = "1";
                stock.quantity = 1;
                server.state().stock.add(stock);
            }
        }
        QueryWarehouseActivity query = query("6901234500011", "", 50);
        // With the warehouse grant withdrawn, the request for the second page fails with the
        // refusal toast.
        CountTest.grant(server, false);
        CountTest.loadMore(query, LIST);
        AppTestSupport.waitFor("the refusal", () -> "仓库不存在或无权操作该仓库".equals(ShadowToast.getTextOfLatestToast()));
        CountTest.grant(server, true);
        // Once the grant is back, the next load-more asks for the same page again rather than
        // skipping it, which gives 53 rows.
        CountTest.loadMore(query, LIST);
        AppTestSupport.waitFor("the second page", () -> rows(query, LIST).size() == 53);
    }

    @Test
    public void moveInBoxesAndTransferWithNewBatchShowTheNewQuantities() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        QueryWarehouseActivity query = query("6901234500011", "", 3);
        WarehouseGoodsDetailActivity detail = open(query, 0, "库存数量：120.0瓶");

        MoveGoodsActivity move = start(detail, R.id.activity_warehouse_product_detail_changeWarehouseBtn,
                MoveGoodsActivity.class, R.id.activity_move_product_canMoveCountTV, "可移动数：120.0瓶");
        // The pack field opens a unit dialog fragment. The test waits for its tag, then idles the
        // looper so the dialog's list lays out, and only then clicks the second unit row.
        AppTestSupport.click(move.findViewById(R.id.activity_move_product_packEditText));
        AppTestSupport.waitFor("the units", () -> move.getSupportFragmentManager().findFragmentByTag("select_unit_dialog") != null);
        RecyclerView units = move.getSupportFragmentManager().findFragmentByTag("select_unit_dialog").getView()
                .findViewById(R.id.view_select_unit_item_recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        units.getLayoutManager().findViewByPosition(1).performClick();
        ((EditText) move.findViewById(R.id.activity_move_product_countEditText)).setText("2");
        // Two of the chosen unit convert to 24.0 base units, so each of those units holds 12
        // bottles.
        assertEquals("24.0", text(move, R.id.activity_move_product_minimumPackCountEditText));
        move.findViewById(R.id.activity_move_product_warehouseAutoCompleteTextView).requestFocus();
        // The destination is scanned into the location field, which was focused just before.
        AppTestSupport.scan("B-01-01");
        AppTestSupport.click(move.findViewById(R.id.activity_move_product_subBtn));
        // Moving 24 of the 120 bottles leaves 96 at the source, and the detail refreshes once the
        // move screen finishes.
        AppTestSupport.waitFor("the move", () -> move.isFinishing()
                && text(detail, R.id.activity_warehouse_product_detail_countTV).equals("库存数量：96.0瓶"));
        // The query list row updates as well, without a new search.
        assertEquals(96.0, ((RfStockQuantityResModel) rows(query, LIST).get(0)).quantityAvaliable, 0);

        // The transfer opens the same MoveGoodsActivity from the other button and also changes
        // status, dates and batch while moving.
        MoveGoodsActivity transfer = start(detail, R.id.activity_warehouse_product_detail_removeWarehouseBtn,
                MoveGoodsActivity.class, R.id.activity_move_product_canMoveCountTV, "可移动数：96.0瓶");
        // The form starts out with the record's production date.
        assertEquals("2026-10-01", text(transfer, R.id.activity_move_product_productDateEditText));
        // The status list is an AlertDialog; item 1 is the second status, which the moved record
        // later holds as status id 2.
        AppTestSupport.click(transfer.findViewById(R.id.activity_move_product_moveStateEditText));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        ((EditText) transfer.findViewById(R.id.activity_move_product_productDateEditText)).setText("2026-10-02");
        ((EditText) transfer.findViewById(R.id.activity_move_product_expireDateEditText)).setText("2027-10-02");
        LinearLayout attributes = transfer.findViewById(R.id.activity_move_product_parentLayout);
        // The batch input is the second-to-last child of the attribute layout, and checking its
        // title confirms that the right row was picked.
        View batch = attributes.getChildAt(attributes.getChildCount() - 2);
        assertEquals("批次号：", ((TextView) batch.findViewById(R.id.view_input_received_goods_info_attributes_titleTV))
                .getText().toString());
        ((EditText) batch.findViewById(R.id.view_input_received_goods_info_attributes_editText)).setText("B2610");
        ((EditText) transfer.findViewById(R.id.activity_move_product_countEditText)).setText("30");
        ((EditText) transfer.findViewById(R.id.activity_move_product_warehouseAutoCompleteTextView)).setText("A-01-02");
        AppTestSupport.click(transfer.findViewById(R.id.activity_move_product_subBtn));
        // 96 − 30 leaves 66 at the source.
        AppTestSupport.waitFor("the transfer", () -> transfer.isFinishing()
                && text(detail, R.id.activity_warehouse_product_detail_countTV).equals("库存数量：66.0瓶"));
        // Idling lets the list rebind so that the visible row shows the new total.
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((MyRecyclerView) query.findViewById(LIST)).getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("总量：66.0", ((TextView) row.findViewById(R.id.view_query_warehouse_recycler_item_countTV)).getText().toString());

        // After both operations the server has 66 left at 3002, 24 at 3005 under status 1, and 30
        // at 3003 under status 2 with the new production date and batch.
        synchronized (server.state()) {
            assertEquals(66.0, stock(server, "3002", "1101", "1").quantity, 0);
            assertEquals(24.0, stock(server, "3005", "1101", "1").quantity, 0);
            State.Stock transferred = stock(server, "3003", "1101", "2");
            assertEquals(30.0, transferred.quantity, 0);
            // productDate is a Date, so it is formatted to compare the day only.
            assertEquals("2026-10-02", new SimpleDateFormat("yyyy-MM-dd").format(transferred.productDate));
            assertEquals("B2610", transferred.attributes.get(0).value);
        }
    }

    @Test
    public void freezeAndThawMoveStockBetweenAvailableAndFrozen() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        // A location-only search for A-01-02 returns two rows; the first holds 96 bottles, 12 of
        // them frozen.
        QueryWarehouseActivity query = query("", "A-01-02", 2);
        WarehouseGoodsDetailActivity detail = open(query, 0, "库存数量：96.0瓶");
        assertEquals("冻结：12.0瓶", text(detail, R.id.activity_warehouse_product_detail_frozenCountTV));

        // The available amount is total minus frozen: 96 − 12 = 84.
        FrozenGoodsActivity freeze = start(detail, R.id.activity_warehouse_product_detail_feozenBtn,
                FrozenGoodsActivity.class, R.id.activity_frozen_goods_canMoveCountTV, "可用量：84.0瓶");
        ((EditText) freeze.findViewById(R.id.activity_frozen_goods_countEditText)).setText("10");
        AppTestSupport.click(freeze.findViewById(R.id.activity_frozen_goods_subBtn));
        // Freezing 10 raises the frozen amount to 22 and lowers the available amount to 74.
        AppTestSupport.waitFor("the freeze", () -> freeze.isFinishing()
                && text(detail, R.id.activity_warehouse_product_detail_frozenCountTV).equals("冻结：22.0瓶"));
        assertEquals("可用：74.0瓶", text(detail, R.id.activity_warehouse_product_detail_freeCountTV));

        FrozenGoodsActivity thaw = start(detail, R.id.activity_warehouse_product_detail_thawBtn,
                FrozenGoodsActivity.class, R.id.activity_frozen_goods_frozenTV, "冻结：22.0瓶");
        ((EditText) thaw.findViewById(R.id.activity_frozen_goods_countEditText)).setText("22");
        AppTestSupport.click(thaw.findViewById(R.id.activity_frozen_goods_subBtn));
        // Thawing all 22 makes all 96 available again, hides the thaw button and zeroes the frozen
        // amount both in the list row and in the server record for goods 1102 at 3003.
        AppTestSupport.waitFor("the thaw", () -> thaw.isFinishing()
                && text(detail, R.id.activity_warehouse_product_detail_freeCountTV).equals("可用：96.0瓶"));
        assertEquals(View.GONE, detail.findViewById(R.id.activity_warehouse_product_detail_thawBtn).getVisibility());
        assertEquals(0.0, ((RfStockQuantityResModel) rows(query, LIST).get(0)).quantityFrozen, 0);
        synchronized (server.state()) {
            assertEquals(0.0, stock(server, "3003", "1102", "1").quantityFrozen, 0);
        }
    }

    @Test
    public void movingMoreThanAvailableAndThawingMoreThanFrozenAreRefused() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        QueryWarehouseActivity query = query("", "A-01-02", 2);
        WarehouseGoodsDetailActivity detail = open(query, 0, "库存数量：96.0瓶");

        MoveGoodsActivity move = start(detail, R.id.activity_warehouse_product_detail_changeWarehouseBtn,
                MoveGoodsActivity.class, R.id.activity_move_product_canMoveCountTV, "可移动数：84.0瓶");
        ((EditText) move.findViewById(R.id.activity_move_product_countEditText)).setText("85");
        ((EditText) move.findViewById(R.id.activity_move_product_warehouseAutoCompleteTextView)).setText("B-01-01");
        // 85 is one more than the 84 available, so the move is refused with a toast and the screen
        // stays open.
        AppTestSupport.click(move.findViewById(R.id.activity_move_product_subBtn));
        AppTestSupport.waitFor("the refusal", () -> "移动数量超过可用数量".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(move.isFinishing());
        // The refused move screen is closed by hand before the detail starts the next screen.
        move.finish();

        FrozenGoodsActivity thaw = start(detail, R.id.activity_warehouse_product_detail_thawBtn,
                FrozenGoodsActivity.class, R.id.activity_frozen_goods_frozenTV, "冻结：12.0瓶");
        ((EditText) thaw.findViewById(R.id.activity_frozen_goods_countEditText)).setText("13");
        // 13 is more than the 12 frozen, so the thaw is refused in the same way.
        AppTestSupport.click(thaw.findViewById(R.id.activity_frozen_goods_subBtn));
        AppTestSupport.waitFor("the refusal", () -> "解冻数量超过冻结数量".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(thaw.isFinishing());
        assertEquals("冻结：12.0瓶", text(detail, R.id.activity_warehouse_product_detail_frozenCountTV));
        // The server record still holds 96 with 12 frozen, so neither refused request changed the
        // stock.
        synchronized (server.state()) {
            State.Stock stock = stock(server, "3003", "1102", "1");
            assertEquals(96.0, stock.quantity, 0);
            assertEquals(12.0, stock.quantityFrozen, 0);
        }
    }
}
