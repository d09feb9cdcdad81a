/*
 * Shows the paged list of orders awaiting receipt and lets the user narrow it by an order number
 * that is typed or scanned. Every query reuses the single orderReqModel: refreshOrders resets it
 * to page one and fills owner and warehouse from PrefsManager, onLoadMore moves it to the next
 * page, and search sets orderNo before refreshing. The presenter answers through showFirstPage,
 * appendOrders or showMessage, and each of these hides the waiting view. A FinishReceiveEvent
 * posted on the EventBus patches the matching row in place, so the list stays current without a
 * reload.
 */
package com.ixvoro.android.sfawin.view.receive.withorder.list;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.event.FinishReceiveEvent;
import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiveWithOrderActivity extends BaseActivity implements ReceiveListener, ReceiveWithOrderContract.ReceiveWithOrderView {
    /**
     * Set only by showFirstPage. It stays 0 until the first page arrives, so a load-more before
     * then only shows the last-page toast.
     */
    private int totalPages;
    private OrderReqModel orderReqModel;
    private ReceiveWithOrderContract.ReceiveWithOrderPresenter presenter;
    @BindView(R.id.activity_receive_with_order_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_receive_with_order_scanEditText)
    ScanEditText scanEditText;
    @BindView(R.id.activity_receive_with_order_myRecyclerView)
    MyRecyclerView myRecyclerView;

    /**
     * Launches this screen through ActivityManager's starter with clear-top set.
     */
    public static void start() {
        ActivityManager.newStarter().setTargetClass(ReceiveWithOrderActivity.class).setClearTop(true).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_with_order);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // EventBus and the HSABroadcastReceiver listener (registered below) are both released in
        // onDestroy, so events and scans reach only a live activity.
        EventBus.getDefault().register(this);
        Analytics.logButtonClick("订单收货列表");
        initView();
        HSABroadcastReceiver.addListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshOrders();
    }

    private void initView() {
        // Must exist before refreshOrders runs in initData, because every query writes into this
        // one object.
        orderReqModel = new OrderReqModel();
        presenter = new ReceiveWithOrderPresenterImpl(this);
        // Pressing the action key in the scan field arrives in onEditTextAction.
        scanEditText.setScanResultListener(this);
        ReceiveWithOrderRecyclerAdapter adapter = new ReceiveWithOrderRecyclerAdapter(this);
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
            }

            @Override
            public void onLoadMore() {
                // Pages start at 1 and are bounded by totalPages. With totalPages 3 and page 1,
                // two load-more calls request pages 2 and 3, and a third only shows the toast.
                // warehouseId and orderNo keep whatever the last refresh or search set.
                if (orderReqModel.page < totalPages) {
                    orderReqModel.page = orderReqModel.page + 1;
                    UserModel ownerSelect = PrefsManager.getInstance().getOwnerSelect();
                    // With no owner selected, the owner fields keep whatever the request held
                    // before.
                    if (ownerSelect != null) {
                        // "all owners" selected
                        if ("全部货主".equals(ownerSelect.shipperName)) {
                            orderReqModel.isMultiOwner = true;
                        } else {
                            orderReqModel.ownerId = ownerSelect.shipperId;
                            orderReqModel.isMultiOwner = false;
                        }
                    }
                    showWaitingView();
                    presenter.loadOrders(orderReqModel);
                } else {
                    AppHelper.showToast("已经到最后一页了~~");
                }
            }
        });
    }

    public void refreshOrders() {
        showWaitingView();
        // Resetting to 1 makes the response come back with pageIndex 1, so the presenter replaces
        // the list rather than appending to it.
        orderReqModel.page = 1;
        UserModel ownerSelect = PrefsManager.getInstance().getOwnerSelect();
        if (ownerSelect != null) {
            // "all owners" selected
            if ("全部货主".equals(ownerSelect.shipperName)) {
                orderReqModel.isMultiOwner = true;
            } else {
                orderReqModel.ownerId = ownerSelect.shipperId;
                orderReqModel.isMultiOwner = false;
            }
        }
        // Read on each refresh but not on load-more, so later pages use the warehouse of the first
        // page.
        orderReqModel.warehouseId = PrefsManager.getInstance().getWarehouseSelect().id;
        presenter.loadOrders(orderReqModel);
    }

    // Updates the first listed order matching the finished receive
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishReceiveEvent event) {
        // The adapter installed in initView is a ReceiveWithOrderRecyclerAdapter, so the cast
        // holds.
        @SuppressWarnings("unchecked") List<OrderResModel> items = ((ReceiveWithOrderRecyclerAdapter) myRecyclerView.getAdapter()).getItems();
        if (items != null) {
            for (OrderResModel orderResModel :
                    items) {
                // Stops at the first id match; notifyDataSetChanged redraws the rows so the new
                // counts and state appear.
                if (orderResModel.id.equals(event.id)) {
                    orderResModel.quantityFinished = event.quantityFinished;
                    orderResModel.quantityExpected = event.quantityExpected;
                    orderResModel.actionState = event.actionState;
                    myRecyclerView.getAdapter().notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HSABroadcastReceiver.removeListener(this);
    }

    @Override
    public void showMessage(String message) {
        hideWaitingView();
        AppHelper.showToast(message);
    }

    @Override
    public void showFirstPage(List<OrderResModel> orders, int totalPages) {
        hideWaitingView();
        this.totalPages = totalPages;
        ((ReceiveWithOrderRecyclerAdapter) myRecyclerView.getAdapter()).setItems(orders);
        myRecyclerView.setRefreshing(false);
    }

    @Override
    public void appendOrders(List<OrderResModel> orders) {
        hideWaitingView();
        ((ReceiveWithOrderRecyclerAdapter) myRecyclerView.getAdapter()).addItems(orders);
    }

    @Override
    public void onDataReceived(String data) {
        // Puts the scanned value into the field so the user can see what was searched.
        scanEditText.setEditText(data);
        search(data);
    }

    @Override
    public void onEditTextAction(EditText editText, View v) {
        search(editText.getText().toString());
    }

    /**
     * Empty input only shows a toast and leaves the request unchanged. Otherwise orderNo stays set
     * in orderReqModel, so later pull-to-refresh and load-more calls keep filtering by it.
     */
    private void search(String keyWords) {
        if (TextUtils.isEmpty(keyWords)) {
            AppHelper.showToast("请输入订单号");
            return;
        }
        orderReqModel.orderNo = keyWords;
        refreshOrders();
    }

}
