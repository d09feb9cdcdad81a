/*
 * One order's number and customer, with the goods lines listed in details.
 */
package com.ixvoro.android.sfawin.model.response;

import java.util.List;

public class SealingCodeOrderInfoResModel {
    public String orderNo;
    public String customerCode;
    public String customerName;

    public List<SealingCodeGoodsDetailResModel> details;
}
