/*
 * One received batch: quantity, status, dates and attributes, with boxed fields that stay null
 * when a value is absent.
 */
package com.ixvoro.android.sfawin.model.response;

import java.util.List;

import org.joda.time.DateTime;

public class ReceiveGoodsResModel {
    public String id;
    public Double quantityReceived;
    public String statusId;
    public DateTime productDate;
    public DateTime expireDate;
    public DateTime dateTimeInStock;
    public List<GoodsAttribute> attributes;
    public String status;
    /**
     * Boxed Boolean, so a null value needs a check before it is unboxed.
     */
    public Boolean isSubmitted;
}
