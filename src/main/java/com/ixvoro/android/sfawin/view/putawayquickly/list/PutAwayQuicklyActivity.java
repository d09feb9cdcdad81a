/*
 * Lists receiving orders for quick put-away, page by page, and lets the operator filter them by an
 * order number typed in or scanned. The activity owns one OrderReqModel that every request reuses:
 * loadData resets it to page 1 and fills in owner and warehouse from the stored user, while the
 * load-more callback moves it to the next page. Requests go through the presenter, which calls
 * back showFirstPage or showMoreOrders according to the page index in the reply, or showMessage on
 * failure. Scanner broadcasts, the edit-text action and a FinishReceiveEvent all end in loadData,
 * and onDestroy undoes the registrations made in onCreate.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.list;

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

/**
 * 快速上架
 */
public class PutAwayQuicklyActivity extends BaseActivity implements ReceiveListener, PutAwayQuicklyContract.PutAwayQuicklyView {
    @BindView(R.id.put_away_quickly_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.put_away_quickly_scan_edit_text)
    ScanEditText mScanEditText;
    @BindView(R.id.put_away_quickly_recycler_view)
    MyRecyclerView mRecyclerView;

    private PutAwayQuicklyAdapter adapter;
    private PutAwayQuicklyContract.PutAwayQuicklyPresenter presenter;

    /**
     * Request state changed in place by loadData, searchOrder and onLoadMore; an order number set
     * by a search stays in it for later loads, since nothing here clears it.
     */
    private OrderReqModel orderRequest;
    /**
     * Page count from the last first-page reply; it stays 0 until one arrives, so load-more before
     * then only shows the last-page toast.
     */
    private int totalPages;



    public static void start() {
        ActivityManager.newStarter()
                .setTargetClass(PutAwayQuicklyActivity.class)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away_quickly);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        Analytics.logButtonClick("快速上架列表");

        EventBus.getDefault().register(this);
        // Scanner results arrive through onDataReceived; the listener is removed again in
        // onDestroy.
        HSABroadcastReceiver.addListener(PutAwayQuicklyActivity.this);
        initView();
    }

    private void initView() {
        orderRequest = new OrderReqModel();
        // The presenter must exist before the loadData call at the end of this method.
        presenter = new PutAwayQuicklyPresenterImpl(PutAwayQuicklyActivity.this);
        mScanEditText.setScanResultListener(this);
        adapter = new PutAwayQuicklyAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Example: with page 2 and totalPages 3 the page becomes 3 and is requested; on
                // the next load-more 3 < 3 fails and the toast shows.
                if (orderRequest.page < totalPages) {
                    orderRequest.page++;
                    UserModel user=PrefsManager.getInstance().getUser();
                    if(user!=null){
                        // When the stored shipper name equals this literal, multi-owner mode is
                        // set and ownerId keeps whatever value it already had.
                        if("全部货主".equals(user.shipperName)){
                            orderRequest.isMultiOwner=true;
                        }else{
                            orderRequest.ownerId = user.shipperId;
                            orderRequest.isMultiOwner=false;
                        }
                    }

                    // Hidden again by whichever view callback the presenter sends back.
                    showWaitingView();
                    presenter.loadOrders(orderRequest);
                } else {
                    AppHelper.showToast("已经到最后一页了~~");
                }
            }
        });

        loadData();
    }

    /**
     * 加载列表
     */
    public void loadData() {
        showWaitingView();
        // Restarting at page 1 makes the reply carry page index 1, so the presenter routes it to
        // showFirstPage and the list is replaced.
        orderRequest.page = 1;
        UserModel user=PrefsManager.getInstance().getUser();
        if(user!=null){
            if("全部货主".equals(user.shipperName)){
                orderRequest.isMultiOwner=true;
            }else{
                orderRequest.ownerId = user.shipperId;
                orderRequest.isMultiOwner=false;
            }
        }

        // With no stored user the warehouse is null and the owner fields keep their earlier
        // values.
        orderRequest.warehouseId = user != null ? user.warehouseId : null;
        presenter.loadOrders(orderRequest);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onDataReceived(String code) {
        // The scanned code is shown in the field first, so the filter in use stays visible.
        mScanEditText.setEditText(code);
        searchOrder(code);
    }

    @Override
    public void onEditTextAction(EditText editText, View view) {
        searchOrder(editText.getText().toString());
    }

    private void searchOrder(String orderNo) {
        // An empty code leaves the request and the list unchanged.
        if (TextUtils.isEmpty(orderNo)) {
            AppHelper.showToast("请输入订单号");
            return;
        }
        orderRequest.orderNo = orderNo;
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HSABroadcastReceiver.removeListener(PutAwayQuicklyActivity.this);
        // Stops replies that are still pending from reaching this destroyed screen.
        presenter.release();
    }

    /**
     * MAIN thread mode lets loadData touch views; the list reloads once a receipt has finished
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishReceiveEvent event) {
        loadData();
    }

    //----------------------------view-------------------------------------------


    @Override
    public void showFirstPage(List<OrderResModel> orderResModels, int totalPages) {
        hideWaitingView();
        // Only first-page replies update the page count; later pages keep the old value.
        this.totalPages = totalPages;
        adapter.setNewData(orderResModels);
        // Stops the pull-to-refresh indicator; showMoreOrders leaves it as it is.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showMoreOrders(List<OrderResModel> orderResModels) {
        hideWaitingView();
        adapter.addData(orderResModels);
    }

    @Override
    public void showMessage(String msg) {
        hideWaitingView();
        AppHelper.showToast(msg);
    }
}
