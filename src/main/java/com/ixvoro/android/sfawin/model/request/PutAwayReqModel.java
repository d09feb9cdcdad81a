package com.ixvoro.android.sfawin.model.request;

import java.util.List;

/**
 * The fields match ReceiveReqModel except orderId; the dates travel as String.
 */
public class PutAwayReqModel {
    public String id;
    public String locationId;
    public String warehouseId;
    public String goodsId;
    public String unitId;
    public double quantity;
    public String statusId;
    public String productDate;
    public String expireDate;
    public List<GoodsAttributeReqModel> attributes;
    /**
     * Set only when the user confirms a put-away the server refused with warnings; left null (not
     * sent) otherwise.
     */
    public Boolean ignoreLimits;
}
