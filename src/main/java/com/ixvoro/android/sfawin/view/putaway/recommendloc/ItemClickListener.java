/*
 * Bridges the adapter's row callbacks to the activity. Selection and put-away taps are forwarded
 * as they are. A unit tap opens a unit picker for the row's goods, and the chosen unit is applied
 * to that same row.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc;

import com.ixvoro.android.sfawin.model.response.RecommendPutawayResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.select.units.SelectUnitDialog;

/**
 * Row actions of the recommended-location list, handed to the activity.
 */
class ItemClickListener implements RecommendLocAdapter.Listener {
    private final RecommendLocActivity activity;

    ItemClickListener(RecommendLocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(RecommendPutawayResModel rm) {
        activity.onSelectionChanged(rm);
    }

    @Override
    public void onPutaway(RecommendPutawayResModel rm) {
        activity.putawayToLocation(rm);
    }

    @Override
    public void onUnitClick(final RecommendPutawayResModel rm) {
        // The picker gets the order's goods id and base unit. rm is final so the anonymous
        // callback applies the choice to the row that was tapped. A picker error only shows a
        // toast and leaves the row unchanged.
        SelectUnitDialog.showSelectDialog(activity, rm.orderModel.goodsId, rm.orderModel.baseUnit, new SelectUnitDialog.UnitSelectListener() {
            @Override
            public void onSelected(UnitResModel unit) {
                activity.applyUnit(rm, unit);
            }

            @Override
            public void onError(String message) {
                AppHelper.showToast(message);
            }
        });
    }
}
