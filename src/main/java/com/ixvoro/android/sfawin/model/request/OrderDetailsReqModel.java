/*
 * Requests the details of one order by orderId, with type set to one of the four constants below.
 */
package com.ixvoro.android.sfawin.model.request;

public class OrderDetailsReqModel {

    /**
     * The codes run from 1 to 4: RECEIVE, PUTAWAY, PICK, CHECK; these numbers differ from the 0/1
     * codes in GetActionsReqModel.
     */
    public static final int RECEIVE = 1;
    public static final int PUTAWAY = 2;
    public static final int PICK = 3;
    public static final int CHECK = 4;

    /**
     * orderId
     * example:
     * <p>
     * 订单id
     */
    public String orderId;

    public int type;

}
