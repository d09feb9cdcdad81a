/*
 * Request naming a warehouse and one of its locations, both set through the two-argument
 * constructor.
 */
package com.ixvoro.android.sfawin.model.request;

public class WarehouseLocationStatusReqModel {
    public String warehouseId;
    public String warehouseLocationId;

    public WarehouseLocationStatusReqModel(String warehouseId, String warehouseLocationId) {
        this.warehouseId = warehouseId;
        this.warehouseLocationId = warehouseLocationId;
    }
}
