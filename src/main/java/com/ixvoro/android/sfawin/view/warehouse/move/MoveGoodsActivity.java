/*
 * Loads one stock record by id and lets the user move part of it to another warehouse location, in
 * one of two modes. Mode 0 moves stock only; mode 1 transfers goods and also carries quality
 * status, production and expiry dates and configurable attributes. start packs the extras, and the
 * initData override reads them and asks the presenter for the stock detail. showStockDetail binds
 * the result, and from then on onClick reacts to taps. submit builds a MoveReqModel for the
 * current mode and hands it to the presenter; showMoveSuccess then posts an event and closes the
 * screen. Scanner input arrives through onDataReceived and fills whichever input field has focus.
 */
package com.ixvoro.android.sfawin.view.warehouse.move;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.greendao.dao.StatusGoodsQuery;
import com.ixvoro.android.sfawin.greendao.dao.WarehouseLocationQuery;
import com.ixvoro.android.sfawin.greendao.entity.StatusGoodsEntity;
import com.ixvoro.android.sfawin.greendao.entity.WarehouseLocationEntity;
import com.ixvoro.android.sfawin.model.event.MoveWarehouseSuccessEvent;
import com.ixvoro.android.sfawin.model.request.GoodsAttributeReqModel;
import com.ixvoro.android.sfawin.model.request.MoveReqModel;
import com.ixvoro.android.sfawin.model.request.StockDetailReqModel;
import com.ixvoro.android.sfawin.model.response.GoodsAttributeResModel;
import com.ixvoro.android.sfawin.model.response.GoodsAttributesResModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityDetailResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.util.TextUtil;
import com.ixvoro.android.sfawin.view.adapter.WarehouseAutoCompleteAdapter;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.receive.input.InputViewHolder;
import com.ixvoro.android.sfawin.view.scan.ScanCodeActivity;
import com.ixvoro.android.sfawin.view.select.units.SelectUnitDialog;
import com.ixvoro.android.sfawin.view.widget.DatePickerDialog19;
import com.ixvoro.android.sfawin.view.widget.DecimalInputWatcher;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * 类功能：转移商品
 */
public class MoveGoodsActivity extends BaseActivity implements ReceiveListener, MoveContract.ViewContract {
    @BindView(R.id.activity_move_product_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_move_product_parentLayout)
    LinearLayout parentLayout;
    @BindView(R.id.activity_move_product_goodsNameTV)
    TextView goodsNameTV;
    @BindView(R.id.activity_move_product_goodsCodeTV)
    TextView goodsCodeTV;
    @BindView(R.id.activity_move_product_canMoveCountTV)
    TextView canMoveCountTV;
    @BindView(R.id.activity_move_product_frozenTV)
    TextView frozenTV; // 冻结
    @BindView(R.id.activity_move_product_stateTV)
    TextView stateTV; // 状态
    @BindView(R.id.activity_move_product_warehouseInfoTV)
    TextView warehouseInfoTV; // 库位信息；
    @BindView(R.id.activity_move_product_warehouseAutoCompleteTextView)
    AutoCompleteTextView warehouseAutoCompleteTextView;
    @BindView(R.id.activity_move_product_scanIV)
    ImageView scanIV;
    @BindView(R.id.activity_move_product_packTipTV)
    TextView packTipTV;
    @BindView(R.id.activity_move_product_packEditText)
    EditText packEditText;
    @BindView(R.id.activity_move_product_countTipTV)
    TextView countTipTV;
    @BindView(R.id.activity_move_product_countEditText)
    EditText countEditText;
    @BindView(R.id.activity_move_product_minimumPackCountEditText)
    EditText minimumPackCountEditText;
    @BindView(R.id.activity_move_product_destWarehouseTipTV)
    TextView destWarehouseTipTV;
    @BindView(R.id.activity_move_product_destWarehouseLayout)
    LinearLayout destWarehouseLayout;
    @BindView(R.id.activity_move_product_moveStateTipTV)
    TextView moveStateTipTV;
    @BindView(R.id.activity_move_product_moveStateEditText)
    EditText moveStateEditText;
    @BindView(R.id.activity_move_product_moveStateLayout)
    LinearLayout moveStateLayout;
    @BindView(R.id.activity_move_product_cancelBtn)
    Button cancelBtn;
    @BindView(R.id.activity_move_product_subBtn)
    Button subBtn;
    @BindView(R.id.activity_move_product_produceDateLayout)
    LinearLayout produceDateRl;
    @BindView(R.id.activity_move_product_expireDateLayout)
    LinearLayout expireDateRl;
    @BindView(R.id.activity_move_product_productDateTipTV)
    TextView produceDateTv;
    @BindView(R.id.activity_move_product_productDateEditText)
    EditText produceDateEt;
    @BindView(R.id.activity_move_product_expireDateTipTV)
    TextView expireDateTv;
    @BindView(R.id.activity_move_product_expireDateEditText)
    EditText expireDateEt;
    /**
     * Used only in bindStockDetail, to inflate one row per enabled goods attribute.
     */
    private LayoutInflater inflater;
    private MoveContract.PresenterContract presenter;
    /**
     * One holder per inflated attribute row, in the same order as the enabled entries of the
     * config; the transfer request reads its values from these holders.
     */
    private List<InputViewHolder.AttributeViewHolder> attributeHolders;
    /**
     * Stays null until showStockDetail runs, so onClick ignores every tap before then. Both
     * request builders dereference it without a check and rely on that guard.
     */
    private RfStockQuantityDetailResModel stockDetail; // 库存明细
    private StockDetailReqModel stockDetailReq;             // 加载库存明细的参数
    /**
     * Seeded from the stock record in bindStockDetail and replaced when the user picks a unit in
     * the dialog. Its countToBase turns the typed quantity into base units.
     */
    private UnitResModel selectedUnit;                      // 选择的包装单位；
    /**
     * Any value other than 0 or 1 makes submit build no request, so nothing is sent.
     */
    private int moveType; // 0 : 移库 1 转移商品；
    /**
     * Comes either from the stock record or from the status dialog; when it is null the transfer
     * request sends an empty statusId.
     */
    private StatusGoodsEntity selectedStatus;
    /**
     * Assigned only after binding; when null, the transfer build skips all date and attribute
     * checks.
     */
    private GoodsAttributesResModel attributeConfig;
    /**
     * Label passed to every analytics call. It is static, so the value set in initData carries
     * over to later instances of this screen.
     */
    private static String moduleName = "转移";

