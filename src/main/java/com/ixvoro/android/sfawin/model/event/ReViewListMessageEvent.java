/*
 * Immutable event pairing an OrderResModel with an int action type. The model is kept by
 * reference, not copied.
 */
package com.ixvoro.android.sfawin.model.event;

import com.ixvoro.android.sfawin.model.response.OrderResModel;

/**
 * 复核单变更
 */
public class ReViewListMessageEvent {
    private final OrderResModel orderResModel;
    private final int actionType;

    public ReViewListMessageEvent(OrderResModel orderResModel, int actionType) {
        this.orderResModel = orderResModel;
        this.actionType = actionType;
    }

    public OrderResModel getOrderResModel() {
        return orderResModel;
    }

    public int getActionType() {
        return actionType;
    }
}
