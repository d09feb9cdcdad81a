/*
 * One count line: goods, unit, location, status, dates and attributes, with the expected and
 * finished quantities held as strings.
 */
package com.ixvoro.android.sfawin.model.response;

import java.util.List;

import org.joda.time.DateTime;

public class CountOrderDetailResModel {
    public boolean isNew;
    public String id;
    public String goodsId;
    public String code;
    public String baseUnit;
    public DateTime expireDate;
    public DateTime productDate;
    public DateTime dateTimeInStock;
    public String statusId;
    public String status;
    public String unit;
    public double countToBase;
    /**
     * Both quantities are Strings and must be parsed before any arithmetic, unlike the double
     * quantities in OrderDetailResModel.
     */
    public String quantityExpected;
    public String quantityFinished;
    public String name;
    public String unitId;
    public String locationCode;
    public String specification;
    public String locationId;
    public String barCode;
    public List<GoodsAttribute> attributes;
}
