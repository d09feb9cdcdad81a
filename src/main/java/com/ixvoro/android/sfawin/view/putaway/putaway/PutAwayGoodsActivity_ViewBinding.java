/*
 * Connects a PutAwayGoodsActivity's widget fields to views found by id under a given root view,
 * and sends clicks on seven of those views to the activity's one onClick method through debouncing
 * listeners. The constructor needs the layout already inflated, because every lookup is required
 * and throws IllegalStateException when an id is missing or the view has another type. unbind
 * undoes this once: it nulls the activity's fields, detaches every listener and drops the held
 * views, and a second call throws. The clickable views are kept in fields of this class only so
 * that unbind can detach their listeners.
 */
package com.ixvoro.android.sfawin.view.putaway.putaway;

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

public class PutAwayGoodsActivity_ViewBinding implements Unbinder {
    public PutAwayGoodsActivity_ViewBinding(final PutAwayGoodsActivity target, View source) {
        // Kept so unbind can reach the same activity and later detect that bindings were already
        // cleared.
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_toolbar, "field 'toolbar'", Toolbar.class);
        target.orderNumTV = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_orderNumTV, "field 'orderNumTV'", TextView.class);
        target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_goodsNameTV, "field 'goodsNameTV'", TextView.class);
        target.goodsCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_goodsCodeTV, "field 'goodsCodeTV'", TextView.class);
        target.barCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_barcode_tv, "field 'barCodeTV'", TextView.class);
        target.specificationTV = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_specificationTV, "field 'specificationTV'", TextView.class);
        target.waitPutAwayCountTV = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_waitPutAwayCountTV, "field 'waitPutAwayCountTV'", TextView.class);
        target.sizeTipTV = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_sizeTipTV, "field 'sizeTipTV'", TextView.class);
        // Looked up as a plain View first because it serves both as a field and as a click source;
        // the description string only appears in the exception message when the lookup fails.
        viewCountUnit = Utils.findRequiredView(source, R.id.activity_put_away_goods_detail_countUnitEditText, "field 'countUnitEditText' and method 'onClick'");
        // The cast is checked, so a layout that puts a different widget type under this id fails
        // here rather than at first use.
        target.countUnitEditText = Utils.castView(viewCountUnit, R.id.activity_put_away_goods_detail_countUnitEditText, "field 'countUnitEditText'", EditText.class);
        // The debouncing listener drops rapid repeated clicks before doClick runs, so a double tap
        // does not reach the activity twice.
        viewCountUnit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every clickable view funnels into the same onClick, passing the clicked view, so
                // the activity must tell the sources apart from that view.
                target.onClick(view);
            }
        });
        target.countTipTV = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_countTipTV, "field 'countTipTV'", TextView.class);
        target.countEditText = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_countEditText, "field 'countEditText'", EditText.class);
        target.minimumPackCountEditText = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_minimumPackCountEditText, "field 'minimumPackCountEditText'", EditText.class);
        target.putAwayLocationTipTV = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_putAwayLocationTipTV, "field 'putAwayLocationTipTV'", TextView.class);
        viewSubBtn = Utils.findRequiredView(source, R.id.activity_put_away_goods_detail_subBtn, "field 'subBtn' and method 'onClick'");
        target.subBtn = Utils.castView(viewSubBtn, R.id.activity_put_away_goods_detail_subBtn, "field 'subBtn'", Button.class);
        viewSubBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        viewCancelBtn = Utils.findRequiredView(source, R.id.activity_put_away_goods_detail_cancelBtn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = Utils.castView(viewCancelBtn, R.id.activity_put_away_goods_detail_cancelBtn, "field 'cancelBtn'", Button.class);
        viewCancelBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.activity_put_away_goods_detail_autoCompleteTextView, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
        viewScan = Utils.findRequiredView(source, R.id.activity_put_away_goods_detail_scanIV, "field 'scanIV' and method 'onClick'");
        target.scanIV = Utils.castView(viewScan, R.id.activity_put_away_goods_detail_scanIV, "field 'scanIV'", ImageView.class);
        viewScan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Bound as a field only; this container gets no click handling.
        target.mOthersLL=Utils.findRequiredViewAsType(source,R.id.put_away_goods_detail_others_ll,"field 'mOthersLL'", LinearLayout.class);
        viewRecommendLoc=Utils.findRequiredView(source,R.id.activity_put_away_goods_detail_recommend_loc_tv,"field 'mRecommendLocTV' and method 'onClick'");
        target.mRecommendLocTV = Utils.castView(viewRecommendLoc,R.id.activity_put_away_goods_detail_recommend_loc_tv,"field 'mRecommendLocTV'",TextView.class);
        viewRecommendLoc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        viewSearchLoc=Utils.findRequiredView(source,R.id.activity_put_away_goods_detail_search_loc_iv,"field 'mSearchLocIV' and method 'onClick'");
        target.mSearchLocIV = Utils.castView(viewSearchLoc,R.id.activity_put_away_goods_detail_search_loc_iv,"field 'mSearchLocIV'",ImageView.class);
        viewSearchLoc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mRecommendLocSummaryTV=Utils.findRequiredViewAsType(source,R.id.activity_put_away_goods_detail_recommend_loc_summary_tv,"field 'mRecommendLocSummaryTV'",TextView.class);
        // This view gets no field on the activity; only its click is wired, and the reference is
        // kept here solely so unbind can remove the listener.
        viewErp=Utils.findRequiredView(source,R.id.activity_put_away_goods_detail_erp_iv,"method 'onClick'");
        viewErp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        PutAwayGoodsActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference views already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that even a partly finished unbind leaves this binding
        // marked as used.
        this.target = null;

        target.toolbar = null;
        target.orderNumTV = null;
        target.goodsNameTV = null;
        target.goodsCodeTV = null;
        target.barCodeTV = null;
        target.specificationTV = null;
        target.waitPutAwayCountTV = null;
        target.sizeTipTV = null;
        target.countUnitEditText = null;
        target.countTipTV = null;
        target.countEditText = null;
        target.minimumPackCountEditText = null;
        target.putAwayLocationTipTV = null;
        target.subBtn = null;
        target.cancelBtn = null;
        target.autoCompleteTextView = null;
        target.scanIV = null;
        target.mOthersLL=null;
        target.mRecommendLocTV = null;
        target.mSearchLocIV = null;
        target.mRecommendLocSummaryTV=null;
        // Each anonymous listener holds the activity, so detaching them stops the views from
        // keeping the activity reachable after it is gone.
        viewCountUnit.setOnClickListener(null);
        viewCountUnit = null;
        viewSubBtn.setOnClickListener(null);
        viewSubBtn = null;
        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewRecommendLoc.setOnClickListener(null);
        viewRecommendLoc = null;
        viewSearchLoc.setOnClickListener(null);
        viewSearchLoc = null;
        viewErp.setOnClickListener(null);
        viewErp = null;
    }

    /**
     * Null after unbind; non-null means the bindings are live.
     */
    private PutAwayGoodsActivity target;

    /**
     * Views holding click listeners, stored so unbind can detach them; the constructor fills all
     * seven.
     */
    private View viewCountUnit;
    private View viewSubBtn;
    private View viewCancelBtn;
    private View viewScan;
    private View viewRecommendLoc;
    private View viewSearchLoc;
    private View viewErp;
}
