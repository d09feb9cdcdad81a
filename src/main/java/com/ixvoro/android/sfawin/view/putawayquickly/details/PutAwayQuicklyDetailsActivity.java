/*
 * Screen for putting one order away quickly. It receives an order id through initData or
 * onNewIntent, asks the presenter for that order's details, and shows the order number, the
 * expected, received and remaining quantities, and an InputViewHolder form for the received goods.
 * Submitting builds a receive request from the form, stamps the saved user's warehouse id on it
 * and sends it through the presenter. Each presenter reply lands in showOrderDetails,
 * onPutAwaySuccess or showMessage, and each of these hides the waiting view shown before the
 * request. An EventBus subscription fills the form from a matching order line. A successful
 * put-away posts a FinishReceiveEvent and reopens the screen while quantity remains.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.details;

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
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.model.event.FinishReceiveEvent;
import com.ixvoro.android.sfawin.model.event.ReceiveGoodsMessageEvent;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.receive.input.InputViewHolder;
import com.ixvoro.android.sfawin.view.receive.order.OrderDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 上架快捷明细主界面
 */
public class PutAwayQuicklyDetailsActivity extends BaseActivity implements PutAwayQuicklyContract.DetailsView {
    @BindView(R.id.put_away_quickly_toolBar)
    Toolbar toolbar;
    @BindView(R.id.put_away_quickly_order_tv)
    TextView orderIdTV;
    @BindView(R.id.put_away_quickly_order_detail_btn)
    Button detailBtn;
    @BindView(R.id.put_away_quickly_expect_count_tv)
    TextView expectCountTV;
    @BindView(R.id.put_away_quickly_received_count_tv)
    TextView receivedCountTV;
    @BindView(R.id.put_away_quickly_wait_count_tv)
    TextView waitCountTV;
    @BindView(R.id.put_away_quickly_input_view_layout)
    LinearLayout inputViewLayout;
    @BindView(R.id.put_away_quickly_sub_btn)
    Button sureBtn;
    @BindView(R.id.put_away_quickly_cancel_btn)
    Button cancelBtn;

    private InputViewHolder inputViewHolder;
    private PutAwayQuicklyContract.DetailsPresenter presenter;
    private OrderDetailsResModel orderDetails;
    /**
     * Extras key for the order id, written by start and read back by initData and onNewIntent.
     */
    private static final String KEY_ORDER_ID = "ORDER_ID";
    /**
     * ERP reference numbers of the loaded order, one per line. It is empty until details arrive,
     * and while it is empty a tap on the ERP icon does nothing.
     */
    private String erpOrderText = "";

