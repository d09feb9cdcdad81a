/*
 * Immutable event pairing a count-order line with an int action type. In InventoryDetailActivity,
 * types 1 and 2 make the open order reload.
 */
package com.ixvoro.android.sfawin.model.event;

import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;

/**
 * 盘点明细变更
 */
public class InventoryDetailMessageEvent {
    private final CountOrderDetailResModel model;
    private final int actionType;

    public InventoryDetailMessageEvent(CountOrderDetailResModel model, int actionType) {
        this.model = model;
        this.actionType = actionType;
    }

    public CountOrderDetailResModel getModel() {
        return model;
    }

    public int getActionType() {
        return actionType;
    }
}
