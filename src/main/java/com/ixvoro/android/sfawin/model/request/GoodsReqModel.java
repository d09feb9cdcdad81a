/*
 * Holds a goods id, a unit id and a whole-number quantity; the id field is spelled goodId.
 */
package com.ixvoro.android.sfawin.model.request;

public class GoodsReqModel {
    public String goodId;
    public int quantity;
    public String unitId;
}
