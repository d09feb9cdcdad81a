/*
 * Logs one line per sealing code, its orders and their goods, skipping a code or order whose list
 * is null.
 */
package lib.android.app.common.util;

import android.app.Activity;
import android.util.Log;

import com.ixvoro.android.sfawin.model.response.SealingCodeGoodsDetailResModel;
import com.ixvoro.android.sfawin.model.response.SealingCodeOrderInfoResModel;
import com.ixvoro.android.sfawin.model.response.WorkOrderSealingCodeResModel;

import java.util.List;

/**
 * Stand-in for the other code base's sealing-code printing (a printer is the device's): it logs
 * each label that would print, with its orders and goods.
 */
public class PrintUtils {
    private static final String TAG = "PrintUtils";

    public static void printSealingCodes(Activity activity, List<WorkOrderSealingCodeResModel> codes, int sealingNoType) {
        for (WorkOrderSealingCodeResModel code : codes) {
            Log.i(TAG, "print sealing code " + code.code + " (type " + sealingNoType + ")");
            if (code.orderInfoList == null) {
                continue;
            }
            for (SealingCodeOrderInfoResModel order : code.orderInfoList) {
                Log.i(TAG, "  order " + order.orderNo + " " + order.customerCode + " " + order.customerName);
                if (order.details == null) {
                    continue;
                }
                for (SealingCodeGoodsDetailResModel goods : order.details) {
                    Log.i(TAG, "    " + goods.goodsCode + " " + goods.goodsName + " " + goods.quantity + goods.unitName);
                }
            }
        }
    }
}
