/*
 * Immutable event holding a count order's id and an int action type, both set once in the
 * constructor.
 */
package com.ixvoro.android.sfawin.model.event;

/**
 * 盘点单变更
 */
public class InventoryListMessageEvent {
    private final String orderId;
    private final int actionType;

    public InventoryListMessageEvent(String orderId, int actionType) {
        this.orderId = orderId;
        this.actionType = actionType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getActionType() {
        return actionType;
    }
}
