/*
 * A stock row at one location, with goods identity, unit data, status, dates, attributes and its
 * total, frozen and available quantities.
 */
package com.ixvoro.android.sfawin.model.response;

import java.util.List;

import org.joda.time.DateTime;

public class RfStockQuantityDetailResModel {
    public String locationId;
    public String statusId;

    public DateTime dateTimeInStock;

    public String code;
    public String goodsId;
    public String barCode;
    public String specification;
    public double countToBase;
    public GoodsAttributesResModel attributeConfig;

    public String id;
    public String status;
    public String name;
    public List<GoodsAttribute> attributes;

    public String locationCode;
    public String unit;
    public String baseUnit;
    public String unitId;
    public double quantityFrozen;
    /**
     * The field is spelled quantityAvaliable, so any mapping by name must use that exact spelling.
     */
    public double quantityAvaliable;
    public double quantity;
    public DateTime expireDate;
    public DateTime productDate;
    public int period;

    public String refRegionId;
}
