/*
 * Screen for adding an item to an inventory count order. start serialises the order into the
 * extras as JSON, initData parses it back, and refreshView shows its number, task count and
 * counting mode. Entry fields come from an AddInventoryViewHolder inflated into inputViewLayout,
 * and the submit button turns them into a ReceiveReqModel that the presenter sends. The presenter
 * answers through showMessage or showAddSuccess, and both hide the waiting view shown at submit.
 * Success also posts an InventoryDetailMessageEvent and closes the screen.
 */
package com.ixvoro.android.sfawin.view.inventory.add;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.event.InventoryDetailMessageEvent;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailsResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.inventory.addInventory.AddInventoryViewHolder;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增盘盈
 */

public class AddInventoryActivity extends BaseActivity implements AddInventoryContract.View {
    private AddInventoryContract.Presenter presenter;
    /**
     * Starts as an empty model so refreshView has something to show when no order arrives in the
     * bundle.
     */
    private CountOrderDetailsResModel orderDetails;
    private AddInventoryViewHolder inventoryViewHolder = null;
    @BindView(R.id.activity_add_inventory_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_add_inventory_inputViewLayout)
    LinearLayout inputViewLayout;
    @BindView(R.id.activity_add_inventory_submit_btn)
    Button submitBtn;
    @BindView(R.id.activity_add_inventory_order_code)
    TextView codeTv;
    @BindView(R.id.activity_add_inventory_type)
    TextView inventoryTypeTv;
    @BindView(R.id.activity_add_inventory_task_num)
    TextView taskNum;

    /**
     * The order travels as a JSON string under the same key that initData looks up.
     */
    public static void start(CountOrderDetailsResModel data) {
        Bundle bundle = new Bundle();
        bundle.putString("add_inventory_detail", JsonUtil.toJson(data));
        ActivityManager.newStarter().setTargetClass(AddInventoryActivity.class).setExtras(bundle).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inventory);
        ButterKnife.bind(this);
        Analytics.logButtonClick("新增盘盈商品");
        toolbar.setTitle("新增盘盈商品");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initInputView();
        presenter = new AddInventoryPresenter(this);
    }

    private void initInputView() {
        orderDetails = new CountOrderDetailsResModel();
        // Passing true attaches the inflated layout to inputViewLayout. The returned view is that
        // parent, which the holder is built from.
        View inputView = LayoutInflater.from(this).inflate(R.layout.view_input_received_goods_info, inputViewLayout, true);//加载自定义的布局
        inventoryViewHolder = new AddInventoryViewHolder(inputView, true);
    }

    /**
     * Uses inventoryViewHolder, so it can only run after initInputView.
     */
    private void refreshView() {
        codeTv.setText("订单号：" + orderDetails.no);
        taskNum.setText("任务数：" + orderDetails.detailSize);
        inventoryTypeTv.setText("盘点方式：" + CountOrderDetailsResModel.getBlindType(orderDetails.isBlindCount));
        inventoryViewHolder.bindOrder(orderDetails.toOrderDetailsResModel());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects a non-null bundle. Without the key, the current orderDetails is shown unchanged.
        if (savedInstanceState.containsKey("add_inventory_detail")) {
            orderDetails = JsonUtil.fromJson(savedInstanceState.getString("add_inventory_detail"), CountOrderDetailsResModel.class);
        }

        refreshView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters whatever receiver the input holder registered, then cancels any pending
        // submit through the presenter.
        inventoryViewHolder.unregisterReceiver();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void showMessage(String msg) {
        hideWaitingView();
        AppHelper.showToast(msg);
    }

    @Override
    public void showAddSuccess(CountOrderDetailResModel value) {
        hideWaitingView();
        AppHelper.showToast("新增成功！");
        // Other screens receive the new detail through the event bus before this one closes.
        EventBus.getDefault().post(new InventoryDetailMessageEvent(value, 1));
        finish();
    }

    @OnClick({R.id.activity_add_inventory_submit_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_inventory_submit_btn:
                Analytics.logCustomEvent("新增盘盈商品","盘盈商品提交");
                // When the holder returns null, nothing is sent and the waiting view is not shown.
                ReceiveReqModel receiveReqModel = inventoryViewHolder.buildReceiveRequest();
                if (receiveReqModel != null) {
                    // Ties the request to the order shown on this screen before it is sent.
                    receiveReqModel.orderId = orderDetails.id;
                    presenter.submitInventory(receiveReqModel);
                    showWaitingView();
                }
                break;
        }
    }
}
