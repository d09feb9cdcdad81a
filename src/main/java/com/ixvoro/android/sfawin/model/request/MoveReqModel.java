/*
 * Moves one stock row to a target location, with a fractional quantity, status, string dates,
 * attributes and an int type code.
 */
package com.ixvoro.android.sfawin.model.request;

import java.util.List;

public class MoveReqModel {
    public String id;
    public String toLocationId;
    public double quantity;
    public String warehouseId;
    public String statusId;
    public String productDate;
    public String expireDate;
    public List<GoodsAttributeReqModel> attributes;
    public int type;
}
