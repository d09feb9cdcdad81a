/*
 * One pick entry: row id, goods id, unit id and a fractional quantity.
 */
package com.ixvoro.android.sfawin.model.request;

public class PickManyReqSingleModel {
    public String goodsId;
    public String id;
    public double quantity;
    public String unitId;
}
