/*
 * Holds an id and a warehouse id; that field is spelled WarehouseId with a capital W, so anything
 * that maps fields by name sees that exact name.
 */
package com.ixvoro.android.sfawin.model.request;

public class CreateCheckReqModel {
    public String id;
    public String WarehouseId;
}
