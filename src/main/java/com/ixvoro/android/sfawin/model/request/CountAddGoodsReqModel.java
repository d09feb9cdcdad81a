/*
 * Describes one goods line to add to an order: goods, unit, location, status, attributes and a
 * whole-number quantity.
 */
package com.ixvoro.android.sfawin.model.request;

import java.util.List;

public class CountAddGoodsReqModel {
    public String id;
    public String orderId;
    public String goodsId;
    public String unitId;
    public String locationId;
    public int quantity;
    public List<GoodsAttributeReqModel> attributes;
    public String statusId;
    /**
     * Both dates here are long values, unlike the String dates in MoveReqModel and
     * ReceiveReqModel.
     */
    public long productDate;
    public long expireDate;
}
