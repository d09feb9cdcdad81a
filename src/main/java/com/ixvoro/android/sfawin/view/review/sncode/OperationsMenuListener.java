/*
 * Applies a unit picked from the operations menu. The activity's current unit fields change, so
 * codes scanned later take the new unit, and every code already listed is rewritten to the same
 * unit before the count is rechecked.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import android.content.DialogInterface;

import com.ixvoro.android.sfawin.model.request.SnCodeDataModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;

/**
 * A unit chosen in the ops menu: the listed codes and the next scans count in it.
 */
class OperationsMenuListener implements DialogInterface.OnClickListener {
    private final SnCodeAddActivity activity;

    OperationsMenuListener(SnCodeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index tapped in the menu; it matches unitRes because the menu was built
        // from that list in order.
        UnitResModel unit = activity.complementData.unitRes.get(which);
        activity.unitId = unit.unitId;
        activity.unit = unit.unit;
        activity.baseRatio = unit.countToBase;
        // The base unit name comes from the activity rather than from the chosen unit, so every
        // row and every later scan shares the same base unit.
        activity.baseUnit = activity.baseUnitName;
        for (SnCodeDataModel model : activity.snCodeAdapter.getData()) {
            model.unitId = unit.unitId;
            model.unit = unit.unit;
            model.countToBase = unit.countToBase;
            model.baseUnit = activity.baseUnitName;
        }
        // The rows were changed in place, so the adapter must be told to redraw them before their
        // unit text shows the new choice.
        activity.snCodeAdapter.notifyDataSetChanged();
        activity.checkCount(true);
    }
}
