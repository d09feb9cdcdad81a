/*
 * One goods item with its codes, owner, unit and base unit, a countToBase factor, an int period
 * and an index.
 */
package com.ixvoro.android.sfawin.model.response;

public class ProductResModel {
    public String code;
    public String name;
    public String id;
    public String specification;
    public String barcode;
    public String ownerName;
    public String unit;
    public String unitId;
    public String baseUnit;
    public double countToBase;
    public int period;

    public int index;
}
