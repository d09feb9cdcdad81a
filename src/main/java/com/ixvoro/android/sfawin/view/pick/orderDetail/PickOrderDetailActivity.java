/*
 * Shows one pick order's totals, status and detail rows, and lets the user claim, assign,
 * withdraw, revert or submit it. Data comes from one of two places. When an order is passed as
 * JSON in the PICK_ORDER extra, the presenter loads it from the server. Otherwise the order held
 * in PickTaskListHolder is copied. Both paths end in renderOrder, which fills the header and hands
 * the sorted rows to the adapter. Requests go out through PickOrderDetailContract.Presenter, and
 * replies come back through the View callbacks, each of which hides the waiting view shown before
 * the request. pickType chooses the analytics labels, the toolbar title and which confirm call is
 * made.
 */
package com.ixvoro.android.sfawin.view.pick.orderDetail;

import android.annotation.SuppressLint;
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
import com.ixvoro.android.sfawin.model.event.PickListMessageEvent;
import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.ReverseActionsReqModel;
import com.ixvoro.android.sfawin.model.request.SearchUsersReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.model.view.PickTaskListHolder;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.DeepCopyUtil;
import com.ixvoro.android.sfawin.util.NumberUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.pick.assign.AssignOrderActivity;
import com.ixvoro.android.sfawin.view.pick.result.PickResultActivity;
import com.ixvoro.android.sfawin.view.pick.taskList.PickTaskListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PickOrderDetailActivity extends BaseActivity implements PickOrderDetailContract.View {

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
     * Row adapter whose callbacks return a chosen row to the caller, start a reversal, or open the
     * sub-task list.
     */
    private PickOrderDetailAdapter adapter;
    /**
     * Header totals and detail rows on screen; replaced whole by each load and changed in place
     * after a reversal.
     */
    private OrderDetailsResModel orderDetails;
    private PickOrderDetailContract.Presenter presenter;
    /**
     * Holds the index-3 key of MenuConfig.MENU_KEYS until initData reads PICK_TYPE; only the
     * index-3 and index-4 keys change behaviour.
     */
    private String pickType = MenuConfig.MENU_KEYS[3];
    /**
     * After renderOrder this is the same list object as orderDetails.details, so sorting and
     * in-place edits show in both.
     */
    private List<OrderDetailResModel> detailList;
    private OrderDetailResModel selectedDetail;
    /**
     * Set only when the PICK_ORDER extra is present; updateButtons and the claim and assign
     * actions read it.
     */
    private OrderResModel order;

    /**
     * Passes no PICK_ORDER, so initData takes the holder path and renders at once.
     */
    public static void startForResult(String pickType, int requestCode) {
        Bundle extras = new Bundle();
        extras.putString("PICK_TYPE", pickType);
        ActivityManager.newStarter().setExtras(extras).setTargetClass(PickOrderDetailActivity.class).start(requestCode);
    }

    /**
     * Puts the order into PICK_ORDER as JSON, so initData requests the details from the server
     * instead.
     */
    public static void startForResultWithOrder(String pickType, int requestCode, OrderResModel order) {
        Bundle extras = new Bundle();
        extras.putString("PICK_TYPE", pickType);
        extras.putString("PICK_ORDER", JsonUtil.toJson(order));
        ActivityManager.newStarter().setExtras(extras).setTargetClass(PickOrderDetailActivity.class).start(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_order_detail);
        ButterKnife.bind(this);
        toolbar.setTitle("拣货明细");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initRecycler();
    }

    private void initRecycler() {
        // The presenter and an empty orderDetails are created here in onCreate, before initData
        // runs, so callbacks never see them unset.
        presenter = new PickOrderDetailPresenter(this);
        orderDetails = new OrderDetailsResModel();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taskListRecyclerView.setLayoutManager(layoutManager);
        detailList = new ArrayList<>();
        adapter = new PickOrderDetailAdapter(this, new PickOrderDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OrderDetailResModel orderDetail) {
                // Hands the tapped row back to the caller as JSON under "order_detail" with
                // RESULT_OK, then closes.
                Intent intent = new Intent();
                intent.putExtra("order_detail", JsonUtil.toJson(orderDetail));
                PickOrderDetailActivity.this.setResult(Activity.RESULT_OK, intent);
                PickOrderDetailActivity.this.finish();
            }

            @Override
            public void onRevokeClick(OrderDetailResModel orderDetail) {
                if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                    Analytics.logCustomEvent("拣货明细", "作业撤回");
                } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                    Analytics.logCustomEvent("快速出库", "作业撤回");
                }
                showWaitingView();
                ReverseActionsReqModel reverseActionsReqModel = new ReverseActionsReqModel();
                // The request carries the ids of the row's sub rows, not the row's own id.
                reverseActionsReqModel.ids = collectIds(orderDetail);
                reverseActionsReqModel.type = 1;
                reverseActionsReqModel.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
                presenter.reverseActions(reverseActionsReqModel);
                // Kept so showReverseResult can find which row to zero.
                selectedDetail = orderDetail;
            }

            @Override
            public void onTaskListClick(OrderDetailResModel orderDetail) {
                // Sub rows are passed to the next screen through the PickTaskListHolder singleton,
                // not through intent extras.
                PickTaskListHolder.getInstance().setSubList(orderDetail.subList);
                PickTaskListActivity.launch(false);
            }
        });
        taskListRecyclerView.setAdapter(adapter);
    }

    /**
     * Returns the ids of the row's subList entries in list order; an empty subList gives an empty
     * list.
     */
    private List<String> collectIds(OrderDetailResModel orderDetail) {
        List<String> ids = new ArrayList<>();
        for (OrderDetailResModel detailRes : orderDetail.subList) {
            ids.add(detailRes.id);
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
     * Sends only the id of orderDetails. pickType at index 3 calls confirmOrder, and index 4 calls
     * confirmOrderBatch. The reply arrives in showConfirmedOrder or showMessage.
     */
    public void confirmSubmit() {
        ConfirmOrderReqModel confirmOrderReqModel = new ConfirmOrderReqModel();
        confirmOrderReqModel.orderId = orderDetails.id;
        showWaitingView();
        if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
            this.presenter.confirmOrder(confirmOrderReqModel);
        } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
            this.presenter.confirmOrderBatch(confirmOrderReqModel);
        }
    }

    @Override
    public void initData(Bundle extra) {
        if (extra.containsKey("PICK_ORDER")) {
            order = JsonUtil.fromJson(extra.getString("PICK_ORDER"), OrderResModel.class);
            OrderDetailsReqModel reqModel = new OrderDetailsReqModel();
            reqModel.orderId = order.id;
            reqModel.type = 3;
            showWaitingView();
            this.presenter.loadOrderDetails(reqModel);
        } else {
            orderDetails = DeepCopyUtil.deepCopy(PickTaskListHolder.getInstance().getOrderDetailsModel());
            renderOrder();
        }

        // pickType is read after the data step; renderOrder doesn't use it, so the first render is
        // unaffected by this order.
        if (extra != null) {
            pickType = extra.getString("PICK_TYPE");
            if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                Analytics.logButtonClick("拣货明细");
                toolbar.setTitle("拣货明细");
            } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                Analytics.logButtonClick("快速出库");
                toolbar.setTitle("快速出库");
            }
        }
    }

    /**
     * Sets the buttons from who holds the order, and onClick dispatches on these exact labels.
     * With no operatorId, the user can claim the order, and can also assign it when isAssign is
     * true. With an operator and isAssign, withdrawal is offered only while nothing is picked; for
     * example, quantityFinished 2.5 hides the submit button. In every other case both buttons are
     * hidden.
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
        } else if (order.isAssign) {
            assignBtn.setVisibility(View.GONE);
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

    @SuppressLint("SetTextI18n")
    private void renderOrder() {
        if (orderDetails != null) {
            orderCodeTV.setText("订单号：" + StringUtil.nullToEmpty(orderDetails.no));
            planTotalTitleTV.setText("总数量");
            planTotalTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityExpected));
            doneTotalTitleTV.setText("已拣");
            doneTotalTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityFinished));
            willDoTitleTV.setText("待拣");
            willDoTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityExpected - orderDetails.quantityFinished));
            statusTV.setText(orderDetails.actionState);
            statusTV.setTextColor(MenuConfig.getStatusColor(orderDetails.actionState));

            // Adopts the model's own list, so sortDetails also reorders orderDetails.details.
            detailList = orderDetails.details;
            sortDetails();
            adapter.setItems(detailList);
        }
    }

    /**
     * Sends a single-id PICK assignment for the user's warehouse. onClick passes the current
     * user's id to claim the order and null to withdraw the assignment. The reply arrives in
     * showAssignResult.
     */
    private void assignOrder(String orderId, String userId) {
        AssignOrderReqModel assignOrderReqModel = new AssignOrderReqModel();
        List<String> ids = new ArrayList<>();
        ids.add(orderId);
        assignOrderReqModel.ids = ids;
        assignOrderReqModel.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        assignOrderReqModel.userId = userId;
        assignOrderReqModel.type = AssignOrderReqModel.PICK;
        showWaitingView();
        presenter.assignOrder(assignOrderReqModel);
    }

    @OnClick({R.id.activity_pick_order_detail_submitBtn, R.id.activity_pick_order_detail_assignBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_pick_order_detail_submitBtn:

                if ("提交完成".equals(submitBtn.getText().toString())) {
                    if (orderDetails != null) {
                        // A submit needs a nonzero picked quantity; at zero only a toast is shown
                        // and no dialog opens.
                        if (orderDetails.quantityFinished == 0) {
                            AppHelper.showToast("已拣数量为0，请先拣货");
                        } else {
                            if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                                Analytics.logCustomEvent("拣货明细", "提交完成");
                            } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                                Analytics.logCustomEvent("快速出库", "提交完成");
                            }
                            showSubmitDialog();
                        }
                    }
                } else if ("领取工单".equals(submitBtn.getText().toString())) {
                    assignOrder(order.id, PrefsManager.getInstance().getUser().userId);
                } else if ("撤回指派".equals(submitBtn.getText().toString())) {
                    assignOrder(order.id, null);
                }
                break;
            case R.id.activity_pick_order_detail_assignBtn:
                // Request code 99; a RESULT_OK coming back is handled in onActivityResult by
                // closing this screen as well.
                AssignOrderActivity.launch(SearchUsersReqModel.PICK, order, 99);
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showToast(message);
        hideWaitingView();
    }

    @Override
    public void showConfirmedOrder(OrderDetailsResModel result) {
        hideWaitingView();
        PickResultActivity.start(result);
        finish();
    }

    @Override
    public void showReverseResult(String message) {
        hideWaitingView();
        AppHelper.showToast("作业回退成功");
        for (OrderDetailResModel bean : detailList) {
            if (!bean.id.equals(selectedDetail.id))
                continue;
            orderDetails.quantityFinished = NumberUtil.subtract(orderDetails.quantityFinished, bean.quantityFinished);
            bean.quantityFinished = 0;
            for (OrderDetailResModel subDetail : bean.subList) {
                subDetail.quantityFinished = 0;
            }
            break;
        }

        sortDetails();
        adapter.setItems(detailList);
        doneTotalTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityFinished));
        willDoTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityExpected - orderDetails.quantityFinished));
        // Checked in this order: fully picked when finished equals expected, then none when
        // finished is 0, else partial. With expected 10 and finished 5 the result is partial; with
        // expected 0 and finished 0 the first branch wins.
        if (orderDetails.quantityFinished == orderDetails.quantityExpected) {
            statusTV.setText("完全拣货");
        } else if (orderDetails.quantityFinished == 0) {
            statusTV.setText("未拣货");
        } else {
            statusTV.setText("部分拣货");
        }
        // The colour follows the status text chosen just above.
        statusTV.setTextColor(MenuConfig.getStatusColor(statusTV.getText().toString()));
        // Posts a PickListMessageEvent with a null first argument and code 1 on the default
        // EventBus, for any subscribers.
        PickListMessageEvent messageEvent = new PickListMessageEvent(null, 1);
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void showUpdatedOrderDetail(OrderDetailsResModel result) {
        hideWaitingView();
        // Sets isShowbtn to 1 on every returned row before rendering. order is always set on this
        // path, so updateButtons can read it.
        for (OrderDetailResModel bean : result.details) {
            bean.isShowbtn = 1;
        }
        orderDetails = result;
        renderOrder();
        updateButtons();
    }

    @Override
    public void showAssignResult(Boolean result) {
        hideWaitingView();
        setResult(Activity.RESULT_OK);
        finish();
    }

    // Sorts details by remaining quantity, largest first.
    private void sortDetails() {
        // Collections.sort is stable, so rows with equal remaining keep their current order; for
        // example, remainings 2, 5 and 5 sort to 5, 5, 2.
        Collections.sort(detailList, new Comparator<OrderDetailResModel>() {
            @Override
            public int compare(OrderDetailResModel o, OrderDetailResModel t1) {
                return compareByRemaining(o, t1);
            }

            public int compareByRemaining(OrderDetailResModel o, OrderDetailResModel t1) {
                double remaining0 = NumberUtil.subtract(o.quantityExpected, o.quantityFinished);
                double remaining1 = NumberUtil.subtract(t1.quantityExpected, t1.quantityFinished);
                // NumberUtil.subtract is used for each difference, and a difference of exactly
                // zero counts as a tie.
                double difference = NumberUtil.subtract(remaining0, remaining1);
                if (difference == 0) {
                    return 0;
                }

                // A positive difference means o has more left, so o sorts first (−1).
                return (difference > 0 ? -1 : 1);
            }

            @Override
            public boolean equals(Object obj) {
                return false;
            }
        });
    }

    /**
     * The first dialog shows actionState and the three totals. At index 3, accepting it submits at
     * once. At index 4, a second dialog must also be accepted before confirmSubmit runs.
     */
    public void showSubmitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PickOrderDetailActivity.this);
        builder.setMessage("该订单为" + orderDetails.actionState + "订单，总数量" + StringUtil.formatFourDecimals(orderDetails.quantityExpected)
                + " 已拣" + StringUtil.formatFourDecimals(orderDetails.quantityFinished)
                + " 待拣" + StringUtil.formatFourDecimals(orderDetails.quantityExpected - orderDetails.quantityFinished)
                + " 确认是否提交？").setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                    Analytics.logCustomEvent("拣货明细", "提交完成确认");
                    confirmSubmit();
                } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                    Analytics.logCustomEvent("快速出库", "提交完成确认");
                    new AlertDialog.Builder(PickOrderDetailActivity.this)
                            .setMessage("请仔细核对拣货明细，提交出库后不支持作业回退")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    confirmSubmit();
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
