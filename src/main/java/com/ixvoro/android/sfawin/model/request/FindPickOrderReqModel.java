/*
 * Looks up an order by its number within a warehouse; type takes PICK (3) or REVIEW (4).
 */
package com.ixvoro.android.sfawin.model.request;

public class FindPickOrderReqModel {
    public static int PICK = 3;
    public static int REVIEW = 4;
    public String warehouseId;
    public String no;
    public int type;
}
