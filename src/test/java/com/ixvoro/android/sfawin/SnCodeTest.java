/*
 * Tests adding SN codes to an order line in SnCodeAddActivity. The screen's input is built from
 * order 9102's first detail line and the goods' units, both fetched through ApiService against the
 * local WmsServer by blocking on each call's first emission. The test then starts the screen,
 * scans two codes and confirms the submit. Finally it checks the activity result and the codes now
 * stored on the server's order line.
 */
package com.ixvoro.android.sfawin;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.api.ApiService;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.SnCodeComplementReqModel;
import com.ixvoro.android.sfawin.model.request.UnitsReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.server.State;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.review.sncode.SnCodeAdapter;
import com.ixvoro.android.sfawin.view.review.sncode.SnCodeAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SnCodeTest {

    @Test
    public void twoScannedCodesAreSubmittedWithTheSavedOne() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        AppTestSupport.logIn("demo", "zhangwei", "123456");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // line 91104 of FH20261202 (24 bags of goods 1103, one SN code saved) as the review screen loads it
        ApiService api = ApiClient.getApiService();
        OrderDetailsReqModel orderReq = new OrderDetailsReqModel();
        orderReq.orderId = "9102";
        orderReq.type = OrderDetailsReqModel.CHECK;
        // toBlocking().first() waits synchronously on the observable, so the first detail line is
        // at hand before the screen is started.
        OrderDetailResModel line = api.getOrderDetails(JsonUtil.toJson(orderReq)).toBlocking().first().data.details.get(0);
        UnitsReqModel unitsReq = new UnitsReqModel();
        unitsReq.goodsId = line.goodsId;
        SnCodeComplementReqModel data = new SnCodeComplementReqModel();
        data.id = line.id;
        data.goodsId = line.goodsId;
        data.code = line.code;
        data.name = line.name;
        data.unitId = line.unitId;
        data.unit = line.unit;
        data.baseUnit = line.baseUnit;
        data.countToBase = line.countToBase;
        // The count still waiting is expected minus finished, which is 24 here, and the screen
        // shows it as 待复核数量：24.0袋.
        data.reviewWaitCount = line.quantityExpected - line.quantityFinished;
        // The units of the line's goods are handed over already loaded, fetched with the same
        // goodsId as the line.
        data.unitRes = api.getUnits(JsonUtil.toJson(unitsReq)).toBlocking().first().data;
        SnCodeAddActivity.start(data, 1);
        // start only issues the intent; startNext then builds the activity from the intent it
        // recorded.
        SnCodeAddActivity screen = AppTestSupport.startNext(SnCodeAddActivity.class);
        RecyclerView list = screen.findViewById(R.id.sn_code_recycler_view);
        // The list begins with the one code that is already saved on the server line.
        AppTestSupport.waitFor("the saved code", () -> ((SnCodeAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("待复核数量：24.0袋", ((TextView) screen.findViewById(R.id.sn_code_review_num_tv)).getText().toString());

        AppTestSupport.scan("SN1103000002");
        AppTestSupport.scan("SN1103000003");
        AppTestSupport.waitFor("the scanned codes", () -> ((SnCodeAdapter) list.getAdapter()).getData().size() == 3);
        // Every code in the list lowers the remaining count: 24 minus the saved one minus the two
        // scanned ones gives 21, shown as 21.0袋.
        assertEquals("21.0袋", ((TextView) screen.findViewById(R.id.sn_code_add_num_tv)).getText().toString());

        AppTestSupport.click(screen.findViewById(R.id.sn_code_submit_btn));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Submitting first asks for confirmation, and only the positive button sends the codes.
        AppTestSupport.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AppTestSupport.waitFor("the submit", screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the remaining count, 21, as a double extra under SN_NEED_COUNT, and
        // the delta of 0 demands an exact match.
        assertEquals(21, shadowOf(screen).getResultIntent().getDoubleExtra("SN_NEED_COUNT", 0), 0);
        List<String> saved = new ArrayList<>();
        for (State.SnCode code : server.state().order("9102").lines.get(0).snCodes) {
            saved.add(code.snCode);
        }
        // The server line keeps the saved code first, followed by the two scanned codes in the
        // order they were scanned.
        assertEquals(Arrays.asList("SN1103000001", "SN1103000002", "SN1103000003"), saved);
    }
}
