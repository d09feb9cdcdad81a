/*
 * Drives the goods-info form of a receiving screen. A product is looked up from a scanned or typed
 * code and, unless standalone, matched against a line of the bound order; then its name, unit,
 * quantities and shelf life are filled in and a location recommendation is requested. In order
 * mode, bindOrder must run before a product is chosen, because it sets orderDetails, resets the
 * form and builds one row per enabled attribute. Scanner input arrives through the ReceiveListener
 * callbacks and goes to whichever box has focus. buildReceiveRequest validates the collected state
 * and returns a request, or null after a toast.
 */
package com.ixvoro.android.sfawin.view.receive.input;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.config.MenuConfig;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.greendao.dao.StatusGoodsQuery;
import com.ixvoro.android.sfawin.greendao.dao.WarehouseLocationQuery;
import com.ixvoro.android.sfawin.greendao.entity.StatusGoodsEntity;
import com.ixvoro.android.sfawin.greendao.entity.WarehouseLocationEntity;
import com.ixvoro.android.sfawin.model.event.ReceiveGoodsMessageEvent;
import com.ixvoro.android.sfawin.model.request.GoodsAttributeReqModel;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendLocationReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendLocationResModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.GoodsAttribute;
import com.ixvoro.android.sfawin.model.response.GoodsAttributeResModel;
import com.ixvoro.android.sfawin.model.response.GoodsAttributesResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.ProductResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.DateUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.util.TextUtil;
import com.ixvoro.android.sfawin.view.adapter.WarehouseAutoCompleteAdapter;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.putawayquickly.details.RecommendLocationFragmentDialog;
import com.ixvoro.android.sfawin.view.scan.ScanCodeActivity;
import com.ixvoro.android.sfawin.view.select.goods.SelectGoodsFragmentDialog;
import com.ixvoro.android.sfawin.view.select.units.SelectUnitDialog;
import com.ixvoro.android.sfawin.view.widget.DatePickerDialog19;
import com.ixvoro.android.sfawin.view.widget.DecimalInputWatcher;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * 收货commit的商品信息ViewHolder
 */

public class InputViewHolder implements ReceiveListener {

    /**
     * 属性视图的父布局
     */
    @BindView(R.id.view_input_received_goods_info_parentLayout)
    LinearLayout parentLayout;
    /**
     * 商品名称
     */
    @BindView(R.id.view_input_received_goods_info_nameTV)
    TextView nameTV;
    /**
     * 商品条码
     */
    @BindView(R.id.view_input_received_goods_info_barCodeTV)
    TextView barCodeTV;
    /**
     * 商品条码编辑框
     */
    @BindView(R.id.view_input_received_goods_info_scanEditText)
    ScanEditText scanEditText;
    /**
     * 实收数量
     */
    @BindView(R.id.view_input_received_goods_info_countEditText)
    EditText countEditText;
    /**
     * 商品规格
     */
    @BindView(R.id.view_input_received_goods_info_sizeTV)
    TextView sizeTV;
    /**
     * 预计收货
     */
    @BindView(R.id.view_input_received_goods_info_planCountTV)
    TextView planCountTV;
    /**
     * 已收数量
     */
    @BindView(R.id.view_input_received_goods_info_receiveCountTV)
    TextView receiveCountTV;
    /**
     * 待收数量
     */
    @BindView(R.id.view_input_received_goods_info_waitCountTV)
    TextView waitCountTV;
    /**
     * 包装
     */
    @BindView(R.id.view_input_received_goods_info_packEditText)
    EditText packEditText;
    /**
     * 最小包装量
     */
    @BindView(R.id.view_input_received_goods_info_minimumPackCountEditText)
    EditText minimumPackCountEditText;
    /**
     * 生产日期
     */
    @BindView(R.id.view_input_received_goods_info_productDateEditText)
    EditText productDateEditText;
    /**
     * 生产日期布局
     */
    @BindView(R.id.view_input_received_goods_info_produceDateLayout)
    LinearLayout produceDateLayout;
    /**
     * 失效日期
     */
    @BindView(R.id.view_input_received_goods_info_expireDateEditText)
    EditText expireDateEditText;
    /**
     * 失效日期布局
     */
    @BindView(R.id.view_input_received_goods_info_expireDateLayout)
    LinearLayout expireDateLayout;
    /**
     * 保质期
     */
    @BindView(R.id.view_input_received_goods_info_dateEditText)
    EditText dateEditText;
    /**
     * 质量状态
     */
    @BindView(R.id.view_input_received_goods_info_stateEditText)
    EditText stateEditText;
    /**
     * 质量状态布局
     */
    @BindView(R.id.view_input_received_goods_info_productStateLayout)
    LinearLayout productStateLayout;
    /**
     * Scrolled back to the top by resetViews whenever a new order is bound.
     */
    @BindView(R.id.view_input_received_goods_info_scrollView)
    ScrollView scrollView;
    /**
     * Holds the planned, received and pending quantity labels; the constructors hide it in
     * standalone use.
     */
    @BindView(R.id.view_input_received_goods_info_countLayout)
    LinearLayout countLayout;
    /**
     * Shown with or without the required mark in bindOrder, according to the order's status
     * config.
     */
    @BindView(R.id.view_input_received_goods_info_statusTipTV)
    TextView statusTipTV;
    /**
     * Gets the current receive mode's title plus a required mark in initViews, so the mode must be
     * set before initViews runs.
     */
    @BindView(R.id.view_input_received_goods_info_countTipTV)
    protected TextView countTipTV;
    /**
     * Shown with or without the required mark in bindOrder, according to the productDateRequired
     * flag.
     */
    @BindView(R.id.view_input_received_goods_info_productDateTipTV)
    TextView productDateTipTV;
    /**
     * Shown with or without the required mark in bindOrder, according to the expireDateRequired
     * flag.
     */
    @BindView(R.id.view_input_received_goods_info_expireDateTipTV)
    TextView expireDateTipTV;
    /**
     * Always marked required in initViews, since a unit is mandatory for buildReceiveRequest.
     */
    @BindView(R.id.view_input_received_goods_info_packTipTV)
    TextView packTipTV;
    /**
     * 库位布局
     */
    @BindView(R.id.view_input_received_goods_info_loc_ll)
    LinearLayout mLocLL;
    /**
     * 库位名称图标
     */
    @BindView(R.id.view_input_received_goods_info_loc_name_iv)
    ImageView mLocNameIv;
    /**
     * 库位名称文本
     */
    @BindView(R.id.view_input_received_goods_info_loc_name_tv)
    TextView mLocNameTv;
    /**
     * 库存量说明文本
     */
    @BindView(R.id.view_input_received_goods_info_loc_summary_tv)
    TextView mLocSummaryTv;
    /**
     * 库位扫描框
     */
    @BindView(R.id.view_input_received_goods_info_loc_scan_et)
    AutoCompleteTextView mLocScanEditText;
    /**
     * Created in initViews from the bound view's context; bindOrder uses it to inflate one row per
     * enabled attribute.
     */
    private LayoutInflater inflater;
    /**
     * Rows for the current order's enabled attributes, in config order. resetViews clears the list
     * together with parentLayout, fillOrderDetail pairs the rows with order attributes by
     * position, and buildReceiveRequest reads them in this order.
     */
    private List<AttributeViewHolder> attributeViewHolders;
    /**
     * When true, onProductSelected skips the order-line match, and buildReceiveRequest neither
     * sets the line id nor caps the quantity.
     */
    private boolean standalone;

