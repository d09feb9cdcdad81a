/*
 * Paged filter over actions by owner, warehouse and order number, with a start and end date given
 * as long values.
 */
package com.ixvoro.android.sfawin.model.request;

public class GetActionsReqModel {
    /**
     * These type codes are RECEIVE 0 and PICK 1, which differ from the PICK value 3 in the other
     * request models.
     */
    public static final int RECEIVE = 0;
    public static final int PICK = 1;

    public String ownerId;
    public String warehouseId;
    public int type;

    public int page;
    public int pageSize = 50;
    public boolean isMultiOwner;
    public String orderNo;//订单号
    public long startDate;
    public long endDate;
}
