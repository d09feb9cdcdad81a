/*
 * Paged filter for orders awaiting check, by order number or pick number; pageSize has no default,
 * so it is 0 unless set.
 */
package com.ixvoro.android.sfawin.model.request;

public class GetWaitCheckOrderReqModel {
    public String warehouseId;
    public String ownerId;
    public String orderNo;
    public String pickNo;
    public int page;
    public int pageSize;
    public boolean isCreateByOrder;
    public boolean isMultiOwner;
}
