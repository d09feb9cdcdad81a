/*
 * Looks up the activity's toolbar, list, warning text and submit button by id, assigns them to its
 * fields, and attaches a SubmitClickListener to the button. unbind reverses this by nulling the
 * fields and detaching the listener, and it throws if called a second time.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class RecommendLocActivity_ViewBinding implements Unbinder {
    private RecommendLocActivity target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View submitView;

    public RecommendLocActivity_ViewBinding(RecommendLocActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.recommend_loc_tool_bar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_loc_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.warmTv = Utils.findRequiredViewAsType(source, R.id.recommend_loc_warm_tv, "field 'warmTv'", TextView.class);
        View view;
        // findRequiredView and castView fail with the quoted field description when the view is
        // missing or has another type.
        view = Utils.findRequiredView(source, R.id.recommend_loc_submit_btn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = Utils.castView(view, R.id.recommend_loc_submit_btn, "field 'submitBtn'", Button.class);
        submitView = view;
        view.setOnClickListener(new SubmitClickListener(target));
    }

    @Override
    public void unbind() {
        RecommendLocActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any later unbind call reaches the exception above.
        this.target = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.warmTv = null;
        target.submitBtn = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
