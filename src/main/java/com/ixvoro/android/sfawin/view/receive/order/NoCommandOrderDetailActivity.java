/*
 * Shows one no-command receiving order and lets the user submit it as finished. start packs the
 * order and customer ids into a bundle; initData reads them, adapts the shared order-detail layout
 * and asks goodsPresenter to load the order, whose reply comes back through showOrderDetails or
 * showMessage. The submit button asks for confirmation in a dialog and then hands a confirm
 * request to presenter, and a successful confirm ends in onOrderConfirmed closing the screen.
 * orderDetails is the shared state: it is null until showOrderDetails first runs, and until then
 * the submit button does nothing.
 */
package com.ixvoro.android.sfawin.view.receive.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.DisplayUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.order.OrderDetailsContract;
import com.ixvoro.android.sfawin.view.order.OrderDetailsPresenter;

public class NoCommandOrderDetailActivity extends BaseActivity implements OrderContract.OrderContractView {

    @BindView(R.id.activity_order_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_order_detail_orderIdTV)
    TextView orderIdTV;
    @BindView(R.id.activity_order_detail_subBtn)
    Button subBtn;
    @BindView(R.id.activity_order_detail_expectArrNumTV)
    TextView expectArrNumTV;
    @BindView(R.id.activity_order_detail_receivedNumTV)
    TextView receivedNumTV;
    @BindView(R.id.activity_order_detail_waitReceiveNumTV)
    TextView waitReceiveNumTV;
    @BindView(R.id.activity_order_detail_orderStateTV)
    TextView orderStateTV;
    @BindView(R.id.activity_order_detail_recyclerView)
    RecyclerView recyclerView;

    private OrderDetailsReqModel orderDetailsRequest;
    private OrderDetailsResModel orderDetails;

    /**
     * Read from the start bundle and sent only with the confirm request; the details request does
     * not carry it.
     */
    private String customerId;
    /**
     * The two presenters split the work: presenter confirms the order and goodsPresenter loads its
     * details. Only goodsPresenter is released in onDestroy.
     */
    private OrderContract.OrderContractPresenter presenter;
    private OrderDetailsContract.Presenter goodsPresenter;

    /**
     * 启动订单详情界面
     */
    public static void start(String orderId, String customerId) {
        // These keys must match the ones initData reads back; a mismatch leaves the id null rather
        // than failing, since Bundle.getString returns null for a missing key.
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_ID", orderId);
        bundle.putString("CUSTOMER_ID", customerId);
        ActivityManager.newStarter().setExtras(bundle).setTargetClass(NoCommandOrderDetailActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        Analytics.logButtonClick("无指令收货订单详情");
        presenter = new OrderConfirmPresenter(this);
        goodsPresenter = new OrderDetailsPresenter(this);
    }

    @OnClick(R.id.activity_order_detail_subBtn)
    void onClick(View view) {
        // Until details have loaded there is no order id to confirm, so a click is ignored.
        if (orderDetails != null) {
            new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("提交订单")
                    .setMessage("该订单为无指令入库订单，已收" + StringUtil.formatFourDecimals(orderDetails.quantityFinished) + "（最小包装单位数量），确认是否提交？提交后不可修改。")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfirmOrderReqModel request = new ConfirmOrderReqModel();
                            request.orderId = orderDetails.id;
                            request.customerId = customerId;

                            // The owner id comes from the saved owner selection; with no
                            // selection, ownerId stays unset and the request is sent anyway.
                            UserModel userModel = PrefsManager.getInstance().getOwnerSelect();
                            if (userModel != null) {
                                request.ownerId = userModel.shipperId;
                            }
                            // The waiting view is hidden again by showMessage or
                            // onOrderConfirmed.
                            showWaitingView();
                            presenter.confirmOrder(request);
                        }
                    }).create().show();
        }
    }

    public void loadOrderDetails() {
        showWaitingView();
        goodsPresenter.loadOrderDetails(orderDetailsRequest);
    }

    @Override
    public void initData(Bundle bundle) {
        // Without a bundle nothing is initialized and no load is started, so the screen stays
        // empty.
        if (bundle != null) {
            String orderId = bundle.getString("ORDER_ID");
            customerId = bundle.getString("CUSTOMER_ID");
            // initViews must run before loadOrderDetails so that the adapter exists when
            // showOrderDetails hands it the item list.
            initViews();
            orderDetailsRequest = new OrderDetailsReqModel();
            orderDetailsRequest.orderId = orderId;
            orderDetailsRequest.type = OrderDetailsReqModel.RECEIVE;
            loadOrderDetails();
        }
    }

    private void initViews() {
        // Only the received count is shown here: the expected and waiting counts are hidden, and
        // the received text is left-aligned with 16 dp of left padding.
        expectArrNumTV.setVisibility(View.GONE);
        waitReceiveNumTV.setVisibility(View.GONE);
        subBtn.setText("提交完成");

        receivedNumTV.setGravity(Gravity.LEFT|Gravity.CENTER);
        receivedNumTV.setPadding(DisplayUtil.dpToPx(16.0F), 0, 0, 0);

        OrderGoodsRecyclerAdapter adapter = new OrderGoodsRecyclerAdapter(this, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showOrderDetails(OrderDetailsResModel orderDetails) {
        hideWaitingView();
        // Stored first so the submit button can use this order's id and finished quantity.
        this.orderDetails = orderDetails;

        orderIdTV.setText("订单号: " + StringUtil.nullToEmpty(orderDetails.no));
        if (orderDetails != null) {
            ((OrderGoodsRecyclerAdapter) recyclerView.getAdapter()).setItems(orderDetails.details);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        goodsPresenter.release();
    }

    @Override
    public void showMessage(String msg) {
        hideWaitingView();
        AppHelper.showToast(msg);
    }

    @Override
    public void onOrderConfirmed(OrderDetailsResModel orderDetails) {
        // A confirmed order just closes this screen; the returned details are not used.
        hideWaitingView();
        finish();
    }
}
