/*
 * Searches stock by product barcode, location code or both, one page at a time. Input comes from
 * typing, from the scan button, or from scans delivered to onDataReceived. The search button and
 * pull-to-refresh check both fields and call refresh, which resets the page to 1 and passes the
 * shared searchRequest to the presenter; load-more moves on to the next page. The presenter
 * answers through showResults, appendResults or showMessage, which update the list adapter and the
 * page counter. A stock-move event updates matching rows in place.
 */
package com.ixvoro.android.sfawin.view.warehouse;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.ixvoro.android.sfawin.model.request.StockSearchReqModel;
import com.ixvoro.android.sfawin.model.response.RfStockQuantityResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.adapter.WarehouseAutoCompleteAdapter;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.scan.ScanCodeActivity;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QueryWarehouseActivity extends BaseActivity implements WarehouseContract.QueryView, ReceiveListener {
    @BindView(R.id.activity_query_warehouse_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_query_warehouse_scanEditText)
    ScanEditText scanEditText;
    @BindView(R.id.activity_query_warehouse_autoCompleteTextView)
    AutoCompleteTextView autoCompleteTextView;
    @BindView(R.id.activity_query_warehouse_scanIV)
    ImageView scanIV;
    @BindView(R.id.activity_query_warehouse_myRecyclerView)
    MyRecyclerView myRecyclerView;

    /**
     * One request object serves every query. warehouseId is set once in initViews, barcode and
     * locationCode on each search, and page and owner fields on each refresh or load-more.
     */
    private StockSearchReqModel searchRequest;

    private WarehouseContract.QueryPresenter presenter;

    /**
     * Page total from the last first-page response. It stays 0 until showResults first runs.
     */
    private int totalPages;

    public static void launch() {
        ActivityManager.newStarter()
                .setTargetClass(QueryWarehouseActivity.class)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_warehouse);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // These registrations are paired with the ones removed in onDestroy.
        EventBus.getDefault().register(this);
        HSABroadcastReceiver.addListener(this);
        initViews();
        Analytics.logButtonClick("库存查询");
    }


    @OnClick({R.id.activity_query_warehouse_scanIV, R.id.activity_query_warehouse_searchIV})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_query_warehouse_scanIV:
                //跳转扫码界面
                Analytics.logCustomEvent("库存查询", "库位编码扫码");
                // Gives the location field focus. onDataReceived uses focus to decide where a
                // scanned value is written.
                autoCompleteTextView.setFocusable(true);
                autoCompleteTextView.setFocusableInTouchMode(true);
                autoCompleteTextView.requestFocus();
                ScanCodeActivity.launch();
                break;
            case R.id.activity_query_warehouse_searchIV:
                Analytics.logCustomEvent("库存查询", "搜索");
                search();
                break;
            default:
                break;
        }
    }

    private void search() {
        String barcode = scanEditText.getEditTextContent();
        String locationCode = autoCompleteTextView.getText().toString();
        // At least one of barcode or location must be non-empty. With both empty a toast is shown
        // and the refresh spinner is stopped.
        if (TextUtils.isEmpty(barcode) && TextUtils.isEmpty(locationCode)) {
            AppHelper.showToast("请输入库位或者商品信息");
            myRecyclerView.setRefreshing(false);
            return;
        }
        searchRequest.barcode = barcode;
        searchRequest.locationCode = locationCode;
        refresh();
    }

    private void initViews() {
        searchRequest = new StockSearchReqModel();
        UserModel userModel = PrefsManager.getInstance().getUser();
        // With no stored user, warehouseId keeps the request's default value.
        if (userModel != null)
            searchRequest.warehouseId = userModel.warehouseId;
        presenter = new QueryWarehousePresenter(this);
        WarehouseAutoCompleteAdapter adapter = new WarehouseAutoCompleteAdapter(this,
                android.R.layout.simple_dropdown_item_1line);
        autoCompleteTextView.setAdapter(adapter);

        QueryWarehouseGoodsAdapter goodsAdapter = new QueryWarehouseGoodsAdapter(this);
        myRecyclerView.setAdapter(goodsAdapter);
        // onRefresh repeats the check in search, so pull-to-refresh behaves like the search
        // button.
        myRecyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {
            @Override
            public void onRefresh() {
                String barcode = scanEditText.getEditTextContent();
                String locationCode = autoCompleteTextView.getText().toString();
                if (TextUtils.isEmpty(barcode) && TextUtils.isEmpty(locationCode)) {
                    AppHelper.showToast("请输入库位或者商品信息");
                    myRecyclerView.setRefreshing(false);
                    return;
                }
                searchRequest.barcode = barcode;
                searchRequest.locationCode = locationCode;
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Example: after page 2 of 3 this asks for page 3; once page equals totalPages the
                // last-page toast shows instead. Before any first page arrives totalPages is 0, so
                // any page of 0 or more fails the check.
                if (searchRequest.page < totalPages) {
                    searchRequest.page += 1;
                    // The owner selection is read again for each page, so the request carries the
                    // owner selected at that moment.
                    UserModel userModel = PrefsManager.getInstance().getOwnerSelect();
                    if (userModel != null) {
                        if ("全部货主".equals(userModel.shipperName)) {
                            searchRequest.isMultiOwner = true;
                        } else {
                            searchRequest.ownerId = userModel.shipperId;
                            searchRequest.isMultiOwner = false;
                        }
                    }
                    presenter.search(searchRequest);
                    showWaitingView();
                } else {
                    AppHelper.showToast("已经到最后一页了~~");
                }
            }
        });
    }
    
    
    /**
     * Scanned text goes into whichever input has focus. If neither has focus the text is dropped,
     * but the search still runs with the current field values.
     */
    @Override
    public void onDataReceived(String result) {
        if (scanEditText.getEditText().isFocused()) {
            scanEditText.setEditText(result);
        } else if (autoCompleteTextView.isFocused()) {
            autoCompleteTextView.setText(result);
        }
        search();
    }

    @Override
    public void onEditTextAction(EditText editText, View v) {

    }

    /**
     * 仓位转移成功后改变当前库位库存数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoveWarehouseSuccessEvent event) {
        if (event != null) {
            @SuppressWarnings("unchecked")
            List<RfStockQuantityResModel> list = ((QueryWarehouseGoodsAdapter) myRecyclerView.getAdapter())
                    .getItems();
            for (RfStockQuantityResModel model : list) {
                // Only the first row with the event's id is updated; notifyDataSetChanged then
                // redraws the whole list.
                if (model.id.equals(event.id)) {
                    model.quantityAvaliable = event.quantityAvaliable;
                    model.quantity = event.quantity;
                    model.quantityFrozen = event.quantityFrozen;
                    myRecyclerView.getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void refresh() {
        // A refresh always starts from page 1. The presenter replaces the list when the response's
        // pageIndex is 1.
        searchRequest.page = 1;
        UserModel userModel = PrefsManager.getInstance().getOwnerSelect();
        if (userModel != null) {
            // The all-owners option sets the multi-owner flag and leaves ownerId as it was; any
            // other owner sets ownerId and clears the flag. With no stored selection, both fields
            // stay unchanged.
            if ("全部货主".equals(userModel.shipperName)) {
                searchRequest.isMultiOwner = true;
            } else {
                searchRequest.ownerId = userModel.shipperId;
                searchRequest.isMultiOwner = false;
            }
        }
        presenter.search(searchRequest);
        showWaitingView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Reached when there is no network, when the request fails or when the response is
     * unsuccessful. Example: load-more raised page from 2 to 3 and failed, so page drops back to
     * 2.
     */
    @Override
    public void showMessage(String msg) {
        hideWaitingView();
        AppHelper.showToast(msg);
        myRecyclerView.setRefreshing(false);
        // The page that failed is asked for again by the next load-more.
        if (searchRequest.page > 1) {
            searchRequest.page -= 1;
        }
    }

    @Override
    public void showResults(List<RfStockQuantityResModel> data, int totalPages) {
        // Only first-page responses update totalPages; appended pages leave it unchanged.
        this.totalPages = totalPages;
        myRecyclerView.setRefreshing(false);
        hideWaitingView();
        ((QueryWarehouseGoodsAdapter) myRecyclerView.getAdapter()).setItems(data);
    }

    /**
     * Adds the rows to the end of the adapter's current items; totalPages is left as it is.
     */
    @Override
    public void appendResults(List<RfStockQuantityResModel> data) {
        hideWaitingView();
        ((QueryWarehouseGoodsAdapter) myRecyclerView.getAdapter()).addItems(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registrations made in onCreate, so events and scans stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        HSABroadcastReceiver.removeListener(this);
    }
}
