package com.ixvoro.android.sfawin.view.review.complete;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import lib.android.app.common.session.SessionManager;
import lib.android.app.common.track.Tracker;
import lib.android.app.common.util.PrintUtils;
import lib.android.app.common.util.ToastUtils;
import lib.android.app.common.route.router.Router;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.broadcast.ScanCallback;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.request.WorkOrderReqModel;
import com.ixvoro.android.sfawin.model.response.CheckCompleteResModel;
import com.ixvoro.android.sfawin.model.response.WorkOrderSealingCodeResModel;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.Collection;
import java.util.List;

/**
 * Lists reviewed shipping work orders 20 per page. Opening the screen, pulling to refresh and
 * searching all restart from page 1 with the current search text.
 */
public class ReviewCompleteListActivity extends BaseActivity implements ReviewCompleteListView, ScanCallback, SwipeRefreshLayout.OnRefreshListener {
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
     * After a page arrives, this holds the next page to request. It stays at 1 after an empty
     * first page, and stays at the last page once that page has loaded.
     */
    int currentPage = 1;
    int totalPages = 1;

    public static void open() {
        Router.RouteBuilder routeBuilder = Router.build();
        routeBuilder.setTarget(ReviewCompleteListActivity.class);
        routeBuilder.start();
    }

    private void initListeners() {
        scanEditText.setEditHint("查询订单号/出库单号/复核单号/拣货单号");
        scanEditText.setScanResultListener(this);

        adapter.a(new ItemClickListener(this), recyclerView);
        adapter.a(new LoadMoreListener(this));
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the next response replace the list instead of appending to
        // it.
        currentPage = 1;
        loadPage(currentPage);
    }

    @Override
    public void onSearch(EditText editText, View searchIcon) {
        currentPage = 1;
        loadPage(currentPage);
    }

    @Override
    public void onScanResult(String code) {
        // Scanner input fills the field only while it has focus and is otherwise dropped. It does
        // not start a search by itself.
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
     * With no user in the session, neither ownerId nor isMultiOwner is set on the request.
     */
    final void loadPage(int pageIndex) {
        showWaitingView();

        WorkOrderReqModel reqModel = new WorkOrderReqModel();
        reqModel.orderNo = scanEditText.getEditTextContent();
        reqModel.pageSize = 20;
        reqModel.page = pageIndex;
        reqModel.type = 0;
        reqModel.warehouseId = warehouseId;
        UserModel userModel = SessionManager.getInstance().getUser();
        if (userModel != null) {
            // The "全部货主" shipper name queries every owner, so no ownerId is sent.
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
        if (list == null || list.size() == 0) {
            ToastUtils.show("没有封箱码，不可进行打印");
            return;
        }
        PrintUtils.printSealingCodes(this, list, sealingNoType);
    }

    @Override
    public void onFetchData() {

    }

    @Override
    public void onReceiveBundle(Bundle bundle) {

    }

    @Override
    public void onFail(String message) {
        hideWaitingView();
        ToastUtils.show(message);
    }

    /**
     * pages is the total page count for the query. For example, with pages = 3 the first load
     * moves currentPage to 2 and the second to 3. The third load finds 3 < 3 false and takes the
     * last branch.
     */
    @Override
    public void onPageLoaded(int pages, List<CheckCompleteResModel> modelList) {
        hideWaitingView();
        // The response can arrive after unbind has set the view fields to null.
        if (swipeRefreshLayout != null && swipeRefreshLayout.b()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        totalPages = pages;
        // An empty first page clears the list and shows the no-data layout, and currentPage is not
        // advanced.
        if (currentPage <= 1) {
            if (modelList == null || modelList.size() == 0) {
                adapter.a((List<CheckCompleteResModel>) null);
                adapter.b(R.layout.view_no_data_tip, recyclerView);
            } else {
                adapter.a(modelList);
                currentPage++;
            }
            if (totalPages <= 1) {
                adapter.p();
            }
        } else {
            adapter.a((Collection<CheckCompleteResModel>) modelList);
            if (currentPage < pages) {
                currentPage++;
            } else {
                adapter.p();
            }
        }
    }

    private void initView() {
        Tracker.trackPage("已复核发货工单");
        toolbar.setTitle("已复核发货工单");
        setSupportActionBar(toolbar);
        getSupportActionBar().d(true);
        // This must run before loadPage below, which sends warehouseId. The presenter and adapter
        // are likewise created before initListeners and loadPage use them.
        warehouseId = SessionManager.getInstance().getWarehouse().warehouseId;

        swipeRefreshLayout.setOnRefreshListener(this);
        presenter = new ReviewCompleteListPresenterImpl(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReviewCompleteAdapter();
        recyclerView.setAdapter(adapter);

        initListeners();
        loadPage(currentPage);
    }
}
