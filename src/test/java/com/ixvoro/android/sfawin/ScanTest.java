/*
 * Robolectric tests for barcode input on the receive screens: a scanner broadcast or a decoded
 * camera frame must land in the focused ScanEditText of the top screen and start its search. A
 * goods search answered late must reach only a form that is still alive. Helpers open the receive
 * list and one order's form against a local WmsServer. The form is kept as an ActivityController
 * so tests can stop, restore, recreate or destroy it while a reply is pending. Waits poll adapters
 * and labels instead of sleeping.
 */
package com.ixvoro.android.sfawin;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.server.WmsServer;
import com.ixvoro.android.sfawin.view.main.MainActivity;
import com.ixvoro.android.sfawin.view.receive.withorder.list.ReceiveWithOrderActivity;
import com.ixvoro.android.sfawin.view.receive.withorder.list.ReceiveWithOrderRecyclerAdapter;
import com.ixvoro.android.sfawin.view.receive.withorder.receive.ReceiveGoodsInfoActivity;
import com.ixvoro.android.sfawin.view.scan.ScanCodeActivity;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** Home, warehouse 201, then the receive tile: a screen whose ScanEditText searches orders. */
    private static ReceiveWithOrderActivity openReceiveList() throws Exception {
        AppTestSupport.startServer();
        // After login the first entry of the warehouse dialog is chosen, then the first home tile,
        // which must open the receive-with-order list.
        MainActivity home = AppTestSupport.logIn("demo", "zhangwei", "123456");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        RecyclerView tiles = home.findViewById(R.id.activity_main_recycler_view);
        AppTestSupport.waitFor("tiles", () -> tiles.getAdapter().getItemCount() > 0);
        AppTestSupport.tapItem(tiles, 0);
        ReceiveWithOrderActivity receive = AppTestSupport.startNext(ReceiveWithOrderActivity.class);
        // The adapter's items can be null before the first load, hence the null check before
        // counting the two open orders.
        AppTestSupport.waitFor("the open orders", () -> orders(receive) != null && orders(receive).size() == 2);
        return receive;
    }

    @SuppressWarnings("unchecked")
    private static List<OrderResModel> orders(ReceiveWithOrderActivity receive) {
        MyRecyclerView list = receive.findViewById(R.id.activity_receive_with_order_myRecyclerView);
        return ((ReceiveWithOrderRecyclerAdapter) list.getAdapter()).getItems();
    }

    /** The receive form of order RK20261201 opened from the list, its goods scan field focused. */
    private static ActivityController<ReceiveGoodsInfoActivity> openReceiveForm(ReceiveWithOrderActivity list) throws Exception {
        AppTestSupport.waitFor("the open orders", () -> orders(list) != null && orders(list).size() == 2);
        AppTestSupport.tapItem(((MyRecyclerView) list.findViewById(R.id.activity_receive_with_order_myRecyclerView)).getRecyclerView(), 0);
        // Building the form from the intent the list just started, rather than letting Robolectric
        // start it, gives a controller whose lifecycle the tests step by hand; setup takes it
        // through create, start and resume.
        ActivityController<ReceiveGoodsInfoActivity> form = Robolectric.buildActivity(ReceiveGoodsInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Waits until the order header is filled, so scans below hit a loaded form; focusing the
        // goods scan field makes it the target of scanner broadcasts.
        AppTestSupport.waitFor("the order", () -> "RK20261201".equals(ReceiveTest.text(form.get(), R.id.activity_receive_goods_info_orderIdTV)));
        ((ScanEditText) form.get().findViewById(R.id.view_input_received_goods_info_scanEditText)).getEditText().requestFocus();
        return form;
    }

    private static String goodsName(ActivityController<ReceiveGoodsInfoActivity> form) {
        return ReceiveTest.text(form.get(), R.id.view_input_received_goods_info_nameTV);
    }

    @Test
    public void goodsPickerAnsweredAfterTheFormStoppedShowsOnReturnAndARotatedFormKeepsNoDeadPicker() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        ActivityController<ReceiveGoodsInfoActivity> form = openReceiveForm(AppTestSupport.openTile("收货", ReceiveWithOrderActivity.class));
        // Scanning and then pausing, saving and stopping the form while holding the server state's
        // monitor means a reply that needs that monitor can only come after the form is stopped.
        synchronized (server.state()) {
            AppTestSupport.scan("6901234501506"); // two goods share it
            form.pause().saveInstanceState(new Bundle()).stop();
        }
        // The wait passes once the picker fragment is present while the form is stopped; restart
        // and resume then show it, and picking the first goods must fill the name label.
        AppTestSupport.waitFor("the reply", () -> form.get().getSupportFragmentManager().findFragmentByTag("select_product_dialog") != null);
        form.restart().resume();
        AppTestSupport.tapItem(ReceiveTest.dialogList(form.get(), "select_product_dialog", R.id.fragment_dialog_select_product_recyclerView), 0);
        AppTestSupport.waitFor("the goods", () -> "货名：苹果醋".equals(goodsName(form)));

        // rotated while the picker is open: the recreated form has no picker that cannot report a pick
        AppTestSupport.scan("6901234501506");
        // The return value is dropped; the call only makes sure the second picker is open before
        // the form is recreated.
        ReceiveTest.dialogList(form.get(), "select_product_dialog", R.id.fragment_dialog_select_product_recyclerView);
        form.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation no picker fragment may remain, since a restored picker would have
        // nobody to report a pick to.
        assertNull(form.get().getSupportFragmentManager().findFragmentByTag("select_product_dialog"));
    }

    @Test
    public void goodsSearchAnsweredAfterTheFormClosedLeavesItAlone() throws Exception {
        WmsServer server = AppTestSupport.startServer();
        ReceiveWithOrderActivity list = AppTestSupport.openTile("收货", ReceiveWithOrderActivity.class);
        ActivityController<ReceiveGoodsInfoActivity> closed = openReceiveForm(list);
        // The single-match scan's reply is held back until the form has been destroyed.
        synchronized (server.state()) {
            AppTestSupport.scan("6901234500011"); // one goods: taken without asking
            closed.pause().stop().destroy();
        }
        ActivityController<ReceiveGoodsInfoActivity> form = openReceiveForm(list);
        AppTestSupport.scan("6901234500011");
        AppTestSupport.waitFor("the goods", () -> "货名：苹果汁".equals(goodsName(form)));
        // The destroyed form's name label keeps its bare prefix, showing the late reply reached
        // only the new form.
        assertEquals("货名：", goodsName(closed));
    }

    @Test
    public void scannerBroadcastFillsTheFocusedFieldOfTheTopScreenAndSearches() throws Exception {
        ReceiveWithOrderActivity receive = openReceiveList();
        ScanEditText field = receive.findViewById(R.id.activity_receive_with_order_scanEditText);
        field.getEditText().requestFocus();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ixvoro.android.receivescanaction")
                .putExtra("data", "RK20261202"));
        // The search result must narrow to the one order with the broadcast code, and the code
        // must also appear as the field's text.
        AppTestSupport.waitFor("the search", () -> orders(receive).size() == 1);
        assertEquals("RK20261202", field.getEditTextContent());
        assertEquals("7002", orders(receive).get(0).id);
    }

    @Test
    public void cameraScanFromAScanEditTextBroadcastsTheCodeAndCloses() throws Exception {
        ReceiveWithOrderActivity receive = openReceiveList();
        // Camera permission is granted first so the scanner screen can open the camera without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanEditText field = receive.findViewById(R.id.activity_receive_with_order_scanEditText);
        // The field's child view with id 1000 is clicked; it must start ScanCodeActivity.
        AppTestSupport.click(field.findViewById(1000));
        ScanCodeActivity scanner = AppTestSupport.startNext(ScanCodeActivity.class);

        ScanPreview preview = scanner.findViewById(R.id.cameraview);
        Camera camera = preview.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A Code 128 image of the order number is drawn at the camera's preview size, so it can be
        // fed in as one preview frame.
        BitMatrix code = new Code128Writer().encode("RK20261201", BarcodeFormat.CODE_128, size.width, size.height);
        // The buffer has the YUV 4:2:0 size, width*height luma bytes plus half as many chroma
        // bytes. Only the luma plane is filled, with bars as 0 and spaces as 255; the chroma stays
        // zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // The frame is handed to the preview as the camera would. A successful decode must finish
        // the scanner and broadcast the code, which the list's field then searches for.
        preview.onPreviewFrame(frame, camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());

        AppTestSupport.waitFor("the search", () -> orders(receive).size() == 1);
        assertEquals("RK20261201", field.getEditTextContent());
        assertEquals("7001", orders(receive).get(0).id);
    }
}
