/*
 * Reverses one action, named by its id and type, within a warehouse.
 */
package com.ixvoro.android.sfawin.model.request;

public class ReverseActionReqModel {

    public int type;

    public String warehouseId;

    public String id;
}
