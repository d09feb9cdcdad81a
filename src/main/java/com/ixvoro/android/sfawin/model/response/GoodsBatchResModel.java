/*
 * A batch code with a nullable Integer count.
 */
package com.ixvoro.android.sfawin.model.response;

public class GoodsBatchResModel {
    public String code;
    public Integer count;
}
