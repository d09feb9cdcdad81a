/*
 * Shows the picking menu screen. After inflating its layout and binding views, it titles and
 * installs the toolbar with an up arrow, then attaches a click listener to the by-order entry.
 * Tapping that entry only records an analytics event; nothing is opened from here. The options
 * menu inflates the shared button menu and turns on its home item.
 */
package com.ixvoro.android.sfawin.view.pick;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.view.base.BaseActivity;

/**
 * 拣货页Activity
 */

public class PickActivity extends BaseActivity {
    @BindView(R.id.activity_pick_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_pick_order)
    LinearLayout llOrderPick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick);
        // Binding has to follow setContentView because the bound views are looked up in the
        // inflated layout; toolbar and llOrderPick are null until then.
        ButterKnife.bind(this);

        Analytics.logButtonClick("拣货");
        toolbar.setTitle("拣货");
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindListeners();
    }

    @Override
    public void initData(Bundle bundle) {
    }

    private void bindListeners() {
        llOrderPick.setOnClickListener(orderClickListener);
    }

    /**
     * Assigned when the instance is built, before onCreate runs, so bindListeners can hand it out;
     * any id other than the order entry falls to the empty default.
     */
    private View.OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_pick_order:
                    Analytics.logCustomEvent("拣货", "按订单拣货");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        menu.findItem(R.id.menu_home).setVisible(true);
        // Returning true is what lets the inflated menu appear.
        return true;
    }

}
