/*
 * Shows a paged, searchable list of CheckCompleteResModel rows and reloads it on pull-to-refresh,
 * on the search action, or when the adapter asks for more rows. initView creates the presenter and
 * adapter, wires the listeners and requests page 1. loadPage builds a request from the search
 * text, the warehouse and the selected owner and hands it to the presenter, which answers through
 * onPageLoaded or onFail. Those callbacks share currentPage and totalPages to decide whether a
 * response replaces or extends the list and when loading more stops. Scanner broadcasts are
 * accepted while the screen lives, and they only fill the search box.
 */
package com.ixvoro.android.sfawin.view.review.complete;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import lib.android.app.common.util.PrintUtils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.request.WorkOrderReqModel;
import com.ixvoro.android.sfawin.model.response.CheckCompleteResModel;
import com.ixvoro.android.sfawin.model.response.WorkOrderSealingCodeResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.List;

public class ReviewCompleteListActivity extends BaseActivity implements ReviewCompleteListView, ReceiveListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.review_complete_list_toolbar)
    Toolbar toolbar;
    @BindView(R.id.review_complete_list_scanEditText)
    ScanEditText scanEditText;
    @BindView(R.id.review_complete_list_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.review_complete_list_recycler_view)
    RecyclerView recyclerView;

    ReviewCompleteListPresenter presenter;
    private ReviewCompleteAdapter adapter;
    private String warehouseId;
    /**
     * Next page to request, not the page last shown: it becomes 2 after a non-empty first page,
     * and each later append moves it up while it is below totalPages.
     */
    int currentPage = 1;
    /**
     * Page count reported by the last response; it stays 1 until a response arrives.
     */
    int totalPages = 1;

    public static void open() {
        ActivityManager.ActivityStarter routeBuilder = ActivityManager.newStarter();
        routeBuilder.setTargetClass(ReviewCompleteListActivity.class);
        routeBuilder.start();
    }

    /**
     * Runs from initView after the adapter exists, since both listeners are set on it; the
     * receiver registration made here is undone in onDestroy.
     */
    private void initListeners() {
        scanEditText.setEditHint("查询订单号/出库单号/复核单号/拣货单号");
        scanEditText.setScanResultListener(this);
        HSABroadcastReceiver.addListener(this);

        adapter.setOnItemClickListener(new ItemClickListener(this));
        adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onPageLoaded replace the list instead of appending to it.
        currentPage = 1;
        loadPage(currentPage);
    }

    @Override
    public void onEditTextAction(EditText editText, View searchIcon) {
        // A new search starts over at page 1 and sends the current text as orderNo.
        currentPage = 1;
        loadPage(currentPage);
    }

    @Override
    public void onDataReceived(String code) {
        // A scanned code is applied only while the search field has focus; otherwise it is
        // ignored.
        if (scanEditText.getEditText().isFocused()) {
            scanEditText.setEditText(code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_complete_list);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * With no owner chosen, neither ownerId nor isMultiOwner is set on the request.
     */
    final void loadPage(int pageIndex) {
        showWaitingView();

        WorkOrderReqModel reqModel = new WorkOrderReqModel();
        // The search text is read on every call, so a load-more uses whatever is in the box at
        // that moment.
        reqModel.orderNo = scanEditText.getEditTextContent();
        reqModel.pageSize = 20;
        reqModel.page = pageIndex;
        reqModel.type = 0;
        reqModel.warehouseId = warehouseId;
        // The owner choice is read fresh on each call; a match on the literal label sets the
        // multi-owner flag, and any other owner sends its shipperId instead.
        UserModel userModel = PrefsManager.getInstance().getOwnerSelect();
        if (userModel != null) {
            if ("全部货主".equals(userModel.shipperName)) {
                reqModel.isMultiOwner = true;
            } else {
                reqModel.ownerId = userModel.shipperId;
                reqModel.isMultiOwner = false;
            }
        }

        presenter.queryWorkOrders(reqModel);
    }

    @Override
    public void onSealingCodesLoaded(int sealingNoType, List<WorkOrderSealingCodeResModel> list) {
        hideWaitingView();
        // A null or empty list shows a toast and skips printing.
        if (list == null || list.size() == 0) {
            AppHelper.showToast("没有封箱码，不可进行打印");
            return;
        }
        PrintUtils.printSealingCodes(this, list, sealingNoType);
    }

    public void onFetchData() {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HSABroadcastReceiver.removeListener(this);
    }

    @Override
    public void onFail(String message) {
        // Clears every busy indicator; currentPage is left unchanged, so the next attempt requests
        // the same page again.
        hideWaitingView();
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
        AppHelper.showToast(message);
    }

    @Override
    public void onPageLoaded(int pages, List<CheckCompleteResModel> modelList) {
        hideWaitingView();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        totalPages = pages;
        // First page: replace the data. Example with pages = 3: page 1 sets currentPage to 2; page
        // 2 appends and moves it to 3; page 3 appends, the check 3 < 3 fails, and loadMoreEnd is
        // called.
        if (currentPage <= 1) {
            // An empty first page clears the list, shows the empty view and leaves currentPage at
            // 1.
            if (modelList == null || modelList.size() == 0) {
                adapter.setNewData(null);
                adapter.setEmptyView(R.layout.view_no_data_tip, recyclerView);
            } else {
                adapter.setNewData(modelList);
                currentPage++;
            }
            if (totalPages <= 1) {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.addData(modelList);
            if (currentPage < pages) {
                currentPage++;
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private void initView() {
        Analytics.logButtonClick("已复核发货工单");
        toolbar.setTitle("已复核发货工单");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // warehouseId must be set before the first loadPage at the end of this method.
        warehouseId = PrefsManager.getInstance().getUser().warehouseId;

        swipeRefreshLayout.setOnRefreshListener(this);
        // The presenter and adapter are created before initListeners and loadPage, because both of
        // those use them.
        presenter = new ReviewCompleteListPresenterImpl(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReviewCompleteAdapter();
        recyclerView.setAdapter(adapter);

        initListeners();
        loadPage(currentPage);
    }
}
