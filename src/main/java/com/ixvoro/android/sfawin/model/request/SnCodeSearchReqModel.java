/*
 * Request carrying a single id used to look up SN codes.
 */
package com.ixvoro.android.sfawin.model.request;

public class SnCodeSearchReqModel {
    public String id; //商品数id&上架任务id
}
