/*
 * Shows one put-away order line for a goods item, lets the user choose a packing unit, enter a
 * quantity and a warehouse location, and submits the put-away through the presenter. launch stores
 * the order id in the extras, initData passes it to the presenter, and the presenter answers
 * through the view callbacks. showPutAwayOrder keeps the order and calls bindOrder, which fills
 * the labels, sets the default unit, builds the detail rows and asks for a recommended location
 * that returns in showRecommendLocation. Submitting checks the inputs, converts the quantity to
 * base units and, on success, posts a PutAwaySuccessEvent and closes the screen. Scanner data from
 * the broadcast listener goes into whichever input has focus.
 */
package com.ixvoro.android.sfawin.view.putaway.putaway;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.greendao.dao.WarehouseLocationQuery;
import com.ixvoro.android.sfawin.greendao.entity.WarehouseLocationEntity;
import com.ixvoro.android.sfawin.model.event.PutAwaySuccessEvent;
import com.ixvoro.android.sfawin.model.request.PutAwayReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendLocationReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendLocationResModel;
import com.ixvoro.android.sfawin.model.response.GoodsAttribute;
import com.ixvoro.android.sfawin.model.response.GoodsAttributeResModel;
import com.ixvoro.android.sfawin.model.response.GoodsAttributesResModel;
import com.ixvoro.android.sfawin.model.response.ProductResModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.util.TextUtil;
import com.ixvoro.android.sfawin.view.adapter.WarehouseAutoCompleteAdapter;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.putawayquickly.details.RecommendLocationFragmentDialog;
import com.ixvoro.android.sfawin.view.scan.ScanCodeActivity;
import com.ixvoro.android.sfawin.view.select.units.SelectUnitDialog;
import com.ixvoro.android.sfawin.view.widget.DecimalInputWatcher;

import java.util.List;

/**
 * 上架商品
 *
 */
public class PutAwayGoodsActivity extends BaseActivity implements ReceiveListener, PutAwayContract.PutAwayView {
    @BindView(R.id.activity_put_away_goods_detail_cancelBtn)
    Button cancelBtn;
    @BindView(R.id.activity_put_away_goods_detail_subBtn)
    Button subBtn;
    @BindView(R.id.activity_put_away_goods_detail_goodsNameTV)
    TextView goodsNameTV;
    @BindView(R.id.activity_put_away_goods_detail_goodsCodeTV)
    TextView goodsCodeTV;
    @BindView(R.id.activity_put_away_goods_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_put_away_goods_detail_waitPutAwayCountTV)
    TextView waitPutAwayCountTV;
    @BindView(R.id.activity_put_away_goods_detail_countEditText)
    EditText countEditText;
    @BindView(R.id.activity_put_away_goods_detail_specificationTV)
    TextView specificationTV;
    @BindView(R.id.activity_put_away_goods_detail_scanIV)
    ImageView scanIV;
    @BindView(R.id.activity_put_away_goods_detail_countUnitEditText)
    EditText countUnitEditText;
    @BindView(R.id.activity_put_away_goods_detail_sizeTipTV)
    TextView sizeTipTV;
    @BindView(R.id.activity_put_away_goods_detail_countTipTV)
    TextView countTipTV;
    @BindView(R.id.activity_put_away_goods_detail_orderNumTV)
    TextView orderNumTV;
    @BindView(R.id.activity_put_away_goods_detail_minimumPackCountEditText)
    EditText minimumPackCountEditText;
    @BindView(R.id.activity_put_away_goods_detail_putAwayLocationTipTV)
    TextView putAwayLocationTipTV;
    @BindView(R.id.activity_put_away_goods_detail_barcode_tv)
    TextView barCodeTV;
    @BindView(R.id.activity_put_away_goods_detail_autoCompleteTextView)
    AutoCompleteTextView autoCompleteTextView;
    @BindView(R.id.activity_put_away_goods_detail_recommend_loc_tv)
    TextView mRecommendLocTV;
    @BindView(R.id.activity_put_away_goods_detail_recommend_loc_summary_tv)
    TextView mRecommendLocSummaryTV;
    @BindView(R.id.activity_put_away_goods_detail_search_loc_iv)
    ImageView mSearchLocIV;
    @BindView(R.id.put_away_goods_detail_others_ll)
    LinearLayout mOthersLL;

