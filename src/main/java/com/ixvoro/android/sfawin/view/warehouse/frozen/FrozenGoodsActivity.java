/*
 * Runs the screen that freezes or thaws stock at one location. open passes a record id and a
 * FROZEN or THAW key as extras, and initData builds the detail request from them and asks the
 * presenter. The presenter's reply reaches showStockDetail, which fills the labels and preselects
 * the record's own packing unit. The user enters a count in that unit, shown converted to base
 * units, and submit builds a request with a signed quantity that the presenter sends. On success
 * an event carries the new quantities and the screen closes, and scanner broadcasts can fill the
 * count field.
 */
package com.ixvoro.android.sfawin.view.warehouse.frozen;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.event.MoveWarehouseSuccessEvent;
import com.ixvoro.android.sfawin.model.request.RfAdjustFrozenReqModel;
import com.ixvoro.android.sfawin.model.request.StockDetailReqModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityDetailResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.util.TextUtil;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.select.units.SelectUnitDialog;
import com.ixvoro.android.sfawin.view.widget.DecimalInputWatcher;

public class FrozenGoodsActivity extends BaseActivity implements ReceiveListener, FrozenContract.FrozenContractView {

    /**
     * Parallel to stockTypeLabels: index 0 is the freeze key and index 1 the thaw key, compared
     * against the STOCK_TYPE extra in bindDetail and buildAdjustRequest.
     */
    public static final String[] stockTypeKeys = new String[]{"FROZEN", "THAW"};

    /**
     * Used as toolbar title, count prompt prefix and tracking module, at the same index as the
     * matching key.
     */
    public static final String[] stockTypeLabels = new String[]{"冻结", "解冻"};

    @BindView(R.id.activity_frozen_goods_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_frozen_goods_goodsNameTV)
    TextView goodsNameTV;
    @BindView(R.id.activity_frozen_goods_goodsCodeTV)
    TextView goodsCodeTV;
    @BindView(R.id.activity_frozen_goods_warehouseInfoTV)
    TextView warehouseInfoTV;
    @BindView(R.id.activity_frozen_goods_canMoveCountTV)
    TextView canFrozenCountTV;
    @BindView(R.id.activity_frozen_goods_frozenTV)
    TextView frozenTV;
    @BindView(R.id.activity_frozen_goods_stateTV)
    TextView stateTV;

    /**
     * 包装
     */
    @BindView(R.id.activity_frozen_goods_packTipTV)
    TextView packTipTV;
    @BindView(R.id.activity_frozen_goods_packEditText)
    EditText packEditText;
    /**
     * 冻结/解冻
     */
    @BindView(R.id.activity_frozen_goods_countTipTV)
    TextView countTipTV;
    /**
     * 包装数量
     */
    @BindView(R.id.activity_frozen_goods_countEditText)
    EditText countEditText;
    /**
     * 最小单位数量
     */
    @BindView(R.id.activity_frozen_goods_minimumPackCountEditText)
    EditText minimumPackCountEditText;


    /**
     * 提交按钮
     */
    @BindView(R.id.activity_frozen_goods_subBtn)
    Button subBtn;
    /**
     * 取消按钮
     */
    @BindView(R.id.activity_frozen_goods_cancelBtn)
    Button cancelBtn;

    /**
     * Built in initData and stays null if no extras bundle arrived, so loadDetail must not run
     * before initData has set it.
     */
    private StockDetailReqModel stockDetailReq;
    /**
     * Null until the first detail response arrives; onClick ignores every click while it is null,
     * and its id is the record the adjustment targets.
     */
    private RfStockQuantityDetailResModel stockDetail;
    private FrozenContract.FrozenContractPresenter presenter;
    /**
     * One of the stockTypeKeys values; it decides the sign of the submitted quantity.
     */
    private String stockType;
    /**
     * Unit the typed count is entered in, whose countToBase converts it to base units; seeded from
     * the record in bindDetail and replaced by the unit picker.
     */
    private UnitResModel selectedUnit;

    /**
     * Static, so the label assigned in bindDetail stays in effect for later analytics events,
     * including those of later instances, until reassigned.
     */
    private static String trackingModule = "库存";

    /**
     * Starts the screen with the freeze/thaw key and the stock record id under the extra names
     * that initData reads back.
     */
    public static void open(String stockType, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("STOCK_TYPE", stockType);
        bundle.putString("RECORD_ID", id);
        ActivityManager.newStarter().setExtras(bundle).setTargetClass(FrozenGoodsActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen_goods);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // The presenter must exist before any detail request or submission is made.
        presenter = new FrozenPresenter(this);
        bindListeners();
    }

