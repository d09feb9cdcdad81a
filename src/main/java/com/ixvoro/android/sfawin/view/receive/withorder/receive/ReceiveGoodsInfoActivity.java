/*
 * Shows one order's receive screen and submits received goods against it. An order id arrives in
 * extras through initData or onNewIntent. loadOrder then asks the details presenter, and
 * showOrderDetails fills the counts, reference numbers and input area and stores orderDetails. A
 * submit goes through the receive presenter to onSubmitSuccess, which posts a FinishReceiveEvent.
 * If the whole quantity is received, it offers to confirm the order through the order presenter;
 * otherwise it reopens this screen for the same order. Main-thread bus events put a chosen goods
 * line into the input, either directly or by reloading the order first.
 */
package com.ixvoro.android.sfawin.view.receive.withorder.receive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.MenuConfig;
import com.ixvoro.android.sfawin.model.event.FinishReceiveEvent;
import com.ixvoro.android.sfawin.model.event.ReceiveGoodsDetailsEvent;
import com.ixvoro.android.sfawin.model.event.ReceiveGoodsMessageEvent;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.NumberUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.order.OrderDetailsContract;
import com.ixvoro.android.sfawin.view.order.OrderDetailsPresenter;
import com.ixvoro.android.sfawin.view.receive.input.InputViewHolder;
import com.ixvoro.android.sfawin.view.receive.order.OrderConfirmPresenter;
import com.ixvoro.android.sfawin.view.receive.order.OrderContract;
import com.ixvoro.android.sfawin.view.receive.order.OrderDetailActivity;
import com.ixvoro.android.sfawin.view.receive.withorder.list.ReceiveWithOrderActivity;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReceiveGoodsInfoActivity extends BaseActivity implements OrderContract.OrderContractView,ReceiveGoodsContract.ReceiveGoodsView{

    @BindView(R.id.activity_receive_goods_info_toolBar)
    Toolbar toolbar;

    @BindView(R.id.activity_receive_goods_info_orderIdTV)
    TextView orderIdTV;

    @BindView(R.id.activity_receive_goods_info_detailBtn)
    Button detailBtn;

    @BindView(R.id.activity_receive_goods_info_expectCountTV)
    TextView expectCountTV;
    @BindView(R.id.activity_receive_goods_info_receivedCountTV)
    TextView receivedCountTV;
    @BindView(R.id.activity_receive_goods_info_waitCountTV)
    TextView waitCountTV;
    @BindView(R.id.activity_receive_goods_info_inputViewLayout)
    LinearLayout inputViewLayout;
    @BindView(R.id.activity_receive_goods_info_subBtn)
    Button sureBtn;
    @BindView(R.id.activity_receive_goods_info_cancelBtn)
    Button cancelBtn;

    /**
     * Holds the inflated input area. It builds the receive request and takes goods lines chosen
     * elsewhere; it is created in initViews before any presenter call can reach it.
     */
    private InputViewHolder inputHolder;
    /**
     * All three presenters are created in initViews with this activity as their view, so their
     * callbacks land in the methods below.
     */
    private OrderDetailsContract.Presenter detailPresenter;
    private ReceiveGoodsContract.ReceiveGoodsPresenter receivePresenter;
    /**
     * Last id passed to loadOrder; a goods-details event reloads with it, and it is null until the
     * first load.
     */
    private String orderId;

    /**
     * Null until the first showOrderDetails; the detail button and the goods-message event both
     * check it before use.
     */
    private OrderDetailsResModel orderDetails;
    /**
     * Set by a goods-details event just before a reload, then filled into the input once the
     * reloaded order shows it. It stays set across later reloads until a submit clears it.
     */
    private OrderDetailResModel goodsDetail;

    private OrderContract.OrderContractPresenter orderPresenter;

    /**
     * Rebuilt on each load from the order's reference numbers; while it is empty, the
     * reference-number icon does nothing.
     */
    private String erpNoText = "";
    private String remark = "";

    /**
     *	生成跳转bundle对象并打开本页面
     */
    public static void startWithOrderId(String orderId){
        // The key must match the one read by initData and onNewIntent, which both feed it to
        // loadOrder.
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_ID",orderId);
        ActivityManager.newStarter().setTargetClass(ReceiveGoodsInfoActivity.class).setExtras(bundle).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_goods_info);
        ButterKnife.bind(this);
        // Registers the two @Subscribe handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        Analytics.logButtonClick("订单收货");
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Loads only when the extras carry the order id key; a key present with a null value
        // passes null on to loadOrder.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("ORDER_ID")){
                loadOrder(bundle.getString("ORDER_ID", null));
            }
        }
    }

    private void initViews(){
        setupToolbar(toolbar);
        // With attachToRoot true, inflate returns inputViewLayout itself, so the holder finds its
        // views inside that container.
        View inputView = LayoutInflater.from(ReceiveGoodsInfoActivity.this).inflate(R.layout.view_input_received_goods_info,inputViewLayout,true);
        inputHolder = new InputViewHolder(inputView,false);
        detailPresenter = new OrderDetailsPresenter(this);
        receivePresenter = new ReceiveGoodsPresenterImpl(this);
        orderPresenter = new OrderConfirmPresenter(this);

    }



    @OnClick({R.id.activity_receive_goods_info_detailBtn,R.id.activity_receive_goods_info_subBtn,R.id.activity_receive_goods_info_cancelBtn,R.id.activity_receive_goods_info_erp_iv})
    void onClick(View view){
        switch (view.getId()){
            case R.id.activity_receive_goods_info_erp_iv:
                // Example: reference numbers A and B with a null remark show "ERP单号：A", "ERP单号：B",
                // a blank line, then "备注：" with nothing after it.
                if (!StringUtil.isEmpty(erpNoText)) {
                    Analytics.logCustomEvent("订单收货", "收货明细查看ERP单号");
                    new AlertDialog.Builder(ReceiveGoodsInfoActivity.this)
                            .setMessage(erpNoText + "\n备注：" + (StringUtil.isEmpty(remark) ? "" : remark))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            case R.id.activity_receive_goods_info_detailBtn:
                Analytics.logCustomEvent("订单收货","订单收货查看详情");
                // Before the first load finishes, a tap only logs the event.
                if (orderDetails != null) {
                    OrderDetailActivity.start(MenuConfig.MENU_KEYS[0], orderDetails.id);
                }
                break;
            case R.id.activity_receive_goods_info_subBtn:
                Analytics.logCustomEvent("订单收货","商品提交");
                ReceiveReqModel model = inputHolder.buildReceiveRequest();
                // A null request sends nothing and shows no waiting view.
                if (model != null){
                    // onSubmitSuccess or showMessage hides this waiting view again.
                    showWaitingView();
                    receivePresenter.submitReceive(model);
                }
                break;
            case R.id.activity_receive_goods_info_cancelBtn:
                Analytics.logCustomEvent("订单收货","取消");
                finish();
                break;
            default:break;
        }
    }


    @Override
    public void initData(Bundle bundle) {
        // Only non-null extras load here. A start without extras loads nothing in this method.
        if (bundle != null) {
            loadOrder(bundle.getString("ORDER_ID", null));
        }
    }



    /**
     * Stores the id before the request, so a later goods-details event reloads the same order.
     */
    private void loadOrder(String orderId){
        this.orderId = orderId;
        OrderDetailsReqModel detailsReqModel = new OrderDetailsReqModel();
        detailsReqModel.orderId = orderId;
        detailsReqModel.type = OrderDetailsReqModel.RECEIVE;
        // Cleared by showOrderDetails on success or by showMessage on failure.
        showWaitingView();
        detailPresenter.loadOrderDetails(detailsReqModel);
    }

    @Override
    public void showOrderDetails(OrderDetailsResModel details) {
        hideWaitingView();
        this.orderDetails = details;

        // 显示Order信息
        orderIdTV.setText(StringUtil.nullToEmpty(details.no));
        inputHolder.bindOrder(details);
        expectCountTV.setText(StringUtil.formatFourDecimals(details.quantityExpected));
        receivedCountTV.setText(StringUtil.formatFourDecimals(details.quantityFinished));
        // Remaining quantity is expected minus finished: expected 10 and finished 3.5 give 6.5
        // before formatting.
        waitCountTV.setText(StringUtil.formatFourDecimals(details.quantityExpected - details.quantityFinished));

        String[] refOrderNos = details.refOrderNos;
        // Reset first, so a reload does not append to the numbers of the previous load.
        erpNoText = "";
        remark = details.remark;
        if (refOrderNos != null && refOrderNos.length > 0) {
            for (String refOrderNo : refOrderNos) {
                erpNoText = erpNoText + "ERP单号：" + refOrderNo + "\n";
            }
        }
        // The fill runs once for each order line whose goods id matches, always with goodsDetail
        // rather than the matched line; with no match, nothing is filled.
        if (goodsDetail != null) {
            for (OrderDetailResModel orderDetailResModel : orderDetails.details) {
                if (orderDetailResModel.goodsId.equals(goodsDetail.goodsId)) {
                    inputHolder.fillOrderDetailCode(goodsDetail,ReceiveGoodsInfoActivity.this);
                }
            }
        }
    }


    @Override
    public void onSubmitSuccess(final OrderDetailsResModel details) {
        hideWaitingView();
        AppHelper.showToast("收货成功");

        // Posted before the dialog, so listeners get the new counts whichever button is chosen.
        EventBus.getDefault().post(new FinishReceiveEvent(details.id, details.quantityExpected, details.quantityFinished, details.actionState));

        // 已全部收货时询问是否确认提交订单
        if (NumberUtil.isNumericEqual(details.quantityExpected, details.quantityFinished)){

            new AlertDialog.Builder(ReceiveGoodsInfoActivity.this)
                    .setTitle("提示")
                    .setMessage("该订单已完全收货，确认是否提交？提交后不可撤回修改！")
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                    if (details != null){
                                        ConfirmOrderReqModel confirmOrder = new ConfirmOrderReqModel();
                                        confirmOrder.orderId = details.id;
                                        // The confirm result arrives in onOrderConfirmed, which
                                        // opens the order list.
                                        showWaitingView();
                                        orderPresenter.submitPartialOrder(confirmOrder);
                                    }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clearing goodsDetail first stops the reload from refilling
                                    // the line that was just submitted.
                                    goodsDetail = null;
                                    // Reopens this screen with the same order id, so the order
                                    // loads again with fresh counts.
                                    ReceiveGoodsInfoActivity.startWithOrderId(details.id);
                                }
                            }).show();
        }else {
            goodsDetail = null;
            ReceiveGoodsInfoActivity.startWithOrderId(details.id);
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down in the reverse of setup: the holder's receiver, the bus registration, then
        // the details presenter.
        inputHolder.unregisterReceiver();
        EventBus.getDefault().unregister(this);
        detailPresenter.release();
    }

    @Override
    public void showMessage(String errorMsg) {
        // Shared failure path. It hides the waiting view shown by loadOrder or by a submit, so an
        // error does not leave it showing.
        hideWaitingView();
        AppHelper.showToast(errorMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveGoodsDetailsEvent event){
        if (event != null) {
            // Keeps the chosen line and reloads the order; showOrderDetails fills it once the
            // fresh details arrive.
            goodsDetail = event.model;
            loadOrder(orderId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveGoodsMessageEvent event){
            // Matches on goods id against the loaded order's lines and fills each match into the
            // input. Before a load has set orderDetails there are no lines to match.
            if (orderDetails == null) return;
            for (OrderDetailResModel orderDetailResModel : orderDetails.details) {
                // Matches the event's model id against each line's goods id and passes the order's
                // own line, not the event model, to the input.
                if (orderDetailResModel.goodsId.equals(event.getModel().id)) {
                    inputHolder.fillOrderDetail(orderDetailResModel);
                }
            }

    }

    @Override
    public void onOrderConfirmed(OrderDetailsResModel model) {
        // Opens the order list after confirming. This activity is not finished here.
        hideWaitingView();
        ReceiveWithOrderActivity.start();
    }
}
