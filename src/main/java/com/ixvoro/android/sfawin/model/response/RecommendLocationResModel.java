/*
 * Recommended location id and code with a quantity and summary text.
 */
package com.ixvoro.android.sfawin.model.response;

public class RecommendLocationResModel {
    public String summary; //汇总
    public String locationId;
    public String locationCode;
    public double quantity;
}
