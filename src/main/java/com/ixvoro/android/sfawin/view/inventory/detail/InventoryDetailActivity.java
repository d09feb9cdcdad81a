/*
 * Drives counting of one count order, line by line. launch puts the order into the extras as JSON;
 * initData parses it and asks the presenter for the order's lines, which return through
 * showCountOrderDetails. detailIndex and currentDetail track the line on screen, and every change
 * of line goes through showCurrentDetail. A scanned or typed code is resolved by searchGoods,
 * which also sets currentProduct. submitCount sends the entered count converted to base units, and
 * showCountOrderDetail swaps the counted line into the list and moves on. Scanner results arrive
 * through the broadcast listener, and EventBus events about added or deleted surplus lines trigger
 * a full reload.
 */
package com.ixvoro.android.sfawin.view.inventory.detail;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.event.InventoryDetailMessageEvent;
import com.ixvoro.android.sfawin.model.request.CountReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderResModel;
import com.ixvoro.android.sfawin.model.response.GoodsAttribute;
import com.ixvoro.android.sfawin.model.response.ProductResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.model.view.PickTaskListHolder;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.AppSettingsUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.adapter.WarehouseAutoCompleteAdapter;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.inventory.add.AddInventoryActivity;
import com.ixvoro.android.sfawin.view.inventory.result.InventoryResultActivity;
import com.ixvoro.android.sfawin.view.inventory.taskDetail.InventoryTaskDetailActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.scan.ScanCodeActivity;
import com.ixvoro.android.sfawin.view.select.goods.SelectGoodsFragmentDialog;
import com.ixvoro.android.sfawin.view.select.units.SelectUnitDialog;
import com.ixvoro.android.sfawin.view.widget.DecimalInputWatcher;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 盘点作业：逐条盘点一个盘点单的明细。上一条/下一条切换明细，扫描商品与库位定位明细，选择包装、输入数量后
 * 提交本条盘点。作业明细、新增盘盈和盘点提交都从这里打开。
 */
public class InventoryDetailActivity extends BaseActivity implements ReceiveListener, InventoryDetailContract.InventoryDetailView {
    /**
     * Request code of the line list; it returns the tapped line as JSON under "inventory_detail".
     */
    private static final int REQUEST_TASK_DETAIL = 100;

    @BindView(R.id.activity_inventory_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_inventory_detail_order_code)
    TextView orderCodeTV;
    @BindView(R.id.activity_inventory_detail_task_num)
    TextView taskNumTV;
    @BindView(R.id.activity_inventory_detail_plan_total)
    TextView planTotalTV;
    @BindView(R.id.activity_inventory_detail_task)
    TextView detailTaskTV;
    @BindView(R.id.activity_inventory_detail_goods_name)
    TextView goodsNameTV;
    @BindView(R.id.activity_inventory_detail_goods_code)
    TextView goodsCodeTV;
    @BindView(R.id.activity_inventory_detail_package)
    TextView detailPackageTV;
    @BindView(R.id.activity_inventory_detail_position)
    TextView detailPositionTV;
    @BindView(R.id.activity_inventory_detail_plan_number)
    TextView planNumberTV;
    @BindView(R.id.activity_inventory_detail_wait_number)
    TextView waitNumberTV;
    @BindView(R.id.activity_inventory_detail_done_number)
    TextView doneNumberTV;
    @BindView(R.id.activity_inventory_detail_produce_time)
    TextView produceTimeTv;
    @BindView(R.id.activity_inventory_detail_unit)
    TextView detailUnitTV;
    @BindView(R.id.activity_inventory_detail_last_btn)
    Button lastBtn;
    @BindView(R.id.activity_inventory_detail_submit_btn)
    Button submitBtn;
    @BindView(R.id.activity_inventory_detail_next_btn)
    Button nextBtn;
    @BindView(R.id.activity_inventory_detail_unit_number)
    EditText unitTV;
    @BindView(R.id.activity_inventory_detail_number)
    EditText numberTV;
    @BindView(R.id.activity_inventory_detail_minimumPackCountEditText)
    EditText mixNumTV;
    @BindView(R.id.activity_inventory_detail_properties)
    LinearLayout propertiesLl;
    @BindView(R.id.activity_inventory_detail_receipt)
    TextView receiptDateTv;
    @BindView(R.id.activity_inventory_detail_location)
    AutoCompleteTextView locationEt;
    @BindView(R.id.activity_inventory_detailLL)
    LinearLayout scrollView;
    @BindView(R.id.activity_inventory_detail_nodata)
    TextView noDataTv;
    @BindView(R.id.activity_inventory_detail_btn)
    LinearLayout btnLl;
    @BindView(R.id.activity_inventory_detail_attributes)
    TextView attributesTv;
    @BindView(R.id.activity_inventory_detail_scanEditText)
    ScanEditText scanEditText;