    /**
     * Wraps the order id in a Bundle under KEY_ORDER_ID and launches this activity through the
     * shared starter.
     */
    public static void start(String orderID) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderID);
        ActivityManager.newStarter()
                .setTargetClass(PutAwayQuicklyDetailsActivity.class)
                .setExtras(bundle)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away_quickly_details);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        Analytics.logButtonClick("上架明细");
        initViews();
    }

    /**
     * Handles a new intent delivered to a running instance by loading the order id it carries.
     * With no extras, or no id key, nothing is reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey(KEY_ORDER_ID)) {
            loadOrderDetail(extras.getString(KEY_ORDER_ID, null));
        }
    }

    private void initViews() {
        setupToolbar(toolbar);
        // The form layout is inflated straight into inputViewLayout, because attach is true, and
        // the returned view is handed to the holder.
        View inputView = LayoutInflater.from(this).inflate(R.layout.view_input_received_goods_info, inputViewLayout, true);
        inputViewHolder = new InputViewHolder(inputView, MenuConfig.MENU_KEYS[2], false);
        // The presenter keeps this activity as the view for all of its replies, so it must exist
        // before any load or submit.
        presenter = new DetailsPresenterImpl(this);
    }

    @OnClick({R.id.put_away_quickly_order_detail_btn, R.id.put_away_quickly_sub_btn, R.id.put_away_quickly_cancel_btn, R.id.put_away_quickly_erp_iv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.put_away_quickly_order_detail_btn:
                //订单明细
                Analytics.logCustomEvent("上架明细", "上架查看订单明细");
                // Ignored until details have loaded, since the order id for the detail screen
                // comes from them.
                if (orderDetails != null)
                    OrderDetailActivity.start(MenuConfig.MENU_KEYS[2], orderDetails.id);
                break;
            case R.id.put_away_quickly_sub_btn:
                //提交上架
                Analytics.logCustomEvent("上架明细", "商品提交");
                // A null request means nothing is sent and no waiting view is shown.
                ReceiveReqModel model = inputViewHolder.buildReceiveRequest();
                if (model != null) {
                    // The warehouse comes from the saved user, not from the form.
                    model.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
                    showWaitingView();
                    presenter.submitReceive(model);
                }
                break;
            case R.id.put_away_quickly_cancel_btn:
                //取消
                Analytics.logCustomEvent("上架明细", "取消");
                finish();
                break;
            case R.id.put_away_quickly_erp_iv:
                //ERP单号
                if (!StringUtil.isEmpty(erpOrderText)) {
                    Analytics.logCustomEvent("上架明细", "上架明细查看ERP单号");
                    new AlertDialog.Builder(PutAwayQuicklyDetailsActivity.this)
                            .setMessage(erpOrderText)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            // A missing bundle loads nothing. A bundle without the key passes a null order id into
            // the request.
            loadOrderDetail(bundle.getString(KEY_ORDER_ID, null));
        }
    }

    private void loadOrderDetail(String orderID) {
        OrderDetailsReqModel model = new OrderDetailsReqModel();
        model.orderId = orderID;
        // Every load asks for details of type RECEIVE and shows the waiting view, which each
        // presenter callback hides.
        model.type = OrderDetailsReqModel.RECEIVE;
        showWaitingView();
        presenter.requestOrderDetails(model);
    }

    @Override
    public void showOrderDetails(OrderDetailsResModel model) {
        hideWaitingView();
        // Kept for the detail button, onEvent's line matching, and nothing else in this class.
        orderDetails = model;
        orderIdTV.setText(StringUtil.nullToEmpty(model.no));
        inputViewHolder.bindOrder(model);

        expectCountTV.setText(StringUtil.formatFourDecimals(model.quantityExpected));
        receivedCountTV.setText(StringUtil.formatFourDecimals(model.quantityFinished));
        // Remaining quantity is expected minus finished; for example, expected 10 and finished 4
        // show 6.
        waitCountTV.setText(StringUtil.formatFourDecimals(model.quantityExpected - model.quantityFinished));

        String[] refOrderNos = model.refOrderNos;
        // Reset before rebuilding, so a reload never keeps the previous order's numbers. For
        // example, two reference numbers give two lines, each with the ERP label and a trailing
        // newline.
        erpOrderText = "";
        if (refOrderNos != null && refOrderNos.length > 0) {
            for (int i = 0; i < refOrderNos.length; i++) {
                erpOrderText = erpOrderText + "ERP单号：" + refOrderNos[i] + "\n";
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the form's receiver and the EventBus registration made in onCreate.
        inputViewHolder.unregisterReceiver();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showMessage(String message) {
        // Every message path, whether from the presenter or elsewhere, also ends the waiting
        // state.
        hideWaitingView();
        AppHelper.showToast(message);
    }

    /**
     * Runs on the main thread. Every detail line whose goodsId equals the event model's id is
     * passed to the input holder, in list order; before an order has loaded there are none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveGoodsMessageEvent event) {
        if (orderDetails == null) return;
        for (OrderDetailResModel item : orderDetails.details) {
            if (item.goodsId.equals(event.getModel().id)) {
                inputViewHolder.fillOrderDetail(item);
            }
        }
    }

    @Override
    public void onPutAwaySuccess(OrderDetailsResModel returnModel) {
        hideWaitingView();
        AppHelper.showToast("上架成功");
        // Subscribers to FinishReceiveEvent get the order id, both quantities and the action state
        // from the reply.
        EventBus.getDefault().post(new FinishReceiveEvent(returnModel.id, returnModel.quantityExpected, returnModel.quantityFinished, returnModel.actionState
        ));
        // This screen closes first. If the quantities still differ, a fresh instance starts for
        // the same order: expected 10 with finished 10 ends the flow, while finished 6 reopens it.
        finish();
        if (returnModel.quantityExpected != returnModel.quantityFinished)
            start(returnModel.id);
    }
}