    /**
     * Assigned only in onProductSelected; buildReceiveRequest refuses to build while it is null.
     */
    private ProductResModel product;
    /**
     * Packing unit whose countToBase turns the typed count into base units. It defaults from the
     * product, is replaced by the unit picker and is cleared by bindOrder.
     */
    private UnitResModel unit;
    /**
     * Order set by bindOrder; it supplies the lines to match, the attribute config, the region for
     * quality states and the order id.
     */
    private OrderDetailsResModel orderDetails;
    /**
     * The order line whose goodsId matched the selected product; it is null in standalone use and
     * right after bindOrder.
     */
    private OrderDetailResModel orderDetail;
    /**
     * The chosen quality state. It is set from the state dialog, from the matched order line or
     * from fillOrderDetail, and its id becomes the request's statusId.
     */
    private StatusGoodsEntity goodsStatus;
    protected Context context;
    /**
     * Kept in a field so its selection listener can be attached after show.
     */
    private RecommendLocationFragmentDialog locationDialog;
    /**
     * Read from the stored user only in the three-argument constructor; it is sent with both
     * location recommendation requests.
     */
    private String warehouseId;
    /**
     * The first entry of the last recommendation response or the entry picked in the dialog, and
     * null when the response was empty.
     */
    private RecommendLocationResModel recommendedLocation = null;
    /**
     * Defaults to the first menu key. The mode decides the count label, whether the location row
     * shows and whether buildReceiveRequest requires a location.
     */
    private String receiveMode = MenuConfig.MENU_KEYS[0];

