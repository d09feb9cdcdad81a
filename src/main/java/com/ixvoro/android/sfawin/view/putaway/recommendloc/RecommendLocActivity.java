/*
 * Put-away screen for one order: it requests recommended warehouse locations, lets the user scan a
 * location code onto a selected row, and submits rows one at a time or all at once. launch passes
 * the key and the order as extras, which initData reads before asking the presenter for
 * recommendations. showRecommendList fills the adapter with the rows that have a location and
 * warns about the quantity that has none. The rows, orderModel and the header's pending quantity
 * are shared state that the presenter callbacks update, posting PutAwaySuccessEvent on success.
 */
package com.ixvoro.android.sfawin.view.putaway.recommendloc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.greendao.dao.WarehouseLocationQuery;
import com.ixvoro.android.sfawin.greendao.entity.WarehouseLocationEntity;
import com.ixvoro.android.sfawin.model.event.PutAwaySuccessEvent;
import com.ixvoro.android.sfawin.model.request.PutAwayReqModel;
import com.ixvoro.android.sfawin.model.request.PutawayDetailReqModel;
import com.ixvoro.android.sfawin.model.request.PutawayManyReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendPutawayReqModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.model.response.ReceiveDetailsResModel;
import com.ixvoro.android.sfawin.model.response.RecommendPutawayResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.NumberUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.putaway.recommendloc.dialog.ReceiveDetailsDialog;

