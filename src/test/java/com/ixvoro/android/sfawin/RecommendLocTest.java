package com.ixvoro.android.sfawin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.GetReceiveDetailReqModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;
import com.ixvoro.android.sfawin.view.putaway.list.PutAwayActivity;
import com.ixvoro.android.sfawin.view.putaway.recommendloc.RecommendLocActivity;
import com.ixvoro.android.sfawin.view.putaway.recommendloc.RecommendLocAdapter;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendLocTest {

    /** Goods 1101 held at a location. */
    private static double stockAt(WmsServer server, String locationId) {
        // Every matching stock entry is summed rather than just the first being taken. A location
        // with no stock of goods 1101 gives 0.
        double quantity = 0;
        for (State.Stock stock : server.state().stock) {
            quantity += stock.locationId.equals(locationId) && stock.goodsId.equals("1101") ? stock.quantity : 0;
        }
        return quantity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The put-away list's rows (line 71901 on row 1), loaded under the split screen. */
    private List<?> pending;

    /** The split screen of line 71901 (2 cases of goods 1101) over the put-away list, loaded. */
    private RecommendLocActivity openSplit() throws Exception {
        PutAwayActivity putAway = AppTestSupport.openTile("上架", PutAwayActivity.class);
        // The list is kept so the tests can read the put-away screen's rows after goods are put
        // away; the assertions rely on it showing those reloads.
        pending = ((DataAdapter<?, ?>) ((MyRecyclerView) putAway.findViewById(R.id.activity_put_away_myRecyclerView)).getAdapter()).getItems();
        // All four pending rows must be loaded before the split screen is launched over the list.
        AppTestSupport.waitFor("the pending goods", () -> pending.size() == 4);
        // the line as the put-away screen loads it
        PutAwayOrderResModel line = ApiClient.getApiService()
                .getReceiveDetail(JsonUtil.toJson(new GetReceiveDetailReqModel("71901"))).toBlocking().first().data;
        RecommendLocActivity.launch(line.id, line);
        RecommendLocActivity screen = AppTestSupport.startNext(RecommendLocActivity.class);
        RecyclerView list = screen.findViewById(R.id.recommend_loc_recycler_view);
        // The split is loaded once the adapter holds its two recommended locations.
        AppTestSupport.waitFor("the split", () -> ((RecommendLocAdapter) list.getAdapter()).getItems().size() == 2);
        return screen;
    }

    @Test
    public void putAllPutsALineAwayToItsTwoRecommendedLocations() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        RecommendLocActivity screen = openSplit();
        RecyclerView list = screen.findViewById(R.id.recommend_loc_recycler_view);

        // With 12 bottles to a case, the 2 cases (24 bottles) split as 8 bottles at A-01-01 and 1
        // case 4 bottles, that is 16, at A-02-01. The stock checks below confirm 8 + 16 = 24.
        assertEquals("待上架：2箱", text(ReceiveTest.row(list, 0), R.id.view_recommend_loc_wait_count_tv));
        assertEquals("库位：A-01-01", text(ReceiveTest.row(list, 1), R.id.view_recommend_loc_item_code_tv));
        assertEquals("数量：8.0瓶", text(ReceiveTest.row(list, 1), R.id.view_recommend_loc_item_count_tv));
        assertEquals("库位：A-02-01", text(ReceiveTest.row(list, 2), R.id.view_recommend_loc_item_code_tv));
        assertEquals("数量：1箱4.0瓶", text(ReceiveTest.row(list, 2), R.id.view_recommend_loc_item_count_tv));
        // The warning text stays hidden for a split that is shown normally.
        assertEquals(View.GONE, screen.findViewById(R.id.recommend_loc_warm_tv).getVisibility());

        // Putting all away asks for confirmation first, and nothing moves until the positive
        // button is clicked.
        AppTestSupport.click(screen.findViewById(R.id.recommend_loc_submit_btn));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定全部上架吗？", shadowOf(confirm).getMessage().toString());
        AppTestSupport.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        // The screen finishes itself once the put-away call returns.
        AppTestSupport.waitFor("the put-away", screen::isFinishing);
        assertEquals("全部上架成功", ShadowToast.getTextOfLatestToast());
        assertEquals(24, ReceiveTest.action(server, "71901").quantityPutaway, 0);
        // Each location grows by its share, 120 + 8 at 3002 and 48 + 16 at 3004, which ties 3002
        // to A-01-01 and 3004 to A-02-01.
        assertEquals(120 + 8, stockAt(server, "3002"), 0);
        assertEquals(48 + 16, stockAt(server, "3004"), 0);
        // Row 1 of the put-away list behind the screen now counts the full 24 as finished.
        assertEquals(24, ((PutAwayOrderResModel) pending.get(1)).quantityFinished, 0);
    }

    @Test
    public void oneRowPutAwayCountsOnTheList() throws Exception {
        AppTestSupport.startServer();
        RecommendLocActivity screen = openSplit();
        AppTestSupport.click(ReceiveTest.row(screen.findViewById(R.id.recommend_loc_recycler_view), 1)
                .findViewById(R.id.view_recommend_loc_item_putaway_btn));
        AppTestSupport.waitFor("the put-away", () -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first location's 8 bottles count toward the line after a single-row put-away.
        assertEquals(8, ((PutAwayOrderResModel) pending.get(1)).quantityFinished, 0);
    }
}
