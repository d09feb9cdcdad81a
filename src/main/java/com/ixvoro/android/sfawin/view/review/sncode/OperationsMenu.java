/*
 * Builds a titled list dialog once, at construction, whose rows are the unit names in the
 * activity's complementData.unitRes. A tap passes the row index to the given listener, which looks
 * the unit up again in that same list.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import android.support.v7.app.AlertDialog;

import com.ixvoro.android.sfawin.model.response.UnitResModel;

import java.util.List;

/**
 * The ops menu: the goods' units, one of which the SN codes count in.
 */
class OperationsMenu {
    private final AlertDialog dialog;

    OperationsMenu(SnCodeAddActivity activity, OperationsMenuListener listener) {
        List<UnitResModel> units = activity.complementData.unitRes;
        // The array keeps the order of unitRes, so index i in the dialog and index i in unitRes
        // name the same unit.
        String[] names = new String[units.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = units.get(i).unit;
        }
        dialog = new AlertDialog.Builder(activity).setTitle("SN码单位").setItems(names, listener).create();
    }

    void show() {
        dialog.show();
    }
}
