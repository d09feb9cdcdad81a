/*
 * Compact stock row with status, location and total, frozen and available quantities, without
 * goods details or attributes.
 */
package com.ixvoro.android.sfawin.model.response;

public class RfStockQuantityResModel {

    public String id;
    public String status;
    public String statusId;

    public double quantity;
    public String name;
    public String baseUnit;

    public String locationCode;
    public String locationId;

    public double quantityFrozen;
    public double quantityAvaliable;
}
