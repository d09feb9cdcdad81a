package com.ixvoro.android.sfawin.model.response;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

public class PutAwayOrderResModel implements Serializable {
    public String id;
    public String orderId;
    public String goodsId;
    public String unitId;
    public String statusId;
    public String code;
    public String name;
    public String status;
    public double quantityExpected;
    public double quantityFinished;
    public DateTime productDate;
    public DateTime expireDate;
    public DateTime dateTimeInStock;
    public List<GoodsAttribute> attributes;
    public String unit;
    public String barCode;
    public String orderNo;

    public String refOrderNo;

    public double countToBase;
    /**
     * Each row carries its own attribute config, while other models hold it once on the parent.
     */
    public GoodsAttributesResModel attributeConfig;
    public String baseUnit;
    public String specification;
    /**
     * Warnings of a refused put-away (for example a location limit); the user may confirm and send
     * it again with ignoreLimits.
     */
    public List<String> messages;
}
