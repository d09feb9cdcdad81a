/*
 * Single pick entry: the fields of PickManyReqSingleModel plus the warehouse id.
 */
package com.ixvoro.android.sfawin.model.request;

public class PickReqModel {

    public String goodsId;
    public String id;
    public double quantity;
    public String unitId;
    public String warehouseId;
}
