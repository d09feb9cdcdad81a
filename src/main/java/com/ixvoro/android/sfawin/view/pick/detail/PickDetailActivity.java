/*
 * Drives the picking of one outbound order task by task. The order arrives as JSON in the start
 * extras, and the presenter's order details are regrouped so that raw tasks sharing a stock id and
 * unit become one task with sub-tasks. The task at detailIndex is shown, and scanned goods plus an
 * entered quantity are submitted either as a single pick or spread across the sub-tasks. Every
 * presenter answer replaces orderDetails, regroups it and re-renders from detailIndex; once the
 * whole order is finished, a two-step dialog confirms it. EventBus and the scanner broadcast
 * listener are registered in onCreate and removed in onDestroy.
 */
package com.ixvoro.android.sfawin.view.pick.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ixvoro.android.sfawin.config.MenuConfig;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.model.event.PickListMessageEvent;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.request.PickManyReqModel;
import com.ixvoro.android.sfawin.model.request.PickManyReqSingleModel;
import com.ixvoro.android.sfawin.model.request.PickReqModel;
import com.ixvoro.android.sfawin.model.response.GoodsAttribute;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.model.response.ProductResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.model.view.PickTaskListHolder;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.DeepCopyUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.pick.orderDetail.PickOrderDetailActivity;
import com.ixvoro.android.sfawin.view.pick.result.PickResultActivity;
import com.ixvoro.android.sfawin.view.pick.taskList.PickTaskListActivity;
import com.ixvoro.android.sfawin.view.select.goods.SelectGoodsFragmentDialog;
import com.ixvoro.android.sfawin.view.select.units.SelectUnitDialog;
import com.ixvoro.android.sfawin.view.widget.DecimalInputWatcher;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickDetailActivity extends BaseActivity implements ReceiveListener, PickDetailContract.View {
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

    @BindView(R.id.activity_pick_detail_task)
    TextView detailTaskTV;
    @BindView(R.id.activity_pick_detail_goods_name)
    TextView goodsNameTV;
    @BindView(R.id.activity_pick_detail_goods_code)
    TextView goodsCodeTV;
    @BindView(R.id.activity_pick_detail_package)
    TextView detailPackageTV;
    @BindView(R.id.activity_pick_detail_position)
    TextView detailPositionTV;
    @BindView(R.id.activity_pick_detail_plan_number)
    TextView planNumberTV;
    @BindView(R.id.activity_pick_detail_wait_number)
    TextView waitNumberTV;
    @BindView(R.id.activity_pick_detail_done_number)
    TextView doneNumberTV;
    @BindView(R.id.activity_pick_detail_unit)
    TextView detailUnitTV;

    @BindView(R.id.activity_pick_detail_scanEditText)
    ScanEditText scanEditText;
    @BindView(R.id.activity_pick_detail_unit_number)
    EditText unitTV;
    @BindView(R.id.activity_pick_detail_number)
    EditText numberTV;
    @BindView(R.id.activity_pick_detail_minimumPackCountEditText)
    EditText mixNumTV;

    @BindView(R.id.activity_pick_detail_last_btn)
    Button lastBtn;
    @BindView(R.id.activity_pick_detail_next_btn)
    Button nextBtn;
    @BindView(R.id.activity_pick_detail_submit_btn)
    Button submitBtn;

    @BindView(R.id.activity_pick_detail_task_list)
    TextView taskListTv;
    @BindView(R.id.activity_pick_detail_attributes)
    TextView attributesTv;
    @BindView(R.id.activity_pick_detail_properties)
    LinearLayout propertiesLl;
    @BindView(R.id.activity_pick_detail_attributesLl)
    LinearLayout attributesLl;
    @BindView(R.id.activity_pick_detail_status)
    TextView statusTv;
    @BindView(R.id.activity_pick_detail_receipt)
    TextView receiptDateTv;
    @BindView(R.id.activity_pick_detail_start_day)
    TextView startDayTv;
    @BindView(R.id.activity_pick_detail_end_day)
    TextView endDayTv;

    /**
     * Position of the shown grouped task inside orderDetails.details. Prev/next move it by one,
     * and reloads start from its current value, so a refresh stays on or moves past the same task.
     */
    private int detailIndex = 0;
    private PickDetailContract.Presenter presenter;
    /**
     * Grouped task currently on screen. Product search and unit selection overwrite its unit
     * fields, so every base-unit conversion below reads countToBase from here, not from the
     * server's original value.
     */
    private OrderDetailResModel currentDetail;
    /**
     * Last product resolved by a code search. It starts as the empty model created in
     * initListeners, and its id is checked before unit changes and submission are allowed.
     */
    private ProductResModel currentProduct;
    private OrderDetailsResModel orderDetails;
    private OrderResModel order;
    /**
     * One line per referenced ERP order number, rebuilt on every summary render. While it is
     * empty, the ERP button does nothing.
     */
    private String erpOrderNos = "";
    /**
     * Sum of the per-sub-task numbers entered on the sub-task list screen (request 99). When
     * non-zero, buildPickDetails sends those numbers instead of spreading the typed total. It is
     * cleared by navigation, by a manual quantity edit and after a multi-pick result.
     */
    double batchNumber = 0;
    /**
     * One-shot guard for the quantity watcher. onActivityResult sets it false just before writing
     * the summed batch quantity, so that write keeps batchNumber; the watcher then restores it to
     * true, and any later edit clears batchNumber again.
     */
    boolean shouldResetNumber = true;
    private String pickType = MenuConfig.MENU_KEYS[3];

    public static void start(String pickType, OrderResModel order) {
        Bundle bundle = new Bundle();
        bundle.putString("PICK_TYPE", pickType);
        bundle.putString("order_detail", JsonUtil.toJson(order));
        // Both extras use the same keys that initData reads back: "PICK_TYPE" for the mode and
        // "order_detail" for the serialized order.
        ActivityManager.newStarter()
                .setTargetClass(PickDetailActivity.class)
                .setExtras(bundle).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_detail);
        // Views must be bound before the toolbar and the listeners below touch them.
        ButterKnife.bind(this);
        // Registration here is paired with unregistration in onDestroy. Between the two, onEvent
        // receives PickListMessageEvent posts, including those this screen posts itself.
        EventBus.getDefault().register(this);
        toolbar.setTitle("拣货明细");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initListeners();
        HSABroadcastReceiver.addListener(this);
    }
    /**
     * Sets up the presenter and empty models before any data loads, so code that runs before the
     * first result can still read orderDetails, order and currentProduct without hitting null.
     */
    private void initListeners() {
        currentProduct = new ProductResModel();
        presenter = new PickDetailPresenter(this);
        orderDetails = new OrderDetailsResModel();
        order = new OrderResModel();
        scanEditText.setScanResultListener(this);
        scanEditText.setEditHint("请输入商品条码/编码");
        // When the scan field loses focus holding a code that differs from the last resolved
        // product's barcode, a search runs with increment enabled. Leaving an unchanged code
        // therefore does not search again.
        scanEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String code = scanEditText.getEditTextContent();
                //当失去焦点且内容不为空，且内容与当前查询内容不一致
                if (hasFocus == false && !TextUtils.isEmpty(code) && !(currentProduct!=null&&code.equals(currentProduct.barcode))) {
                    searchByCodeFromView(scanEditText.getEditTextContent(), v, true);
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

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                // An empty field or a lone "." has no number to parse, so the preview is cleared
                // instead of calling parseDouble.
                if (TextUtils.isEmpty(number) || ".".equals(number)){
                    mixNumTV.setText("");
                } else {
                    if (currentDetail != null) {
                        mixNumTV.setText(StringUtil.formatFourDecimals(Double.parseDouble(number)*currentDetail.countToBase)+currentDetail.baseUnit);
                    }
                }
                // Any ordinary change drops the batch split, so a hand-edited total is spread
                // greedily again. A change flagged by onActivityResult keeps batchNumber and only
                // re-arms the flag.
                if (shouldResetNumber){
                    batchNumber = 0;
                } else {
                    shouldResetNumber = true;
                }
            }
        });
        // Watchers run in the order they were added, so the preview watcher above sees each change
        // before this decimal watcher does.
        numberTV.addTextChangedListener(new DecimalInputWatcher(numberTV));

    }

    /**
     * 根据编码查询商品
     *
     * @param code         商品条码/编码
     * @param view         当前view
     * @param isFromDialog 为true时，选中的商品与当前任务商品一致则数量加一
     */
    private void searchByCodeFromView(String code, View view, boolean isFromDialog) {
        searchGoods(code, view.getContext(), isFromDialog);
    }

    /**
     * Resolves a typed or scanned code to a product through the selection dialog. On selection,
     * the product's unit, countToBase and baseUnit are copied into currentDetail, so later
     * quantities convert using the chosen product's packaging.
     */
    private void searchGoods(String code, Context context, final boolean isFromDialog) {
        if (TextUtils.isEmpty(code)) {
            AppHelper.showToast("请输入商品编码");
            return;
        }
        SelectGoodsFragmentDialog.searchProducts((BaseActivity) context, code, new SelectGoodsFragmentDialog.ProductSelectListener() {
            @Override
            public void onProductSelected(ProductResModel product) {
                scanEditText.setEditText(product.barcode);
                currentProduct = product;
                currentDetail.unitId = product.unitId;
                currentDetail.unit = product.unit;
                currentDetail.countToBase = product.countToBase;
                currentDetail.baseUnit = product.baseUnit;
                unitTV.setText(product.unit + "  1*" + product.countToBase + product.baseUnit);
                // Increment mode applies only when the chosen product's id equals the task's
                // goodsId. An empty field becomes "1"; "2" becomes 3.0 and is written back as
                // "3.0", because a double is concatenated to text.
                if (isFromDialog) {
                    if (currentProduct != null && currentProduct.id.equals(currentDetail.goodsId)) {
                        if (!numberTV.getText().toString().isEmpty()) {
                            double number = Double.parseDouble(numberTV.getText().toString()) + 1;
                            numberTV.setText(number + "");
                        } else {
                            numberTV.setText("1");
                        }
                    }
                }
                // The unit may have just changed, so the preview is recomputed from the current
                // quantity and the new countToBase.
                if (!numberTV.getText().toString().isEmpty()) {
                    mixNumTV.setText(StringUtil.formatFourDecimals(Double.parseDouble(numberTV.getText().toString())*currentDetail.countToBase)+currentDetail.baseUnit);
                }
            }

            @Override
            public void onSearchError(String msg) {
                AppHelper.showToast(msg);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        menu.findItem(R.id.menu_home).setVisible(true);
        return true;
    }

    /**
     * 加载数据
     */
    public void requestOrderDetail() {
        OrderDetailsReqModel orderDetailsReqModel = new OrderDetailsReqModel();
        orderDetailsReqModel.orderId = order.id;
        orderDetailsReqModel.type = 3;
        showWaitingView();
        presenter.queryOrderDetails(orderDetailsReqModel);
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle.containsKey("order_detail")) {
            pickType = bundle.getString("PICK_TYPE");
            order = JsonUtil.fromJson(bundle.getString("order_detail"), OrderResModel.class);
            if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                toolbar.setTitle("拣货明细");
                Analytics.logButtonClick("拣货明细");
            } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                toolbar.setTitle("快速出库");
                Analytics.logButtonClick("快速出库");
            }
            requestOrderDetail();
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean canHandle;
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so it gets the same unsaved-input
            // check as the back key.
            case android.R.id.home: {
                this.onBackPressed();
                canHandle = true;
                break;
            }
            default: {
                canHandle = super.onOptionsItemSelected(item);
                break;
            }
        }
        return canHandle;
    }

    /**
     * Activity退出
     */
    private void exitPage() {
        // With no scanned code and no quantity, the order's current progress (id, finished
        // quantity, action state) is posted as action type 1 before closing. Any other case asks
        // for confirmation first.
        if (scanEditText.getEditTextContent().toString().isEmpty() && numberTV.getText().toString().isEmpty()) {
            OrderResModel element = new OrderResModel();
            element.quantityFinished = orderDetails.quantityFinished;
            element.id = orderDetails.id;
            element.actionState = orderDetails.actionState;
            PickListMessageEvent event = new PickListMessageEvent(element, 1);
            EventBus.getDefault().post(event);
            this.finish();
        } else {
            showLeaveConfirm(0);
        }
    }

    /**
     * 数据未提交时的离开确认对话框
     */
    public void showLeaveConfirm(final int type) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("当前数据未提交,确定离开?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == 0) {
                    OrderResModel element = new OrderResModel();
                    element.quantityFinished = orderDetails.quantityFinished;
                    element.id = orderDetails.id;
                    element.actionState = orderDetails.actionState;
                    PickListMessageEvent event = new PickListMessageEvent(element, 1);
                    EventBus.getDefault().post(event);
                    finish();
                } else if (type == 1) {
                    detailIndex += 1;
                    showCurrentDetail(orderDetails);
                } else if (type == 2) {
                    detailIndex -= 1;
                    showCurrentDetail(orderDetails);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @SuppressLint("SetTextI18n")
    private void showOrderSummary(OrderDetailsResModel orderDetails) {
        orderCodeTV.setText("订单号：" + StringUtil.nullToEmpty(orderDetails.no));
        taskNumTV.setText("任务数：" + orderDetails.details.size());
        planTotalTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityExpected));
        doneTotalTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityFinished));
        waitTotalTV.setText(StringUtil.formatFourDecimals(orderDetails.quantityExpected - orderDetails.quantityFinished));
        //erp单号：
        String[] erpOrderNo = orderDetails.refOrderNos;
        // The field is reset before appending, so repeated renders after reloads do not stack
        // duplicate ERP lines.
        erpOrderNos = "";
        if (erpOrderNo != null && erpOrderNo.length > 0) {
            for (String no : erpOrderNo) {
                erpOrderNos = erpOrderNos + "ERP单号：" + no + "\n";
            }
        }
        // The summary render always finishes by drawing the task at detailIndex.
        showCurrentDetail(orderDetails);
    }

    /**
     * @param orderDetails 展示当前任务
     */
    private void showCurrentDetail(OrderDetailsResModel orderDetails) {
        if (this.orderDetails == null || this.orderDetails.details == null) {
            return;
        }
        currentDetail = orderDetails.details.get(detailIndex);
        detailTaskTV.setText("当前任务：" + (detailIndex + 1) + "/" + orderDetails.details.size());
        goodsNameTV.setText("货名：" + currentDetail.name);
        goodsCodeTV.setText("商品编码：" + currentDetail.code);
        detailPackageTV.setText("规格：" + StringUtil.blankToEmpty(currentDetail.specification));
        detailPositionTV.setText("库位：" + currentDetail.locationCode);
        planNumberTV.setText("总数量：" + StringUtil.formatWithUnits(currentDetail.quantityExpected, currentDetail.countToBase, currentDetail.baseUnit, currentDetail.unit));
        waitNumberTV.setText("待拣：" + StringUtil.formatWithUnits(currentDetail.quantityExpected - currentDetail.quantityFinished, currentDetail.countToBase, currentDetail.baseUnit, currentDetail.unit));
        doneNumberTV.setText("已拣：" + StringUtil.formatWithUnits(currentDetail.quantityFinished, currentDetail.countToBase, currentDetail.baseUnit, currentDetail.unit));
        detailUnitTV.setText("库位剩余：" + StringUtil.formatFourDecimals(currentDetail.quantityAtLocation) + currentDetail.baseUnit);
        // The packaging label shows the task's own unit until a product or unit selection replaces
        // it.
        unitTV.setText(currentDetail.unit + " 1*" + currentDetail.countToBase + currentDetail.baseUnit);
        statusTv.setText("质量状态：" + StringUtil.blankToEmpty(currentDetail.status));
        //收货时间
        if (currentDetail.dateTimeInStock == null) {
            receiptDateTv.setText("收货时间：");
        } else {
            receiptDateTv.setText("收货时间：" + currentDetail.dateTimeInStock.toString("yyyy-MM-dd"));
        }
        //生产日期
        if (currentDetail.productDate == null) {
            startDayTv.setText("生产日期：");
        } else {
            startDayTv.setText("生产日期：" + currentDetail.productDate.toString("yyyy-MM-dd"));
        }
        //失效日期
        if (currentDetail.expireDate == null) {
            endDayTv.setText("失效日期：");
        } else {
            endDayTv.setText("失效日期：" + currentDetail.expireDate.toString("yyyy-MM-dd"));
        }
        mixNumTV.setText("");
        // Clearing the quantity fires its watcher, which also clears batchNumber, because
        // shouldResetNumber is true at this point.
        numberTV.setText("");
        scanEditText.setEditText("");
        // The first task shows only "next", the last shows only "previous" and middle tasks show
        // both. This keeps detailIndex inside the list while there is more than one task.
        if (detailIndex == 0) {//第一页（显示下一条）
            nextBtn.setVisibility(View.VISIBLE);
            lastBtn.setVisibility(View.GONE);
        } else if (detailIndex == orderDetails.details.size() - 1) {//最后一页（显示上一条）
            nextBtn.setVisibility(View.GONE);
            lastBtn.setVisibility(View.VISIBLE);
        } else {//（都显示）
            nextBtn.setVisibility(View.VISIBLE);
            lastBtn.setVisibility(View.VISIBLE);
        }
        // A single task is both first and last, so both buttons are hidden, overriding the
        // first-page branch above.
        if (orderDetails.details.size() == 1) {
            nextBtn.setVisibility(View.GONE);
            lastBtn.setVisibility(View.GONE);
        }
        showProperties();
        // The sub-task button appears only for a group that merged more than one raw task. A group
        // of one keeps a sub-list of size 1.
        if (currentDetail.subList.size() > 1) {//如果存在二级任务则显示查看二级任务按钮
            taskListTv.setVisibility(View.VISIBLE);
        } else {//否则不显示
            taskListTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.activity_no_pick_detail_detailBtn, R.id.activity_pick_detail_task_list, R.id.activity_pick_detail_attributes,
            R.id.activity_pick_detail_unit_number, R.id.activity_pick_detail_erp_iv, R.id.activity_pick_detail_submit_btn,
            R.id.activity_pick_detail_last_btn, R.id.activity_pick_detail_next_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_pick_detail_erp_iv://查看ERP单号
                if (StringUtil.isEmpty(erpOrderNos)) return;
                if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                    Analytics.logCustomEvent("拣货明细", "查看ERP单号");
                } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                    Analytics.logCustomEvent("快速出库", "查看ERP单号");
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(erpOrderNos)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.activity_no_pick_detail_detailBtn:
                if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                    Analytics.logCustomEvent("拣货明细", "作业明细");
                } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                    Analytics.logCustomEvent("快速出库", "作业明细");
                }
                // The full order is handed over through the shared holder rather than extras. The
                // chosen task comes back in onActivityResult under request code 100.
                PickTaskListHolder.getInstance().setOrderDetailsModel(this.orderDetails);
                PickOrderDetailActivity.startForResult(pickType, 100);
                break;
            case R.id.activity_pick_detail_task_list:
                // The current group's sub-tasks go through the holder. For request code 99,
                // onActivityResult reads the holder's subList back and sums the entered numbers.
                PickTaskListHolder.getInstance().setSubList(currentDetail.subList);
                PickTaskListActivity.launch(true);
                break;
            case R.id.activity_pick_detail_attributes:
                if (attributesLl.getVisibility() == View.VISIBLE) {
                    attributesLl.setVisibility(View.GONE);
                    attributesTv.setSelected(false);
                } else {
                    attributesLl.setVisibility(View.VISIBLE);
                    attributesTv.setSelected(true);
                }
                break;
            case R.id.activity_pick_detail_unit_number:
                if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                    Analytics.logCustomEvent("拣货明细", "更改包装");
                } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                    Analytics.logCustomEvent("快速出库", "更改包装");
                }
                // A unit can only be chosen for a product that a search has resolved, since the
                // unit list is fetched by product id.
                if (currentProduct == null) {
                    AppHelper.showToast("请先输入商品");
                    return;
                }
                if (TextUtils.isEmpty(currentProduct.id)) {
                    AppHelper.showToast("请先获取商品信息");
                    return;
                }
                SelectUnitDialog.showSelectDialog(this, currentProduct.id, currentProduct.baseUnit, new SelectUnitDialog.UnitSelectListener() {
                    @Override
                    public void onSelected(UnitResModel product) {
                        // Only unitId, unit and countToBase change; baseUnit stays as before. The
                        // label shows the unit's minimumUnit, and the preview is recomputed with
                        // the new factor.
                        currentDetail.unitId = product.unitId;
                        currentDetail.unit = product.unit;
                        currentDetail.countToBase = product.countToBase;
                        unitTV.setText(product.unit + "  1*" + product.countToBase + product.minimumUnit);
                        if (!numberTV.getText().toString().isEmpty()) {
                            mixNumTV.setText(StringUtil.formatFourDecimals(Double.parseDouble(numberTV.getText().toString())*currentDetail.countToBase)+currentDetail.baseUnit);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        AppHelper.showToast(msg);
                    }
                });
                break;
            case R.id.activity_pick_detail_last_btn://上一条
                // Any per-sub-task split belongs to the task being left, so it is dropped before
                // moving.
                batchNumber = 0;
                if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                    Analytics.logCustomEvent("拣货明细", "上一条");
                } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                    Analytics.logCustomEvent("快速出库", "上一条");
                }
                // Moves straight away when nothing is entered; otherwise the leave dialog does the
                // move with type 2.
                if (scanEditText.getEditTextContent().toString().isEmpty() && numberTV.getText().toString().isEmpty()) {
                    detailIndex -= 1;
                    showCurrentDetail(orderDetails);
                } else {
                    showLeaveConfirm(2);
                }
                break;
            case R.id.activity_pick_detail_next_btn://下一条
                batchNumber = 0;
                if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                    Analytics.logCustomEvent("拣货明细", "下一条");
                } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                    Analytics.logCustomEvent("快速出库", "下一条");
                }
                // Same rule as "previous", with type 1 moving forward.
                if (scanEditText.getEditTextContent().toString().isEmpty() && numberTV.getText().toString().isEmpty()) {
                    detailIndex += 1;
                    showCurrentDetail(orderDetails);
                } else {
                    showLeaveConfirm(1);
                }
                break;
            case R.id.activity_pick_detail_submit_btn://提交
                if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                    Analytics.logCustomEvent("拣货明细", "提交");
                } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                    Analytics.logCustomEvent("快速出库", "提交");
                }
                submitPick();
                break;
        }
    }

    /**
     * 提交
     */
    public void submitPick() {
        if (scanEditText.getEditTextContent().toString().isEmpty()) {
            AppHelper.showToast("商品条码不能为空！");
        } else if (mixNumTV.getText().toString().isEmpty()) {
            AppHelper.showToast("数量不能为空！");
        } else if (TextUtils.isEmpty(currentProduct.id)) {
            AppHelper.showToast("请先获取商品信息");
            return;
        } else {
            showWaitingView();
            // A group with several sub-tasks is picked through pickMany, one entry per sub-task;
            // otherwise one pick request carries the whole quantity.
            if (currentDetail.subList != null && currentDetail.subList.size() > 1) {//存在二级任务时
                PickManyReqModel model = new PickManyReqModel();
                model.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
                model.details = buildPickDetails();
                presenter.pickMany(model);
            } else {//不存在二级任务
                PickReqModel element = new PickReqModel();
                element.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
                element.id = currentDetail.id;
                element.goodsId = currentProduct.id;
                // Quantities go to the server in base units. For example, 3 entered with
                // countToBase 6 sends 18.
                element.quantity = Double.parseDouble(numberTV.getText().toString())*currentDetail.countToBase;
                element.unitId = currentDetail.unitId;
                presenter.pick(element);
            }
        }
    }

    /**
     * 在二级任务多个相同商品个数输入时，自动分配到各二级任务
     */
    private List<PickManyReqSingleModel> buildPickDetails() {
        List<PickManyReqSingleModel> result = new ArrayList<>();
        // Batch mode: each sub-task sends its own entered number times the group's countToBase.
        // For example, 2 with a factor of 12 sends 24.
        if (batchNumber != 0){//通过二级任务输入的分配方式
            for (OrderDetailResModel subDetail : currentDetail.subList) {
                PickManyReqSingleModel model = new PickManyReqSingleModel();
                model.goodsId = currentProduct.id;
                model.id = subDetail.id;
                //每个二级任务的basenumber = 切换basenumber * 任务拣货数量
                model.quantity = subDetail.number*currentDetail.countToBase;
                model.unitId = subDetail.unitId;
                if (model.quantity>0)
                    result.add(model);
            }
        } else {
            // Greedy mode spreads the typed total over the sub-tasks in list order, giving each at
            // most its remaining amount (quantityReference minus quantityFinished). For example,
            // 10 over remainders 4, 3 and 8 gives 4, 3 and 3.
            double number = Double.parseDouble(numberTV.getText().toString())*currentDetail.countToBase;
            for (OrderDetailResModel subDetail: currentDetail.subList) {
                PickManyReqSingleModel model = new PickManyReqSingleModel();
                model.goodsId = currentProduct.id;
                model.id = subDetail.id;
                model.quantity = number>(subDetail.quantityReference-subDetail.quantityFinished)?(subDetail.quantityReference-subDetail.quantityFinished):number;
                model.unitId = subDetail.unitId;
                if (model.quantity>0)
                    result.add(model);
                number-=(subDetail.quantityReference-subDetail.quantityFinished);
                // After the last filled sub-task the running value goes negative (3 − 8 = −5). It
                // is clamped to 0, so every later sub-task gets 0 and is skipped.
                if (number<=0){
                    number = 0;
                }
            }
        }
        return result;
    }

    /**
     * 库存id与单位相同的任务合并为一条，数量相加，原任务作为二级任务
     */
    private List<OrderDetailResModel> groupDetails(OrderDetailsResModel orderDetailsResModel) {
        List<OrderDetailResModel> dataList = new ArrayList<>();
        for (OrderDetailResModel detail : orderDetailsResModel.details) {
            boolean added = false;
            for (OrderDetailResModel old : dataList) {
                if (!TextUtils.isEmpty(old.stockQuantityId) && !TextUtils.isEmpty(old.unitId)) {
                    if (old.stockQuantityId.equals(detail.stockQuantityId) && old.unitId.equals(detail.unitId)) {
                        old.subList.add(detail);
                        // Expected and finished quantities are summed into the head. For example,
                        // raw tasks of 5 and 3 on the same stock and unit become one group
                        // expecting 8, with both raw tasks in its subList.
                        old.quantityExpected = detail.quantityExpected + old.quantityExpected;
                        old.quantityFinished = detail.quantityFinished + old.quantityFinished;
                        added = true;
                    }
                }
            }
            if (!added) {
                List<OrderDetailResModel> subList = new ArrayList<>();
                subList.add(detail);
                // The head is a deep copy of the first raw task, so summing into it leaves that
                // raw task unchanged as the first sub-task. The head also keeps the first raw
                // task's id.
                OrderDetailResModel newDetail = DeepCopyUtil.deepCopy(detail);
                newDetail.subList = subList;
                dataList.add(newDetail);
            }
        }
        return dataList;
    }

    @Override
    public void showOrderDetails(OrderDetailsResModel orderDetails) {
        this.orderDetails = orderDetails;
        if (orderDetails.details == null || orderDetails.details.size() == 0) {
            hideWaitingView();
            return;
        }
        List<OrderDetailResModel> newList = groupDetails(orderDetails);
        this.orderDetails.details.clear();
        // Regrouping reuses the existing raw task objects inside each subList, so clearing the raw
        // list before the swap does not empty the groups.
        this.orderDetails.details = newList;
        currentDetail = newList.get(detailIndex);
        while (currentDetail.quantityExpected == currentDetail.quantityFinished && detailIndex < newList.size() - 1) {
            detailIndex += 1;
            currentDetail = newList.get(detailIndex);
        }
        showOrderSummary(this.orderDetails);
        hideWaitingView();
    }

    @Override
    public void showPickResult(OrderDetailsResModel orderDetails) {
        this.orderDetails = orderDetails;
        if (orderDetails.details == null || orderDetails.details.size() == 0) {
            hideWaitingView();
            return;
        }
        List<OrderDetailResModel> newList = groupDetails(orderDetails);
        this.orderDetails.details.clear();
        this.orderDetails.details = newList;
        currentDetail = newList.get(detailIndex);
        hideWaitingView();
        if (orderDetails.quantityExpected == orderDetails.quantityFinished) {
            showCompleteDialog();
        } else if (currentDetail.quantityExpected == currentDetail.quantityFinished && detailIndex < orderDetails.details.size() - 1) {
            detailIndex += 1;
        }
        showOrderSummary(orderDetails);
    }

    @Override
    public void showConfirmResult(OrderDetailsResModel resModel) {
        hideWaitingView();
        PickResultActivity.start(resModel);
        finish();
    }
    @Override
    public void showPickManyResult(OrderDetailsResModel orderDetails) {
        batchNumber = 0;
        this.orderDetails = orderDetails;
        if (orderDetails.details == null || orderDetails.details.size() == 0) {
            hideWaitingView();
            return;
        }
        List<OrderDetailResModel> newList = groupDetails(orderDetails);
        this.orderDetails.details.clear();
        this.orderDetails.details = newList;
        currentDetail = newList.get(detailIndex);
        hideWaitingView();
        if (this.orderDetails.quantityExpected == this.orderDetails.quantityFinished) {
            showCompleteDialog();
        } else if (currentDetail.quantityExpected == currentDetail.quantityFinished && detailIndex < this.orderDetails.details.size() - 1) {
            detailIndex += 1;
        }
        showOrderSummary(this.orderDetails);
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showToast(message);
        hideWaitingView();
    }

    /**
     * 拣货完成
     */
    public void showCompleteDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("该订单已拣货完成，总数量" + StringUtil.formatFourDecimals(orderDetails.quantityExpected) +
                " 已拣" + StringUtil.formatFourDecimals(orderDetails.quantityFinished) +
                " 待拣" + StringUtil.formatFourDecimals((orderDetails.quantityExpected - orderDetails.quantityFinished)) + " 确认是否提交？");
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new android.support.v7.app.AlertDialog.Builder(PickDetailActivity.this)
                        .setMessage("请仔细核对拣货明细，提交出库后不支持作业回退")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ConfirmOrderReqModel confirmOrderReqModel = new ConfirmOrderReqModel();
                                confirmOrderReqModel.orderId = order.id;
                                if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                                    presenter.confirmOrder(confirmOrderReqModel);
                                } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                                    presenter.confirmOrderBatch(confirmOrderReqModel);
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100 && data != null) {
                OrderDetailResModel detail = JsonUtil.fromJson(data.getStringExtra("order_detail"), OrderDetailResModel.class);
                if (detail != null) {
                    // The chosen task's goods code is searched without incrementing the quantity,
                    // then the view jumps to the matching group.
                    searchGoods(detail.code, this, false);
                    locateDetail(detail);
                }
            } else if (requestCode==99){
                //读取二级任务列表，汇总各二级任务数量
                currentDetail.subList = PickTaskListHolder.getInstance().subList;
                OrderDetailResModel tempDetail = currentDetail.subList.get(0);
                currentDetail.countToBase = tempDetail.countToBase;
                currentDetail.unit = tempDetail.unit;
                currentDetail.unitId = tempDetail.unitId;
                unitTV.setText(tempDetail.unit + "  1*" + tempDetail.countToBase + tempDetail.baseUnit);
                batchNumber = 0;
                for (OrderDetailResModel subDetail : currentDetail.subList){
                    batchNumber+=subDetail.number;
                }
                // Lowered just before the write, so the watcher triggered by setText keeps the sum
                // in batchNumber instead of clearing it.
                shouldResetNumber = false;
                numberTV.setText(batchNumber+"");
                mixNumTV.setText(StringUtil.formatFourDecimals(batchNumber*currentDetail.countToBase)+currentDetail.baseUnit);
            }
        }
    }

    /**
     * Finds the group whose id equals the chosen task's id; the last match in the list wins. Group
     * ids come from their first raw task. With no match, detailIndex stays as it was, and the view
     * is re-rendered either way.
     */
    private void locateDetail(OrderDetailResModel detail) {
        if (orderDetails == null || orderDetails.details == null || orderDetails.details.size() == 0) {
            return;
        }
        for (int i = 0; i < orderDetails.details.size(); i++) {
            if (!TextUtils.isEmpty(detail.id) && detail.id.equals(orderDetails.details.get(i).id)) {
                detailIndex = i;
            }
        }
        showOrderSummary(orderDetails);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PickListMessageEvent messageEvent) {
        if (messageEvent.getActionType() == 2) {
            finish();
        } else if (messageEvent.getActionType() == 1) {
            //刷新数据
            requestOrderDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        EventBus.getDefault().unregister(this);
        HSABroadcastReceiver.removeListener(this);
    }

    @Override
    public void onDataReceived(String barcode) {
        if (scanEditText.getEditText().isFocused()) {
            scanEditText.setEditText(barcode);
            searchByCodeFromView(scanEditText.getEditTextContent(), scanEditText.getEditText(), true);
        }
        if (numberTV.isFocused()) {
            if (StringUtil.isDigits(barcode)||StringUtil.isNumeric(barcode)) {
                numberTV.setText(barcode);
            } else {
                AppHelper.showToast("非数量条码！");
            }
        }
    }

    @Override
    public void onEditTextAction(EditText editText, View view) {
        searchByCodeFromView(scanEditText.getEditTextContent(), view, false);
    }

    /**
     * Rebuilds the attribute rows on each render, so views from the previous task never remain.
     * Attributes with a blank value are skipped, and each row is padded 30 pixels from the one
     * above.
     */
    private void showProperties() {
        propertiesLl.removeAllViews();
        List<GoodsAttribute> properties = currentDetail.attributes;
        for (int i = 0; i < properties.size(); i++) {
            if (StringUtil.blankToEmpty(properties.get(i).value) == null || TextUtils.isEmpty(StringUtil.blankToEmpty(properties.get(i).value))) {
                continue;
            }
            TextView proTv = new TextView(this);
            proTv.setTextColor(getResources().getColor(R.color.textColor3));
            proTv.setTextSize(14);
            proTv.setPadding(0, 30, 0, 0);
            proTv.setText(properties.get(i).name + "：" + StringUtil.blankToEmpty(properties.get(i).value));
            propertiesLl.addView(proTv);
        }
    }
}
