/*
 * Shows one stock record's quantities, location and extra attributes, with buttons that open the
 * move and freeze screens for it. Given a launch bundle, initData builds a request carrying the
 * record id and the current user's warehouse and asks the presenter to load it. The presenter
 * answers with showStockDetail or showMessage, and both hide the waiting view. The last response
 * is kept so that a MoveWarehouseSuccessEvent on the default EventBus can patch its quantities and
 * redraw the screen without a new request. The activity registers with the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.ixvoro.android.sfawin.view.warehouse.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.event.MoveWarehouseSuccessEvent;
import com.ixvoro.android.sfawin.model.request.StockDetailReqModel;
import com.ixvoro.android.sfawin.model.response.GoodsAttribute;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityDetailResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.DisplayUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.util.TextUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.warehouse.frozen.FrozenGoodsActivity;
import com.ixvoro.android.sfawin.view.warehouse.move.MoveGoodsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarehouseGoodsDetailActivity extends BaseActivity implements WarehouseGoodsDetailContract.View {

    @BindView(R.id.activity_warehouse_product_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_warehouse_product_detail_goodsNameTV)
    TextView goodsNameTV;
    @BindView(R.id.activity_warehouse_product_detail_countTV)
    TextView countTV;
    @BindView(R.id.activity_warehouse_product_detail_freeCountTV)
    TextView freeCountTV;
    @BindView(R.id.activity_warehouse_product_detail_warehouseInfoTV)
    TextView warehouseInfoTV;
    @BindView(R.id.activity_warehouse_product_detail_parentLayout)
    LinearLayout parentLayout;
    @BindView(R.id.activity_warehouse_product_detail_removeWarehouseBtn)
    Button removeWarehouseBtn;
    @BindView(R.id.activity_warehouse_product_detail_changeWarehouseBtn)
    Button changeWarehouseBtn;
    @BindView(R.id.activity_warehouse_product_detail_feozenBtn)
    Button feozenBtn;
    @BindView(R.id.activity_warehouse_product_detail_thawBtn)
    Button thawBtn;
    @BindView(R.id.activity_warehouse_product_detail_goodCodeTV)
    TextView goodsCodeTv;
    @BindView(R.id.activity_warehouse_product_detail_barCodeTV)
    TextView barCodeTv;
    @BindView(R.id.activity_warehouse_product_detail_frozenCountTV)
    TextView frozenCountTV;

    /**
     * This is built in initData, and its id is what every action button passes on, so the buttons
     * depend on initData having run with a bundle.
     */
    private StockDetailReqModel stockDetail;
    private WarehouseGoodsDetailContract.Presenter presenter;
    /**
     * Holds the response currently shown; it stays null until the first successful load, so
     * onEvent ignores any event that arrives before then.
     */
    private RfStockQuantityDetailResModel stockDetailRes;

    /**
     * Stores the id under RECORD_ID, the same key that initData reads back.
     */
    public static void start(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("RECORD_ID", id);
        ActivityManager.newStarter().setExtras(bundle).setTargetClass(WarehouseGoodsDetailActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_product_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // The subscription made here is active until onDestroy removes it.
        EventBus.getDefault().register(this);
        Analytics.logButtonClick("库存明细");
        // loadStockDetail uses this presenter, so initData has to run after this line.
        presenter = new GoodsDetailPresenter(this);
    }

    @OnClick({
            R.id.activity_warehouse_product_detail_changeWarehouseBtn,
            R.id.activity_warehouse_product_detail_removeWarehouseBtn,
            R.id.activity_warehouse_product_detail_feozenBtn,
            R.id.activity_warehouse_product_detail_thawBtn,
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_warehouse_product_detail_changeWarehouseBtn:
                Analytics.logCustomEvent("库存明细", "移库");
                // The trailing int selects the mode of the move screen: this button passes 0, the
                // next one passes 1, and both pass the same record id.
                MoveGoodsActivity.start("移库", stockDetail.id, 0);
                break;
            case R.id.activity_warehouse_product_detail_removeWarehouseBtn:
                Analytics.logCustomEvent("库存明细", "转移");
                MoveGoodsActivity.start("转移", stockDetail.id, 1);
                break;
            case R.id.activity_warehouse_product_detail_feozenBtn:
                Analytics.logCustomEvent("库存明细", "冻结");
                // The freeze button passes stockTypeKeys[0] and the thaw button passes
                // stockTypeKeys[1] to the same screen.
                FrozenGoodsActivity.open(FrozenGoodsActivity.stockTypeKeys[0], stockDetail.id);
                break;
            case R.id.activity_warehouse_product_detail_thawBtn:
                Analytics.logCustomEvent("库存明细", "解冻");
                FrozenGoodsActivity.open(FrozenGoodsActivity.stockTypeKeys[1], stockDetail.id);
                break;
        }
    }

    /**
     * The waiting view opens first, and each presenter path closes it again through
     * showStockDetail or showMessage.
     */
    public void loadStockDetail() {
        showWaitingView();
        presenter.queryStockDetail(stockDetail);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoveWarehouseSuccessEvent event) {
        // Only an event for the record on screen is applied. When event.id equals
        // stockDetailRes.id, all three quantities are replaced and the screen is redrawn, which
        // also recomputes which buttons are visible.
        if (event != null && stockDetailRes != null && stockDetailRes.id.equals(event.id)) {
            stockDetailRes.quantityAvaliable = event.quantityAvaliable;
            stockDetailRes.quantity = event.quantity;
            stockDetailRes.quantityFrozen = event.quantityFrozen;
            showStockDetail(stockDetailRes);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData(Bundle bundle) {
        // Without a bundle nothing is requested, and the labels keep their layout text.
        if (bundle != null) {
            stockDetail = new StockDetailReqModel();
            UserModel user = PrefsManager.getInstance().getUser();
            // With no stored user, warehouseId keeps the default value of the request model.
            if (user != null)
                stockDetail.warehouseId = user.warehouseId;
            stockDetail.id = bundle.getString("RECORD_ID");
            loadStockDetail();
        }
    }

    @Override
    public void showMessage(String message) {
        hideWaitingView();
        AppHelper.showToast(message);
    }

    @Override
    public void showStockDetail(RfStockQuantityDetailResModel res) {
        hideWaitingView();
        // Kept so that onEvent can patch it later.
        stockDetailRes = res;
        // The specification, code and bar code go through nullToEmpty; the name, the unit and the
        // location code are concatenated as they are.
        goodsNameTV.setText(TextUtil.boldBeforeColon("货  名：" + res.name + " " + StringUtil.nullToEmpty(res.specification)));
        countTV.setText(TextUtil.boldBeforeColon("库存数量：" + (StringUtil.formatFourDecimals(res.quantity)) + res.baseUnit));
        freeCountTV.setText(TextUtil.boldBeforeColon("可用：" + (StringUtil.formatFourDecimals(res.quantityAvaliable)) + res.baseUnit));
        frozenCountTV.setText(TextUtil.boldBeforeColon("冻结：" + (StringUtil.formatFourDecimals(res.quantityFrozen)) + res.baseUnit));
        goodsCodeTv.setText(TextUtil.boldBeforeColon("商品编号：" + StringUtil.nullToEmpty(res.code)));
        barCodeTv.setText(TextUtil.boldBeforeColon("条  码：" + StringUtil.nullToEmpty(res.barCode)));
        warehouseInfoTV.setText(TextUtil.boldBeforeColon("库  位：" + res.locationCode));
        // The rows are cleared first because this method runs again after each event; without
        // this, every date and attribute row would be added once more.
        parentLayout.removeAllViews();
        // Each optional row is added only when its value is non-null, and dates are formatted as
        // yyyy-MM-dd.
        if (res.status != null)
            addInfoView("质量状态: " + res.status);
        if (res.dateTimeInStock != null)
            addInfoView("收货时间: " + res.dateTimeInStock.toString("yyyy-MM-dd"));
        if (res.productDate != null)
            addInfoView("生产日期: " + res.productDate.toString("yyyy-MM-dd"));
        if (res.expireDate != null)
            addInfoView("失效日期: " + res.expireDate.toString("yyyy-MM-dd"));
        if (res.attributes != null) {
            // Attributes with an empty or null name or value are skipped.
            for (GoodsAttribute goodsAttribute : res.attributes) {
                if (!TextUtils.isEmpty(goodsAttribute.name) && !TextUtils.isEmpty(goodsAttribute.value))
                    addInfoView(goodsAttribute.name + ": " + goodsAttribute.value);
            }
        }
        // Double.compare(x, 0) > 0 holds only for strictly positive x. An available quantity of
        // 0.0, -0.0 or below hides the first three buttons, and the thaw button shows only while
        // the frozen quantity is above 0.
        removeWarehouseBtn.setVisibility(Double.compare(res.quantityAvaliable, 0) > 0 ? View.VISIBLE : View.GONE);
        changeWarehouseBtn.setVisibility(Double.compare(res.quantityAvaliable, 0) > 0 ? View.VISIBLE : View.GONE);
        feozenBtn.setVisibility(Double.compare(res.quantityAvaliable, 0) > 0 ? View.VISIBLE : View.GONE);
        thawBtn.setVisibility(Double.compare(res.quantityFrozen, 0) > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Appends one row of 16sp text with an 8dp top margin converted to pixels, passed through the
     * same formatter as the fixed labels.
     */
    private void addInfoView(String info) {
        TextView child = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dpToPx(8.0F);
        child.setLayoutParams(params);
        child.setTextSize(16);
        child.setTextColor(getResources().getColor(R.color.textColor3));
        child.setText(TextUtil.boldBeforeColon(info));
        parentLayout.addView(child);
    }
}
