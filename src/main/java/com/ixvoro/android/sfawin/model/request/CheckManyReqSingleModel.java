/*
 * One entry of a batch: row id, goods id, unit id and a fractional quantity.
 */
package com.ixvoro.android.sfawin.model.request;

public class CheckManyReqSingleModel {
    public String id;

    public String goodsId;

    public double quantity;

    public String unitId;
}