    /**
     * The bundle keys written here must match the ones read in initData; type becomes moveType,
     * and only 0 and 1 lead to a request on submit.
     */
    public static void start(String title, String id, int type) {
        // start writes these three keys; initData reads RECORD_ID and MOVE_WAREHOUSE, and onCreate
        // reads TITLE.
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("RECORD_ID", id);
        bundle.putInt("MOVE_WAREHOUSE", type);
        ActivityManager.newStarter().setExtras(bundle).setTargetClass(MoveGoodsActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_product);
        ButterKnife.bind(this);
        // The extras are assumed to be present here, because the title is read from them directly.
        Bundle bundle = getIntent().getExtras();
        toolbar.setTitle(bundle.getString("TITLE"));
        setupToolbar(toolbar);
        // Registers for scanner broadcasts so that onDataReceived gets scanned text; onDestroy
        // removes the registration.
        HSABroadcastReceiver.addListener(this);
        // The presenter gets this activity as its view and later calls back showStockDetail,
        // showMoveSuccess or showMessage.
        presenter = new MovePresenter(this);
        initViews();
    }

    /**
     * 功能描述：初始化views
     */
    private void initViews() {
        attributeHolders = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        // Mirrors the typed quantity as a base-unit count. For example, "2.5" with countToBase 12
        // gives 30, formatted by StringUtil.
        countEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Skips a lone "." because Double.parseDouble would throw on it. The field is
                // cleared when there is no unit or no text.
                if (!TextUtils.isEmpty(str) && selectedUnit != null && !".".equals(str)) {
                    minimumPackCountEditText.setText(StringUtil.formatFourDecimals(Double.parseDouble(str) * selectedUnit.countToBase) + "");
                } else
                    minimumPackCountEditText.setText("");
            }
        });
        // Added after the mirroring watcher, so on each edit the two watchers run in the order
        // they were registered.
        countEditText.addTextChangedListener(new DecimalInputWatcher(countEditText));
        // Supplies location suggestions while the user types a location code.
        WarehouseAutoCompleteAdapter adapter = new WarehouseAutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line);
        warehouseAutoCompleteTextView.setAdapter(adapter);
        // These four labels are always marked required; the optional date labels are set later in
        // bindStockDetail.
        packTipTV.setText(TextUtil.markRequired("包装："));
        countTipTV.setText(TextUtil.markRequired("移动数量："));
        destWarehouseTipTV.setText(TextUtil.markRequired("目标库位："));
        moveStateTipTV.setText(TextUtil.markRequired("转移质量状态："));
    }

    @OnClick({R.id.activity_move_product_cancelBtn, R.id.activity_move_product_subBtn,
            R.id.activity_move_product_scanIV, R.id.activity_move_product_packEditText,
            R.id.activity_move_product_moveStateEditText, R.id.activity_move_product_productDateEditText,
            R.id.activity_move_product_expireDateEditText
    })
    void onClick(View v) {
        // Every bound view, cancel included, does nothing until the stock detail has loaded.
        if (stockDetail == null)
            return;
        // Today's date opens both date pickers.
        DateTime now = DateTime.now();
        switch (v.getId()) {
            case R.id.activity_move_product_packEditText:
                // The dialog lists the units available for this goods id, with the base unit as
                // reference.
                SelectUnitDialog.showSelectDialog(this, stockDetail.goodsId, stockDetail.baseUnit, new SelectUnitDialog.UnitSelectListener() {
                    @Override
                    public void onSelected(UnitResModel unitResModel) {
                        selectedUnit = unitResModel;
                        // The label shows the unit, then "1*", the conversion factor and the base
                        // unit, such as "box  1*12pcs".
                        packEditText.setText(selectedUnit.unit + "  1*" + selectedUnit.countToBase + "" + selectedUnit.minimumUnit);
                        String str = countEditText.getText().toString();
                        if (!TextUtils.isEmpty(str) && selectedUnit != null) {
                            // Unlike the text watcher, this path appends the base-unit name to the
                            // mirrored count.
                            minimumPackCountEditText.setText(StringUtil.formatFourDecimals(Double.parseDouble(str) * selectedUnit.countToBase) + selectedUnit.minimumUnit);
                        } else
                            minimumPackCountEditText.setText("");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        AppHelper.showToast(errorMsg);
                    }
                });
                Analytics.logCustomEvent(moduleName, "选择包装单位");
                break;
            case R.id.activity_move_product_scanIV:
                // Focus is moved to the location field first, so the scanned result is written
                // there by onDataReceived.
                warehouseAutoCompleteTextView.requestFocus();
                ScanCodeActivity.launch();
                Analytics.logCustomEvent(moduleName, "库位扫码");
                break;
            case R.id.activity_move_product_moveStateEditText:
                if (stockDetail == null)
                    return;
                // Statuses are looked up by the record's refRegionId. The names array and
                // statusList share indexes, so which picks the same entry in both.
                final List<StatusGoodsEntity> statusList = StatusGoodsQuery.findByKey(stockDetail.refRegionId);
                final String[] items = new String[statusList.size()];
                for (int i = 0; i < statusList.size(); i++)
                    items[i] = statusList.get(i).getName();
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                SpannableStringBuilder text = new SpannableStringBuilder("选择产品质量状态");
                text.setSpan(new
                                StyleSpan(Typeface.BOLD),
                        0,
                        "选择产品质量状态".length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setTitle(text);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveStateEditText.setText(items[which]);
                        selectedStatus = statusList.get(which);
                    }
                });
                builder.show();
                Analytics.logCustomEvent(moduleName, "选择质量状态");
                break;
            case R.id.activity_move_product_productDateEditText:
                new DatePickerDialog19(v.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added before parsing; the
                        // picker is opened with the month minus one for the same reason.
                        DateTime date = DateTime.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        produceDateEt.setText(date.toString("yyyy-MM-dd"));
                        if (stockDetail != null) {
                            // period is a number of days: picking a production date fills expiry
                            // as that date plus period, so a period of 30 gives an expiry 30 days
                            // later. A period of 0 leaves the expiry field as it was.
                            int days = stockDetail.period;
                            if (days != 0) {
                                // 自动设置失效日期
                                expireDateEt.setText(date.plusDays(days).toString("yyyy-MM-dd"));
                            }
                        }
                    }
                }, now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth()).show();
                break;
            case R.id.activity_move_product_expireDateEditText:
                new DatePickerDialog19(v.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        DateTime date = DateTime.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        expireDateEt.setText(date.toString("yyyy-MM-dd"));
                    }
                }, now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth()).show();
                break;
            case R.id.activity_move_product_subBtn:
                Analytics.logCustomEvent(moduleName, "提交操作");
                submit();
                break;
            case R.id.activity_move_product_cancelBtn:
                Analytics.logCustomEvent(moduleName, "取消操作");
                finish();
                break;
        }

    }

    /**
     * 功能描述：提交移库或者转移商品
     */
    private void submit() {
        // Mode 1 builds the full transfer request and mode 0 the plain move; any other mode leaves
        // reqModel null, so nothing is sent.
        MoveReqModel reqModel = null;
        if (moveType == 1) {
            reqModel = buildMoveRequestWithAttributes();
        } else if (moveType == 0) {
            reqModel = buildMoveRequest();
        }
        if (reqModel != null) {
            // The waiting view stays up until the presenter calls showMessage or showMoveSuccess,
            // and both of them hide it.
            showWaitingView();
            presenter.move(reqModel);
        }
    }

    /**
     * 功能描述: 组装转移商品的参数
     */

    private MoveReqModel buildMoveRequestWithAttributes() {
        // The checks run in a fixed order. The first one that fails shows a toast and returns
        // null, which makes submit send nothing.
        if (TextUtils.isEmpty(packEditText.getText().toString()) || selectedUnit == null) {
            AppHelper.showToast("请选择包装单位");
            return null;
        }
        String qtyStr = countEditText.getText().toString();
        if (TextUtils.isEmpty(qtyStr)) {
            AppHelper.showToast("请输入移动数量");
            return null;
        }
        String goodsLocationCode = warehouseAutoCompleteTextView.getText().toString();
        if (TextUtils.isEmpty(goodsLocationCode)) {
            AppHelper.showToast("请输入库位信息");
            return null;
        }
        // The typed code must match a locally stored location; its id becomes toLocationId.
        WarehouseLocationEntity warehouseLocationEntity = WarehouseLocationQuery.findByCode(goodsLocationCode);
        if (warehouseLocationEntity == null) {
            AppHelper.showToast("您输入库位编码有误");
            return null;
        }
        // A missing status blocks submission only when the config both enables and requires
        // status.
        if (selectedStatus == null && attributeConfig != null && attributeConfig.statusEnabled && attributeConfig.statusRequired) {
            AppHelper.showToast("请填写转移商品状态");
            return null;
        }
        MoveReqModel request = new MoveReqModel();
        // Dates and attributes are validated and sent only when an attribute config came with the
        // stock detail.
        if (attributeConfig != null) {
            String productDateStr = produceDateEt.getText().toString();
            if (!TextUtils.isEmpty(productDateStr)) {
                // The date is sent as epoch milliseconds in string form, parsed from the
                // yyyy-MM-dd text in the default time zone.
                request.productDate = "" + DateTime.parse(productDateStr).getMillis();
            } else {
                if (attributeConfig.productDateEnabled && attributeConfig.productDateRequired) {
                    //属性为开启的状态和必填的状态才会提示输入错误信息
                    AppHelper.showToast("请填写生产日期");
                    return null;
                }
            }
            String expireDateStr = expireDateEt.getText().toString();
            if (!TextUtils.isEmpty(expireDateStr)) {
                request.expireDate = "" + DateTime.parse(expireDateStr).getMillis();
            } else {
                if (attributeConfig.expireDateEnabled && attributeConfig.expireDateRequired) {
                    AppHelper.showToast("请填写失效日期");
                    return null;
                }
            }
            // Attributes left empty are left out of the list unless they are marked required, and
            // a required empty attribute stops submission.
            request.attributes = new LinkedList<>();
            for (InputViewHolder.AttributeViewHolder holder : attributeHolders) {
                String value = holder.getValue();
                GoodsAttributeResModel attribute = holder.getAttribute();
                if (TextUtils.isEmpty(value)) {
                    if (attribute.required) {
                        AppHelper.showToast("请填写" + holder.getAttribute().name);
                        return null;
                    }
                } else {
                    GoodsAttributeReqModel model = new GoodsAttributeReqModel();
                    model.index = attribute.index;
                    model.value = value;
                    request.attributes.add(model);
                }
            }
        }
        // stockDetail is non-null here because onClick returns early until it is loaded.
        request.id = stockDetail.id;
        UserModel userModel = PrefsManager.getInstance().getUser();
        if (userModel != null)
            request.warehouseId = userModel.warehouseId;
        request.type = moveType;
        request.toLocationId = warehouseLocationEntity.getId();
        // The quantity is converted to base units; for example, 3 with countToBase 6 sends 18.
        request.quantity = Double.parseDouble(qtyStr) * selectedUnit.countToBase;
        // An empty string rather than null is sent when no status is chosen.
        if (selectedStatus != null)
            request.statusId = selectedStatus.getId();
        else
            request.statusId = "";
        return request;
    }

    /**
     * 功能描述: 组装移库的参数
     */
    private MoveReqModel buildMoveRequest() {
        // Runs the same unit, quantity and location checks as the transfer build, but sends no
        // status, dates or attributes.
        if (TextUtils.isEmpty(packEditText.getText().toString()) || selectedUnit == null) {
            AppHelper.showToast("请选择包装单位");
            return null;
        }
        String qtyStr = countEditText.getText().toString();
        if (TextUtils.isEmpty(qtyStr)) {
            AppHelper.showToast("请输入移动数量");
            return null;
        }
        String goodsLocationCode = warehouseAutoCompleteTextView.getText().toString();
        if (TextUtils.isEmpty(goodsLocationCode)) {
            AppHelper.showToast("请输入库位信息");
            return null;
        }
        WarehouseLocationEntity warehouseLocationEntity = WarehouseLocationQuery.findByCode(goodsLocationCode);
        if (warehouseLocationEntity == null) {
            AppHelper.showToast("您输入库位编码有误");
            return null;
        }
        MoveReqModel request = new MoveReqModel();
        request.id = stockDetail.id;
        UserModel userModel = PrefsManager.getInstance().getUser();
        if (userModel != null)
            request.warehouseId = userModel.warehouseId;
        request.type = moveType;
        request.toLocationId = warehouseLocationEntity.getId();
        request.quantity = Double.parseDouble(qtyStr) * selectedUnit.countToBase;
        return request;
    }

    /**
     * 功能描述：加载库存详情
     */
    public void loadStockDetail() {
        // Shows the waiting view, which showStockDetail or showMessage hides again.
        showWaitingView();
        presenter.queryStockDetail(stockDetailReq);
    }

    @Override
    public void initData(Bundle bundle) {
        // Without extras no request is made, so stockDetail stays null and every tap is ignored.
        if (bundle == null)
            return;
        stockDetailReq = new StockDetailReqModel();
        UserModel userModel = PrefsManager.getInstance().getUser();
        if (userModel != null)
            stockDetailReq.warehouseId = userModel.warehouseId;
        stockDetailReq.id = bundle.getString("RECORD_ID");
        // A missing key reads as 0, so the screen falls back to the plain move mode.
        moveType = bundle.getInt("MOVE_WAREHOUSE");
        if (moveType == 0) {
            // Mode 0 hides the status row and relabels analytics; mode 1 keeps the default label.
            moveStateLayout.setVisibility(View.GONE);
            moduleName = "移库";
        }
        Analytics.logButtonClick(moduleName);
        loadStockDetail();
    }

    @Override
    public void showMessage(String message) {
        // Serves as the error path for both requests, so it also clears the waiting view.
        hideWaitingView();
        AppHelper.showToast(message);
    }

    @Override
    public void showStockDetail(RfStockQuantityDetailResModel rfStockQuantityDetailResModel) {
        hideWaitingView();
        // Binding runs before attributeConfig is stored; bindStockDetail reads the config from the
        // model directly, so it does not depend on this field.
        bindStockDetail(rfStockQuantityDetailResModel);
        attributeConfig = rfStockQuantityDetailResModel.attributeConfig;
    }

    @Override
    public void showMoveSuccess(RfStockQuantityDetailResModel rfStockQuantityDetailResModel) {
        hideWaitingView();
        AppHelper.showToast("操作成功");
        // Broadcasts the record id and its updated total, available and frozen quantities so that
        // other screens can refresh, then closes this one.
        EventBus.getDefault().post(new MoveWarehouseSuccessEvent(rfStockQuantityDetailResModel.id, rfStockQuantityDetailResModel.quantity, rfStockQuantityDetailResModel.quantityAvaliable, rfStockQuantityDetailResModel.quantityFrozen));
        finish();
    }

    /**
     * 功能描述：绑定数据
     */
    private void bindStockDetail(RfStockQuantityDetailResModel model) {
        // Storing the model first is what lets onClick start handling taps.
        stockDetail = model;
        goodsNameTV.setText("货  名：" + model.name + " " + model.specification);
        goodsCodeTV.setText("编  码：" + model.code);
        warehouseInfoTV.setText("库  位：" + model.locationCode);
        canMoveCountTV.setText("可移动数：" + StringUtil.formatFourDecimals(model.quantityAvaliable) + "" + model.baseUnit);
        frozenTV.setText("冻结：" + StringUtil.formatFourDecimals(model.quantityFrozen) + "" + model.baseUnit);
        // The current status row appears only when the record has a status.
        if (model.status != null) {
            stateTV.setVisibility(View.VISIBLE);
            stateTV.setText("转移质量状态：" + model.status);
        }
        // The record's own unit becomes the default, so a request can be submitted without opening
        // the unit dialog. This label leaves out the base-unit name that the dialog path adds.
        selectedUnit = new UnitResModel();
        selectedUnit.unitId = model.unitId;
        selectedUnit.unit = model.unit;
        selectedUnit.countToBase = model.countToBase;
        selectedUnit.minimumUnit = model.baseUnit;
        packEditText.setText(selectedUnit.unit + "  1*" + selectedUnit.countToBase);
        //初始化 添加属性 先判断移库还是转移
        if (moveType != 1) {
            return;
        }
        //转移 判断是否有配置项
        if (model == null || model.attributeConfig == null) {
            return;
        }
        GoodsAttributesResModel config = model.attributeConfig;
        if (config == null) {
            return;
        }
        //生产日期
        if (config.productDateEnabled) {
            produceDateRl.setVisibility(View.VISIBLE);
            if (config.productDateRequired) {
                produceDateTv.setText(TextUtil.markRequired("生产日期："));
            } else {
                produceDateTv.setText("生产日期：");
            }
        }
        // Saved dates and status prefill the fields even when their sections are not enabled.
        if (model.productDate != null) {
            produceDateEt.setText(model.productDate.toString("yyyy-MM-dd"));
        }
        // 状态
        if (config.statusEnabled) {
            moveStateLayout.setVisibility(View.VISIBLE);
            if (config.statusRequired) {
                moveStateTipTV.setText(TextUtil.markRequired("转移质量状态："));
            } else {
                moveStateTipTV.setText("转移质量状态：");
            }
        }
        // The status is prefilled only when both its name and its id are present, so a status
        // without an id is never sent.
        if (!TextUtils.isEmpty(model.status) && !TextUtils.isEmpty(model.statusId)) {
            moveStateEditText.setText(model.status);
            selectedStatus = new StatusGoodsEntity();
            selectedStatus.setId(model.statusId);
            selectedStatus.setName(model.status);
        }
        // 失效日期
        if (config.expireDateEnabled) {
            expireDateRl.setVisibility(View.VISIBLE);
            if (config.expireDateRequired) {
                expireDateTv.setText(TextUtil.markRequired("失效日期："));
            } else {
                expireDateTv.setText("失效日期：");
            }
        }
        if (model.expireDate != null) {
            expireDateEt.setText(model.expireDate.toString("yyyy-MM-dd"));
        }
        // One row is inflated for each enabled attribute and appended to parentLayout in config
        // order; disabled attributes get no row.
        List<GoodsAttributeResModel> attributes = config.attributes;
        if (attributes != null) {
            for (GoodsAttributeResModel attribute : attributes) {
                if (attribute.enabled) {
                    View view = inflater.inflate(R.layout.view_input_received_goods_info_attributes, parentLayout, false);
                    InputViewHolder.AttributeViewHolder holder = new InputViewHolder.AttributeViewHolder(view);
                    holder.bindAttribute(attribute);
                    attributeHolders.add(holder);
                    parentLayout.addView(view);
                }
            }
        }
        // Saved values are matched to rows by position: row i gets model.attributes entry i. Rows
        // past the end of the saved list stay empty, and extra saved values are ignored.
        for (int i = 0; i < attributeHolders.size(); i++) {
            InputViewHolder.AttributeViewHolder holder = attributeHolders.get(i);
            if (model.attributes != null && model.attributes.size() > i) {
                holder.bindValue(model.attributes.get(i));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops scanner callbacks from reaching this destroyed activity.
        HSABroadcastReceiver.removeListener(this);
    }

    @Override
    public void onDataReceived(String data) {
        // Scanned text goes only to a focused field. If neither the location field nor the
        // quantity field has focus, the scan is dropped.
        if (warehouseAutoCompleteTextView.isFocused()) {
            warehouseAutoCompleteTextView.setText(data);
        }
        if (countEditText.isFocused()) {
            // The quantity field takes scanned text only when it reads as digits or as a number;
            // anything else shows a toast and leaves the field unchanged.
            if (!StringUtil.isDigits(data) && !StringUtil.isNumeric(data)) {
                AppHelper.showToast("非数量条码！");
            } else {
                countEditText.setText(data);
            }
        }
    }

    @Override
    public void onEditTextAction(EditText editText, View viewParent) {

    }
}