    /**
     * Binds the views, builds the listeners, and hides the quantity summary when standalone. The
     * holder registers with HSABroadcastReceiver here, so unregisterReceiver has to be called when
     * the view is discarded.
     */
    public InputViewHolder(View view, boolean standalone) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        initViews(view);
        this.standalone = standalone;
        if (standalone) {
            countLayout.setVisibility(View.GONE);
        }
        HSABroadcastReceiver.addListener(this);
    }

    /**
     * receiveMode is assigned before initViews because initViews builds the count label from it.
     * The summary is hidden only for the first menu key in standalone use, and the third menu key
     * shows the location row.
     */
    public InputViewHolder(View view, String receiveMode, boolean standalone) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        this.standalone = standalone;
        this.receiveMode = receiveMode;
        warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        initViews(view);
        if (receiveMode.equals(MenuConfig.MENU_KEYS[0]) && standalone) {
            countLayout.setVisibility(View.GONE);
        } else if (receiveMode.equals(MenuConfig.MENU_KEYS[2])) {
            mLocLL.setVisibility(View.VISIBLE);
        }

        HSABroadcastReceiver.addListener(this);
    }

    private void initViews(View view) {


        // Labels start as bare prefixes; onProductSelected appends the product's values to them.
        nameTV.setText("货名：");
        barCodeTV.setText("条码：");
        sizeTV.setText("规格: ");
        packTipTV.setText(TextUtil.markRequired("包    装："));
        countTipTV.setText(TextUtil.markRequired(MenuConfig.getTitle(receiveMode) + "数量：")); // 根据不同收货模式， title不一样
        inflater = LayoutInflater.from(view.getContext());
        // Scanner results and editor actions from the code box come back through onDataReceived
        // and onEditTextAction.
        scanEditText.setScanResultListener(this);
        // 库位自动填充
        WarehouseAutoCompleteAdapter adapter = new WarehouseAutoCompleteAdapter(view.getContext(), android.R.layout.simple_dropdown_item_1line);
        mLocScanEditText.setAdapter(adapter);
        scanEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pack = scanEditText.getEditTextContent();
                // A search runs only when the code box loses focus holding text that differs from
                // the current product's barcode. After a successful lookup the box contains that
                // barcode, so leaving it does not search again.
                if (!hasFocus && !TextUtils.isEmpty(pack) && (product == null || !pack.equals(product.barcode))) {
                    searchProductInView(scanEditText.getEditTextContent(), v);
                }
            }
        });
        attributeViewHolders = new LinkedList<>();
        countEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the base-unit total in step with the typed count. For example, 2.5 with
                // countToBase 12 shows 30, formatted by formatFourDecimals, followed by the
                // minimum unit. A lone "." is skipped because parseDouble would throw on it.
                String countText = s.toString();
                if (!TextUtils.isEmpty(countText)
                        && unit != null
                        && !".".equals(countText)) {
                    minimumPackCountEditText.setText(StringUtil.formatFourDecimals(Double.parseDouble(countText) * unit.countToBase) + unit.minimumUnit);
                }
            }
        });
        countEditText.addTextChangedListener(new DecimalInputWatcher(countEditText));

        // On Done in the shelf-life box, the known date derives the other. With a product date,
        // the expiry becomes that date plus the days; with only an expiry, the product date
        // becomes the expiry minus the days. An empty shelf life clears the derived field, and the
        // product date wins when both dates are set.
        dateEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String productDate = productDateEditText.getText().toString();
                    String expireDate = expireDateEditText.getText().toString();
                    String keepDate = dateEditText.getText().toString();
                    if (!TextUtils.isEmpty(productDate) || !TextUtils.isEmpty(expireDate)) {
                        if (TextUtils.isEmpty(productDate) && !TextUtils.isEmpty(expireDate)) {
                            if (TextUtils.isEmpty(keepDate))
                                productDateEditText.setText("");
                            else {
                                DateTime exTime = DateTime.parse(expireDate);
                                int days = Integer.parseInt(keepDate);
                                exTime = exTime.minusDays(days);
                                productDateEditText.setText(exTime.toString("yyyy-MM-dd"));
                            }
                        } else if (!TextUtils.isEmpty(productDate)) {
                            if (TextUtils.isEmpty(keepDate))
                                expireDateEditText.setText("");
                            else {
                                DateTime proTime = DateTime.parse(productDate);
                                int days = Integer.parseInt(keepDate);
                                proTime = proTime.plusDays(days);
                                expireDateEditText.setText(proTime.toString("yyyy-MM-dd"));
                            }
                        }
                    }
                }
                // Returning false leaves the default handling of the editor action in place.
                return false;
            }
        });
    }

    /**
     * 搜索商品，并设置商品信息
     */
    private void searchProduct(String pack, Context context) {
        // An empty code only shows a toast. The context is cast to BaseActivity for the search
        // dialog, so callers must pass an activity of that type; the picked product continues in
        // onProductSelected.
        if (TextUtils.isEmpty(pack)) {
            AppHelper.showToast("请输入商品编码");
        } else {
            SelectGoodsFragmentDialog.searchProducts((BaseActivity) context, pack, new SelectGoodsFragmentDialog.ProductSelectListener() {
                @Override
                public void onProductSelected(ProductResModel product) {
                    InputViewHolder.this.onProductSelected(product);
                }

                @Override
                public void onSearchError(String message) {
                    AppHelper.showToast(message);
                }
            });
        }
    }

    private void searchProductInView(String pack, View view) {
        searchProduct(pack, view.getContext());
    }

    @OnClick({R.id.view_input_received_goods_info_loc_scan_iv
            , R.id.view_input_received_goods_info_loc_name_tv
            , R.id.view_input_received_goods_info_loc_name_iv
            , R.id.view_input_received_goods_info_packEditText
            , R.id.view_input_received_goods_info_productDateEditText
            , R.id.view_input_received_goods_info_expireDateEditText
            , R.id.view_input_received_goods_info_stateEditText})
    void onClick(View view) {
        DateTime now = DateTime.now();
        DateTime dateTime;
        // Handles taps on the location row controls, the pack field, both date fields and the
        // quality state field.
        switch (view.getId()) {
            case R.id.view_input_received_goods_info_loc_scan_iv:
                // Focus moves to the location box before scanning, so onDataReceived routes the
                // scan result there.
                mLocScanEditText.requestFocus();
                ScanCodeActivity.launch();
                break;
            case R.id.view_input_received_goods_info_loc_name_tv:
                // Tapping the recommended code copies it into the location box; without a
                // recommendation only a toast appears.
                if (recommendedLocation == null) {
                    AppHelper.showToast("无库位推荐");
                    return;
                }

                mLocScanEditText.setText(recommendedLocation.locationCode);
                break;
            // The icon opens the full recommendation dialog, which needs a product to describe.
            case R.id.view_input_received_goods_info_loc_name_iv:
                if (product == null) {
                    AppHelper.showToast("请先输入商品");
                    return;
                }

                //库位推荐
                showLocationDialog(product);

                break;
            case R.id.view_input_received_goods_info_packEditText:
                if (product == null) {
                    AppHelper.showToast("请先输入商品");
                    return;
                }
                // The picker lists the product's units. The chosen unit replaces the field, the
                // pack text reads for example "box  1*12pcs", and an existing count's base total
                // is recomputed as in the count watcher.
                SelectUnitDialog.showSelectDialog((BaseActivity) context, product.id, product.baseUnit, new SelectUnitDialog.UnitSelectListener() {
                    @Override
                    public void onSelected(UnitResModel unit) {
                        InputViewHolder.this.unit = unit;
                        packEditText.setText(InputViewHolder.this.unit.unit + "  1*" + InputViewHolder.this.unit.countToBase + InputViewHolder.this.unit.minimumUnit);
                        String countText = countEditText.getText().toString();
                        if (!TextUtils.isEmpty(countText)
                                && unit != null) {
                            minimumPackCountEditText.setText(StringUtil.formatFourDecimals(Double.parseDouble(countText) * unit.countToBase) + unit.minimumUnit);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AppHelper.showToast(error);
                    }
                });
                break;
            case R.id.view_input_received_goods_info_productDateEditText:
                // The picker opens on today's date; the listener applies the chosen day.
                dateTime = now;
                DatePickerDialog19 picker = new DatePickerDialog19(view.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, so 1 is added before the date string
                        // is parsed.
                        DateTime dateTime = DateTime.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        String proTime = dateTime.toString("yyyy-MM-dd");
                        String keepDate = dateEditText.getText().toString();
                        // With a shelf life, the expiry is derived as the new date plus that many
                        // days. Otherwise an existing expiry yields the shelf life as the day
                        // difference, and a product date later than the expiry is rejected by the
                        // early return.
                        if (!TextUtils.isEmpty(keepDate)) {
                            int days = Integer.parseInt(keepDate);
                            dateTime = dateTime.plusDays(days);
                            expireDateEditText.setText(dateTime.toString("yyyy-MM-dd"));
                        } else {
                            String expTime = expireDateEditText.getText().toString();
                            if (!TextUtils.isEmpty(expTime)) {
                                long proDate = DateUtil.parseTime(proTime, "yyyy-MM-dd");
                                long expDate = DateUtil.parseTime(expTime, "yyyy-MM-dd");
                                if (proDate > expDate) {
                                    AppHelper.showToast("生产日期不能大于失效日期");
                                    return;
                                }
                                long count = DateUtil.diffInDays(expTime, proTime, "yyyy-MM-dd");
                                dateEditText.setText(String.valueOf(count));
                            }
                        }
                        // Written last, so a rejected pick keeps the previous product date.
                        productDateEditText.setText(proTime);
                    }
                }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
                picker.show();
                break;
            case R.id.view_input_received_goods_info_expireDateEditText:
                dateTime = now;
                picker = new DatePickerDialog19(view.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        DateTime dateTime = DateTime.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        String expTime = dateTime.toString("yyyy-MM-dd");
                        String keepDate = dateEditText.getText().toString();
                        // Mirrors the product-date case: a shelf life derives the product date as
                        // the chosen expiry minus the days; otherwise the day difference is
                        // computed, after rejecting an expiry before the product date.
                        if (!TextUtils.isEmpty(keepDate)) {
                            int days = Integer.parseInt(keepDate);
                            dateTime = dateTime.minusDays(days);
                            productDateEditText.setText(dateTime.toString("yyyy-MM-dd"));
                        } else {
                            String proTime = productDateEditText.getText().toString();
                            if (!TextUtils.isEmpty(proTime)) {
                                long proDate = DateUtil.parseTime(proTime, "yyyy-MM-dd");
                                long expDate = DateUtil.parseTime(expTime, "yyyy-MM-dd");
                                if (proDate > expDate) {
                                    AppHelper.showToast("失效日期不能小于生产日期");
                                    return;
                                }
                                long count = DateUtil.diffInDays(expTime, proTime, "yyyy-MM-dd");
                                dateEditText.setText(String.valueOf(count));
                            }
                        }
                        // Written last, so a rejected pick keeps the previous expiry.
                        expireDateEditText.setText(expTime);
                    }
                }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
                picker.show();
                break;
            case R.id.view_input_received_goods_info_stateEditText:
                // The options come from the local store, keyed by the order's region; without a
                // bound order the tap does nothing.
                if (orderDetails != null) {
                    final List<StatusGoodsEntity> statusGoodsList = StatusGoodsQuery.findByKey(orderDetails.refRegionId);
                    final String[] statusNames = new String[statusGoodsList.size()];
                    for (int i = 0; i < statusGoodsList.size(); i++) {
                        statusNames[i] = statusGoodsList.get(i).getName();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    String selectTitle = "选择产品质量状态";
                    SpannableStringBuilder titleBuilder = new SpannableStringBuilder(selectTitle);
                    titleBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, selectTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setTitle(titleBuilder);
                    // The tapped index reads both arrays built from the same list, so the shown
                    // name and the stored entity stay paired.
                    builder.setItems(statusNames, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            stateEditText.setText(statusNames[which]);
                            goodsStatus = statusGoodsList.get(which);
                        }
                    });
                    builder.show();
                }
                break;
        }
    }

    /**
     * Binds the order information.
     *
     * @param orderDetails
     */
    public void bindOrder(OrderDetailsResModel orderDetails) {
        // orderDetails must be non-null because its fields are read directly. Clearing unit means
        // buildReceiveRequest stops at the unit check until a product or unit is chosen again, and
        // clearing orderDetail forces a new line match.
        this.orderDetails = orderDetails;
        resetViews();
        goodsStatus = null;
        orderDetail = null;
        unit = null;

        // A null config leaves every optional section hidden and creates no attribute rows.
        GoodsAttributesResModel attributeConfig = orderDetails.attributeConfig;
        if (attributeConfig != null) {
            // resetViews has hidden each section; it is shown here when enabled. The required mark
            // depends on the matching Required flag.
            if (attributeConfig.productDateEnabled) {
                produceDateLayout.setVisibility(View.VISIBLE);
                if (attributeConfig.productDateRequired) {
                    productDateTipTV.setText(TextUtil.markRequired("生产日期："));
                } else {
                    productDateTipTV.setText("生产日期：");
                }
            }

            if (attributeConfig.expireDateEnabled) {
                expireDateLayout.setVisibility(View.VISIBLE);
                if (attributeConfig.expireDateRequired) {
                    expireDateTipTV.setText(TextUtil.markRequired("失效日期："));
                } else {
                    expireDateTipTV.setText("失效日期：");
                }
            }

            if (attributeConfig.statusEnabled) {
                productStateLayout.setVisibility(View.VISIBLE);
                if (attributeConfig.statusRequired) {
                    statusTipTV.setText(TextUtil.markRequired("质量状态："));
                } else {
                    statusTipTV.setText("质量状态：");
                }
            }
            List<GoodsAttributeResModel> attributes = attributeConfig.attributes;
            if (attributes != null) {
                for (GoodsAttributeResModel attribute : attributes) {
                    // Only enabled attributes get a row, so row positions count enabled attributes
                    // only.
                    if (attribute.enabled) {
                        // Inflated without attaching, then added to parentLayout once the holder
                        // is bound and recorded.
                        View view = inflater.inflate(R.layout.view_input_received_goods_info_attributes, parentLayout, false);
                        AttributeViewHolder viewHolder = new AttributeViewHolder(view);
                        viewHolder.bindAttribute(attribute);
                        attributeViewHolders.add(viewHolder);
                        parentLayout.addView(view);
                    }
                }
            }
        }
    }

    /**
     * 刷新视图为初始状态
     *
     */
    private void resetViews() {
        // The list and the layout are cleared together so that each row holder matches one child
        // view.
        attributeViewHolders.clear();
        parentLayout.removeAllViews();
        produceDateLayout.setVisibility(View.GONE);
        expireDateLayout.setVisibility(View.GONE);
        productStateLayout.setVisibility(View.GONE);
        scanEditText.setEditText(null);
        packEditText.setText(null);
        countEditText.setText(null);
        minimumPackCountEditText.setText(null);
        barCodeTV.setText(null);
        productDateEditText.setText(null);
        expireDateEditText.setText(null);
        dateEditText.setText(null);
        stateEditText.setText(null);
        nameTV.setText("货名：");
        barCodeTV.setText("条码：");
        sizeTV.setText("规格：");
        planCountTV.setText("预计收货: ");
        receiveCountTV.setText("已收: ");
        waitCountTV.setText("待收: ");
        // Back to the top so that the first fields of the new order are visible.
        scrollView.scrollTo(0, 0);
    }

    /**
     * 选中商品后填充商品信息
     *
     * @param product the product
     */
    @SuppressLint("SetTextI18n")
    private void onProductSelected(ProductResModel product) {
        // In order mode the product must match an order line by goodsId, and the first match wins.
        // With no match, or no bound order, the method returns before any product state changes.
        if (!standalone) {
            if (orderDetails != null && orderDetails.details != null) {
                OrderDetailResModel matchedDetail = null;
                for (OrderDetailResModel detail : orderDetails.details) {
                    if (detail.goodsId.equals(product.id)) {
                        matchedDetail = detail;
                        break;
                    }
                }
                if (matchedDetail == null) {
                    AppHelper.showToast("订单中未包含该商品");
                    return;
                }
                orderDetail = matchedDetail;
                // Expected, finished and pending quantities are formatted with the line's
                // countToBase and both unit names; pending is expected minus finished.
                planCountTV.setText("预计收货：\n" + StringUtil.formatWithUnits(orderDetail.quantityExpected, orderDetail.countToBase, orderDetail.baseUnit, orderDetail.unit));

                receiveCountTV.setText("已收：\n" + StringUtil.formatWithUnits(orderDetail.quantityFinished, orderDetail.countToBase, orderDetail.baseUnit, orderDetail.unit));
                waitCountTV.setText("待收：\n" + StringUtil.formatWithUnits(orderDetail.quantityExpected - orderDetail.quantityFinished, orderDetail.countToBase, orderDetail.baseUnit, orderDetail.unit));

                // The line's quality state preselects goodsStatus only when both its name and its
                // id are present.
                if (!TextUtils.isEmpty(orderDetail.status) && !TextUtils.isEmpty(orderDetail.statusId)) {
                    stateEditText.setText("" + orderDetail.status);
                    goodsStatus = new StatusGoodsEntity();
                    goodsStatus.setId("" + orderDetail.statusId);
                    goodsStatus.setName("" + orderDetail.status);
                }
            } else {
                return;
            }
        }
        this.product = product;
        nameTV.setText("货名：" + product.name);
        barCodeTV.setText("条码：" + product.barcode);
        scanEditText.setEditText(product.barcode);
        sizeTV.setText("规格：" + StringUtil.nullToEmpty(product.specification));
        // The product's period fills the shelf-life box, which the date derivations then use.
        dateEditText.setText(product.period + "");

        // The default unit is built from the product's own unit, so a request can be built without
        // opening the unit picker.
        unit = new UnitResModel();
        unit.unitId = product.unitId;
        unit.unit = product.unit;
        unit.countToBase = product.countToBase;
        unit.minimumUnit = product.baseUnit;

        packEditText.setText(unit.unit + "  1*" + unit.countToBase + unit.minimumUnit);


        // The product is posted on the default EventBus before the location lookup starts.
        EventBus.getDefault().post(new ReceiveGoodsMessageEvent(product));
        // 库位推荐
        loadRecommendedLocation(this.product);
    }

    private void loadRecommendedLocation(ProductResModel product) {
        // Offline, only a toast is shown, and the previous recommendation and its labels stay as
        // they were.
        if (!NetState.isNetworkAvailable()) {
            AppHelper.showToast("请检查你的网络");
            return;
        }

        // The request is built from 1, 50, the warehouse id and the product id. It runs on the io
        // scheduler, and its result is handled on the main thread so that views can be touched.
        RecommendLocationReqModel model = new RecommendLocationReqModel(1, 50, warehouseId, product.id);
        ApiClient.getApiService().recommendLocation(JsonUtil.toJson(model))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseResListModel<RecommendLocationResModel>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows a single generic toast and leaves the location labels
                        // unchanged.
                        AppHelper.showToast("服务器异常");
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(BaseResListModel<RecommendLocationResModel> resListModel) {
                        showLocations(resListModel);
                    }

                    @SuppressLint("SetTextI18n")
                    public void showLocations(BaseResListModel<RecommendLocationResModel> resListModel) {
                        // An empty or missing list clears the recommendation and the location box,
                        // shows the no-location label and hides the summary.
                        if (resListModel.data == null || resListModel.data.size() == 0) { // 此商品无推荐库位
                            mLocNameIv.setVisibility(View.GONE);
                            recommendedLocation = null;
                            mLocScanEditText.setText("");
                            mLocNameTv.setText("无");
                            mLocSummaryTv.setVisibility(View.GONE);
                        } else {
                            mLocNameIv.setVisibility(View.VISIBLE);
                            // The first entry becomes the recommendation, but the location box is
                            // filled only when its label is tapped.
                            recommendedLocation = resListModel.data.get(0);
                            mLocNameTv.setText(recommendedLocation.locationCode);
                            mLocSummaryTv.setVisibility(View.VISIBLE);
                            mLocSummaryTv.setText("库存量：" + StringUtil.nullToEmpty(recommendedLocation.summary));
                        }

                    }
                });

    }


    private void showLocationDialog(ProductResModel product) {
        // The dialog receives the product description and warehouse under KEY_REC_LOC. A pick
        // replaces recommendedLocation and fills the location box.
        locationDialog = new RecommendLocationFragmentDialog();
        RecommendLocationReqModel model = new RecommendLocationReqModel(product.name,
                product.code,
                product.specification,
                product.baseUnit,
                warehouseId,
                product.id);

        Bundle recomLocation = new Bundle();
        recomLocation.putSerializable("KEY_REC_LOC", model);
        locationDialog.setArguments(recomLocation);
        locationDialog.show(((BaseActivity) context).getSupportFragmentManager(), "select_location_dialog");
        locationDialog.setListener(new RecommendLocationFragmentDialog.OnLocationSelectedListener() {
            @Override
            public void onLocationSelected(RecommendLocationResModel location) {
                recommendedLocation = location;
                mLocScanEditText.setText(recommendedLocation.locationCode);
            }
        });
    }

    /**
     * 用订单详情填写条码框并查询到商品信息
     *
     * @param orderDetail orderDetail
     * @param context     context
     */
    public void fillOrderDetailCode(OrderDetailResModel orderDetail, Context context) {
        // Puts the line's code in the code box and searches it; an empty code does nothing. The
        // context must be a BaseActivity.
        if (!StringUtil.isEmpty(orderDetail.code)) {
            scanEditText.setEditText(orderDetail.code);
            searchProduct(orderDetail.code, context);
        }
    }

    /**
     * 根据订单详情信息填充条码,生产日期,失效日期,质量状态和属性
     *
     * @param orderDetail orderDetail
     */
    public void fillOrderDetail(OrderDetailResModel orderDetail) {
        // Only non-null values overwrite fields, and dates are shown as yyyy-MM-dd.
        if (orderDetail.barCode != null) {
            barCodeTV.setText("条码：" + orderDetail.barCode);
        }
        if (orderDetail.productDate != null) {
            productDateEditText.setText(orderDetail.productDate.toString("yyyy-MM-dd"));
        }
        if (orderDetail.expireDate != null) {
            expireDateEditText.setText(orderDetail.expireDate.toString("yyyy-MM-dd"));
        }
        // As in onProductSelected, a quality state is taken only when both its name and its id are
        // present.
        if (!TextUtils.isEmpty(orderDetail.status) && !TextUtils.isEmpty(orderDetail.statusId)) {
            stateEditText.setText(orderDetail.status);
            goodsStatus = new StatusGoodsEntity();
            goodsStatus.setName(orderDetail.status);
            goodsStatus.setId(orderDetail.statusId);
        }

        // Order attributes are paired with rows by list position; rows beyond the order's list
        // keep their current text.
        for (int i = 0; i < attributeViewHolders.size(); i++) {
            AttributeViewHolder attributeViewHolder = attributeViewHolders.get(i);
            if (orderDetail.attributes != null &&
                    orderDetail.attributes.size() > i) {
                attributeViewHolder.bindValue(orderDetail.attributes.get(i));
            }
        }
    }

    /**
     * 创建一个收货实体
     *
     * @return ReceiveReqModel
     */
    public ReceiveReqModel buildReceiveRequest() {
        // Checks run in a fixed order, and the first failure shows a toast and returns null:
        // product, order line in order mode, unit, count, quantity cap, location for the third
        // menu key, bound order, dates, date order, status and required attributes.
        ReceiveReqModel receiveReqModel = new ReceiveReqModel();
        if (product != null) {
            receiveReqModel.goodsId = product.id;
            if (!standalone) {
                if (orderDetail == null) {
                    AppHelper.showToast("订单中未包含该商品");
                    return null;
                }
                receiveReqModel.id = orderDetail.id;
            }
            if (unit != null) {
                receiveReqModel.unitId = unit.unitId;
                String countText = countEditText.getText().toString();  //实收件数
                if (!TextUtils.isEmpty(countText)) {
                    // Quantity is in base units: a count of 3 with countToBase 6 gives 18.
                    receiveReqModel.quantity = Double.parseDouble(countText) * unit.countToBase;

                    //数量判断
                    if (orderDetail != null) {
                        // The cap defaults to the expected amount and becomes expected minus
                        // finished only when both are non-zero; for example, expected 100 and
                        // finished 40 give a cap of 60.
                        double orderCount = orderDetail.quantityExpected;
                        if (orderDetail != null
                                && orderDetail.quantityExpected != 0
                                && orderDetail.quantityFinished != 0) {
                            orderCount = StringUtil.subtract(orderDetail.quantityExpected,
                                    orderDetail.quantityFinished);
                        }
                        // The cap is enforced only in order mode.
                        if (!standalone && receiveReqModel.quantity > orderCount) {
                            AppHelper.showToast("输入" + MenuConfig.getTitle(receiveMode) + "数量超过待收货物数量");
                            return null;
                        }
                    }

                    // The third menu key requires a location code that exists in the local
                    // location store; that entry's id becomes locationId.
                    if (receiveMode.equals(MenuConfig.MENU_KEYS[2])) {
                        String locationCode = mLocScanEditText.getText().toString();
                        if (TextUtils.isEmpty(locationCode)){
                            AppHelper.showToast("请扫描或输入库位");
                            return null;
                        }
                        // 库位检查
                        WarehouseLocationEntity warehouseLocationEntity =  WarehouseLocationQuery.findByCode(locationCode);
                        if (null==warehouseLocationEntity){
                            AppHelper.showToast("您输入库位编码有误");
                            return null;
                        }
                        receiveReqModel.locationId = warehouseLocationEntity.getId();
                    }

                    // A bound order is needed even in standalone use, and its id always becomes
                    // orderId.
                    if (orderDetails != null) {
                        GoodsAttributesResModel attributeConfig = orderDetails.attributeConfig;
                        receiveReqModel.orderId = orderDetails.id;
                        // Without an attribute config, no dates, status or attributes are added to
                        // the request.
                        if (attributeConfig != null) {

                            String productDate = productDateEditText.getText().toString();
                            if (!TextUtils.isEmpty(productDate)) {
                                // Dates are parsed from yyyy-MM-dd and sent as epoch-millisecond
                                // strings.
                                receiveReqModel.productDate = DateTime.parse(productDate).getMillis() + "";
                            } else if (attributeConfig.productDateEnabled && attributeConfig.productDateRequired) {
                                AppHelper.showToast("请填写生产日期");
                                return null;
                            }

                            String expireDate = expireDateEditText.getText().toString();
                            if (!TextUtils.isEmpty(expireDate)) {
                                receiveReqModel.expireDate = DateTime.parse(expireDate).getMillis() + "";
                            } else if (attributeConfig.expireDateEnabled && attributeConfig.expireDateRequired) {
                                AppHelper.showToast("请填写失效日期");
                                return null;
                            }

                            // Processing continues when either date is empty, or when the expiry
                            // is not earlier than the product date.
                            if (!(!TextUtils.isEmpty(productDate) && !TextUtils.isEmpty(expireDate)) || (DateTime.parse(expireDate).getMillis() >= DateTime.parse(productDate).getMillis())) {

                                // Status is sent only when its section is enabled; a missing
                                // status fails only when it is also required.
                                if (attributeConfig.statusEnabled) {
                                    if (goodsStatus != null) {
                                        receiveReqModel.statusId = goodsStatus.getId();
                                    } else if (attributeConfig.statusRequired) {
                                        AppHelper.showToast("请填写商品状态");
                                        return null;
                                    }
                                }

                                // Empty optional attributes are left out, and each value sent
                                // carries its config index.
                                receiveReqModel.attributes = new LinkedList<>();

                                for (AttributeViewHolder attributeViewHolder : attributeViewHolders) {
                                    String text = attributeViewHolder.getValue();
                                    GoodsAttributeResModel attribute = attributeViewHolder.getAttribute();

                                    if (TextUtils.isEmpty(text)) {
                                        if (attribute.required) {
                                            AppHelper.showToast("请填写" + attributeViewHolder.getAttribute().name);
                                            return null;
                                        }
                                    } else {
                                        GoodsAttributeReqModel requestAttribute = new GoodsAttributeReqModel();
                                        requestAttribute.index = attribute.index;
                                        requestAttribute.value = text;
                                        receiveReqModel.attributes.add(requestAttribute);
                                    }
                                }
                            } else {
                                AppHelper.showToast("保质期时间不能大于生产日期");
                                return null;
                            }
                        }
                    } else {
                        AppHelper.showToast("请先获取订单信息");
                        return null;
                    }
                } else {
                    AppHelper.showToast("请输入" + MenuConfig.getTitle(receiveMode) + "数量");
                    return null;
                }
            } else {
                AppHelper.showToast("请先获选择商品单位");
                return null;
            }
        } else {
            AppHelper.showToast("请先获取商品信息");
            return null;
        }
        return receiveReqModel;
    }

    @Override
    public void onDataReceived(String data) {
        // Scan data goes to each box that has focus. The code box also triggers a search, and the
        // location box takes the data as it is.
        if (scanEditText.getEditText().isFocused()) {
            scanEditText.setEditText(data);
            searchProductInView(data, scanEditText.getEditText());
        }
        if (countEditText.isFocused()) {
            // The count box accepts only digit or numeric data; a rejected value returns before
            // the location box is checked.
            if (StringUtil.isDigits(data) || StringUtil.isNumeric(data)) {
                countEditText.setText(data);
            } else {
                AppHelper.showToast("非数量条码！");
                return;
            }
        }
        if (mLocScanEditText.isFocused()){
            mLocScanEditText.setText(data);
        }
    }

    @Override
    public void onEditTextAction(EditText editText, View view) {
        // Only an action from the code box starts a search, using the box's current text.
        if (scanEditText.getEditText() == editText) {
            searchProductInView(editText.getText().toString(), editText);
        }
    }

    /**
     * Unregister receiver.
     */
    public void unregisterReceiver() {
        // Undoes the addListener call made in either constructor.
        HSABroadcastReceiver.removeListener(this);
    }

    /**
     * One editable row per enabled order attribute, created and bound in bindOrder.
     */
    public static class AttributeViewHolder {
        @BindView(R.id.view_input_received_goods_info_attributes_titleTV)
        TextView titleTV;
        @BindView(R.id.view_input_received_goods_info_attributes_editText)
        EditText editText;

        private GoodsAttributeResModel attribute;

        public AttributeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Required attributes get a marked label, and the hint names the attribute.
         */
        public void bindAttribute(GoodsAttributeResModel attribute) {
            this.attribute = attribute;
            if (attribute.required) {
                titleTV.setText(TextUtil.markRequired(attribute.name + "："));
            } else {
                titleTV.setText(attribute.name + "：");
            }
            editText.setHint("请输入" + attribute.name);
        }

        /**
         * Writes an order line's stored value into the box; fillOrderDetail picks the value by row
         * position.
         */
        public void bindValue(GoodsAttribute value) {
            editText.setText(value.value);
        }

        public GoodsAttributeResModel getAttribute() {
            return attribute;
        }

        /**
         * Raw box text, which buildReceiveRequest treats as missing when it is empty.
         */
        public String getValue() {
            return editText.getText().toString();
        }
    }
}
