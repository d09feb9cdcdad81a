/*
 * Drives a screen where a user checks goods against one order's detail lines. The order arrives as
 * JSON in the launch bundle, and its id is used to ask the presenter for the order's details.
 * groupDetails merges raw detail rows that share a stock quantity id and unit into one head row
 * that keeps the originals in subList. The user then steps through those rows, picks a product by
 * scan or typed code, adjusts the quantity and submits. buildCheckDetails spreads the base-unit
 * quantity over the row's sub-lines. Presenter callbacks replace orderDetailsModel and re-render,
 * while currentDetailIndex and currentDetailModel hold the row being worked on.
 */
package com.ixvoro.android.sfawin.view.review.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.ixvoro.android.sfawin.model.event.ReViewListMessageEvent;
import com.ixvoro.android.sfawin.model.request.CheckManyReqModel;
import com.ixvoro.android.sfawin.model.request.CheckManyReqSingleModel;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.GoodsAttribute;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.model.response.ProductResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.DeepCopyUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.review.orderDetail.ReviewOrderDetailActivity;
import com.ixvoro.android.sfawin.view.review.result.ReviewResultActivity;
import com.ixvoro.android.sfawin.view.select.goods.SelectGoodsFragmentDialog;
import com.ixvoro.android.sfawin.view.select.units.SelectUnitDialog;
import com.ixvoro.android.sfawin.view.widget.DecimalInputWatcher;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ReceiveListener so scanner broadcasts arrive in onDataReceived, and the view contract
 * so the presenter can push results back through the show methods.
 */
public class ReviewDetailActivity extends BaseActivity implements ReceiveListener, ReviewDetailContract.ReviewDetailViewContract {

    @BindView(R.id.activity_pick_detail_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_pick_detail_order_code)
    TextView orderCodeTV;

    @BindView(R.id.activity_pick_detail_task_num)
    TextView taskNumTV;

    @BindView(R.id.activity_pick_detail_plan_total)
    TextView planTotalTV;

    @BindView(R.id.activity_pick_detail_done_total)
    TextView doneTotalTV;

    @BindView(R.id.activity_pick_detail_wait_total)
    TextView waitTotalTV;

    @BindView(R.id.activity_pick_detail_last_btn)
    Button lastBtn;

    @BindView(R.id.activity_pick_detail)
    LinearLayout linearLayout;

    @BindView(R.id.activity_pick_detail_task)
    TextView detailTaskTV;

    @BindView(R.id.activity_pick_detail_goods_name)
    TextView goodsNameTV;

    @BindView(R.id.activity_pick_detail_scanEditText)
    ScanEditText scanEditText;

    @BindView(R.id.activity_pick_detail_goods_code)
    TextView goodsCodeTV;

    @BindView(R.id.activity_pick_detail_properties)
    LinearLayout propertiesLl;

    @BindView(R.id.activity_pick_detail_attributes)
    TextView attributesTv;

    @BindView(R.id.activity_pick_detail_attributesLl)
    LinearLayout attributesLl;

    @BindView(R.id.activity_pick_detail_package)
    TextView detailPackageTV;

    @BindView(R.id.activity_pick_detail_number)
    EditText numberTV;

    @BindView(R.id.activity_pick_detail_unit)
    TextView detailUnitTV;

    @BindView(R.id.activity_pick_detail_position)
    TextView detailPositionTV;

    @BindView(R.id.activity_pick_detail_order)
    TextView orderNoTV;

    @BindView(R.id.activity_pick_detail_done_number)
    TextView doneNumberTV;

    @BindView(R.id.activity_pick_detail_next_btn)
    Button nextBtn;

    @BindView(R.id.activity_pick_detail_start_day)
    TextView startDayTv;
    @BindView(R.id.activity_pick_detail_end_day)
    TextView endDayTv;
    @BindView(R.id.activity_pick_detail_receipt)
    TextView receiptDateTv;

    @BindView(R.id.activity_pick_detail_status)
    TextView statusTv;

    @BindView(R.id.activity_pick_detail_submit_btn)
    Button submitBtn;

    @BindView(R.id.activity_pick_detail_unit_number)
    EditText unitTV;

    @BindView(R.id.activity_pick_detail_minimumPackCountEditText)
    EditText mixNumTV;

