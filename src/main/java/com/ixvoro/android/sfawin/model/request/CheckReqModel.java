/*
 * Single-entry counterpart of CheckManyReqSingleModel, with the warehouse id carried inline.
 */
package com.ixvoro.android.sfawin.model.request;

public class CheckReqModel {

    public String warehouseId;
    public String id;
    public String goodsId;
    public String unitId;
    public double quantity;
}
