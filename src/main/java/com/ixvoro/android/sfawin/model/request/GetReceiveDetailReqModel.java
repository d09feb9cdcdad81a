/*
 * Wraps a single id, which the only constructor requires, so no instance can be built without one.
 */
package com.ixvoro.android.sfawin.model.request;

public class GetReceiveDetailReqModel {
    public String id;

    public GetReceiveDetailReqModel(String id) {
        this.id = id;
    }
}
