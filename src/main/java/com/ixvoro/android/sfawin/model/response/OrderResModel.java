/*
 * Order summary with assignment state, operator, expected and finished quantities, type, expiry
 * time, lines and attribute config.
 */
package com.ixvoro.android.sfawin.model.response;

import java.util.List;

import org.joda.time.DateTime;

public class OrderResModel {

    public String id;
    public boolean isAssign;
    public boolean isMultiOrder;
    public String operatorId;
    public String orderNo;
    public String no;
    public String operator;

    public String orderState;
    public double quantityExpected;
    public double quantityFinished;
    public int type;
    public DateTime expTime;

    public String customerName;


    public List<OrderDetailResModel> details;

    public String actionState;
    public String listType;
    /**
     * Holds the attribute configuration object, not a list of GoodsAttribute values.
     */
    public GoodsAttributesResModel attributes;

    /**
     * These three keys equal the check-related TYPE values in ReViewPermissionResModel; listType
     * here is a String, while the field of the same name there is an int.
     */
    public static String TYPE_ORDER = "rfCreateCheckByOrder";
    public static String TYPE_WORK_ORDER = "rfCreateCheckByPick";
    public static String TYPE_REVIEW = "rfConfirmCheck";


}
