/*
 * Immutable event with public final fields: an id, a goods id and a double dereaseCount.
 */
package com.ixvoro.android.sfawin.model.event;

/**
 * 上架成功
 */
public class PutAwaySuccessEvent {
    public final String id;
    public final String goodsId;
    public final double dereaseCount;

    public PutAwaySuccessEvent(String id, String goodsId, double dereaseCount) {
        this.id = id;
        this.goodsId = goodsId;
        this.dereaseCount = dereaseCount;
    }
}
