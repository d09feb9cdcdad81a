/*
 * Robolectric tests cover the list of completed review work orders. They check paging and
 * pull-to-refresh when the server fails, and search by order number. open logs in, picks the first
 * entry of the chooser dialog shown after login, and opens the list. The paging test stops and
 * restarts the server between scrolls, so a page request fails and is then asked for again.
 */
package com.ixvoro.android.sfawin;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.sfawin.model.response.CheckCompleteResModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.review.complete.ReviewCompleteAdapter;
import com.ixvoro.android.sfawin.view.review.complete.ReviewCompleteListActivity;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewCompleteTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Logs in as zhangwei, takes warehouse 201 and opens the completed work orders. */
    private static ReviewCompleteListActivity open() throws Exception {
        // Logging in leaves a warehouse chooser as the latest dialog, and clicking its item 0
        // picks warehouse 201.
        AppTestSupport.logIn("demo", "zhangwei", "123456");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The screen is started the way the app starts it, and the started intent is then built
        // into an activity.
        ReviewCompleteListActivity.open();
        return AppTestSupport.startNext(ReviewCompleteListActivity.class);
    }

    private static int shown(RecyclerView list) {
        return ((ReviewCompleteAdapter) list.getAdapter()).getData().size();
    }

    /** Scrolls the list to a row, as a user would. */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper runs the scroll's layout and any load-more callback before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAFailedRefreshStopsItsSpinner() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        // Twenty more closed work orders are added to the 3 seeded ones. With pages of 20, the
        // list needs a second page, and 20 + 3 gives the 23 awaited below.
        for (int i = 10; i < 30; i++) {
            State.Order order = new State.Order();
            order.id = "99" + i;
            order.no = "FH202613" + i;
            order.warehouseId = "201";
            order.type = 4;
            order.closed = true;
            server.state().orders.add(order);
        }
        ReviewCompleteListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.review_complete_list_recycler_view);
        AppTestSupport.waitFor("the first page", () -> shown(list) == 20);
        // With the server down, scrolling to the last row asks for page two, and that request
        // fails with the 服务器异常 toast.
        server.stop();
        scrollTo(list, 19);
        AppTestSupport.waitFor("the failed page", () -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        server.restart();
        // Scrolling away and back to the end asks for the failed page again. The page must be
        // requested anew rather than dropped after the failure.
        scrollTo(list, 0);
        scrollTo(list, 10);
        scrollTo(list, 19);
        AppTestSupport.waitFor("the second page", () -> shown(list) == 23);

        server.stop();
        // The toast is reset so the wait below sees only a toast raised by the failed refresh.
        ShadowToast.reset();
        scrollTo(list, 0);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.review_complete_list_swipe_refresh_layout);
        AppTestSupport.pull(swipe);
        AppTestSupport.waitFor("the failed refresh", () -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        server.restart();
        // The spinner must be stopped after the failed refresh, not left running.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void completedWorkOrdersAreSearchedByOrderNumber() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        ReviewCompleteListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.review_complete_list_recycler_view);
        AppTestSupport.waitFor("the completed work orders",
                () -> ((ReviewCompleteAdapter) list.getAdapter()).getData().size() == 3);
        assertEquals("FH20261207", ((ReviewCompleteAdapter) list.getAdapter()).getData().get(0).checkNo);

        ScanEditText search = screen.findViewById(R.id.review_complete_list_scanEditText);
        search.getEditText().setText("SO20261208");
        // The last child of the ScanEditText is clicked as its search button.
        AppTestSupport.click(search.getChildAt(search.getChildCount() - 1));
        AppTestSupport.waitFor("the search", () -> ((ReviewCompleteAdapter) list.getAdapter()).getData().size() == 1);

        View row = ReceiveTest.row(list, 0);
        assertEquals("复核单号：FH20261208", text(row, R.id.view_review_complete_item_check_no_tv));
        assertEquals("订单号：SO20261208", text(row, R.id.view_review_complete_item_order_nos_tv));
        assertEquals("出库单号：CK20261208", text(row, R.id.view_review_complete_item_out_nos_tv));
        assertEquals("复核时间：2026-12-08 15:20", text(row, R.id.view_review_complete_item_time_tv));
        assertEquals("封箱码：2  已打印：1次", text(row, R.id.view_review_complete_item_sealing_tv));
        CheckCompleteResModel found = ((ReviewCompleteAdapter) list.getAdapter()).getData().get(0);
        // The found row's id leads back to a server order that is closed.
        assertTrue(server.state().order(found.id).closed);
    }
}
