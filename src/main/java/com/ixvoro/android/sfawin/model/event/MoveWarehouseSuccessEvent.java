/*
 * Immutable event with an id and its quantity, quantityAvaliable and quantityFrozen amounts as
 * public final doubles.
 */
package com.ixvoro.android.sfawin.model.event;

/**
 * 库存数量变更（移库、冻结）
 */
public class MoveWarehouseSuccessEvent {
    public final String id;
    public final double quantity;
    public final double quantityAvaliable;
    public final double quantityFrozen;

    public MoveWarehouseSuccessEvent(String id, double quantity, double quantityAvaliable, double quantityFrozen) {
        this.id = id;
        this.quantity = quantity;
        this.quantityAvaliable = quantityAvaliable;
        this.quantityFrozen = quantityFrozen;
    }
}
