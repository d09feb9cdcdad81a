/*
 * One put-away line: goods, unit and target location with a quantity.
 */
package com.ixvoro.android.sfawin.model.request;

public class PutawayDetailReqModel {
    public String id;
    public String goodsId;
    public String unitId;
    public String locationId;
    public double quantity;
}
