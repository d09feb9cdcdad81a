/*
 * Sets the frozen quantity of one stock row, by its id, in a warehouse.
 */
package com.ixvoro.android.sfawin.model.request;

public class RfAdjustFrozenReqModel {
    public String id;
    public double quantityFrozen;
    public String warehouseId;
}
