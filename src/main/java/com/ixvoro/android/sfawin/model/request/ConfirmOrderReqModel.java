/*
 * Names an order together with the owner and customer ids that go with it.
 */
package com.ixvoro.android.sfawin.model.request;

public class ConfirmOrderReqModel {

    public String ownerId;
    public String orderId;
    public String customerId;
}
