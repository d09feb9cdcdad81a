package com.ixvoro.android.sfawin.model.response;

import java.util.List;

public class ReceiveDetailsResModel {
    public String goodsId;
    public String code;
    public String name;
    public String unit;
    public String specification;
    public String unitId;
    public String barCode;
    /**
     * Boxed and nullable; countToBase is an Integer here but a double elsewhere, so check for null
     * before unboxing.
     */
    public Integer countToBase;
    public Double quantityExpected;
    public Double quantityFinished;
    public String id;
    public String baseUnit;
    public GoodsAttributesResModel attributeConfig;
    public List<ReceiveGoodsResModel> receiveDetails;
    /**
     * Warnings of a refused batch put-away; the user may confirm and send it again with ignoreLimits.
     */
    public List<String> messages;
}