    /**
     * Text for the order-numbers dialog, rebuilt by showOrderInfo; while it is empty, tapping the
     * order-numbers icon does nothing.
     */
    private String orderNoInfo = "";
    /**
     * Order passed in through the launch bundle; only its id is read, and it becomes the orderId
     * of the details request.
     */
    private OrderResModel orderModel;
    /**
     * After groupDetails runs, details holds the merged head rows, not the raw lines the server
     * returned.
     */
    private OrderDetailsResModel orderDetailsModel;
    /**
     * Product from the last successful search; submitCheck needs its id, and the focus listener
     * compares its barcode so the same code is not searched twice.
     */
    private ProductResModel currentProductModel;
    /**
     * Position of the row being shown in orderDetailsModel.details; showCurrentDetail reads it, so
     * every change to it must be followed by a render for the screen to match.
     */
    private int currentDetailIndex = 0;
    /**
     * The head row being worked on; unit choices write into it, and buildCheckDetails reads its
     * subList.
     */
    private OrderDetailResModel currentDetailModel;
    private ReviewDetailContract.ReviewDetailPresenterContract presenter;

    /**
     * Created in init and released in onDestroy; played on every search miss and on every error
     * message.
     */
    MediaPlayer errorSound;

    /**
     * Stores the order as JSON under "review_order_detail", the same key initData reads back.
     */
    public static void start(OrderResModel orderModel) {
        Bundle bundle = new Bundle();
        bundle.putString("review_order_detail", JsonUtil.toJson(orderModel));
        ActivityManager.newStarter().setTargetClass(ReviewDetailActivity.class).setExtras(bundle).start();
    }

