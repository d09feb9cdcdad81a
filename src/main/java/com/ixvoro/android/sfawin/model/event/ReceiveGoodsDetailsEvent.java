/*
 * Event that exposes one OrderDetailResModel through a public final field.
 */
package com.ixvoro.android.sfawin.model.event;

import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;

/**
 * 收货明细变更
 */
public class ReceiveGoodsDetailsEvent {
    public final OrderDetailResModel model;

    public ReceiveGoodsDetailsEvent(OrderDetailResModel model) {
        this.model = model;
    }
}
