/*
 * Shows one order's goods receipt: a header with name, specification, codes and planned, received
 * and waiting quantities, above a list of receive records that each carry submit and rollback
 * buttons. start puts the order id in a bundle, and initData reads it back and calls loadDetails,
 * which creates the presenter on first use and requests the data. The presenter answers with
 * showDetails, which builds a new adapter on each call. After a successful submit or rollback the
 * activity posts a ReceiveGoodsDetailsEvent and reloads. onDestroy releases the presenter so that
 * pending requests are cancelled.
 */
package com.ixvoro.android.sfawin.view.receive.goodsdetails;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.model.event.ReceiveGoodsDetailsEvent;
import com.ixvoro.android.sfawin.model.request.ReverseActionReqModel;
import com.ixvoro.android.sfawin.model.response.ReceiveDetailsResModel;
import com.ixvoro.android.sfawin.model.response.ReceiveGoodsResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;

import org.greenrobot.eventbus.EventBus;

public class OrderGoodsDetailsActivity extends BaseActivity implements GoodsDetailsContract.ReceiveDetailsView {

    @BindView(R.id.order_goods_details_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.order_goods_details_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Replaced on every showDetails call, so each reload starts from a fresh adapter with exactly
     * one header.
     */
    private ReceiveGoodsAdapter adapter;
    /**
     * Set only by initData; while it is null or empty, loadDetails sends nothing.
     */
    private String orderId;

    /**
     * Stays null until the first loadDetails with a non-empty id, which is why onDestroy checks it
     * before release.
     */
    private GoodsDetailsContract.ReceiveDetailsPresenter presenter;

    public static void start(String orderId) {
        Bundle bundle = new Bundle();
        // The key must match the one initData looks for, or the screen opens without loading
        // anything.
        bundle.putString("ORDER_ID", orderId);
        ActivityManager.newStarter().setExtras(bundle).setTargetClass(OrderGoodsDetailsActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_goods_details);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        Analytics.logButtonClick("货物明细");
        // The layout manager is set here because the adapter is only attached later, once details
        // arrive.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void loadDetails() {
        if (!TextUtils.isEmpty(orderId)) {
            if (presenter == null) {
                presenter = new ReceiveDetailsPresenterImpl(this);
            }
            // The waiting view is hidden again by showDetails, showMessage, onSubmitSuccess or
            // onReverseSuccess.
            showWaitingView();
            presenter.loadDetails(orderId);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null && bundle.containsKey("ORDER_ID")) {
            orderId = bundle.getString("ORDER_ID");
            if (!TextUtils.isEmpty(orderId)) {
                loadDetails();
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showDetails(ReceiveDetailsResModel bean) {
        // Hidden before the null check, so an empty result still clears the waiting view.
        hideWaitingView();
        if (bean != null) {
            // A new adapter is built on each call because addHeaderView on a reused one would
            // stack a second header after every reload.
            adapter = new ReceiveGoodsAdapter(bean.baseUnit, bean.attributeConfig);
            mRecyclerView.setAdapter(adapter);
            adapter.addHeaderView(buildItemView(bean));
            // setNewData replaces all rows with the records from this response.
            adapter.setNewData(bean.receiveDetails);
            // The listener uses the presenter field, which is already set because showDetails is
            // only reached through that presenter.
            adapter.setListener(new ReceiveGoodsAdapter.ItemActionListener() {
                @Override
                public void onSubmit(ReceiveGoodsResModel item) {
                    Analytics.logCustomEvent("货物明细", "收货提交");
                    // 单个收货提交
                    presenter.submitReceive(item.id);
                }

                @Override
                public void onRollback(ReceiveGoodsResModel item) {
                    // 收货回退
                    Analytics.logCustomEvent("货物明细", "作业撤回");
                    // Unlike submit, rollback shows the waiting view. showMessage or
                    // onReverseSuccess hides it.
                    showWaitingView();
                    ReverseActionReqModel reqModel = new ReverseActionReqModel();
                    reqModel.id = item.id;
                    // Every rollback from this screen sends type 0.
                    reqModel.type = 0;
                    // The warehouse comes from the stored user, so getUser must return a user here
                    // or this line throws.
                    reqModel.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
                    presenter.reverseAction(reqModel);
                }
            });
        }
    }

    /**
     * Builds the header from the response. The waiting count is quantityExpected minus
     * quantityFinished, so 10 expected and 4 finished shows 6, formatted with countToBase,
     * baseUnit and unit like the other two counts. The waiting count and its title are drawn in
     * red.
     */
    private View buildItemView(ReceiveDetailsResModel bean) {
        // Inflated with no parent so it stays detached and can be handed to the adapter as its
        // header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_order_detail_goods_recycler_item, null);
        ((TextView) headerView.findViewById(R.id.view_order_detail_goods_recycler_item_nameTV))
                .setText(StringUtil.nullToEmpty(bean.name));
        ((TextView) headerView.findViewById(R.id.view_order_detail_goods_recycler_item_sizeTV))
                .setText("规格：" + StringUtil.nullToEmpty(bean.specification));
        ((TextView) headerView.findViewById(R.id.view_order_detail_goods_recycler_item_planCountTV))
                .setText(StringUtil.formatWithUnits(bean.quantityExpected, bean.countToBase, bean.baseUnit, bean.unit));
        ((TextView) headerView.findViewById(R.id.view_order_detail_goods_recycler_item_receivedCountTV))
                .setText(StringUtil.formatWithUnits(bean.quantityFinished, bean.countToBase, bean.baseUnit, bean.unit));
        ((TextView) headerView.findViewById(R.id.view_order_detail_goods_recycler_item_waitCountTV)).setText(StringUtil.formatWithUnits(bean.quantityExpected - bean.quantityFinished, bean.countToBase, bean.baseUnit, bean.unit));
        ((TextView) headerView.findViewById(R.id.view_order_detail_goods_recycler_item_wait_count_title_tv)).setTextColor(Color.RED);
        ((TextView) headerView.findViewById(R.id.view_order_detail_goods_recycler_item_waitCountTV)).setTextColor(Color.RED);
        //显示商品编码、商品条码
        TextView tvGoodsCode = headerView.findViewById(R.id.view_order_detail_goods_recycler_item_goods_code_tv);
        // The code and barcode rows are made visible here because this header shows them.
        tvGoodsCode.setVisibility(View.VISIBLE);
        tvGoodsCode.setText("商品编码：" + StringUtil.nullToEmpty(bean.code));
        TextView tvGoodsBarcode = headerView.findViewById(R.id.view_order_detail_goods_recycler_item_barcode_tv);
        tvGoodsBarcode.setVisibility(View.VISIBLE);
        tvGoodsBarcode.setText("商品条码：" + StringUtil.nullToEmpty(bean.barCode));
        return headerView;
    }

    @Override
    public void onSubmitSuccess() {
        //通知表货物主页面刷新
        EventBus.getDefault().post(new ReceiveGoodsDetailsEvent(null));
        // loadDetails shows the waiting view again right after it is hidden here, and rebuilds the
        // list with the new submit state.
        hideWaitingView();
        loadDetails();
    }

    @Override
    public void onReverseSuccess(String message) {
        //通知表货物主页面刷新
        EventBus.getDefault().post(new ReceiveGoodsDetailsEvent(null));
        // After the event is posted, the server message is toasted and the list reloads, so the
        // rolled-back record shows its new state.
        hideWaitingView();
        AppHelper.showToast(message);
        loadDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may still be null if no order id ever arrived.
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Used for rejections, errors and offline loads and rollbacks. It does not reload, so the list
     * keeps its current state.
     */
    @Override
    public void showMessage(String message) {
        hideWaitingView();
        AppHelper.showToast(message);
    }
}
