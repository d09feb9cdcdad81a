/*
 * Asks for the units of one goods item by its goods id.
 */
package com.ixvoro.android.sfawin.model.request;

public class UnitsReqModel {
    public String goodsId;
}
