/*
 * A sealing code and the order infos grouped under it.
 */
package com.ixvoro.android.sfawin.model.response;

import java.util.List;

public class WorkOrderSealingCodeResModel {
    public String code;
    public List<SealingCodeOrderInfoResModel> orderInfoList;
}
