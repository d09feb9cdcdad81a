/*
 * Supplies the rows of the unit picker list. DataAdapter asks onCreateItemViewHolder for each row
 * holder and calls bind to fill it. Every holder keeps the dialog it was built with. A tap on a
 * row reports the unit last bound to that row back to the dialog.
 */
package com.ixvoro.android.sfawin.view.select.units;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;

public class SelectUnitAdapter extends DataAdapter {

    /**
     * Passed to every holder so that a row tap can reach onUnitSelected.
     */
    private SelectUnitDialog dialog = null;

    public SelectUnitAdapter(Context context, SelectUnitDialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    public SelectUnitViewHolder createUnitViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row view itself.
        return new SelectUnitViewHolder(inflater.inflate(R.layout.view_select_unit_item_layout, parent, false), dialog);
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createUnitViewHolder(parent, viewType);
    }

    public static class SelectUnitViewHolder extends BaseViewHolder {

        @BindView(R.id.view_select_unit_item_nameTV)
        TextView nameTV;
        @BindView(R.id.view_select_unit_item_unitCountTV)
        TextView unitCountTV;

        private UnitResModel unitModel;

        public SelectUnitViewHolder(View itemView, final SelectUnitDialog dialog) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the model from the latest bind, so a recycled row reports the unit it
                    // currently shows. If no bind has happened yet, it passes null.
                    dialog.onUnitSelected(unitModel);
                }
            });
        }

        public void setUnit(UnitResModel model) {
            this.unitModel = model;
            nameTV.setText(model.unit);
            // Shows how many minimum units one of this unit holds. For example, countToBase 12 and
            // minimumUnit "bottle" give "1*12bottle".
            unitCountTV.setText("1*" + model.countToBase + model.minimumUnit);
        }

        @Override
        public void bind(Object item) {
            // Each item in the adapter's list must be a UnitResModel, or this cast throws
            // ClassCastException.
            setUnit((UnitResModel) item);
        }
    }
}
