/*
 * Paged filter for count details by location code, code, order id and result.
 */
package com.ixvoro.android.sfawin.model.request;

public class CountDetailSearchReqModel {
    /**
     * RESULT_ABNORMAL is the int 3, but countResult is a String, so the code must be converted to
     * text before it is assigned.
     */
    public static int RESULT_ABNORMAL = 3;
    public int page;
    /**
     * Defaults to 50 rows per page, while page starts at 0 unless set.
     */
    public int pageSize = 50;
    public String locationCode;
    public String code;
    public String orderId;
    public String countResult;
}