import common.app.framework.module.util.QuantityFormatter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecommendLocActivity extends BaseActivity implements RecommendView, ReceiveListener {

    @BindView(R.id.recommend_loc_tool_bar)
    Toolbar toolbar;

    @BindView(R.id.recommend_loc_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.recommend_loc_warm_tv)
    TextView warmTv;
    @BindView(R.id.recommend_loc_submit_btn)
    Button submitBtn;

    private RecommendLocAdapter adapter;
    /**
     * Order key from the launch extras; no recommendations are fetched when it is empty.
     */
    private String keyId;
    /**
     * Read from the stored user in initData and sent with every request.
     */
    private String warehouseId;
    /**
     * Header label and the quantity still to put away; createHeaderView sets both and
     * onPutawaySuccess lowers the quantity.
     */
    private TextView waitCountTv;
    private double waitQuantity;

    /**
     * Replaced by the server's order after each successful single put-away, and every row is then
     * pointed at that same object.
     */
    PutAwayOrderResModel orderModel;
    /**
     * Row that the next scanned code is written to; it stays null until onSelectionChanged runs.
     */
    private RecommendPutawayResModel selectedModel;

    /**
     * Created on the first onFetchData and reused for the put-away requests that follow.
     */
    RecommendPresenter presenter;

    /**
     * These extras keys must match the ones read in initData.
     */
    public static void launch(String id, PutAwayOrderResModel orderModel) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        bundle.putSerializable("ORDER_DATA", orderModel);
        ActivityManager.ActivityStarter builder = ActivityManager.newStarter();
        builder.setExtras(bundle);
        builder.setTargetClass(RecommendLocActivity.class);
        builder.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_loc);
        ButterKnife.bind(this);
        // Scan results come back through this activity's ReceiveListener methods.
        HSABroadcastReceiver.addListener(this);
        setupToolbar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new RecommendLocAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener call made in onCreate.
        HSABroadcastReceiver.removeListener(this);
    }

    @Override
    public void onFail(String msg) {
        // Ends the waiting view that was shown before the request.
        hideWaitingView();
        AppHelper.showToast(msg);
    }

    public void onFetchData() {
        showWaitingView();
        if (presenter == null) {
            presenter = new RecommendPresenterImpl(this);
        }
        presenter.fetchRecommendList(new RecommendPutawayReqModel(warehouseId, keyId));
    }

    @Override
    public void initData(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        keyId = arguments.getString("KEY_ID");
        orderModel = (PutAwayOrderResModel) arguments.getSerializable("ORDER_DATA");
        warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        // An empty key fetches nothing and leaves the list as the adapter built it.
        if (!StringUtil.isEmpty(keyId)) {
            onFetchData();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showRecommendList(List<RecommendPutawayResModel> rmList) {
        hideWaitingView();
        // The header is rebuilt on every result, which resets waitQuantity from orderModel's
        // expected and finished quantities.
        adapter.setHeaderView(createHeaderView());
        List<RecommendPutawayResModel> availableList = new ArrayList<>();
        List<RecommendPutawayResModel> unAvailableList = new ArrayList<>();
        if (rmList != null && !rmList.isEmpty()) {
            for (RecommendPutawayResModel rm : rmList) {
                // Every row gets the same orderModel reference, so a change made through one row's
                // orderModel, as applyUnit does, is seen by every row and by this activity.
                rm.orderModel = orderModel;
                if (TextUtils.isEmpty(rm.locationId)) {
                    // no location recommended for this part
                    unAvailableList.add(rm);
                } else {
                    availableList.add(rm);
                }
            }
            // The list is filled and the submit button shown only when some row has a location.
            // With none, the button is hidden and the adapter keeps its previous items; a null or
            // empty result changes neither.
            if (availableList.size() > 0) {
                submitBtn.setVisibility(View.VISIBLE);
                adapter.setItems(availableList);
            } else {
                submitBtn.setVisibility(View.GONE);
            }
        }

        // Sums the quantity of rows without a location, e.g. rows of 3 and 2 give 5. The warning
        // shows only for a total above zero and is formatted with the order's unit fields.
        double unPutawayCount = 0;
        for (RecommendPutawayResModel rm : unAvailableList) {
            unPutawayCount = NumberUtil.add(unPutawayCount, rm.quantity);
        }
        if (Double.compare(unPutawayCount, 0) > 0) {
            warmTv.setVisibility(View.VISIBLE);
            warmTv.setText(StringUtil.formatWithUnits(unPutawayCount, orderModel.countToBase, orderModel.baseUnit, orderModel.unit) + " 无可用库位推荐，请手动选择库位上架");
        }
    }

    /**
     * Sends one row to the presenter. Adapter rows are matched by locationId, so a row no longer
     * in the list sends nothing. The location id sent is the one looked up from the row's
     * locationCode in the local location table, not the recommended locationId. An empty or
     * unknown code shows a toast and stops.
     */
    void putawayToLocation(RecommendPutawayResModel rm) {
        if (rm == null || rm.orderModel == null) {
            return;
        }
        PutAwayReqModel reqModel = new PutAwayReqModel();
        reqModel.id = orderModel.id;
        reqModel.goodsId = orderModel.goodsId;
        reqModel.unitId = rm.orderModel.unitId; // 规格ID
        reqModel.quantity = rm.quantity; // 数量
        reqModel.warehouseId = warehouseId;
        List<RecommendPutawayResModel> rmList = adapter.getItems();
        int count = rmList.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(rm.locationId, rmList.get(i).locationId)) {
                String locationCode = rm.locationCode;
                if (TextUtils.isEmpty(locationCode)) {
                    AppHelper.showToast("请输入库位信息");
                    return;
                }
                WarehouseLocationEntity locationEntity = WarehouseLocationQuery.findByCode(locationCode);
                if (locationEntity == null) {
                    AppHelper.showToast("您输入库位编码有误");
                    return;
                }
                reqModel.locationId = locationEntity.getId();
                showWaitingView();
                presenter.putaway(reqModel, rm);
            }
        }
    }

    @Override
    public void onDataReceived(String locCode) {
        if (WarehouseLocationQuery.findByCode(locCode) == null && !StringUtil.isNumeric(locCode)) {
            AppHelper.showToast("非数量条码！");
            return;
        }
        if (selectedModel == null) {
            return;
        }
        List<RecommendPutawayResModel> rmList = adapter.getItems();
        int count = rmList.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(selectedModel.locationId, rmList.get(i).locationId)) {
                rmList.get(i).locationCode = locCode;
                adapter.refreshItem(i);
                return;
            }
        }
    }

    final void onSelectionChanged(RecommendPutawayResModel rm) {
        Log.i("TAG_LOC", "onChanged: " + rm.locationCode);
        selectedModel = rm;
    }

    /**
     * Copies the chosen unit's id, name, conversion count and base unit onto the matching row's
     * orderModel. Rows share one order object, so the change reaches all of them, but only row i
     * is redrawn.
     */
    void applyUnit(RecommendPutawayResModel rm, UnitResModel unit) {
        if (rm == null || rm.orderModel == null || unit == null) {
            return;
        }
        List<RecommendPutawayResModel> rmList = adapter.getItems();
        int count = rmList.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(rm.locationId, rmList.get(i).locationId)) {
                rmList.get(i).orderModel.unitId = unit.unitId;
                rmList.get(i).orderModel.unit = unit.unit;
                rmList.get(i).orderModel.countToBase = unit.countToBase;
                rmList.get(i).orderModel.baseUnit = unit.minimumUnit;
                adapter.refreshItem(i);
                return;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_recommend_loc_header, null);
        TextView orderCodeTv = headerView.findViewById(R.id.view_recommend_loc_order_code_tv);
        orderCodeTv.setText("订单号：" + orderModel.orderNo);
        TextView goodsNameTv = headerView.findViewById(R.id.view_recommend_loc_goods_name_tv);
        goodsNameTv.setText("货名：" + orderModel.name);
        TextView specificationTv = headerView.findViewById(R.id.view_recommend_loc_specification_tv);
        specificationTv.setText("规格：" + StringUtil.nullToEmpty(orderModel.specification));
        waitCountTv = headerView.findViewById(R.id.view_recommend_loc_wait_count_tv);
        // The pending quantity is expected minus finished, e.g. 10 expected and 4 finished give 6;
        // onPutawaySuccess later lowers this value locally.
        waitQuantity = NumberUtil.subtract(orderModel.quantityExpected, orderModel.quantityFinished);
        waitCountTv.setText("待上架：" + StringUtil.formatWithUnits(waitQuantity, orderModel.countToBase, orderModel.baseUnit, orderModel.unit));
        TextView goodsCodeTv = headerView.findViewById(R.id.view_recommend_loc_goods_code_tv);
        goodsCodeTv.setText("编码：" + StringUtil.nullToEmpty(orderModel.code));
        TextView barCodeTv = headerView.findViewById(R.id.view_recommend_loc_barcode_tv);
        barCodeTv.setText("条码：" + StringUtil.nullToEmpty(orderModel.barCode));
        return headerView;
    }

    @Override
    public void onEditTextAction(EditText inputEt, View confirmBtn) {

    }

    @Override
    public void onPutawaySuccess(PutAwayOrderResModel order, RecommendPutawayResModel rm) {
        hideWaitingView();
        if (order == null) {
            return;
        }
        // Posted before orderModel is replaced, because the delta needs the previous finished
        // quantity alongside the new one, e.g. previous 4 and new 7.
        EventBus.getDefault().post(new PutAwaySuccessEvent(order.id, order.goodsId, NumberUtil.subtract(orderModel.quantityFinished, order.quantityFinished)));
        AppHelper.showToast("上架成功");
        orderModel = order;
        // orderModel has already been replaced here, so a missing row still updates the order but
        // not the header or the list.
        if (rm == null || rm.orderModel == null) {
            return;
        }
        // Lowers the pending quantity by the row's quantity, e.g. 6 minus 2 gives 4. Expected is
        // then reset to finished plus pending, e.g. 7 + 4 = 11, so a later header rebuild yields
        // the same pending value.
        waitQuantity = NumberUtil.subtract(waitQuantity, rm.quantity);
        waitCountTv.setText("待上架：" + StringUtil.formatWithUnits(waitQuantity, orderModel.countToBase, orderModel.baseUnit, orderModel.unit));
        // 更新剩余数量
        order.quantityExpected = NumberUtil.add(order.quantityFinished, waitQuantity);
        List<RecommendPutawayResModel> rmList = adapter.getItems();
        int count = rmList.size();
        boolean isAllReported = true;
        // Every row is pointed at the new order, and rows sharing rm's locationId are marked
        // reported. The submit button is hidden once no row is left unreported.
        for (int i = 0; i < count; i++) {
            rmList.get(i).orderModel = order;
            if (TextUtils.equals(rm.locationId, rmList.get(i).locationId)) {
                rmList.get(i).isReported = true;
            }
            if (!rmList.get(i).isReported) {
                isAllReported = false;
            }
        }
        adapter.notifyDataSetChanged();
        submitBtn.setVisibility(isAllReported ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPutawayNeedConfirm(PutAwayReqModel reqModel, PutAwayOrderResModel order, RecommendPutawayResModel rm) {
        hideWaitingView();
        // Without server messages there is nothing to confirm, so this counts as a failure;
        // otherwise answering yes hands the same request and row to ConfirmPutawayListener.
        if (order == null || order.messages == null || order.messages.isEmpty()) {
            AppHelper.showToast("上架失败");
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(QuantityFormatter.buildLocationMessage(orderModel.code, order.messages))
                .setPositiveButton("是", new ConfirmPutawayListener(this, reqModel, rm))
                .setNegativeButton("否", null)
                .show();
    }

    /**
     * Batch submit of every unreported row. A single row with an empty or unknown location code
     * aborts the whole batch with a toast before anything is sent. With no rows left, a toast says
     * so; otherwise a confirm dialog passes the request to PutawayAllConfirmListener.
     */
    @OnClick(R.id.recommend_loc_submit_btn)
    void onClick(View view) {
        PutawayManyReqModel reqModel = new PutawayManyReqModel();
        reqModel.warehouseId = warehouseId;
        List<PutawayDetailReqModel> reqModelList = new ArrayList<>();
        List<RecommendPutawayResModel> rmList = adapter.getItems();
        int count = rmList.size();
        for (int i = 0; i < count; i++) {
            if (rmList.get(i).isReported) {
                continue;
            }
            PutawayDetailReqModel model = new PutawayDetailReqModel();
            model.id = orderModel.id;
            model.goodsId = orderModel.goodsId;
            model.unitId = rmList.get(i).orderModel.unitId; // 规格ID
            model.quantity = rmList.get(i).quantity; // 数量
            String locationCode = rmList.get(i).locationCode;
            if (TextUtils.isEmpty(locationCode)) {
                AppHelper.showToast("请输入库位信息");
                return;
            }

            WarehouseLocationEntity locationEntity = WarehouseLocationQuery.findByCode(locationCode);
            if (locationEntity == null) {
                AppHelper.showToast("您输入库位编码有误");
                return;
            }

            model.locationId = locationEntity.getId();
            reqModelList.add(model);
        }
        if (reqModelList.size() == 0) {
            AppHelper.showToast("可用库位已全部上架");
            return;
        }
        reqModel.details = reqModelList;
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您确定全部上架吗？").setPositiveButton("确定", new PutawayAllConfirmListener(this, reqModel))
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void onPutawayManyResult(PutawayManyReqModel putawayManyReqModel, ReceiveDetailsResModel receiveDetailsResModel) {
        hideWaitingView();
        // Non-empty messages open ReceiveDetailsDialog with a PutawayManyListener holding the
        // original batch request; no messages counts as a failure.
        if (receiveDetailsResModel == null || receiveDetailsResModel.messages == null || receiveDetailsResModel.messages.isEmpty()) {
            AppHelper.showToast("上架失败");
            return;
        }
        new ReceiveDetailsDialog(this, receiveDetailsResModel, new PutawayManyListener(this, putawayManyReqModel)).show();
    }

    @Override
    public void onPutawayManyComplete(ReceiveDetailsResModel resModel) {
        hideWaitingView();
        // A null result leaves the screen open. Otherwise the event carries the delta between
        // orderModel's and the result's finished quantities, and then the screen closes.
        if (resModel != null) {
            AppHelper.showToast("全部上架成功");
            EventBus.getDefault().post(new PutAwaySuccessEvent(resModel.id, resModel.goodsId, NumberUtil.subtract(orderModel.quantityFinished, resModel.quantityFinished)));
            finish();
        }
    }
}
