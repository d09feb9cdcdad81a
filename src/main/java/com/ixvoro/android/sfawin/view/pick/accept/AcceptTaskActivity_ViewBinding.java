/*
 * Connects AcceptTaskActivity's fields to the views in the given source and routes taps on the
 * accept button to the activity's onClick; unbind undoes all of it. Every lookup is required: an
 * id missing from the layout, or a view of another type, raises an exception while binding. unbind
 * may run once; later calls throw because target is already null.
 */
package com.ixvoro.android.sfawin.view.pick.accept;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class AcceptTaskActivity_ViewBinding implements Unbinder {
    private AcceptTaskActivity target;

    /**
     * Kept apart from target.acceptBtn so that unbind can still detach the click listener after
     * the activity's fields are cleared.
     */
    private View acceptBtnView;

    public AcceptTaskActivity_ViewBinding(AcceptTaskActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_receive_search_toolBar, "field 'toolbar'", Toolbar.class);
        target.scanEditText = Utils.findRequiredViewAsType(source, R.id.activity_receive_search_scanEditText, "field 'scanEditText'", ScanEditText.class);
        target.resultLl = Utils.findRequiredViewAsType(source, R.id.activity_receive_searchLl, "field 'resultLl'", LinearLayout.class);
        target.codeTv = Utils.findRequiredViewAsType(source, R.id.activity_receive_search_code, "field 'codeTv'", TextView.class);
        target.titleOneTv = Utils.findRequiredViewAsType(source, R.id.activity_receive_search_plan_number_title_tv, "field 'titleOneTv'", TextView.class);
        target.oneTv = Utils.findRequiredViewAsType(source, R.id.activity_receive_search_plan_number, "field 'oneTv'", TextView.class);
        target.titleTwoTv = Utils.findRequiredViewAsType(source, R.id.vactivity_receive_search_done_number_title_tv, "field 'titleTwoTv'", TextView.class);
        target.twoTv = Utils.findRequiredViewAsType(source, R.id.activity_receive_search_done_number, "field 'twoTv'", TextView.class);
        target.titleThreeTv = Utils.findRequiredViewAsType(source, R.id.activity_receive_search_wait_number_title_tv, "field 'titleThreeTv'", TextView.class);
        target.threeTv = Utils.findRequiredViewAsType(source, R.id.activity_receive_search_wait_number, "field 'threeTv'", TextView.class);
        target.threeLl = Utils.findRequiredViewAsType(source, R.id.activity_receive_search_ll_three, "field 'threeLl'", LinearLayout.class);
        target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.activity_receive_search_customer_name, "field 'customerNameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.activity_receive_search_time, "field 'timeTv'", TextView.class);
        // The button is looked up once as a plain view and then cast for the field, so the same
        // object carries both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.activity_receive_search_acceptBtn, "field 'acceptBtn' and method 'onClick'");
        target.acceptBtn = Utils.castView(view, R.id.activity_receive_search_acceptBtn, "field 'acceptBtn'", TextView.class);
        acceptBtnView = view;
        // The debouncing listener filters rapid repeated taps before calling onClick, so a quick
        // double tap is less likely to send the claim twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AcceptTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second unbind hits the exception above instead of clearing
        // twice.
        this.target = null;

        target.toolbar = null;
        target.scanEditText = null;
        target.resultLl = null;
        target.codeTv = null;
        target.titleOneTv = null;
        target.oneTv = null;
        target.titleTwoTv = null;
        target.twoTv = null;
        target.titleThreeTv = null;
        target.threeTv = null;
        target.threeLl = null;
        target.customerNameTv = null;
        target.timeTv = null;
        target.acceptBtn = null;

        // Removing the listener drops the button's link to the activity, which the anonymous
        // listener holds through target.
        acceptBtnView.setOnClickListener(null);
        acceptBtnView = null;
    }
}
