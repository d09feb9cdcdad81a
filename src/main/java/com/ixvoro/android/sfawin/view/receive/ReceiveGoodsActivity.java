/*
 * Entry screen for receiving goods, offering two paths: receipt by order, which starts
 * ReceiveWithOrderActivity, and receipt without an order, which launches
 * NoCommandReceivedActivity. Each button click is logged to analytics under the screen title
 * before the next screen opens.
 */
package com.ixvoro.android.sfawin.view.receive;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.receive.nocommand.NoCommandReceivedActivity;
import com.ixvoro.android.sfawin.view.receive.withorder.list.ReceiveWithOrderActivity;

public class ReceiveGoodsActivity extends BaseActivity {

    @BindView(R.id.activity_receive_goods_toolbar)
    Toolbar toolbar;
    /**
     * Used both for the screen-open log and as the category of the click events.
     */
    private String title = "收货";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_goods);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        Analytics.logButtonClick(title);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The click wiring is done by the binding class; any id other than these two reaches the
     * default branch and does nothing.
     */
    @OnClick({R.id.activity_receive_goods_withOrderBtn, R.id.activity_receive_goods_withoutOrderBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_receive_goods_withOrderBtn: {
                Analytics.logCustomEvent(title, "按订单收货");
                ReceiveWithOrderActivity.start();
            }
            // This break follows the braced block; without it a with-order click would fall
            // through and also launch the other screen.
            break;
            case R.id.activity_receive_goods_withoutOrderBtn: {
                Analytics.logCustomEvent(title, "无指令收货");
                NoCommandReceivedActivity.launch();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