    /**
     * Views are bound before init runs, because init attaches listeners to them; the EventBus
     * registration lets onEvent receive list events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Analytics.logButtonClick("复核详情");

        toolbar.setTitle("复核发货明细");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();

        // The scanner listener is added last, after every view that onDataReceived touches is
        // bound.
        HSABroadcastReceiver.addListener(this);
    }

    /**
     * Sets up empty models and the presenter, then wires the barcode field and the quantity field.
     */
    private void init() {
        currentProductModel = new ProductResModel();
        presenter = new ReviewDetailPresenter(this);
        orderDetailsModel = new OrderDetailsResModel();
        orderModel = new OrderResModel();

        scanEditText.setEditHint("请输入商品条码/编码");
        scanEditText.setScanResultListener(this);//设置回车事件监听
        // When the barcode field loses focus with text that is not the current product's barcode,
        // a search starts, so leaving the field works like pressing enter.
        scanEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String barcode = scanEditText.getEditTextContent();
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(barcode)) {
                        if (currentProductModel == null || (!barcode.equals(currentProductModel.barcode))) {
                            searchGoodsFromView(scanEditText.getEditTextContent(), v, true);
                        }
                    }
                }
            }
        });

        numberTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors the typed quantity in base units. For example, "2" with countToBase 12 shows
            // 24 formatted to four decimals plus the base unit. A lone "." is skipped because
            // Double.parseDouble would throw on it.
            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                if (!TextUtils.isEmpty(num) && !".".equals(num)) {
                    if (currentDetailModel != null) {
                        mixNumTV.setText(StringUtil.formatFourDecimals(Double.parseDouble(num) * currentDetailModel.countToBase) + currentDetailModel.baseUnit);
                    }
                } else {
                    mixNumTV.setText("");
                }
            }
        });
        // TextWatchers run in the order they were added, so this watcher sees each change after
        // the base-unit mirror does.
        numberTV.addTextChangedListener(new DecimalInputWatcher(numberTV));
        errorSound = MediaPlayer.create(this, R.raw.error);
    }

    private void searchGoodsFromView(String barcode, View v, boolean fromScan) {
        searchGoods(barcode, v.getContext(), fromScan);
    }

    /**
     * Looks up products matching the code through the goods dialog, then binds the chosen product
     * to a detail row. An empty code only shows a toast.
     */
    private void searchGoods(String barcode, Context context, boolean fromScan) {
        if (TextUtils.isEmpty(barcode)) {
            AppHelper.showToast("请输入商品编码");
        } else {
            SelectGoodsFragmentDialog.searchProducts((BaseActivity) context, barcode, new SelectGoodsFragmentDialog.ProductSelectListener() {
                @Override
                public void onProductSelected(ProductResModel productResModel) {
                    // 0 means no row has this product, 1 means an unfinished row was found and
                    // selected, and 2 means every matching row seen so far is already finished.
                    int status = 0;

                    //现在的明细商品没有做完，而且可能都是那一个就不再查询了！
                    if (!(currentDetailModel.goodsId.equals(productResModel.id) && (currentDetailModel.quantityReference > currentDetailModel.quantityFinished))) {
                        // Looks for the first row with this product that still has
                        // quantityReference above quantityFinished. A finished match sets status
                        // 2, but a later unfinished match overrides it to 1 and stops the loop.
                        // For example, rows [A finished, A open] give status 1 on the second row.
                        for (int i = 0; i < orderDetailsModel.details.size(); i++) {
                            OrderDetailResModel orderDetailResModel = orderDetailsModel.details.get(i);
                            if (orderDetailResModel.goodsId.equals(productResModel.id) && (orderDetailResModel.quantityReference > orderDetailResModel.quantityFinished)) {
                                status = 1;

                                currentDetailModel = orderDetailResModel;
                                currentDetailIndex = i;

                                showCurrentDetail();
                                break;
                            } else if (orderDetailResModel.goodsId.equals(productResModel.id) && (orderDetailResModel.quantityReference <= orderDetailResModel.quantityFinished)) {
                                status = 2;
                            }
                        }
                        // The search fails when the order has no row for the product at all, or
                        // when every row for it is already finished.
                        if (status == 0) {
                            AppHelper.showToast("工单中无该商品");
                            errorSound.start();
                            return;
                        }
                        if (status == 2) {
                            AppHelper.showToast("拣货数量超过工单任务数");
                            errorSound.start();
                            return;
                        }
                    }

                    // The chosen product's unit and conversion factor are copied onto the row, so
                    // later quantity math and submit use the product's packaging.
                    scanEditText.setEditText(productResModel.barcode);
                    currentProductModel = productResModel;
                    currentDetailModel.unitId = productResModel.unitId;
                    currentDetailModel.unit = productResModel.unit;
                    currentDetailModel.countToBase = productResModel.countToBase;
                    currentDetailModel.baseUnit = productResModel.baseUnit;

                    unitTV.setText(productResModel.unit + "  1*" + productResModel.countToBase + productResModel.baseUnit);
                    // Pre-fills the remaining quantity in the product's unit. For example,
                    // expected 24, finished 0 and countToBase 12 give 2.
                    numberTV.setText(StringUtil.formatFourDecimals(convertToUnit((currentDetailModel.quantityExpected - currentDetailModel.quantityFinished))));
                    if (!numberTV.getText().toString().isEmpty()) {
                        mixNumTV.setText(Double.parseDouble(numberTV.getText().toString()) *
                                currentDetailModel.countToBase + productResModel.baseUnit);
                    }
                }

                @Override
                public void onSearchError(String msg) {
                    AppHelper.showToast(msg);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        menu.findItem(R.id.menu_home).setVisible(true);
        return true;
    }

    /**
     * Nothing is sent when orderModel is null. The waiting view shown here is hidden by
     * showOrderDetails, showMessage or showErrorMessage.
     */
    public void loadOrderDetails() {
        if (orderModel != null) {
            OrderDetailsReqModel reqModel = new OrderDetailsReqModel();
            reqModel.orderId = orderModel.id;
            reqModel.type = 4;
            showWaitingView();
            presenter.loadOrderDetails(reqModel);
        }
    }

    /**
     * Reads the order back from the bundle and requests its details; a bundle without the key
     * still triggers a load using the current orderModel.
     */
    @Override
    public void initData(Bundle bundle) {
        if (bundle.containsKey("review_order_detail")) {
            orderModel = JsonUtil.fromJson(bundle.getString("review_order_detail"), OrderResModel.class);
        }
        loadOrderDetails();
    }

    /**
     * Fills the order header totals, with the pending total computed as expected minus finished.
     * orderNoInfo is reset before the loops, so repeated calls do not stack duplicate lines.
     */
    private void showOrderInfo() {
        orderCodeTV.setText("工单号：" + orderDetailsModel.no);
        taskNumTV.setText("任务数：" + orderDetailsModel.details.size());
        planTotalTV.setText(StringUtil.formatFourDecimals(orderDetailsModel.quantityExpected));
        doneTotalTV.setText(StringUtil.formatFourDecimals(orderDetailsModel.quantityFinished));
        waitTotalTV.setText(StringUtil.formatFourDecimals(orderDetailsModel.quantityExpected - orderDetailsModel.quantityFinished));

        String[] refOrderNos = orderDetailsModel.refOrderNos;
        String[] pickOrderNos = orderDetailsModel.pickOrderNos;
        orderNoInfo = "";
        if (refOrderNos != null && refOrderNos.length > 0) {
            for (String orderNo : refOrderNos) {
                orderNoInfo += "ERP单号：" + orderNo + "\n";
            }
        }
        if (pickOrderNos != null && pickOrderNos.length > 0) {
            for (String orderNo : pickOrderNos) {
                orderNoInfo += "拣货单号：" + orderNo + "\n";
            }
        }
        showCurrentDetail();
    }

    /**
     * Re-reads currentDetailModel from currentDetailIndex, so the index is what decides the row.
     * Rendering also clears the barcode field, which means a product must be searched again after
     * every row switch.
     */
    private void showCurrentDetail() {
        if (orderDetailsModel.details != null) {
            currentDetailModel = orderDetailsModel.details.get(currentDetailIndex);
            detailTaskTV.setText("当前任务：" + (currentDetailIndex + 1) + "/" + orderDetailsModel.details.size());
            goodsNameTV.setText("货名：" + currentDetailModel.name);
            goodsCodeTV.setText("规格：" + StringUtil.blankToEmpty(currentDetailModel.specification));
            detailPackageTV.setText("商品编码：" + currentDetailModel.code);
            numberTV.setText(StringUtil.formatFourDecimals(this.convertToUnit(currentDetailModel.quantityExpected - currentDetailModel.quantityFinished)));
            // This parse depends on numberTV having just been filled by the previous line.
            mixNumTV.setText(StringUtil.formatFourDecimals(Double.parseDouble(numberTV.getText().toString()) * currentDetailModel.countToBase) + currentDetailModel.baseUnit);
            detailPositionTV.setText("已拣：" + StringUtil.formatWithUnits(currentDetailModel.quantityExpected, currentDetailModel.countToBase, currentDetailModel.baseUnit, currentDetailModel.unit));
            orderNoTV.setText("订单号：" + StringUtil.blankToEmpty(currentDetailModel.orderNo));
            doneNumberTV.setText("总数量：" + StringUtil.formatWithUnits(currentDetailModel.quantityReference, currentDetailModel.countToBase, currentDetailModel.baseUnit, currentDetailModel.unit));
            detailUnitTV.setText("已复核：" + StringUtil.formatWithUnits(currentDetailModel.quantityFinished, currentDetailModel.countToBase, currentDetailModel.baseUnit, currentDetailModel.unit));

            unitTV.setText(currentDetailModel.unit + " 1*" + currentDetailModel.countToBase + currentDetailModel.baseUnit);
            scanEditText.setEditText("");

            // The first row hides the previous button and the last row hides the next one. The
            // single-row check below runs after this and hides both, which also covers index 0 in
            // that case.
            if (currentDetailIndex == 0) {
                nextBtn.setVisibility(View.VISIBLE);
                lastBtn.setVisibility(View.GONE);
            } else if (currentDetailIndex == orderDetailsModel.details.size() - 1) {
                nextBtn.setVisibility(View.GONE);
                lastBtn.setVisibility(View.VISIBLE);
            } else {
                nextBtn.setVisibility(View.VISIBLE);
                lastBtn.setVisibility(View.VISIBLE);
            }

            if (orderDetailsModel.details.size() == 1) {
                nextBtn.setVisibility(View.GONE);
                lastBtn.setVisibility(View.GONE);
            }
            statusTv.setText("质量状态：" + StringUtil.blankToEmpty(currentDetailModel.status));
            // Each date row keeps its label even when the value is null, so stale dates from the
            // previous row never stay on screen.
            if (currentDetailModel.dateTimeInStock == null) {
                receiptDateTv.setText("收货时间：");
            } else {
                receiptDateTv.setText("收货时间：" + currentDetailModel.dateTimeInStock.toString("yyyy-MM-dd"));
            }
            if (currentDetailModel.productDate == null) {
                startDayTv.setText("生产日期：");
            } else {
                startDayTv.setText("生产日期：" + currentDetailModel.productDate.toString("yyyy-MM-dd"));
            }
            if (currentDetailModel.expireDate == null) {
                endDayTv.setText("失效日期：");
            } else {
                endDayTv.setText("失效日期：" + currentDetailModel.expireDate.toString("yyyy-MM-dd"));
            }
            showAttributes();
        }
    }

    /**
     * Turns a base-unit quantity into packages only when the division leaves at most three
     * decimals; otherwise the base quantity is returned unchanged. For example, 24 with
     * countToBase 12 gives 2, while 25 gives 25 because 2.0833… has too many decimals.
     */
    private double convertToUnit(double num) {
        if (currentDetailModel.countToBase != 1) {
            double data = num / currentDetailModel.countToBase;
            if (StringUtil.hasAtMostThreeDecimals(data)) {
                return data;
            }
        }
        return num;
    }


    /**
     * One handler serves every clickable view listed in the annotation, and it branches on the
     * view id.
     */
    @OnClick({R.id.activity_pick_detail_submit_btn, R.id.activity_pick_detail_last_btn, R.id.activity_pick_detail_next_btn, R.id.activity_pick_detail_other_code_iv, R.id.activity_pick_detail_unit_number, R.id.activity_no_pick_detail_detailBtn, R.id.activity_pick_detail_attributes})
    void onClick(View view) {
        switch (view.getId()) {
            // Toggles the attribute panel; the selected state of the label follows the panel's
            // visibility.
            case R.id.activity_pick_detail_attributes:
                if (attributesLl.getVisibility() == View.VISIBLE) {
                    attributesLl.setVisibility(View.GONE);
                    attributesTv.setSelected(false);
                } else {
                    attributesLl.setVisibility(View.VISIBLE);
                    attributesTv.setSelected(true);
                }
                break;
            case R.id.activity_no_pick_detail_detailBtn:
                Analytics.logCustomEvent("复核详情", "作业明细");
                // Opens the detail list with request code 100, which is the code onActivityResult
                // checks for.
                ReviewOrderDetailActivity.startWithDetail(orderDetailsModel, 100);
                break;
            case R.id.activity_pick_detail_unit_number:
                Analytics.logCustomEvent("复核详情", "更改包装");
                // A unit can only be picked once a product is chosen and the barcode field holds
                // text.
                if (currentProductModel == null || scanEditText.getEditTextContent().isEmpty()) {
                    AppHelper.showToast("请先输入商品");
                } else {
                    SelectUnitDialog.showSelectDialog(ReviewDetailActivity.this, currentProductModel.id, currentProductModel.baseUnit, new SelectUnitDialog.UnitSelectListener() {
                        @Override
                        public void onSelected(UnitResModel unitResModel) {
                            // Only unit, unitId and countToBase change here; baseUnit keeps the
                            // value it already had, and the quantity is recomputed in the new
                            // unit.
                            currentDetailModel.unit = unitResModel.unit;
                            currentDetailModel.unitId = unitResModel.unitId;
                            currentDetailModel.countToBase = unitResModel.countToBase;

                            unitTV.setText(unitResModel.unit + "  1*" + unitResModel.countToBase + unitResModel.minimumUnit);
                            numberTV.setText(StringUtil.formatFourDecimals(convertToUnit((currentDetailModel.quantityExpected - currentDetailModel.quantityFinished))));
                            if (!numberTV.getText().toString().isEmpty()) {
                                mixNumTV.setText(Double.parseDouble(numberTV.getText().toString()) * currentDetailModel.countToBase + currentDetailModel.baseUnit);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            AppHelper.showToast(msg);
                        }
                    });
                }
                break;
            case R.id.activity_pick_detail_last_btn:
                Analytics.logCustomEvent("复核详情", "上一条");
                // Text left in the barcode field counts as unsubmitted work, so moving to the
                // previous row asks first (dialog type 2).
                if (!scanEditText.getEditTextContent().toString().isEmpty()) {
                    showLeaveDialog(2);
                } else {
                    currentDetailIndex--;
                    if (orderDetailsModel != null) {
                        showCurrentDetail();
                    }
                }
                break;
            case R.id.activity_pick_detail_submit_btn:
                Analytics.logCustomEvent("复核详情", "提交");
                submitCheck();
                break;
            case R.id.activity_pick_detail_next_btn:
                Analytics.logCustomEvent("复核详情", "下一条");
                // Same rule as the previous button, using dialog type 1 to move forward.
                if (!scanEditText.getEditTextContent().toString().isEmpty()) {
                    showLeaveDialog(1);
                } else {
                    currentDetailIndex++;
                    if (orderDetailsModel != null) {
                        showCurrentDetail();
                    }
                }
                break;
            case R.id.activity_pick_detail_other_code_iv:
                // The order-numbers dialog only opens when showOrderInfo found at least one ERP or
                // pick order number.
                if (!StringUtil.isEmpty(orderNoInfo)) {
                    Analytics.logCustomEvent("复核详情", "复核明细查看ERP单号");
                    new AlertDialog.Builder(this).setMessage(orderNoInfo).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * Checks run in this order: barcode text present, a base-unit mirror present with a quantity
     * other than "0", "0." or "0.0", and then a product id. Only after all of them pass is a batch
     * request sent for the user's warehouse.
     */
    public void submitCheck() {
        if (scanEditText.getEditTextContent().toString().isEmpty()) {
            AppHelper.showToast("商品条码不能为空！");
            return;
        }

        if (!mixNumTV.getText().toString().isEmpty() && !"0".equals(numberTV.getText().toString()) && !"0.".equals(numberTV.getText().toString()) && !"0.0".equals(numberTV.getText().toString())) {
            if (TextUtils.isEmpty(currentProductModel.id)) {
                AppHelper.showToast("请先获取商品信息");
            } else {
                CheckManyReqModel reqModel = new CheckManyReqModel();
                reqModel.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
                reqModel.details = buildCheckDetails();

                showWaitingView();
                presenter.checkMany(reqModel);
            }
        } else {
            AppHelper.showToast("数量不能为空！");
        }
    }

    /**
     * Fills the row's sub-lines in order, giving each one at most its remaining expected minus
     * finished. For example, 30 base units over remainders 20 and 15 give 20 and 10. Entries with
     * zero quantity are left out, and any amount beyond all the remainders is not sent.
     */
    private List<CheckManyReqSingleModel> buildCheckDetails() {
        List<CheckManyReqSingleModel> checkDetails = new ArrayList<>();
        // The typed package count is converted to base units, because sub-line quantities are
        // compared in that unit.
        double num = Double.parseDouble(numberTV.getText().toString()) * currentDetailModel.countToBase;

        for (OrderDetailResModel subDetail : currentDetailModel.subList) {
            CheckManyReqSingleModel checkData = new CheckManyReqSingleModel();
            checkData.goodsId = currentProductModel.id;
            checkData.id = subDetail.id;
            checkData.quantity = num > (subDetail.quantityExpected - subDetail.quantityFinished) ? (subDetail.quantityExpected - subDetail.quantityFinished) : num;
            checkData.unitId = subDetail.unitId;
            if (checkData.quantity > 0) {
                checkDetails.add(checkData);
            }
            num = (num - (subDetail.quantityExpected - subDetail.quantityFinished)) <= 0 ? 0 : (num - (subDetail.quantityExpected - subDetail.quantityFinished));
        }
        return checkDetails;
    }

    @Override
    public void onBackPressed() {
        handleBackAction();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving with barcode text asks first (dialog type 0). Otherwise an action-1 event carries
     * the finished quantity, id and state so subscribers can update the order, and then the screen
     * closes.
     */
    private void handleBackAction() {
        if (!scanEditText.getEditTextContent().toString().isEmpty()) {
            showLeaveDialog(0);
        } else {
            OrderResModel orderResModel = new OrderResModel();
            orderResModel.quantityFinished = orderDetailsModel.quantityFinished;
            orderResModel.id = orderDetailsModel.id;
            orderResModel.actionState = orderDetailsModel.actionState;
            ReViewListMessageEvent messageEvent = new ReViewListMessageEvent(orderResModel, 1);
            EventBus.getDefault().post(messageEvent);
            finish();
        }
    }

    /**
     * type selects what the confirm button does: 0 leaves like handleBackAction, 1 moves to the
     * next row and 2 moves to the previous one. Cancel only closes the dialog.
     */
    public void showLeaveDialog(final int type) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ReviewDetailActivity.this);
        builder.setMessage("当前数据未提交,确定离开?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (type == 0) {
                            OrderResModel orderResModel = new OrderResModel();
                            orderResModel.quantityFinished = orderDetailsModel.quantityFinished;
                            orderResModel.id = orderDetailsModel.id;
                            orderResModel.actionState = orderDetailsModel.actionState;
                            ReViewListMessageEvent event = new ReViewListMessageEvent(orderResModel, 1);
                            EventBus.getDefault().post(event);
                            finish();
                        } else if (type == 1) {
                            currentDetailIndex++;
                            if (orderDetailsModel != null) {
                                showCurrentDetail();
                            }
                        } else if (type == 2) {
                            currentDetailIndex--;
                            if (orderDetailsModel != null) {
                                showCurrentDetail();
                            }
                        }

                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Merges raw rows whose stockQuantityId and unitId are both non-empty and equal. For example,
     * r1 and r2 with the same ids and expected 10 and 5 become one head with expected 15 and
     * subList [r1, r2]. The head is a deep copy of the first row, so adding to it leaves r1's own
     * quantities intact, and rows with an empty id never merge.
     */
    private void groupDetails(OrderDetailsResModel reStockOrderModel) {
        List<OrderDetailResModel> reStockGoodsList = new ArrayList<>();
        for (OrderDetailResModel goods : reStockOrderModel.details) {
            boolean isInList = false;
            for (OrderDetailResModel check : reStockGoodsList) {
                if (!TextUtils.isEmpty(check.stockQuantityId) && !TextUtils.isEmpty(check.unitId) && check.stockQuantityId.equals(goods.stockQuantityId) && check.unitId.equals(goods.unitId)) {
                    check.subList.add(goods);
                    check.quantityExpected += goods.quantityExpected;
                    check.quantityFinished += goods.quantityFinished;
                    check.quantityReference += goods.quantityReference;
                    isInList = true;
                }
            }
            if (!isInList) {
                List<OrderDetailResModel> subList = new ArrayList<>();
                subList.add(goods);
                OrderDetailResModel addModel = DeepCopyUtil.deepCopy(goods);
                addModel.subList = subList;
                reStockGoodsList.add(addModel);
            }
        }
        // An empty or missing response leaves the current rows in place. Both callers pass the
        // object that orderDetailsModel already points to, so the grouped list is finished before
        // clear empties the original list.
        if (reStockOrderModel.details != null && reStockOrderModel.details.size() != 0) {
            orderDetailsModel.details.clear();
            orderDetailsModel.details = reStockGoodsList;
            currentDetailModel = orderDetailsModel.details.get(currentDetailIndex);
        }
    }

    @Override
    public void showMessage(String msg) {
        AppHelper.showToast(msg);
        hideWaitingView();
    }

    /**
     * currentDetailIndex is kept across reloads, so the scan for unfinished work starts from the
     * current row.
     */
    @Override
    public void showOrderDetails(OrderDetailsResModel orderDetails) {
        this.orderDetailsModel = orderDetails;
        groupDetails(orderDetails);

        // Skips forward past rows where expected equals finished, stopping at the last row. For
        // example, rows [done, done, open] starting at 0 end at index 2.
        while ((currentDetailModel.quantityExpected == currentDetailModel.quantityFinished) && (currentDetailIndex < orderDetailsModel.details.size() - 1)) {
            currentDetailIndex++;
            currentDetailModel = orderDetailsModel.details.get(currentDetailIndex);
        }

        showOrderInfo();
        hideWaitingView();
    }

    /**
     * After a submit, a fully finished order opens the final confirm dialog. Otherwise, if the
     * current row is now complete and is not the last one, the index moves ahead by one before
     * re-rendering.
     */
    @Override
    public void showCheckResult(OrderDetailsResModel orderDetails) {
        orderDetailsModel = orderDetails;
        hideWaitingView();
        groupDetails((orderDetails));

        if (orderDetailsModel.quantityExpected == orderDetailsModel.quantityFinished) {
            showCompleteConfirmDialog();
        } else if (currentDetailModel.quantityExpected == currentDetailModel.quantityFinished && (currentDetailIndex < orderDetailsModel.details.size() - 1)) {
            currentDetailIndex++;
        }
        showOrderInfo();
    }

    /**
     * A confirmed order moves on to the result screen, and this screen closes.
     */
    @Override
    public void showConfirmResult(OrderDetailsResModel orderDetails) {
        this.orderDetailsModel = orderDetails;
        hideWaitingView();
        ReviewResultActivity.start(orderDetails);
        finish();
    }

    @Override
    public void showErrorMessage(String msg) {
        errorSound.start();
        AppHelper.showToast(msg);
        hideWaitingView();
    }

    /**
     * Clears the presenter, the EventBus registration and the scanner listener, then releases the
     * sound player and sets it to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        EventBus.getDefault().unregister(this);
        HSABroadcastReceiver.removeListener(this);
        errorSound.stop();
        errorSound.release();
        errorSound = null;
    }

    /**
     * Delivered on the main thread. Action type 3 reloads the details; any other type closes this
     * screen, including the action-1 events that handleBackAction and showLeaveDialog post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReViewListMessageEvent event) {
        if (3 == event.getActionType()) {
            loadOrderDetails();
        } else {
            finish();
        }
    }

    /**
     * Shows finished and pending totals. Confirming sends the order id to the presenter, whose
     * answer comes back through showConfirmResult.
     */
    public void showCompleteConfirmDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("该订单已完成复核，已复核" + StringUtil.formatFourDecimals(orderDetailsModel.quantityFinished) + " 待复核" + StringUtil.formatFourDecimals((orderDetailsModel.quantityExpected - orderDetailsModel.quantityFinished)) + " 确认是否提交？提交后不可修改。")
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ConfirmOrderReqModel confirmOrderReqModel = new ConfirmOrderReqModel();
                        confirmOrderReqModel.orderId = orderDetailsModel.id;
                        presenter.confirmOrder(confirmOrderReqModel);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Scanned data goes to whichever field has focus. In the barcode field it starts a search; in
     * the quantity field it is accepted only if it reads as digits or a number.
     */
    @Override
    public void onDataReceived(String data) {
        if (scanEditText.getEditText().isFocused()) {
            scanEditText.setEditText(data);
            searchGoodsFromView(scanEditText.getEditTextContent(), scanEditText.getEditText(), true);
        }
        if (numberTV.isFocused()) {
            if (StringUtil.isDigits(data) || StringUtil.isNumeric(data)) {
                numberTV.setText(data);
            } else {
                AppHelper.showToast("非数量条码！");
            }
        }
    }

    /**
     * Pressing enter in the barcode field starts the same search that scanning does.
     */
    @Override
    public void onEditTextAction(EditText t, View v) {
        searchGoodsFromView(scanEditText.getEditTextContent(), v, false);
    }

    /**
     * 显示商品属性
     */
    private void showAttributes() {
        // Old rows are removed first because this runs on every row switch; only attributes whose
        // value is not blank get a line.
        propertiesLl.removeAllViews();
        List<GoodsAttribute> attributes = currentDetailModel.attributes;
        for (int i = 0; i < attributes.size(); i++) {
            if (StringUtil.blankToEmpty(attributes.get(i).value) != null && !TextUtils.isEmpty(StringUtil.blankToEmpty(attributes.get(i).value))) {
                TextView view = new TextView(this);
                view.setTextColor(getResources().getColor(R.color.textColor3));
                view.setTextSize(14);
                view.setPadding(0, 30, 0, 0);
                view.setText(attributes.get(i).name + "：" + StringUtil.blankToEmpty(attributes.get(i).value));
                propertiesLl.addView(view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 100 with data is handled; the chosen row's code is
        // searched and its position is then looked up.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            OrderDetailResModel orderDetailResModel = JsonUtil.fromJson(data.getStringExtra("order_detail"), OrderDetailResModel.class);
            if (orderDetailResModel != null) {
                searchGoods(orderDetailResModel.code, this, false);
                locateDetail(orderDetailResModel);
            }
        }
    }

    /**
     * Matches by id against the grouped head rows, which carry the id of their first raw row. The
     * last match wins, and if nothing matches the index stays where it was before the re-render.
     */
    private void locateDetail(OrderDetailResModel detailResModel) {
        if (orderDetailsModel == null || orderDetailsModel.details == null || orderDetailsModel.details.size() == 0) {
            return;
        }
        for (int i = 0; i < orderDetailsModel.details.size(); i++) {
            if (!TextUtils.isEmpty(detailResModel.id) && detailResModel.id.equals(orderDetailsModel.details.get(i).id)) {
                currentDetailIndex = i;
            }
        }
        showOrderInfo();
    }

}
