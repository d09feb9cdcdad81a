/*
 * Records one receipt line: detail id and order id, goods, unit, warehouse, fractional quantity,
 * status, string dates, attributes and a target location.
 */
package com.ixvoro.android.sfawin.model.request;

import java.util.List;

public class ReceiveReqModel {
    public String id;
    public String orderId;
    public String goodsId;
    public String unitId;
    public String warehouseId;
    public double quantity;
    public String statusId;
    public String productDate;
    public String expireDate;
    public List<GoodsAttributeReqModel> attributes;
    public String locationId;
}
