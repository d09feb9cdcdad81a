/*
 * Immutable event pairing an OrderResModel with an int action type. The model reference is stored
 * as passed, so receivers share the sender's object.
 */
package com.ixvoro.android.sfawin.model.event;

import com.ixvoro.android.sfawin.model.response.OrderResModel;

/**
 * 拣货单变更
 */
public class PickListMessageEvent {
    private final OrderResModel orderResModel;
    private final int actionType;

    public PickListMessageEvent(OrderResModel orderResModel, int actionType) {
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
