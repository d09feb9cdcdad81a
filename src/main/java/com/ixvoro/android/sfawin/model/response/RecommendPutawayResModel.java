/*
 * Recommended location and quantity for one put-away order; isReported starts false.
 */
package com.ixvoro.android.sfawin.model.response;

public class RecommendPutawayResModel {
    public PutAwayOrderResModel orderModel;

    public String locationId;
    public String locationCode;
    public double quantity;

    public boolean isReported = false; //是否已上报
}