    private void bindListeners() {
        countEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // An empty field or a lone decimal point would make Double.parseDouble throw, so
                // those cases, and a missing unit, clear the base-unit field instead.
                if (TextUtils.isEmpty(text) || null == selectedUnit || ".".equals(text)) {
                    minimumPackCountEditText.setText("");
                } else {
                    // Example: 2.5 packs of a unit with countToBase 12 show 30 base units,
                    // formatted to four decimals by StringUtil.
                    minimumPackCountEditText.setText(StringUtil.formatFourDecimals(Double.parseDouble(text) * selectedUnit.countToBase) + "");
                }
            }
        });
        countEditText.addTextChangedListener(new DecimalInputWatcher(countEditText));


        // Registers for scanner broadcasts delivered to onDataReceived; onDestroy removes the
        // registration.
        HSABroadcastReceiver.addListener(this);
    }

    @OnClick({R.id.activity_frozen_goods_packEditText, R.id.activity_frozen_goods_cancelBtn, R.id.activity_frozen_goods_subBtn})
    void onClick(View view) {
        // This includes cancel: until the detail is loaded no button reacts.
        if (null == stockDetail) {
            return;
        }

        switch (view.getId()) {
            // 冻结解冻
            case R.id.activity_frozen_goods_subBtn:
                Analytics.logCustomEvent(trackingModule, "提交操作");
                // Returns null after a toast when the unit or count is missing, so nothing is sent
                // and no waiting view is shown.
                RfAdjustFrozenReqModel req = buildAdjustRequest();
                if (null != req) {
                    // The waiting view is hidden again by showMessage or showAdjustSuccess,
                    // whichever the presenter calls.
                    showWaitingView();
                    presenter.submitAdjust(req);
                }
                break;

            // 取消
            case R.id.activity_frozen_goods_cancelBtn:
                Analytics.logCustomEvent(trackingModule, "取消操作");
                finish();
                break;

            // 选择包装
            case R.id.activity_frozen_goods_packEditText:
                // The dialog offers units for this goods relative to its base unit, and the choice
                // replaces selectedUnit.
                SelectUnitDialog.showSelectDialog(FrozenGoodsActivity.this, stockDetail.goodsId, stockDetail.baseUnit, new SelectUnitDialog.UnitSelectListener() {
                    @Override
                    public void onSelected(UnitResModel unit) {
                        selectedUnit = unit;
                        packEditText.setText(unit.unit + "  " + "1*" + unit.countToBase + unit.minimumUnit);
                        // 刷新最小单位数量
                        String count = countEditText.getText().toString();
                        // Recomputes the base-unit count with the new conversion factor, using the
                        // same guard as the text watcher, because changing the unit does not
                        // change the count text and so does not fire it.
                        if (!TextUtils.isEmpty(count) && selectedUnit != null && !".".equals(count)) {
                            minimumPackCountEditText.setText(StringUtil.formatFourDecimals(Double.parseDouble(count) * selectedUnit.countToBase) + "");
                        } else {
                            minimumPackCountEditText.setText("");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AppHelper.showToast(error);
                    }
                });
                Analytics.logCustomEvent(trackingModule, "选择包装单位");
                break;


            default:
                break;
        }
    }

    /**
     * The reply to this inherited presenter query arrives in showStockDetail, which hides the
     * waiting view again.
     */
    public void loadDetail() {
        showWaitingView();
        presenter.queryStockDetail(stockDetailReq);
    }

    @Override
    public void initData(Bundle bundle) {
        // Without extras neither the request nor the stock type is set and no detail is loaded.
        if (bundle == null)
            return;
        stockDetailReq = new StockDetailReqModel();
        UserModel user = PrefsManager.getInstance().getUser();
        // The warehouse comes from the stored user; with no user the request carries only the
        // record id.
        if (user != null) {
            stockDetailReq.warehouseId = user.warehouseId;
        }
        stockDetailReq.id = bundle.getString("RECORD_ID");
        stockType = bundle.getString("STOCK_TYPE");
        Analytics.logButtonClick(trackingModule);
        loadDetail();
    }

    /**
     * 绑定详情
     */
    private void bindDetail(RfStockQuantityDetailResModel detail) {
        // Stored first, so clicks become active once the detail is bound.
        this.stockDetail = detail;
        goodsNameTV.setText("货  名：" + detail.name + " " + detail.specification);
        goodsCodeTV.setText("编  码：" + detail.code);
        warehouseInfoTV.setText("库  位：" + detail.locationCode);
        canFrozenCountTV.setText("可用量：" + StringUtil.formatFourDecimals(detail.quantityAvaliable) + detail.baseUnit);
        frozenTV.setText("冻结：" + StringUtil.formatFourDecimals(detail.quantityFrozen) + detail.baseUnit);

        // The status line is only ever made visible here, never hidden again.
        if (detail.status != null) {
            stateTV.setVisibility(View.VISIBLE);
            stateTV.setText("质量状态：" + detail.status);
        }
        // Preselects the record's own packing unit with the base unit as its minimum unit, so a
        // count can be submitted without opening the picker.
        selectedUnit = new UnitResModel();
        selectedUnit.unitId = detail.unitId;
        selectedUnit.unit = detail.unit;
        selectedUnit.countToBase = detail.countToBase;
        selectedUnit.minimumUnit = detail.baseUnit;

        packEditText.setText(selectedUnit.unit + "  " + "1*" + selectedUnit.countToBase);


        packTipTV.setText(TextUtil.markRequired("包   装："));

        // Only an exact FROZEN or THAW key sets the title, count prompt and tracking module.
        if (TextUtils.equals(stockType, stockTypeKeys[0])) {
            trackingModule = stockTypeLabels[0];
            toolbar.setTitle(stockTypeLabels[0]);

            countTipTV.setText(TextUtil.markRequired(stockTypeLabels[0] + "数量："));
        } else if (TextUtils.equals(stockType, stockTypeKeys[1])) {
            trackingModule = stockTypeLabels[1];
            toolbar.setTitle(stockTypeLabels[1]);

            countTipTV.setText(TextUtil.markRequired(stockTypeLabels[1] + "数量："));
        }
    }

    /**
     * 构建冻结/解冻请求
     */
    private RfAdjustFrozenReqModel buildAdjustRequest() {
        // Checked first, so a missing unit is reported before a missing count.
        if (TextUtils.isEmpty(packEditText.getText().toString()) || null == selectedUnit) {
            AppHelper.showToast("请选择包装单位");
            return null;
        }

        String count = countEditText.getText().toString();
        if (TextUtils.isEmpty(count) || ".".equals(count)) {
            AppHelper.showToast("请输入移动数量");
            return null;
        }

        RfAdjustFrozenReqModel req = new RfAdjustFrozenReqModel();
        req.id = stockDetail.id;
        UserModel user = PrefsManager.getInstance().getUser();

        if (user != null) {
            req.warehouseId = user.warehouseId;
        }
        // Converts to base units: 3 packs with countToBase 10 give 30.
        double quantity = Double.parseDouble(count) * selectedUnit.countToBase;

        // Freezing sends the positive amount and thawing the negated one, so thawing those 30
        // sends -30.
        if (TextUtils.equals(stockType, stockTypeKeys[0])) {
            req.quantityFrozen = quantity;
        } else if (TextUtils.equals(stockType, stockTypeKeys[1])) {
            req.quantityFrozen = -quantity;
        }

        return req;
    }

    /**
     * The presenter reports network, server and business errors here, which also ends the waiting
     * state started before a request.
     */
    @Override
    public void showMessage(String message) {
        hideWaitingView();
        AppHelper.showToast(message);
    }

    @Override
    public void showAdjustSuccess(RfStockQuantityDetailResModel detail) {
        hideWaitingView();
        AppHelper.showToast("操作成功");
        // Broadcasts the record id with its new total, available and frozen quantities so other
        // screens can refresh, then closes this one.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MoveWarehouseSuccessEvent(detail.id, detail.quantity, detail.quantityAvaliable, detail.quantityFrozen));
        finish();
    }

    @Override
    public void showStockDetail(RfStockQuantityDetailResModel detail) {
        hideWaitingView();
        bindDetail(detail);
    }

    @Override
    public void onDataReceived(String result) {
        // Scans go into the count field only while it has focus; setting its text fires the
        // watcher, so the base-unit count updates too.
        if (countEditText.isFocused()) {
            if (StringUtil.isDigits(result) || StringUtil.isNumeric(result)) {
                countEditText.setText(result);
            } else {
                AppHelper.showToast("非数量条码！");
            }
        }
    }

    @Override
    public void onEditTextAction(EditText editText, View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from scanner broadcasts, and release cancels a pending submission.
        HSABroadcastReceiver.removeListener(this);
        if (presenter != null) {
            presenter.release();
        }
    }
}
