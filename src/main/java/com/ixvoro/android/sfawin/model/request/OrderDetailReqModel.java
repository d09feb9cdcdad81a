/*
 * Identifies a single order detail by its id.
 */
package com.ixvoro.android.sfawin.model.request;

public class OrderDetailReqModel {

    public String id;
}
