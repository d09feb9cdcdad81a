/*
 * One recommended location with its id, code, quantity and summary text.
 */
package com.ixvoro.android.sfawin.model.request;

public class RecommendLocationResModel {
    public String locationId;
    public String locationCode;
    public double quantity;
    public String summary;
}
