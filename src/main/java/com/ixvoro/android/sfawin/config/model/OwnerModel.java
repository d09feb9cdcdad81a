/*
 * Plain holder for a shipper's id, name and code.
 */
package com.ixvoro.android.sfawin.config.model;

public class OwnerModel {
    public String shipperId;
    public String shipperName;
    public String shipperCode;
}