    private InventoryDetailContract.InventoryDetailPresenter presenter;
    /**
     * Never null after onCreate; initData replaces it with the order parsed from the extras.
     */
    private CountOrderResModel order;
    /**
     * Null until the first load reply; showCountOrderDetail replaces lines inside it in place.
     */
    private CountOrderDetailsResModel orderDetails;
    /**
     * The line on screen, taken from detailIndex by showCurrentDetail and set to null when the
     * order has no lines; submitCount and searchGoods do nothing while it is null.
     */
    private CountOrderDetailResModel currentDetail;
    /**
     * Goods found by the last code search; submitCount requires its id to equal the current line's
     * goodsId. Cleared whenever showCurrentDetail clears input.
     */
    private ProductResModel currentProduct;
    /**
     * Position of currentDetail in orderDetails.details; callers change it before calling
     * showCurrentDetail.
     */
    private int detailIndex = 0;

    /**
     * The key must match the one initData reads.
     */
    public static void launch(CountOrderResModel order) {
        Bundle bundle = new Bundle();
        // The order travels as JSON text, so initData works on a parsed copy rather than the
        // caller's object.
        bundle.putString("count_order", JsonUtil.toJson(order));
        ActivityManager.newStarter().setTargetClass(InventoryDetailActivity.class).setExtras(bundle).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_detail);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; InventoryDetailMessageEvent arrives in onEvent.
        EventBus.getDefault().register(this);
        Analytics.logButtonClick("盘点作业");
        toolbar.setTitle("盘点作业");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Presenter replies come back through the InventoryDetailView callbacks implemented below.
        presenter = new InventoryDetailPresenterImpl(this);
        // Keeps order non-null when the extras do not contain it.
        order = new CountOrderResModel();
        initViews();
        // Registers for scanner broadcasts delivered to onDataReceived; onDestroy removes the
        // registration again.
        HSABroadcastReceiver.addListener(this);
    }

    private void initViews() {
        // The action key on the goods field calls onEditTextAction, which searches without adding
        // one to the count.
        scanEditText.setScanResultListener(this);
        scanEditText.setEditHint("请输入商品条码/编码");
        locationEt.setAdapter(new WarehouseAutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line));
        // Keeps the base-unit preview in mixNumTV in step with every edit of the count.
        numberTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showBaseQuantity();
            }
        });
        numberTV.addTextChangedListener(new DecimalInputWatcher(numberTV));
        // The no-data text shows until lines arrive.
        showOrderDetailsVisible(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        // Only the home item of the shared menu is shown on this screen.
        menu.findItem(R.id.menu_home).setVisible(true);
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        // Without the order extra nothing is loaded and the no-data text stays shown.
        if (bundle != null && bundle.containsKey("count_order")) {
            // The id from this parse is what requestOrderDetails sends.
            order = JsonUtil.fromJson(bundle.getString("count_order"), CountOrderResModel.class);
            orderCodeTV.setText("订单号：" + StringUtil.nullToEmpty(order.no));
            requestOrderDetails();
        }
    }

    /**
     * 加载盘点单明细
     */
    public void requestOrderDetails() {
        OrderDetailsReqModel reqModel = new OrderDetailsReqModel();
        reqModel.orderId = order.id;
        // The wait view is hidden again by showCountOrderDetails or showMessage.
        showWaitingView();
        presenter.loadOrderDetails(reqModel);
    }

    @Override
    public void showCountOrderDetails(CountOrderDetailsResModel model) {
        hideWaitingView();
        // A null reply keeps the previous lines and screen unchanged.
        if (model == null) {
            return;
        }
        orderDetails = model;
        // With no lines, currentDetail becomes null so counting and searching stop, and the
        // no-data text is shown.
        if (orderDetails.details == null || orderDetails.details.size() == 0) {
            currentDetail = null;
            showOrderSummary();
            showOrderDetailsVisible(false);
            return;
        }
        showOrderDetailsVisible(true);
        // detailIndex survives reloads; it is kept inside the list and moved past counted lines,
        // stopping at the last line.
        if (detailIndex > orderDetails.details.size() - 1) {
            detailIndex = orderDetails.details.size() - 1;
        }
        while (orderDetails.details.get(detailIndex).quantityFinished != null && detailIndex < orderDetails.details.size() - 1) {
            detailIndex += 1;
        }
        showOrderSummary();
        showCurrentDetail(true);
    }

    @Override
    public void showCountOrderDetail(CountOrderDetailResModel model) {
        hideWaitingView();
        AppHelper.showToast("盘点成功");
        // The reply is the counted line; it replaces the line with the same id.
        if (model != null) {
            // orderDetails is loaded at this point, since a count can only be submitted while a
            // current line exists.
            for (int i = 0; i < orderDetails.details.size(); i++) {
                if (TextUtils.equals(model.id, orderDetails.details.get(i).id)) {
                    orderDetails.details.set(i, model);
                }
            }
        }
        showOrderSummary();
        // When no line is left uncounted, the index stays, the counted line is redrawn and the
        // submit prompt opens.
        if (countUncounted() == 0) {
            showCurrentDetail(true);
            showCompleteDialog();
        } else {
            // Otherwise move one line forward, never past the last. The next line may already be
            // counted, because this step does not skip counted lines as a full reload does.
            if (detailIndex < orderDetails.details.size() - 1) {
                detailIndex += 1;
            }
            showCurrentDetail(true);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Used for presenter errors; the wait view is closed as well so the screen responds again.
        AppHelper.showToast(msg);
        hideWaitingView();
    }

    private void showOrderDetailsVisible(boolean visible) {
        // The line panel and the navigation buttons always show together, and the no-data text
        // shows only when they are hidden.
        scrollView.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnLl.setVisibility(visible ? View.VISIBLE : View.GONE);
        noDataTv.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * A line counts as uncounted only while quantityFinished is null, so a count of zero still
     * counts as counted. details must be non-null.
     */
    private int countUncounted() {
        int uncounted = 0;
        for (CountOrderDetailResModel detail : orderDetails.details) {
            if (detail.quantityFinished == null) {
                uncounted++;
            }
        }
        return uncounted;
    }

    private void showOrderSummary() {
        // Reads the order number from the loaded details, overwriting the number taken from the
        // launch extra.
        orderCodeTV.setText("订单号：" + StringUtil.nullToEmpty(orderDetails.no));
        int size = orderDetails.details == null ? 0 : orderDetails.details.size();
        // size is checked first because countUncounted needs a non-null list. For example, 8 lines
        // with 3 uncounted shows 5/8.
        int counted = size == 0 ? 0 : size - countUncounted();
        taskNumTV.setText("任务数：" + size + "（" + CountOrderDetailsResModel.getBlindType(orderDetails.isBlindCount) + "）");
        planTotalTV.setText("已盘点：" + counted + "/" + size);
    }

    /**
     * 展示当前盘点明细
     *
     * @param clearInput 为true时清空商品、数量输入
     */
    private void showCurrentDetail(boolean clearInput) {
        // Returns early without lines and leaves currentDetail as it was.
        if (orderDetails == null || orderDetails.details == null || orderDetails.details.size() == 0) {
            return;
        }
        // detailIndex must already lie within details, because this method does not clamp it.
        currentDetail = orderDetails.details.get(detailIndex);
        // Positions are shown one-based, so index 0 reads 1/N.
        detailTaskTV.setText("当前任务：" + (detailIndex + 1) + "/" + orderDetails.details.size());
        goodsNameTV.setText("货名：" + currentDetail.name);
        goodsCodeTV.setText("商品编码：" + StringUtil.nullToEmpty(currentDetail.code));
        detailPackageTV.setText("规格：" + StringUtil.blankToEmpty(currentDetail.specification));
        detailPositionTV.setText("库位：" + StringUtil.nullToEmpty(currentDetail.locationCode));
        // A blind count hides the book quantity and the difference.
        if (orderDetails.isBlindCount || currentDetail.quantityExpected == null) {
            // A missing book quantity is hidden the same way, since no difference can be computed
            // from it.
            planNumberTV.setVisibility(View.GONE);
            waitNumberTV.setVisibility(View.GONE);
        } else {
            planNumberTV.setVisibility(View.VISIBLE);
            waitNumberTV.setVisibility(View.VISIBLE);
            planNumberTV.setText("总数量：" + StringUtil.truncateToThreeDecimals(currentDetail.quantityExpected) + StringUtil.nullToEmpty(currentDetail.baseUnit));
            // The difference is expected minus counted, both parsed from text. For example,
            // expected 10 and counted 7.5 give 2.5, formatted to four decimals, followed by the
            // base unit.
            waitNumberTV.setText(currentDetail.quantityFinished == null ? "盘点差异：未盘点" : "盘点差异：" + StringUtil.formatFourDecimals(Double.parseDouble(currentDetail.quantityExpected) -
                    Double.parseDouble(currentDetail.quantityFinished)) + StringUtil.nullToEmpty(currentDetail.baseUnit));
        }
        doneNumberTV.setText(currentDetail.quantityFinished == null ? "盘点：未盘点" : "盘点：" + StringUtil.truncateToThreeDecimals(currentDetail.quantityFinished) + StringUtil.nullToEmpty(currentDetail.baseUnit));
        detailUnitTV.setText("质量状态：" + StringUtil.blankToEmpty(currentDetail.status));
        //收货时间
        if (currentDetail.dateTimeInStock == null) {
            receiptDateTv.setText("收货时间：");
        } else {
            // Both dates are shown without their time part.
            receiptDateTv.setText("收货时间：" + currentDetail.dateTimeInStock.toString("yyyy-MM-dd"));
        }
        //生产日期
        if (currentDetail.productDate == null) {
            produceTimeTv.setText("生产日期：");
        } else {
            produceTimeTv.setText("生产日期：" + currentDetail.productDate.toString("yyyy-MM-dd"));
        }
        // clearInput is false only when searchGoods jumps to another line, so the scanned code and
        // currentProduct survive that switch.
        if (clearInput) {
            currentProduct = null;
            scanEditText.setEditText("");
            numberTV.setText("");
            mixNumTV.setText("");
        }
        // Shows the line's unit, then 1* followed by countToBase and the base unit. searchGoods
        // and selectUnit later overwrite both this text and the line's unit fields.
        unitTV.setText(StringUtil.nullToEmpty(currentDetail.unit) + "  1*" + currentDetail.countToBase + StringUtil.nullToEmpty(currentDetail.baseUnit));
        // Recomputed because the unit may have changed while a count is still entered.
        showBaseQuantity();
        // Hiding the button at each end is what keeps the index steps in onClick and
        // showLeaveConfirm inside the list.
        if (detailIndex == 0) {//第一条（显示下一条）
            nextBtn.setVisibility(View.VISIBLE);
            lastBtn.setVisibility(View.GONE);
        } else if (detailIndex == orderDetails.details.size() - 1) {//最后一条（显示上一条）
            nextBtn.setVisibility(View.GONE);
            lastBtn.setVisibility(View.VISIBLE);
        } else {//（都显示）
            nextBtn.setVisibility(View.VISIBLE);
            lastBtn.setVisibility(View.VISIBLE);
        }
        // A single line is both first and last, so both buttons are hidden after the checks above.
        if (orderDetails.details.size() == 1) {
            nextBtn.setVisibility(View.GONE);
            lastBtn.setVisibility(View.GONE);
        }
        showProperties();
    }

    /**
     * The entered count times countToBase, in the base unit.
     */
    private void showBaseQuantity() {
        String number = numberTV.getText().toString();
        // A lone "." would make Double.parseDouble throw, so it is treated like empty input.
        if (TextUtils.isEmpty(number) || ".".equals(number) || currentDetail == null) {
            // Also cleared while no line is loaded, because countToBase comes from the current
            // line.
            mixNumTV.setText("");
        } else {
            // For example, 2.5 entered with countToBase 4 shows 10, formatted to four decimals,
            // followed by the base unit.
            mixNumTV.setText(StringUtil.formatFourDecimals(Double.parseDouble(number) * currentDetail.countToBase) + StringUtil.nullToEmpty(currentDetail.baseUnit));
        }
    }

    private void showProperties() {
        // Cleared first so that attributes of the previous line never remain.
        propertiesLl.removeAllViews();
        List<GoodsAttribute> properties = currentDetail.attributes;
        if (properties == null) {
            return;
        }
        for (GoodsAttribute property : properties) {
            // Attributes with a blank value are not shown.
            if (TextUtils.isEmpty(StringUtil.blankToEmpty(property.value))) {
                continue;
            }
            TextView proTv = new TextView(this);
            proTv.setTextColor(getResources().getColor(R.color.textColor3));
            proTv.setTextSize(14);
            proTv.setPadding(0, 30, 0, 0);
            proTv.setText(property.name + "：" + StringUtil.blankToEmpty(property.value));
            propertiesLl.addView(proTv);
        }
    }

    @OnClick({R.id.activity_inventory_detail_last_btn, R.id.activity_inventory_detail_next_btn, R.id.activity_inventory_detail_submit_btn,
            R.id.activity_inventory_detail_unit_number, R.id.activity_inventory_detail_attributes, R.id.activity_inventory_detail_detailBtn,
            R.id.activity_add_inventory_detailBtn, R.id.activity_inventory_detail_search, R.id.activity_inventory_detail_good_codeIv,
            R.id.activity_inventory_detail_locationIv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_inventory_detail_last_btn://上一条
                Analytics.logCustomEvent("盘点作业", "上一条");
                // An unsubmitted goods code or count asks for confirmation, with type 2, before
                // moving back.
                if (hasInput()) {
                    showLeaveConfirm(2);
                } else {
                    detailIndex -= 1;
                    showCurrentDetail(true);
                }
                break;
            case R.id.activity_inventory_detail_next_btn://下一条
                Analytics.logCustomEvent("盘点作业", "下一条");
                // The same confirmation, with type 1, before moving forward.
                if (hasInput()) {
                    showLeaveConfirm(1);
                } else {
                    detailIndex += 1;
                    showCurrentDetail(true);
                }
                break;
            case R.id.activity_inventory_detail_submit_btn://提交本条盘点
                Analytics.logCustomEvent("盘点作业", "提交");
                submitCount();
                break;
            case R.id.activity_inventory_detail_unit_number://更改包装
                Analytics.logCustomEvent("盘点作业", "更改包装");
                selectUnit();
                break;
            case R.id.activity_inventory_detail_attributes://商品属性
                // Only toggles the attribute list's visibility; showProperties rebuilds its
                // contents for each line.
                propertiesLl.setVisibility(propertiesLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.activity_inventory_detail_detailBtn://作业明细
                // Ignored until lines have loaded.
                if (orderDetails == null) {
                    return;
                }
                Analytics.logCustomEvent("盘点作业", "作业明细");
                // The line list reads the order header from the shared holder, not from the intent.
                PickTaskListHolder.getInstance().setCountOrderDetailsResModel(orderDetails);
                // The tapped line comes back in onActivityResult under this request code.
                InventoryTaskDetailActivity.start(REQUEST_TASK_DETAIL);
                break;
            case R.id.activity_add_inventory_detailBtn://新增盘盈
                if (orderDetails == null) {
                    return;
                }
                Analytics.logCustomEvent("盘点作业", "新增盘盈");
                // A saved surplus line is announced by an InventoryDetailMessageEvent, which
                // reloads the order in onEvent.
                AddInventoryActivity.start(orderDetails);
                break;
            case R.id.activity_inventory_detail_search://按商品、库位定位
                Analytics.logCustomEvent("盘点作业", "搜索");
                searchDetail();
                break;
            case R.id.activity_inventory_detail_good_codeIv://商品扫码
                // Both scan buttons focus their own field first, so onDataReceived writes the
                // result there.
                requestScan(scanEditText.getEditText());
                break;
            case R.id.activity_inventory_detail_locationIv://库位扫码
                requestScan(locationEt);
                break;
            default:
                break;
        }
    }

    private boolean hasInput() {
        // Only a typed goods code or count counts as input; a location entry alone never blocks
        // leaving or moving.
        return !scanEditText.getEditTextContent().isEmpty() || !numberTV.getText().toString().isEmpty();
    }

    /**
     * 数据未提交时的离开确认对话框
     *
     * @param type 0 离开页面，1 下一条，2 上一条
     */
    public void showLeaveConfirm(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("当前数据未提交,确定离开?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Type 0 leaves the screen; types 1 and 2 rely on the button visibility from
                // showCurrentDetail to keep the index in range.
                if (type == 0) {
                    finish();
                } else if (type == 1) {
                    detailIndex += 1;
                    showCurrentDetail(true);
                } else if (type == 2) {
                    detailIndex -= 1;
                    showCurrentDetail(true);
                }
            }
        });
        // Cancel only closes the dialog and keeps the input.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Leaving with an unsubmitted goods code or count needs confirmation, with type 0.
        if (hasInput()) {
            showLeaveConfirm(0);
        } else {
            finish();
        }
    }

    /**
     * 全部明细已盘点，确认后进入盘点提交
     */
    public void showCompleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("该盘点单已全部盘点，是否提交？");
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hands the whole order, with all its counts, to the submit screen; this screen is
                // not finished and stays beneath it.
                InventoryResultActivity.start(orderDetails);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 提交本条盘点
     */
    private void submitCount() {
        // Without a current line no lines are loaded, so there is nothing to count.
        if (currentDetail == null) {
            return;
        }
        // The checks run in order and stop at the first failure: code typed, product looked up,
        // product equal to the line's goods, base quantity computed.
        if (scanEditText.getEditTextContent().isEmpty()) {
            AppHelper.showToast("商品条码不能为空！");
        } else if (currentProduct == null || TextUtils.isEmpty(currentProduct.id)) {
            AppHelper.showToast("请先获取商品信息");
        } else if (!currentProduct.id.equals(currentDetail.goodsId)) {
            AppHelper.showToast("商品与当前盘点任务不一致");
        } else if (mixNumTV.getText().toString().isEmpty()) {
            AppHelper.showToast("数量不能为空！");
        } else {
            CountReqModel reqModel = new CountReqModel();
            reqModel.id = currentDetail.id;
            UserModel user = PrefsManager.getInstance().getUser();
            // Without a stored user, the warehouse id is left unset.
            if (user != null) {
                reqModel.warehouseId = user.warehouseId;
            }
            reqModel.goodsId = currentProduct.id;
            // The line's unitId, which searchGoods or selectUnit may have changed to the unit
            // actually counted.
            reqModel.unitId = currentDetail.unitId;
            // The quantity is sent in base units. Example: 2 of a unit with countToBase 6 sends 12.
            reqModel.quantity = StringUtil.formatFourDecimals(Double.parseDouble(numberTV.getText().toString()) * currentDetail.countToBase);
            showWaitingView();
            presenter.loadCount(reqModel);
        }
    }

    private void selectUnit() {
        // Units are listed per product, so a product must have been found first.
        if (currentProduct == null || TextUtils.isEmpty(currentProduct.id)) {
            AppHelper.showToast("请先输入商品");
            return;
        }
        SelectUnitDialog.showSelectDialog(this, currentProduct.id, currentProduct.baseUnit, new SelectUnitDialog.UnitSelectListener() {
            @Override
            public void onSelected(UnitResModel unit) {
                // The choice is written into the line object itself and lasts until the lines
                // reload or another product or unit is chosen.
                currentDetail.unitId = unit.unitId;
                currentDetail.unit = unit.unit;
                currentDetail.countToBase = unit.countToBase;
                unitTV.setText(unit.unit + "  1*" + unit.countToBase + unit.minimumUnit);
                showBaseQuantity();
            }

            @Override
            public void onError(String message) {
                AppHelper.showToast(message);
            }
        });
    }

    /**
     * 根据编码查询商品，并定位到该商品（及已输入库位）的盘点明细
     *
     * @param addOne 为true时，商品与当前明细一致则数量加一（扫码计数）
     */
    private void searchGoods(String code, final boolean addOne) {
        if (TextUtils.isEmpty(code)) {
            AppHelper.showToast("请输入商品编码");
            return;
        }
        // Needs loaded lines; without them nothing happens, not even a message.
        if (currentDetail == null) {
            return;
        }
        SelectGoodsFragmentDialog.searchProducts(this, code, new SelectGoodsFragmentDialog.ProductSelectListener() {
            @Override
            public void onProductSelected(ProductResModel product) {
                // Stored before matching, so it stays set even when no line matches.
                currentProduct = product;
                // A typed location narrows the match: the goods must also be at that location.
                int index = findDetail(product.id, locationEt.getText().toString());
                if (index == -1) {
                    scanEditText.setEditText(product.barcode);
                    AppHelper.showToast("盘点单中没有该商品，可新增盘盈");
                    return;
                }
                // Switching lines clears the count but keeps the scanned code, because
                // showCurrentDetail(false) leaves the input alone.
                if (index != detailIndex) {
                    detailIndex = index;
                    numberTV.setText("");
                    showCurrentDetail(false);
                }
                scanEditText.setEditText(product.barcode);
                // The scanned product's unit is the counted unit.
                currentDetail.unitId = product.unitId;
                currentDetail.unit = product.unit;
                currentDetail.countToBase = product.countToBase;
                currentDetail.baseUnit = product.baseUnit;
                unitTV.setText(product.unit + "  1*" + product.countToBase + product.baseUnit);
                // For example, a count of 3 becomes 4, and an empty count becomes 1.
                if (addOne) {
                    // Each scan of the goods being counted raises the count by one.
                    if (!numberTV.getText().toString().isEmpty()) {
                        double number = Double.parseDouble(numberTV.getText().toString()) + 1;
                        numberTV.setText(StringUtil.formatFourDecimals(number));
                    } else {
                        numberTV.setText("1");
                    }
                }
                // Needed when the count is unchanged, because then only the new unit changes the
                // preview.
                showBaseQuantity();
            }

            @Override
            public void onSearchError(String msg) {
                AppHelper.showToast(msg);
            }
        });
    }

    /**
     * The current line wins when it matches; otherwise the first matching line. An empty goods id
     * or location matches any line.
     *
     * @return the line index, or -1 when no line matches
     */
    private int findDetail(String goodsId, String locationCode) {
        if (orderDetails == null || orderDetails.details == null) {
            return -1;
        }
        // Preferring the current line keeps the position when several lines share the goods, for
        // example the same goods at two locations with no location typed.
        if (currentDetail != null && matches(currentDetail, goodsId, locationCode)) {
            return detailIndex;
        }
        // Otherwise the first match in list order wins, so later duplicates can only be reached by
        // navigating.
        for (int i = 0; i < orderDetails.details.size(); i++) {
            if (matches(orderDetails.details.get(i), goodsId, locationCode)) {
                return i;
            }
        }
        return -1;
    }

    private boolean matches(CountOrderDetailResModel detail, String goodsId, String locationCode) {
        // Empty arguments act as wildcards, so with both empty every line matches.
        return (TextUtils.isEmpty(goodsId) || goodsId.equals(detail.goodsId))
                && (TextUtils.isEmpty(locationCode) || locationCode.equals(detail.locationCode));
    }

    /**
     * 按商品编码和库位定位明细：有商品编码时先查询商品，只有库位时按库位定位
     */
    private void searchDetail() {
        String code = scanEditText.getEditTextContent();
        String locationCode = locationEt.getText().toString();
        // A goods code takes priority, and any typed location is still applied inside searchGoods
        // through findDetail.
        if (!TextUtils.isEmpty(code)) {
            searchGoods(code, false);
        } else if (!TextUtils.isEmpty(locationCode)) {
            // Passing null for the goods makes only the location count.
            int index = findDetail(null, locationCode);
            if (index == -1) {
                AppHelper.showToast("盘点单中没有该库位");
            } else if (index != detailIndex) {
                detailIndex = index;
                showCurrentDetail(true);
            }
        } else {
            AppHelper.showToast("请输入商品编码或库位");
        }
    }

    /**
     * 需要照相权限；扫码结果经广播回到onDataReceived，写入获得焦点的输入框
     */
    private void requestScan(final EditText editText) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        rxPermissions
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        // A plain denial that may be asked again does nothing; only a permanent
                        // denial offers the settings page.
                        if (permission.granted) {
                            // The field must be focusable and focused when the scan result comes
                            // back, because onDataReceived routes input by focus.
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            ScanCodeActivity.launch();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            //用户勾选了『不再询问』
                            AlertDialog.Builder builder = new AlertDialog.Builder(InventoryDetailActivity.this);
                            builder.setMessage("前往设置打开照相权限");
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    AppSettingsUtil.openAppSettings(InventoryDetailActivity.this);
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            builder.show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The line tapped in the line list becomes the current line.
        if (requestCode == REQUEST_TASK_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            // The line list returns a JSON copy, so the line is matched by id rather than by
            // object identity.
            CountOrderDetailResModel detail = JsonUtil.fromJson(data.getStringExtra("inventory_detail"), CountOrderDetailResModel.class);
            if (detail != null && orderDetails != null && orderDetails.details != null) {
                for (int i = 0; i < orderDetails.details.size(); i++) {
                    // If no line has that id, the current line stays.
                    if (TextUtils.equals(detail.id, orderDetails.details.get(i).id)) {
                        detailIndex = i;
                        showCurrentDetail(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 1: a surplus line was added (AddInventoryActivity), 2: a surplus line was deleted
     * (InventoryTaskDetailActivity). The order is reloaded so lines and task count follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InventoryDetailMessageEvent event) {
        if (event.getActionType() == 1 || event.getActionType() == 2) {
            // A full reload shows the wait view again and clamps detailIndex to the new list size
            // in showCountOrderDetails.
            requestOrderDetails();
        }
    }

    @Override
    public void onDataReceived(String code) {
        // Scanner input goes to whichever field has focus. A goods scan counts one more of the
        // current goods; the quantity field only accepts numeric codes.
        if (scanEditText.getEditText().isFocused()) {
            scanEditText.setEditText(code);
            // true adds one to the count when the goods resolve to a line.
            searchGoods(code, true);
        }
        if (locationEt.isFocused()) {
            locationEt.setText(code);
            locationEt.dismissDropDown();
            // searchDetail also uses the goods code if one is typed.
            searchDetail();
        }
        if (numberTV.isFocused()) {
            // A rejected code leaves the previous count in place.
            if (StringUtil.isDigits(code) || StringUtil.isNumeric(code)) {
                numberTV.setText(code);
            } else {
                AppHelper.showToast("非数量条码！");
            }
        }
    }

    @Override
    public void onEditTextAction(EditText editText, View view) {
        // Typing a code and pressing the action key looks up the goods without adding one to the
        // count.
        searchGoods(scanEditText.getEditTextContent(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every registration made in onCreate is undone here, and the presenter is released first.
        if (presenter != null) {
            presenter.release();
        }
        EventBus.getDefault().unregister(this);
        HSABroadcastReceiver.removeListener(this);
    }
}
