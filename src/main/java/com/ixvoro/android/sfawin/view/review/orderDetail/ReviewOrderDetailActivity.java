/*
 * Shows one order's review details: order totals, a status line and a task list sorted by
 * remaining quantity. It lets the user claim, assign, withdraw, revoke or submit the order through
 * an OrderDetailContract presenter. It is opened by one of two static starters, which pass either
 * a ready details model or just the order as JSON extras. initData either fills the screen at once
 * or asks the presenter to load details. The presenter answers through the show* callbacks, which
 * hide the waiting view, refresh the screen and either redraw it or finish with a result. The
 * callers' state is orderDetails, detailList and, for a revoke, currentDetail.
 */
package com.ixvoro.android.sfawin.view.review.orderDetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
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
import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.ReverseActionsReqModel;
import com.ixvoro.android.sfawin.model.request.SearchUsersReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.NumberUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.pick.assign.AssignOrderActivity;
import com.ixvoro.android.sfawin.view.review.result.ReviewResultActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity side of the order-detail contract; the presenter calls the show* methods below after
 * each request started here.
 */
public class ReviewOrderDetailActivity extends BaseActivity implements OrderDetailContract.View {
    @BindView(R.id.activity_pick_order_detail_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_pick_order_detail_code)
    TextView orderCodeTV;

    @BindView(R.id.activity_pick_order_detail_plan_total_title_tv)
    TextView planTotalTitleTV;

    @BindView(R.id.activity_pick_order_detail_plan_total)
    TextView planTotalTV;

    @BindView(R.id.activity_pick_order_detail_done_total_title_tv)
    TextView doneTotalTitleTV;

    @BindView(R.id.activity_pick_order_detail_done_total)
    TextView doneTotalTV;

    @BindView(R.id.activity_pick_order_detail_will_total_title_tv)
    TextView willDoTitleTV;

    @BindView(R.id.activity_pick_order_detail_will_total)
    TextView willDoTV;

    @BindView(R.id.activity_pick_order_detail_statusTv)
    TextView statusTV;

    @BindView(R.id.activity_pick_order_detail_submitBtn)
    Button submitBtn;
    @BindView(R.id.activity_pick_order_detail_task_list)
    RecyclerView taskListRecyclerView;
    @BindView(R.id.activity_pick_order_detail_assignBtn)
    Button assignBtn;

    /**
     * After fillDetails this is the same list object as orderDetails.details, so sorting and
     * zeroing items here also changes the model.
     */
    private List<OrderDetailResModel> detailList;
    private ReviewOrderDetailAdapter adapter;
    /**
     * Set only when started through startWithOrder; updateButtons and both button actions read it,
     * so they rely on that entry path.
     */
    OrderResModel order;
    private OrderDetailsResModel orderDetails;
    private OrderDetailContract.Presenter presenter;
    /**
     * Remembers which task a revoke was sent for; showReverseResult reads it to find the row to
     * reset and the amount to take off the order total.
     */
    private OrderDetailResModel currentDetail;

    /**
     * Serializes the whole details model to JSON under the key that initData checks first, so the
     * screen can fill without a load request.
     */
    public static void startWithDetail(OrderDetailsResModel orderDetailResModel, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("key_review_order_detail", JsonUtil.toJson(orderDetailResModel));
        ActivityManager.newStarter().setTargetClass(ReviewOrderDetailActivity.class).setExtras(bundle).start(requestCode);
    }

