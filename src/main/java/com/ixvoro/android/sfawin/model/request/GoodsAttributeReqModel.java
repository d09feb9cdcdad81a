/*
 * One indexed name/value goods attribute, with the same fields as the response-side
 * GoodsAttribute.
 */
package com.ixvoro.android.sfawin.model.request;

public class GoodsAttributeReqModel {
    public int index;
    public String value;
    public String name;
}
