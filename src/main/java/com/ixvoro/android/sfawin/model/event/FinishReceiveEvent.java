/*
 * Immutable event with public final fields: an id, the expected and finished quantities as
 * doubles, and an action-state string.
 */
package com.ixvoro.android.sfawin.model.event;

/**
 * 收货单数量或状态变更
 */
public class FinishReceiveEvent {
    public final String id;
    public final double quantityExpected;
    public final double quantityFinished;
    public final String actionState;

    public FinishReceiveEvent(String id, double quantityExpected, double quantityFinished, String actionState) {
        this.id = id;
        this.quantityExpected = quantityExpected;
        this.quantityFinished = quantityFinished;
        this.actionState = actionState;
    }
}
