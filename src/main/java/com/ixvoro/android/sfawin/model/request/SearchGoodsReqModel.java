/*
 * Searches goods by a single code string.
 */
package com.ixvoro.android.sfawin.model.request;

public class SearchGoodsReqModel {

    public String code;
}
