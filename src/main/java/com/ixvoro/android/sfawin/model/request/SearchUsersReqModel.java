/*
 * Finds users by name in a warehouse; type takes PICK (3) or REVIEW (4).
 */
package com.ixvoro.android.sfawin.model.request;

public class SearchUsersReqModel {
    public static int PICK = 3;
    public static int REVIEW = 4;
    public int type;
    public String name;
    public String warehouseId;
}
