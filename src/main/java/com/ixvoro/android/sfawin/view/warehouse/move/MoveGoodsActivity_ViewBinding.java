/*
 * Wires a MoveGoodsActivity to its layout. The constructor looks up each required view under the
 * given source view by resource id and stores it in the matching activity field. For seven of
 * those views it also installs a debounced click listener that forwards to the activity's single
 * onClick(View). Those seven views are also kept in this object's own fields so that unbind can
 * detach their listeners later. unbind may run only once: afterwards every bound activity field is
 * null, and a second call throws.
 */
package com.ixvoro.android.sfawin.view.warehouse.move;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class MoveGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
     * unbind call is detected.
     */
    private MoveGoodsActivity target;
    /**
     * These fields and the ones below hold the clickable views only so their listeners can be
     * cleared in unbind. The activity's own field for the same view is nulled separately.
     */
    private View packEditTextView;
    private View moveStateEditTextView;
    private View scanIVView;
    private View subBtnView;
    private View cancelBtnView;
    private View produceDateEtView;
    private View expireDateEtView;

    /**
     * source is the root searched for every id. findRequiredView and findRequiredViewAsType throw
     * if an id is absent, with the quoted field description in the message. So a layout missing
     * any of these ids fails here, not at first use.
     */
    public MoveGoodsActivity_ViewBinding(final MoveGoodsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found once as a plain View, then cast into the activity
        // field and kept for listener removal.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_move_product_toolbar, "field 'toolbar'", Toolbar.class);
        target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.activity_move_product_goodsNameTV, "field 'goodsNameTV'", TextView.class);
        target.goodsCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_move_product_goodsCodeTV, "field 'goodsCodeTV'", TextView.class);
        target.warehouseInfoTV = Utils.findRequiredViewAsType(source, R.id.activity_move_product_warehouseInfoTV, "field 'warehouseInfoTV'", TextView.class);
        target.canMoveCountTV = Utils.findRequiredViewAsType(source, R.id.activity_move_product_canMoveCountTV, "field 'canMoveCountTV'", TextView.class);
        target.stateTV = Utils.findRequiredViewAsType(source, R.id.activity_move_product_stateTV, "field 'stateTV'", TextView.class);
        target.packTipTV = Utils.findRequiredViewAsType(source, R.id.activity_move_product_packTipTV, "field 'packTipTV'", TextView.class);
        // Views with a click handler are looked up untyped first, so one reference can be cast
        // into the field and also receive the listener.
        view = Utils.findRequiredView(source, R.id.activity_move_product_packEditText, "field 'packEditText' and method 'onClick'");
        target.packEditText = Utils.castView(view, R.id.activity_move_product_packEditText, "field 'packEditText'", EditText.class);
        packEditTextView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass. Its enabled flag is shared by all such listeners, so two fast taps,
        // even on different views, reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every handled view routes to the same target.onClick, which receives the clicked
                // view and has to branch on it.
                target.onClick(v);
            }
        });
        target.countTipTV = Utils.findRequiredViewAsType(source, R.id.activity_move_product_countTipTV, "field 'countTipTV'", TextView.class);
        target.countEditText = Utils.findRequiredViewAsType(source, R.id.activity_move_product_countEditText, "field 'countEditText'", EditText.class);
        target.minimumPackCountEditText = Utils.findRequiredViewAsType(source, R.id.activity_move_product_minimumPackCountEditText, "field 'minimumPackCountEditText'", EditText.class);
        target.destWarehouseTipTV = Utils.findRequiredViewAsType(source, R.id.activity_move_product_destWarehouseTipTV, "field 'destWarehouseTipTV'", TextView.class);
        target.warehouseAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.activity_move_product_warehouseAutoCompleteTextView, "field 'warehouseAutoCompleteTextView'", AutoCompleteTextView.class);
        // The scan icon uses the same lookup, cast, keep and listen sequence as the pack field
        // above.
        view = Utils.findRequiredView(source, R.id.activity_move_product_scanIV, "field 'scanIV' and method 'onClick'");
        target.scanIV = Utils.castView(view, R.id.activity_move_product_scanIV, "field 'scanIV'", ImageView.class);
        scanIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.moveStateTipTV = Utils.findRequiredViewAsType(source, R.id.activity_move_product_moveStateTipTV, "field 'moveStateTipTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_move_product_moveStateEditText, "field 'moveStateEditText' and method 'onClick'");
        target.moveStateEditText = Utils.castView(view, R.id.activity_move_product_moveStateEditText, "field 'moveStateEditText'", EditText.class);
        moveStateEditTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The submit and cancel buttons share the single onClick entry point with the text fields
        // and the scan icon.
        view = Utils.findRequiredView(source, R.id.activity_move_product_subBtn, "field 'subBtn' and method 'onClick'");
        target.subBtn = Utils.castView(view, R.id.activity_move_product_subBtn, "field 'subBtn'", Button.class);
        subBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_move_product_cancelBtn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = Utils.castView(view, R.id.activity_move_product_cancelBtn, "field 'cancelBtn'", Button.class);
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.moveStateLayout = Utils.findRequiredViewAsType(source, R.id.activity_move_product_moveStateLayout, "field 'moveStateLayout'", LinearLayout.class);
        target.destWarehouseLayout = Utils.findRequiredViewAsType(source, R.id.activity_move_product_destWarehouseLayout, "field 'destWarehouseLayout'", LinearLayout.class);
        target.frozenTV = Utils.findRequiredViewAsType(source, R.id.activity_move_product_frozenTV, "field 'frozenTV'", TextView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.activity_move_product_parentLayout, "field 'parentLayout'", LinearLayout.class);
        // Field names and ids differ here: produceDateRl is bound to the produceDateLayout id and
        // produceDateTv to productDateTipTV. Renaming either side requires checking the other.
        target.produceDateRl = Utils.findRequiredViewAsType(source, R.id.activity_move_product_produceDateLayout, "field 'produceDateRl'", LinearLayout.class);
        target.produceDateTv = Utils.findRequiredViewAsType(source, R.id.activity_move_product_productDateTipTV, "field 'produceDateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_move_product_productDateEditText, "field 'produceDateEt' and method 'onClick'");
        target.produceDateEt = Utils.castView(view, R.id.activity_move_product_productDateEditText, "field 'produceDateEt'", EditText.class);
        produceDateEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.expireDateRl = Utils.findRequiredViewAsType(source, R.id.activity_move_product_expireDateLayout, "field 'expireDateRl'", LinearLayout.class);
        target.expireDateTv = Utils.findRequiredViewAsType(source, R.id.activity_move_product_expireDateTipTV, "field 'expireDateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_move_product_expireDateEditText, "field 'expireDateEt' and method 'onClick'");
        target.expireDateEt = Utils.castView(view, R.id.activity_move_product_expireDateEditText, "field 'expireDateEt'", EditText.class);
        expireDateEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so a second call hits the
        // exception instead of touching cleared references.
        MoveGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound activity field, so the activity holds no view references after
        // unbinding.
        target.toolbar = null;
        target.goodsNameTV = null;
        target.goodsCodeTV = null;
        target.warehouseInfoTV = null;
        target.canMoveCountTV = null;
        target.stateTV = null;
        target.packTipTV = null;
        target.packEditText = null;
        target.countTipTV = null;
        target.countEditText = null;
        target.minimumPackCountEditText = null;
        target.destWarehouseTipTV = null;
        target.warehouseAutoCompleteTextView = null;
        target.scanIV = null;
        target.moveStateTipTV = null;
        target.moveStateEditText = null;
        target.subBtn = null;
        target.cancelBtn = null;
        target.moveStateLayout = null;
        target.destWarehouseLayout = null;
        target.frozenTV = null;
        target.parentLayout = null;
        target.produceDateRl = null;
        target.produceDateTv = null;
        target.produceDateEt = null;
        target.expireDateRl = null;
        target.expireDateTv = null;
        target.expireDateEt = null;

        // Listeners are removed from the retained views because each anonymous listener holds a
        // reference to the activity.
        packEditTextView.setOnClickListener(null);
        packEditTextView = null;
        scanIVView.setOnClickListener(null);
        scanIVView = null;
        moveStateEditTextView.setOnClickListener(null);
        moveStateEditTextView = null;
        subBtnView.setOnClickListener(null);
        subBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        produceDateEtView.setOnClickListener(null);
        produceDateEtView = null;
        expireDateEtView.setOnClickListener(null);
        expireDateEtView = null;
    }
}
