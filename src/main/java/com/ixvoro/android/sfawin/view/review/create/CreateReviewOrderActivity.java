/*
 * Shows one order or pick work order with its goods lines and lets the user turn it into a review
 * work order. The caller passes the order as JSON, and initData restores it and asks
 * CreateReviewPresenter for its details. The details come back through showOrderDetails and fill
 * the totals, the status and CreateReviewDetailAdapter. The submit button sends a request with the
 * order id and the user's warehouse. On success, showSubmitResult opens ReviewDetailActivity for
 * the new work order, posts a ReViewListMessageEvent with the original order and finishes.
 */
package com.ixvoro.android.sfawin.view.review.create;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.MenuConfig;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.model.event.ReViewListMessageEvent;
import com.ixvoro.android.sfawin.model.request.CreateCheckReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.review.detail.ReviewDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateReviewOrderActivity extends BaseActivity implements ReviewCreateContract.CreateReviewViewContract {
    @BindView(R.id.activity_pick_order_detail_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_pick_order_detail_code)
    TextView orderCodeTV;

    @BindView(R.id.activity_pick_order_detail_plan_total_title_tv)
    TextView planTotalTitleTV;

    @BindView(R.id.activity_pick_order_detail_done_total_title_tv)
    TextView doneTotalTitleTV;

    @BindView(R.id.activity_pick_order_detail_will_total_title_tv)
    TextView willDoTitleTV;

    @BindView(R.id.activity_pick_order_detail_statusTv)
    TextView statusTV;

    @BindView(R.id.activity_pick_order_detail_plan_total)
    TextView planTotalTV;

    @BindView(R.id.activity_pick_order_detail_done_total)
    TextView doneTotalTV;

    @BindView(R.id.activity_pick_order_detail_will_total)
    TextView willDoTV;

    @BindView(R.id.activity_pick_order_detail_task_list)
    RecyclerView taskListRecyclerView;

    @BindView(R.id.activity_pick_order_detail_submitBtn)
    Button submitBtn;

    private CreateReviewDetailAdapter detailAdapter;

    private ReviewCreateContract.CreateReviewPresenterContract presenter;

    private List<OrderDetailResModel> details;
    private OrderResModel order;

    /**
     * The order travels as a JSON string under the same key that initData reads back, so both
     * places must use that key.
     */
    public static void start(OrderResModel order){
        Bundle bundle = new Bundle();
        bundle.putString("key_review_order_detail", JsonUtil.toJson(order));
        ActivityManager.newStarter().setTargetClass(CreateReviewOrderActivity.class)
                .setExtras(bundle)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_order_detail);
        ButterKnife.bind(this);
        Analytics.logButtonClick("复核明细");
        toolbar.setTitle("拣货工单明细");
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initViews creates the presenter, which loadData needs later.
        initViews();
    }

    private void initViews() {
        submitBtn.setText("生成复核工单");
        presenter = new CreateReviewPresenter(this);
        LinearLayoutManager loadMoreLayoutManager = new LinearLayoutManager(this);
        loadMoreLayoutManager.setOrientation(RecyclerView.VERTICAL);
        taskListRecyclerView.setLayoutManager(loadMoreLayoutManager);
        // Starts as an empty list, and showDetails replaces it with the server's detail list.
        details = new ArrayList<>();
        detailAdapter = new CreateReviewDetailAdapter(this);
        taskListRecyclerView.setAdapter(detailAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_home);
        menuItem.setVisible(true);
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        // Without this key nothing loads and order stays null, which also makes the submit button
        // do nothing.
        if (bundle.containsKey("key_review_order_detail")) {
            order = JsonUtil.fromJson(bundle.getString("key_review_order_detail"), OrderResModel.class);
            // loadData uses order.id, so it has to follow the parse above.
            loadData();
            // This heading is provisional: showDetails rewrites it from the loaded details, using
            // orderNo for orders and no for pick work orders.
            if (OrderResModel.TYPE_ORDER.equals(order.listType)) {
                orderCodeTV.setText("订单号："+order.no);
            } else if (OrderResModel.TYPE_WORK_ORDER.equals(order.listType)) {
                orderCodeTV.setText("拣货工单号："+order.no);
            }
        }
    }

    public void loadData(){
        showWaitingView();
        presenter.loadOrderDetails(order.id);
    }

    @OnClick(R.id.activity_pick_order_detail_submitBtn)
    void onClick(View v){
        switch (v.getId()) {
            case R.id.activity_pick_order_detail_submitBtn:
                // Guards against a screen opened without an order.
                if (order != null) {
                    Analytics.logCustomEvent("复核明细", "生成复核工单");
                    submit();
                }
                break;
            default:
                break;

        }
    }

    public void submit(){
        CreateCheckReqModel model = new CreateCheckReqModel();
        model.id = order.id;
        // The warehouse comes from the stored user, so PrefsManager must hold a user at this
        // point.
        model.WarehouseId = PrefsManager.getInstance().getUser().warehouseId;
        presenter.checkReview(model);
    }

    private void showDetails(OrderDetailsResModel model){
        if (model != null) {
            planTotalTitleTV.setText("总数量");
            planTotalTV.setText(StringUtil.formatFourDecimals(model.quantityExpected));
            doneTotalTitleTV.setText("已拣");
            doneTotalTV.setText(StringUtil.formatFourDecimals(model.quantityFinished));
            willDoTitleTV.setText("待拣");
            // Pending is expected minus finished: 20 expected and 12 finished shows 8 before
            // formatting.
            willDoTV.setText(StringUtil.formatFourDecimals(model.quantityExpected - model.quantityFinished));

            statusTV.setText(model.actionState);
            // The status text is shown as received and colored by MenuConfig from the same value.
            statusTV.setTextColor(MenuConfig.getStatusColor(model.actionState));
            details = model.details;
            // The adapter shows zero rows if the response carries no detail list.
            detailAdapter.setItems(details);
            if (OrderResModel.TYPE_ORDER.equals(order.listType)) {
                orderCodeTV.setText("订单号："+model.orderNo);
            } else if (OrderResModel.TYPE_WORK_ORDER.equals(order.listType)) {
                orderCodeTV.setText("拣货工单号："+model.no);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        AppHelper.showToast(msg);
        hideWaitingView();
    }

    @Override
    public void showOrderDetails(OrderDetailsResModel data) {
        hideWaitingView();
        showDetails(data);
    }

    @Override
    public void showSubmitResult(OrderDetailsResModel data) {
        hideWaitingView();
        // This local order shadows the field and carries only the id taken from the submit result.
        OrderResModel order = new OrderResModel();
        order.id = data.id;
        ReviewDetailActivity.start(order);
        // this.order is the order the screen was opened with, not the local one, and it goes into
        // the event together with the value 2.
        ReViewListMessageEvent reViewListMessageEvent = new ReViewListMessageEvent(this.order, 2);
        EventBus.getDefault().post(reViewListMessageEvent);
        // Finishing removes this screen, so going back from the detail screen skips it.
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null only if onCreate never reached initViews.
        if (presenter != null) {
            presenter.release();
        }
    }
}
