package com.ixvoro.android.sfawin.model.request;

public class OrderReqModel {

    /**
     * page
     * example:
     * <p>
     * 第几页
     */
    public int page;

    /**
     * pageSize
     * example:
     * <p>
     * 每页数目
     */
    public int pageSize = 50;

    /**
     * warehouseId
     * example:
     * <p>
     * 仓储网络id
     */
    public String warehouseId;

    /**
     * ownerId
     * example:
     * <p>
     * 货主id
     */
    public String ownerId;

    public String orderNo;

    /**
     * A bare int; RECEIVE is 1 in OrderDetailsReqModel but 0 in GetActionsReqModel, so check which
     * set the caller uses.
     */
    public int type;

    public boolean isMultiOwner;
}
