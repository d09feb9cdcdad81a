/*
 * Same shape as CheckReqModel, except that quantity is a String rather than a number.
 */
package com.ixvoro.android.sfawin.model.request;

public class CountReqModel {
    public String id;
    public String warehouseId;
    public String goodsId;
    public String unitId;
    public String quantity;
}