    /**
     * Passes only the order summary; initData then loads its details from the presenter and the
     * buttons are set up once they arrive.
     */
    public static void startWithOrder(OrderResModel orderResModel, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("key_review_order_list", JsonUtil.toJson(orderResModel));
        ActivityManager.newStarter().setTargetClass(ReviewOrderDetailActivity.class).setExtras(bundle).start(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_order_detail);
        ButterKnife.bind(this);
        Analytics.logButtonClick("复核明细");
        toolbar.setTitle("复核发货明细");
        this.setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        this.presenter = new OrderDetailPresenter(this);
        // Starts with an empty model so later reads of orderDetails have an object before any data
        // arrives.
        this.orderDetails = new OrderDetailsResModel();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taskListRecyclerView.setLayoutManager(linearLayoutManager);
        detailList = new ArrayList<>();
        adapter = new ReviewOrderDetailAdapter(this, new ReviewOrderDetailAdapter.OrderDetailActionListener() {
            @Override
            public void onItemClick(OrderDetailResModel resModel) {
                // Tapping a row hands that row back to the caller as JSON under "order_detail"
                // with RESULT_OK and closes this screen.
                Intent i = new Intent();
                i.putExtra("order_detail", JsonUtil.toJson(resModel));
                setResult(Activity.RESULT_OK, i);
                finish();
            }

            @Override
            public void onRevokeClick(OrderDetailResModel resModel) {
                Analytics.logCustomEvent("复核明细", "作业撤回");
                showWaitingView();
                ReverseActionsReqModel reverseReqModel = new ReverseActionsReqModel();
                // The revoke covers every sub-item of the tapped row, so subList must not be null.
                reverseReqModel.ids = collectIds(resModel);
                // Type 4 is the same value requestOrderDetails sends, and it is used for both
                // review requests made here.
                reverseReqModel.type = 4;
                reverseReqModel.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
                presenter.reverseActions(reverseReqModel);
                currentDetail = resModel;
            }
        });
        taskListRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds the id list in subList order and keeps duplicates; an empty subList gives an empty
     * list.
     */
    private List<String> collectIds(OrderDetailResModel detail) {
        List<String> ids = new ArrayList<>();
        for (OrderDetailResModel sub : detail.subList) {
            ids.add(sub.id);
        }
        return ids;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        menu.findItem(R.id.menu_home).setVisible(true);
        return true;
    }

    /**
     * Confirms by order id only; the presenter answers through showConfirmedOrder, which opens the
     * result screen.
     */
    public void submitConfirm() {
        ConfirmOrderReqModel cor = new ConfirmOrderReqModel();
        cor.orderId = orderDetails.id;
        showWaitingView();
        this.presenter.confirmOrder(cor);
    }

    @Override
    public void initData(Bundle bundle) {
        // Both keys are checked on their own, so a bundle holding both fills the screen and then
        // also starts a load.
        if (bundle.containsKey("key_review_order_detail")) {
            orderDetails = JsonUtil.fromJson(bundle.getString("key_review_order_detail"), OrderDetailsResModel.class);
            fillDetails();
        }
        if (bundle.containsKey("key_review_order_list")) {
            order = JsonUtil.fromJson(bundle.getString("key_review_order_list"), OrderResModel.class);
            requestOrderDetails();
        }
    }

    public void requestOrderDetails() {
        OrderDetailsReqModel reqModel = new OrderDetailsReqModel();
        reqModel.orderId = order.id;
        // The request asks for the review (type 4) details of the order.
        reqModel.type = 4;
        showWaitingView();
        this.presenter.loadOrderDetail(reqModel);
    }

    /**
     * Buttons depend on two flags: with no operator, "claim" always shows and "assign" only when
     * isAssign is set. With an operator and isAssign, "withdraw assignment" shows only while
     * nothing has been reviewed. With an operator and no isAssign, both buttons are hidden.
     */
    private void updateButtons() {
        if (TextUtils.isEmpty(order.operatorId)) {
            if (order.isAssign) {
                assignBtn.setVisibility(View.VISIBLE);
                submitBtn.setVisibility(View.VISIBLE);
                assignBtn.setText("指派任务");
                submitBtn.setText("领取工单");
            } else {
                assignBtn.setVisibility(View.GONE);
                submitBtn.setVisibility(View.VISIBLE);
                submitBtn.setText("领取工单");
            }
        } else {
            if (order.isAssign) {
                assignBtn.setVisibility(View.GONE);
                // For example, a finished quantity of 0.0 shows the withdraw button, and 1.5 hides
                // it, since a partly reviewed order can no longer be unassigned.
                if (orderDetails.quantityFinished != 0) {
                    submitBtn.setVisibility(View.GONE);
                } else {
                    submitBtn.setVisibility(View.VISIBLE);
                    submitBtn.setText("撤回指派");
                }
            } else {
                assignBtn.setVisibility(View.GONE);
                submitBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the totals into the header, colors the status by its text and hands the sorted task
     * list to the adapter; it does nothing when orderDetails is null.
     */
    private void fillDetails() {
        if (orderDetails != null) {
            orderCodeTV.setText("订单号：" + orderDetails.no);
            planTotalTitleTV.setText("总数量");
            planTotalTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityReference));
            doneTotalTitleTV.setText("已拣");
            doneTotalTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityExpected));
            willDoTitleTV.setText("已复核");
            willDoTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityFinished));
            statusTV.setText(orderDetails.actionState);
            statusTV.setTextColor(MenuConfig.getStatusColor(orderDetails.actionState));
            // The adapter receives the model's own list, so later changes made through detailList
            // show up after notifyDataSetChanged.
            detailList = orderDetails.details;
            sortDetails();
            adapter.setDetails(detailList);
        }
    }

    @OnClick({R.id.activity_pick_order_detail_submitBtn, R.id.activity_pick_order_detail_assignBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_pick_order_detail_submitBtn://领取、撤回、确认
                // The action is chosen by the button's current label, so the labels set in
                // updateButtons must match these strings exactly.
                if ("提交完成".equals(submitBtn.getText().toString())) {
                    if (null != orderDetails) {
                        Analytics.logCustomEvent("复核明细", "提交完成");
                        showConfirmDialog();
                    }
                } else if ("领取工单".equals(submitBtn.getText().toString())) {
                    // Claiming assigns the order to the logged-in user; a success ends in
                    // showAssignResult, which closes the screen with RESULT_OK.
                    assignOrder(order.id, PrefsManager.getInstance().getUser().userId);
                } else if ("撤回指派".equals(submitBtn.getText().toString())) {
                    // A null user id sends the same assign request with no user, which withdraws
                    // the assignment.
                    assignOrder(order.id, null);
                }
                break;
            case R.id.activity_pick_order_detail_assignBtn:
                //指派
                AssignOrderActivity.launch(SearchUsersReqModel.REVIEW, order, 99);
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showToast(message);
        hideWaitingView();
    }

    @Override
    public void showConfirmedOrder(OrderDetailsResModel orderDetailsResModels) {
        hideWaitingView();
        ReviewResultActivity.start(orderDetailsResModels);
        finish();
    }

    @Override
    public void showReverseResult(String msg) {
        hideWaitingView();
        AppHelper.showToast(msg);
        // Finds the revoked row by id; a blank currentDetail id matches nothing, and then the
        // totals are left unchanged.
        for (OrderDetailResModel detail : detailList) {
            if (!TextUtils.isEmpty(currentDetail.id) && currentDetail.id.equals(detail.id)) {
                // Takes the row's finished amount off the order total before zeroing the row. For
                // example, a total of 10 and a row of 4 gives 6.
                orderDetails.quantityFinished = NumberUtil.subtract(orderDetails.quantityFinished, currentDetail.quantityFinished);
                detail.quantityFinished = 0;
                break;
            }
        }
        sortDetails();
        adapter.notifyDataSetChanged();
        willDoTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityFinished));
        // The status is derived from the new total: equal to the expected total means fully
        // reviewed, zero means not reviewed, and anything else means partly reviewed.
        if (orderDetails.quantityFinished == orderDetails.quantityExpected) {
            statusTV.setText("完全复核");
        } else if (orderDetails.quantityFinished == 0) {
            statusTV.setText("未复核");
        } else {
            statusTV.setText("部分复核");
        }
        statusTV.setTextColor(MenuConfig.getStatusColor(statusTV.getText().toString()));
        // Posts code 3 with no payload on the default EventBus, presumably so a subscriber can
        // refresh the review list.
        ReViewListMessageEvent event = new ReViewListMessageEvent(null, 3);
        EventBus.getDefault().post(event);
    }

    @Override
    public void showOrderDetail(OrderDetailsResModel model) {
        // Marks every row to show its action button before the rows are bound; details must not be
        // null.
        Iterator<OrderDetailResModel> iterator = model.details.iterator();
        while (iterator.hasNext()) {
            OrderDetailResModel detailsBean = iterator.next();
            detailsBean.isShowbtn = 1;
        }
        orderDetails = model;
        hideWaitingView();
        fillDetails();
        // Runs after orderDetails is replaced, so the withdraw check sees the loaded finished
        // quantity.
        updateButtons();
    }

    @Override
    public void showAssignResult(Boolean result) {
        hideWaitingView();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Sends a single-order list with the user's warehouse and the review type; userId may be null
     * to clear the assignment.
     */
    private void assignOrder(String orderId, String userId) {
        AssignOrderReqModel assignOrderReqModel = new AssignOrderReqModel();
        List<String> strings = new ArrayList<>();
        strings.add(orderId);
        assignOrderReqModel.ids = strings;
        assignOrderReqModel.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        assignOrderReqModel.userId = userId;
        assignOrderReqModel.type = AssignOrderReqModel.REVIEW;
        showWaitingView();
        presenter.assignOrder(assignOrderReqModel);
    }

    public void showConfirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ReviewOrderDetailActivity.this);
        // The pending figure is expected minus finished. For example, 10 expected and 6 finished
        // shows 6 reviewed and 4 pending.
        dialog.setMessage("该订单为复核订单，已复核" + StringUtil.formatFourDecimals(orderDetails.quantityFinished) +
                " 待复核" + StringUtil.formatFourDecimals(orderDetails.quantityExpected - orderDetails.quantityFinished) +
                " 确认是否提交？提交后不可修改。");
        dialog.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.logCustomEvent("复核明细", "提交完成确认");
                submitConfirm();
            }
        });
        // A null listener makes Cancel just dismiss the dialog without a request.
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }


    private void sortDetails() {
        Collections.sort(detailList, new Comparator<OrderDetailResModel>() {
            @Override
            public int compare(OrderDetailResModel o1, OrderDetailResModel o2) {
                // Orders rows by remaining quantity (expected minus finished), largest first. For
                // example, remaining 5 against 2 gives d = 3, so the first row sorts ahead.
                double d1 = NumberUtil.subtract(o1.quantityExpected, o1.quantityFinished);
                double d2 = NumberUtil.subtract(o2.quantityExpected, o2.quantityFinished);
                double d = NumberUtil.subtract(d1, d2);
                if (d == 0) {
                    return 0;
                } else if (d > 0) {
                    return -1;
                } else {
                    return 1;
                }
            }

            @Override
            public boolean equals(Object o) {
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from any child screen is passed up and this screen closes. Other result
        // codes leave it open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter so that late callbacks do not reach a destroyed activity; it is
        // skipped if the presenter was never created.
        if (presenter != null) {
            presenter.release();
        }
    }
}