    /**
     * Warehouse of the logged-in user, read once in initViews and used for both recommendation
     * requests.
     */
    private String warehouseId;
    /**
     * Dialog opened by the search icon, kept in a field so its selection listener can be attached
     * after show.
     */
    private RecommendLocationFragmentDialog recommendDialog;
    /**
     * Last recommended or dialog-picked location, or null when none is available; the
     * recommendation label copies its code into the location input.
     */
    private RecommendLocationResModel recommendLocation = null;

    /**
     * Stays null until the presenter delivers the order, and onClick ignores every click while it
     * is null.
     */
    private PutAwayOrderResModel orderInfo;
    private String orderId = "";
    /**
     * Unit that the typed count is multiplied by; bindOrder resets it to the order's own unit and
     * the unit dialog replaces it.
     */
    private UnitResModel selectedUnit;
    private PutAwayContract.PutAwayPresenter presenter;

    /**
     * Built by bindOrder as a label plus the order's reference number and a newline, and shown in
     * a dialog from the ERP icon.
     */
    private String erpOrderNo = "";
    /**
     * Location entity found by code from the typed text at submit time; its id becomes the
     * request's locationId.
     */
    private WarehouseLocationEntity selectedLocation;

    /**
     * 启动当前Activity的方法
     */
    public static void launch(String orderId) {
        // The extra key must match the "KEY_ID" lookup in initData, or no order is loaded.
        Bundle data = new Bundle();
        data.putString("KEY_ID", orderId);
        ActivityManager.newStarter().setTargetClass(PutAwayGoodsActivity.class).setExtras(data).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away_goods_detail);
        ButterKnife.bind(this);
        // Registers for scanner broadcasts that arrive in onDataReceived; onDestroy removes the
        // listener again.
        HSABroadcastReceiver.addListener(this);
        Analytics.logButtonClick("上架商品");
        initViews();
    }

    private void initViews() {
        setupToolbar(toolbar);
        // The warehouse is read here from the stored user, so openLocationSearch and bindOrder
        // depend on initViews having run first.
        warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        sizeTipTV.setText(TextUtil.markRequired("包   装："));
        countTipTV.setText(TextUtil.markRequired("上架数量："));
        putAwayLocationTipTV.setText(TextUtil.markRequired("上架库位："));
        // The presenter keeps this view and calls back the show methods.
        presenter = new PutAwayPresenterImpl(this);
        WarehouseAutoCompleteAdapter warehouseAutoCompleteAdapter = new WarehouseAutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line);
        autoCompleteTextView.setAdapter(warehouseAutoCompleteAdapter);
        countEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String countText = editable.toString();
                // A lone "." is caught here because Double.parseDouble would throw on it, and
                // without a unit there is no factor to apply.
                if (TextUtils.isEmpty(countText) || selectedUnit == null || ".".equals(countText)) {
                    minimumPackCountEditText.setText("");
                } else {
                    // For example, 2.5 with countToBase 12 gives 30.0, which is formatted to four
                    // decimals and followed by the base unit name.
                    double minimumCounts = Double.parseDouble(countText) * selectedUnit.countToBase;
                    minimumPackCountEditText.setText(StringUtil.formatFourDecimals(minimumCounts) + selectedUnit.minimumUnit);
                }
            }
        });
        // Added after the conversion watcher, so both run on each edit in the order they were
        // added.
        countEditText.addTextChangedListener(new DecimalInputWatcher(countEditText));

    }

    public void loadOrder() {
        // Creates the presenter if it is still null, so the load works even if it runs before
        // initViews.
        if (presenter == null) {
            presenter = new PutAwayPresenterImpl(this);
        }
        // The order arrives later through showPutAwayOrder, or an error through showMessage.
        presenter.loadReceiveDetail(orderId);
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            // Reads the id under the same key that launch writes, and empty ids load nothing.
            orderId = bundle.getString("KEY_ID");
            if (!StringUtil.isEmpty(orderId)) {
                loadOrder();
            }
        }
    }

    @OnClick({R.id.activity_put_away_goods_detail_erp_iv, R.id.activity_put_away_goods_detail_countUnitEditText,
            R.id.activity_put_away_goods_detail_scanIV, R.id.activity_put_away_goods_detail_search_loc_iv,
            R.id.activity_put_away_goods_detail_subBtn, R.id.activity_put_away_goods_detail_cancelBtn, R.id.activity_put_away_goods_detail_recommend_loc_tv
    })
    void onClick(View view) {
        // Every button depends on the loaded order, so taps made before the order arrives do
        // nothing.
        if (orderInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_put_away_goods_detail_erp_iv:
                // erpOrderNo is empty until bindOrder runs, and the dialog is skipped in that
                // case.
                if (!StringUtil.isEmpty(erpOrderNo)) {
                    Analytics.logCustomEvent("上架商品", "上架明细查看ERP单号");
                    new AlertDialog.Builder(this).setMessage(erpOrderNo)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
            case R.id.activity_put_away_goods_detail_countUnitEditText:
                if (orderInfo == null) {
                    AppHelper.showToast("未找到商品信息");
                    break;
                } else {
                    // The unit dialog gets the goods id and base unit, and reports either a chosen
                    // unit or an error message.
                    SelectUnitDialog.showSelectDialog(this, orderInfo.goodsId, orderInfo.baseUnit, new SelectUnitDialog.UnitSelectListener() {
                        @Override
                        public void onSelected(UnitResModel unit) {
                            selectedUnit = unit;
                            // The unit label reads like "Box  1*12pcs": unit name, two spaces,
                            // then "1*", the factor and the base unit name.
                            countUnitEditText.setText(selectedUnit.unit + "  1*" + selectedUnit.countToBase + selectedUnit.minimumUnit);
                            String countText = countEditText.getText().toString();
                            // Recomputes the base-unit preview at once, because the text watcher
                            // only fires when the count text changes.
                            if (!TextUtils.isEmpty(countText)) {
                                double minimumCounts = Double.parseDouble(countText) * selectedUnit.countToBase;
                                minimumPackCountEditText.setText(StringUtil.formatFourDecimals(minimumCounts) + selectedUnit.minimumUnit);
                            } else {
                                minimumPackCountEditText.setText("");
                            }
                        }

                        @Override
                        public void onError(String message) {
                            AppHelper.showToast(message);
                        }
                    });
                }
                Analytics.logCustomEvent("上架商品", "按编号查询商品");
                break;
            case R.id.activity_put_away_goods_detail_scanIV:
                Analytics.logCustomEvent("上架商品", "扫码");
                // Focusing the location input first means that onDataReceived, which writes only
                // into the focused field, puts incoming scan data there.
                autoCompleteTextView.requestFocus();
                ScanCodeActivity.launch();
                break;
            case R.id.activity_put_away_goods_detail_recommend_loc_tv:
                // Without a recommendation a toast is shown and the location input is left as it
                // is.
                if (recommendLocation == null) {
                    AppHelper.showToast("无库位推荐");
                    break;
                }
                autoCompleteTextView.setText(recommendLocation.locationCode);
                break;
            case R.id.activity_put_away_goods_detail_search_loc_iv:
                // Copies the order's goods fields into a product model, the shape
                // openLocationSearch reads.
                ProductResModel product = new ProductResModel();
                product.id = orderInfo.goodsId;
                product.name = orderInfo.name;
                product.code = orderInfo.code;
                product.specification = orderInfo.specification;
                product.baseUnit = orderInfo.baseUnit;
                openLocationSearch(product);
                break;
            case R.id.activity_put_away_goods_detail_subBtn:
                Analytics.logCustomEvent("上架商品", "上架提交");
                PutAwayReqModel putAwayReq = new PutAwayReqModel();
                // The unit check comes first, then count, then location; each failure shows a
                // toast and sends nothing.
                if (TextUtils.isEmpty(countUnitEditText.getText().toString()) || selectedUnit == null) {
                    AppHelper.showToast("请选择包装单位");
                } else {
                    String inputCount = countEditText.getText().toString();
                    if (TextUtils.isEmpty(inputCount)) {
                        AppHelper.showToast("请输入上架数量");
                        break;
                    }
                    String location = autoCompleteTextView.getText().toString();
                    if (TextUtils.isEmpty(location)) {
                        AppHelper.showToast("请输入库位信息");
                        break;
                    }
                    // The typed code must match a stored warehouse location; free text that
                    // matches no entry is rejected here.
                    selectedLocation = WarehouseLocationQuery.findByCode(location);
                    if (selectedLocation == null) {
                        AppHelper.showToast("您输入库位编码有误");
                        break;
                    }
                    putAwayReq.id = orderInfo.id;
                    putAwayReq.goodsId = orderInfo.goodsId;
                    putAwayReq.unitId = selectedUnit.unitId;
                    // The warehouse is read again from preferences rather than from the
                    // warehouseId field.
                    putAwayReq.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
                    // The server gets base units; 3 boxes at countToBase 24 are sent as 72.0.
                    putAwayReq.quantity = Double.parseDouble(inputCount) * selectedUnit.countToBase;
                    putAwayReq.locationId = selectedLocation.getId();
                    // The waiting view stays up until showPutAwayResult or showMessage hides it.
                    showWaitingView();
                    presenter.submitPutAway(putAwayReq);
                }
                break;
            case R.id.activity_put_away_goods_detail_cancelBtn:
                Analytics.logCustomEvent("上架商品", "取消");
                finish();
                break;
        }
    }

    /**
     * 打开库位查询
     *
     * @param product 商品信息
     */
    private void openLocationSearch(ProductResModel product) {
        // A new dialog is built on each tap, with the request passed as a serialized argument
        // under "KEY_REC_LOC".
        recommendDialog = new RecommendLocationFragmentDialog();
        RecommendLocationReqModel info = new RecommendLocationReqModel(product.name, product.code, product.specification, product.baseUnit, warehouseId, product.id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_REC_LOC", info);
        recommendDialog.setArguments(bundle);
        recommendDialog.show(getSupportFragmentManager(), "select_location_dialog");
        // The listener is attached after show; a pick replaces recommendLocation and fills the
        // location input with its code.
        recommendDialog.setListener(new RecommendLocationFragmentDialog.OnLocationSelectedListener() {
            @Override
            public void onLocationSelected(RecommendLocationResModel selectedLocation) {
                recommendLocation = selectedLocation;
                autoCompleteTextView.setText(recommendLocation.locationCode);
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        // Used for errors from both loading and submitting, so it also clears any waiting view
        // left from a submit.
        hideWaitingView();
        AppHelper.showToast(msg);
    }

    @Override
    public void showPutAwayOrder(PutAwayOrderResModel orderInfo) {
        // Only this callback sets the orderInfo field; bindOrder on a put-away result does not
        // replace it.
        this.orderInfo = orderInfo;
        bindOrder(orderInfo);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showRecommendLocation(RecommendLocationResModel recommendLocation) {
        // With no recommendation the label reads a placeholder and the search icon and summary are
        // hidden.
        if (recommendLocation == null) {
            this.recommendLocation = null;
            mRecommendLocTV.setText("无");
            mSearchLocIV.setVisibility(View.GONE);
            mRecommendLocSummaryTV.setVisibility(View.GONE);
        } else {
            this.recommendLocation = recommendLocation;
            mRecommendLocTV.setText(recommendLocation.locationCode);
            mSearchLocIV.setVisibility(View.VISIBLE);
            mRecommendLocSummaryTV.setVisibility(View.VISIBLE);
            // The stock summary is shown as the server sends it.
            mRecommendLocSummaryTV.setText("库存量：" + StringUtil.nullToEmpty(recommendLocation.summary));
        }
    }

    @Override
    public void showPutAwayResult(PutAwayOrderResModel putAwayResult) {
        // A null result only hides the waiting view, leaving the screen open for another try.
        hideWaitingView();
        if (putAwayResult != null) {
            AppHelper.showToast("上架成功");
            // Binding the result refreshes the labels and resets the unit to the order's unit
            // before the label is rewritten.
            bindOrder(putAwayResult);
            countUnitEditText.setText(selectedUnit.unit + "  1*" + selectedUnit.countToBase + selectedUnit.minimumUnit);
            // The event carries the result's id and goods id and the loaded order's finished
            // quantity minus the result's, both in base units.
            org.greenrobot.eventbus.EventBus.getDefault().post(new PutAwaySuccessEvent(putAwayResult.id, putAwayResult.goodsId,
                    orderInfo.quantityFinished - putAwayResult.quantityFinished));
            // The screen closes right after posting, so subscribers handle the event after this
            // activity is gone.
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindOrder(final PutAwayOrderResModel orderInfo) {
        goodsNameTV.setText("货名：" + orderInfo.name + " " + orderInfo.specification);
        goodsCodeTV.setText("编码：" + StringUtil.nullToEmpty(orderInfo.code));
        barCodeTV.setText("条码：" + StringUtil.nullToEmpty(orderInfo.barCode));
        specificationTV.setText("规格：" + StringUtil.blankToEmpty(orderInfo.specification));
        // Pending quantity is expected minus finished in base units; 100 expected and 40 finished
        // pass 60 to formatWithUnits with the order's factor and unit names.
        waitPutAwayCountTV.setText("待上架：" + StringUtil.formatWithUnits(orderInfo.quantityExpected - orderInfo.quantityFinished,
                orderInfo.countToBase, orderInfo.baseUnit, orderInfo.unit));
        orderNumTV.setText("订单号: " + orderInfo.orderNo);
        // The unit is built fresh from the order, so any unit picked earlier is dropped on each
        // bind.
        selectedUnit = new UnitResModel();
        selectedUnit.unitId = orderInfo.unitId;
        selectedUnit.unit = orderInfo.unit;
        selectedUnit.countToBase = orderInfo.countToBase;
        selectedUnit.minimumUnit = orderInfo.baseUnit;
        countUnitEditText.setText(selectedUnit.unit + "  1*" + selectedUnit.countToBase + selectedUnit.minimumUnit);
        erpOrderNo = "ERP单号：" + orderInfo.refOrderNo + "\n";
        // Rows are cleared first so that binding a second time does not duplicate them.
        mOthersLL.removeAllViews();
        // The receipt time row is always added, with an empty value when the date is missing.
        if (orderInfo.dateTimeInStock != null) {
            addDetailRow("收货时间：" + orderInfo.dateTimeInStock.toString("yyyy-MM-dd"));
        } else {
            addDetailRow("收货时间：");
        }
        GoodsAttributesResModel attributeConfig = orderInfo.attributeConfig;
        if (attributeConfig != null) {
            // The date and status rows appear only when the attribute config enables them; with a
            // null config none of them are added.
            if (attributeConfig.productDateEnabled) {
                if (orderInfo.productDate != null) {
                    addDetailRow("生产日期：" + orderInfo.productDate.toString("yyyy-MM-dd"));
                } else {
                    addDetailRow("生产日期：");
                }
            }
            if (attributeConfig.expireDateEnabled) {
                if (orderInfo.expireDate != null) {
                    addDetailRow("失效日期：" + orderInfo.expireDate.toString("yyyy-MM-dd"));
                } else {
                    addDetailRow("失效日期：");
                }
            }
            if (attributeConfig.statusEnabled) {
                addDetailRow("质量状态：" + StringUtil.blankToEmpty(orderInfo.status));
            }
            // One row is added per enabled configured attribute, whose value comes from the
            // order's attribute list matched by name.
            List<GoodsAttributeResModel> attributes = attributeConfig.attributes;
            if (attributes != null && attributes.size() > 0) {
                for (GoodsAttributeResModel attribute : attributes) {
                    if (attribute.enabled) {
                        addDetailRow(StringUtil.nullToEmpty(attribute.name) + "："
                                + StringUtil.nullToEmpty(findAttributeValue(attribute.name, orderInfo.attributes)));
                    }
                }
            }
        }
        // Each bind asks for a new recommendation for this warehouse and goods, and the answer
        // comes back in showRecommendLocation.
        presenter.requestRecommendLocation(new RecommendLocationReqModel(1, 50, warehouseId, orderInfo.goodsId));
    }

    private String findAttributeValue(String attributeName, List<GoodsAttribute> attributes) {
        // Matching is by exact name and the first match wins; TextUtils.equals also treats two
        // null names as equal.
        if (attributes != null && attributes.size() > 0) {
            for (GoodsAttribute attribute : attributes) {
                if (TextUtils.equals(attributeName, attribute.name)) {
                    return attribute.value;
                }
            }
        }
        // An empty string is returned both when the list is null or empty and when no name
        // matches.
        return "";
    }

    private void addDetailRow(String detailStr) {
        // The row is inflated against the container for its layout params but not attached, and it
        // is added explicitly below.
        View detailView = LayoutInflater.from(this).inflate(R.layout.view_put_away_goods_detail_tv, mOthersLL, false);
        ((TextView) detailView.findViewById(R.id.put_away_goods_detail_tv)).setText(detailStr);
        mOthersLL.addView(detailView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering prevents scans from reaching a destroyed screen, and release lets the
        // presenter drop its work for this view.
        HSABroadcastReceiver.removeListener(this);
        presenter.release();
    }

    @Override
    public void onDataReceived(String data) {
        // Both checks run, but at most one view can hold focus, so each scan fills at most one
        // field.
        if (autoCompleteTextView.isFocused()) {
            autoCompleteTextView.setText(data);
        }
        if (countEditText.isFocused()) {
            // Data for the count field must pass the digit or numeric check; other data shows a
            // toast and leaves the field unchanged.
            if (!StringUtil.isDigits(data) && !StringUtil.isNumeric(data)) {
                AppHelper.showToast("非数量条码！");
            } else {
                countEditText.setText(data);
            }
        }
    }

    @Override
    public void onEditTextAction(EditText editText, View view) {
    }
}
