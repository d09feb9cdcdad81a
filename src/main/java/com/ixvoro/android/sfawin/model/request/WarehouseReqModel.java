/*
 * Carries only a warehouse id.
 */
package com.ixvoro.android.sfawin.model.request;

public class WarehouseReqModel {
    public String warehouseId;
}
