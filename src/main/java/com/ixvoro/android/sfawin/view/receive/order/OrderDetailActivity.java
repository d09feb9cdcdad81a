/*
 * Shows a receiving order's quantities, status and goods list, and handles submitting the order or
 * picking one line of goods. start puts the order id and a menu type key into a bundle; initData
 * reads them, builds the list and asks goodsPresenter to load the order, which answers through
 * showOrderDetails or showMessage. orderType, compared with MenuConfig.MENU_KEYS, decides whether
 * the submit button shows, which counts are red and where back navigation goes. The activity is
 * registered on the default EventBus from onCreate to onDestroy, and it reloads the order whenever
 * a ReceiveGoodsDetailsEvent is posted.
 */
package com.ixvoro.android.sfawin.view.receive.order;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.MenuConfig;
import com.ixvoro.android.sfawin.model.event.ReceiveGoodsDetailsEvent;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.order.OrderDetailsContract;
import com.ixvoro.android.sfawin.view.order.OrderDetailsPresenter;
import com.ixvoro.android.sfawin.view.receive.goodsdetails.OrderGoodsDetailsActivity;
import com.ixvoro.android.sfawin.view.receive.withorder.list.ReceiveWithOrderActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity implements OrderContract.OrderContractView {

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
    @BindView(R.id.activity_order_detail_wait_num_title_tv)
    TextView waitReceiveNumTitleTv;
    @BindView(R.id.activity_order_detail_waitReceiveNumTV)
    TextView waitReceiveNumTV;
    @BindView(R.id.activity_order_detail_orderStateTV)
    TextView orderStateTV;
    @BindView(R.id.activity_order_detail_recyclerView)
    RecyclerView recyclerView;

    private OrderDetailsReqModel orderDetailsRequest;
    private OrderDetailsResModel orderDetails;

    private OrderContract.OrderContractPresenter presenter;
    private OrderDetailsContract.Presenter goodsPresenter;

    /**
     * Set only in initData and read with equals by initData, showOrderDetails and onBackPressed,
     * so those must not run before a bundle carrying a type has been read.
     */
    private String orderType;

    private OrderGoodsListAdapter adapter;

    /**
     * 启动订单详情界面
     */
    public static void start(String type, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_ID", orderId);
        bundle.putString("type", type);
        ActivityManager.newStarter().setExtras(bundle).setTargetClass(OrderDetailActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy; until then onEvent
        // receives every ReceiveGoodsDetailsEvent on the main thread.
        EventBus.getDefault().register(this);
        setupToolbar(toolbar);
        Analytics.logButtonClick("收货订单详情");
        presenter = new OrderConfirmPresenter(this);
        goodsPresenter = new OrderDetailsPresenter(this);
    }

    @OnClick(R.id.activity_order_detail_subBtn)
    void onClick(View view) {
        if (orderDetails == null) return;
        Analytics.logCustomEvent("收货订单详情", "收货提交");
        ConfirmOrderReqModel request = new ConfirmOrderReqModel();
        request.orderId = orderDetails.id;
        // Only the order id is sent. The result arrives through onOrderConfirmed or showMessage.
        showWaitingView();
        presenter.submitPartialOrder(request);
    }

    public void loadOrderDetails() {
        showWaitingView();
        goodsPresenter.loadOrderDetails(orderDetailsRequest);
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            String orderId = bundle.getString("ORDER_ID");
            orderType = bundle.getString("type");
            initRecyclerView();

            // The submit button is visible only when the type equals the first menu key; every
            // other key hides it.
            subBtn.setVisibility(orderType.equals(MenuConfig.MENU_KEYS[0]) ? View.VISIBLE : View.GONE);
            subBtn.setText(orderType.equals(MenuConfig.MENU_KEYS[0]) ? "收货提交" : "提交完成");

            orderDetailsRequest = new OrderDetailsReqModel();
            orderDetailsRequest.orderId = orderId;
            orderDetailsRequest.type = OrderDetailsReqModel.RECEIVE;
            loadOrderDetails();
        }
    }

    private void initRecyclerView() {
        // The adapter also gets the type key. Its click listener covers both ways of leaving the
        // list: the info click opens the goods details screen, and a row tap picks that line.
        adapter = new OrderGoodsListAdapter(orderType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new OrderGoodsListAdapter.OnGoodsClickListener() {
            @Override
            public void onInfoClick(View view, OrderDetailResModel orderDetail) {
                Analytics.logCustomEvent("收货订单详情", "查看明细");
                OrderGoodsDetailsActivity.start(orderDetail.id);
            }

            @Override
            public void onItemClick(View view, OrderDetailResModel orderDetail) {
                Analytics.logCustomEvent("收货订单详情", "选择货物");
                // The event carries the chosen line to every registered subscriber. This activity
                // is still registered at this point, so its own onEvent also reloads the order
                // just before finish closes the screen.
                EventBus.getDefault().post(new ReceiveGoodsDetailsEvent(orderDetail));
                finish();
            }
        });
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public void showOrderDetails(OrderDetailsResModel orderDetails) {
        hideWaitingView();
        this.orderDetails = orderDetails;

        orderIdTV.setText("订单号: " + StringUtil.nullToEmpty(orderDetails.no));
        receivedNumTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityFinished));
        expectArrNumTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityExpected));
        // The waiting count is derived, not received: for example, expected 10 and finished 3.5
        // give 6.5, which is then passed to StringUtil.formatFourDecimals. A finished count above
        // expected gives a negative value.
        double waitNum = orderDetails.quantityExpected - orderDetails.quantityFinished;
        waitReceiveNumTV.setText(StringUtil.formatFourDecimals(waitNum));

        // Types at menu keys 0 and 2 draw the waiting title and count in red; every other type
        // draws them in black.
        if (orderType.equals(MenuConfig.MENU_KEYS[0]) || orderType.equals(MenuConfig.MENU_KEYS[2])) {
            waitReceiveNumTitleTv.setTextColor(Color.RED);
            waitReceiveNumTV.setTextColor(Color.RED);
        } else {
            waitReceiveNumTitleTv.setTextColor(Color.BLACK);
            waitReceiveNumTV.setTextColor(Color.BLACK);
        }

        orderStateTV.setVisibility(View.VISIBLE);

        StringBuilder orderStateBuilder = new StringBuilder();
        orderStateBuilder.append("订单状态: ");
        // The zero check comes first, so an order with nothing received reads as waiting without
        // isFinish being asked. A nonzero count reads as complete or partial depending on
        // isFinish.
        if (orderDetails.quantityFinished == 0D) {
            orderStateBuilder.append("待收货");
        } else if (orderDetails.isFinish()) {
            orderStateBuilder.append("收货完成");
        } else {
            orderStateBuilder.append("部分收货");
        }

        SpannableString orderStateSS = new SpannableString(orderStateBuilder);
        // Offset 6 is the length of the fixed prefix (four characters, a colon and a space), so
        // only the status word turns red; for example, in a 10-character text, characters 6 to 9
        // are colored.
        orderStateSS.setSpan(new ForegroundColorSpan(Color.RED), 6, orderStateBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderStateTV.setText(orderStateSS);

        if (orderDetails != null) {
            adapter.setNewData(orderDetails.details);
        }
    }

    @Override
    public void showMessage(String msg) {
        hideWaitingView();
        AppHelper.showToast(msg);
    }

    @Override
    public void onBackPressed() {
        // With the first menu key and a finished order, back opens the order list through
        // ReceiveWithOrderActivity.start instead of the default back action. In every other case,
        // including before details have loaded, back behaves normally.
        if (orderType.equals(MenuConfig.MENU_KEYS[0]) && orderDetails != null && orderDetails.isFinish()) {
            ReceiveWithOrderActivity.start();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onOrderConfirmed(OrderDetailsResModel orderDetails) {
        hideWaitingView();
        // A confirmed submit opens the order list; this activity is not finished here.
        ReceiveWithOrderActivity.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        goodsPresenter.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveGoodsDetailsEvent event){
        // Any ReceiveGoodsDetailsEvent, whatever line it carries, reloads the whole order with the
        // request built in initData.
        loadOrderDetails();
    }
}
