/*
 * Shows a paged, searchable list of stock-count tasks and refreshes it on search, scan,
 * pull-to-refresh and load-more. onCreate binds the views, registers with EventBus and the
 * broadcast receiver, and setupViews fires the first load. loadData builds a request from the
 * search text, the page counter, the warehouse and an optional owner, and hands it to the
 * presenter. The presenter answers through showOrders, which replaces or appends rows, or through
 * showMessage, which rolls the page counter back. onEvent removes a deleted order by id, and
 * onDestroy undoes each registration made in onCreate.
 */
package com.ixvoro.android.sfawin.view.inventory.list;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.event.InventoryListMessageEvent;
import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.response.CountOrderResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 盘点任务列表
 */
public class InventoryListActivity extends BaseActivity implements ReceiveListener, InventoryListContract.View {
    private InventoryListAdapter adapter;
    @BindView(R.id.activity_pick_list_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_pick_list_recyclerView)
    MyRecyclerView myRecyclerView;
    private InventoryListContract.Presenter presenter;
    @BindView(R.id.activity_pick_list_code)
    EditText codeEt;
    @BindView(R.id.activity_pick_list_scan)
    ImageView scanIV;
    @BindView(R.id.activity_pick_list_scanEditText)
    ScanEditText scanEditText;
    /**
     * Page counter for requests. Every new search or refresh resets it to 1, each load-more
     * raises it by one, and a failed load lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Taken from the latest showOrders response and used only as the load-more bound; it stays 0
     * until the first answer arrives, so an early load-more only shows the last-page toast.
     */
    private int totalPages;

    /**
     * Starts the screen through the shared ActivityManager starter with no extras, since the list
     * needs no input to load.
     */
    public static void startActivity() {
        ActivityManager.newStarter().setTargetClass(InventoryListActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_list);
        // Must run before any bound field is read; setupViews and the toolbar calls below would
        // otherwise see null views.
        ButterKnife.bind(this);
        // Needed for onEvent to receive InventoryListMessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Analytics.logButtonClick("盘点任务列表");
        // Created before setupViews because setupViews ends in loadData, which calls the
        // presenter.
        presenter = new InventoryListPresenter(this);
        toolbar.setTitle("盘点任务列表");
        // setSupportActionBar has to come first, or getSupportActionBar on the next line returns
        // null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupViews();
        // Scanner broadcasts reach onDataReceived from here on; onDestroy removes the listener
        // again.
        HSABroadcastReceiver.addListener(this);
    }

    private void setupViews() {
        // The activity receives the search action from the scan field through onEditTextAction.
        scanEditText.setScanResultListener(this);
        scanEditText.setEditHint("扫描/输入盘点任务单号");
        adapter = new InventoryListAdapter(this);
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Advances only while pages remain: with pageIndex 3 and totalPages 3 the test
                // fails and the toast is shown instead of a request.
                if (pageIndex < totalPages) {
                    pageIndex++;
                    loadData();
                } else {
                    AppHelper.showToast("已经到最后一页了~~");
                }
            }
        });
        // First load: page 1 with whatever text the scan field holds, normally empty.
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        menu.findItem(R.id.menu_home).setVisible(true);
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void showOrders(List<CountOrderResModel> list, int totalPages, int pageIndex) {
        // Stored before rendering so the next load-more compares against the newest page count.
        this.totalPages = totalPages;
        myRecyclerView.setRefreshing(false);
        hideWaitingView();
        // Uses the page number echoed in the response, not the field: page 1 replaces every row,
        // and any later page is appended.
        if (pageIndex == 1) {
            ((InventoryListAdapter) myRecyclerView.getAdapter()).setItems(list);
        } else {
            ((InventoryListAdapter) myRecyclerView.getAdapter()).addItems(list);
        }
    }

    @Override
    public void showMessage(String msg) {
        AppHelper.showToast(msg);
        hideWaitingView();
        myRecyclerView.setRefreshing(false);
        // The page that failed is asked for again by the next load-more.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The null check covers an activity destroyed before onCreate assigned the presenter.
            presenter.release();
        }
        EventBus.getDefault().unregister(this);
        HSABroadcastReceiver.removeListener(this);
    }

    public void loadData() {
        OrderReqModel orderReqModel = new OrderReqModel();
        // The search field's text is sent as the order-number filter exactly as typed or scanned.
        orderReqModel.orderNo = scanEditText.getEditTextContent();
        orderReqModel.page = pageIndex;
        // Assumes a logged-in user is stored; getUser() returning null would throw here.
        orderReqModel.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        UserModel userModel = PrefsManager.getInstance().getOwnerSelect();
        // With no owner selected, ownerId stays unset and the request is not filtered by owner.
        if (userModel != null) {
            orderReqModel.ownerId = userModel.shipperId;
        }
        presenter.loadOrders(orderReqModel);
        // Hidden again by showOrders or showMessage when the presenter answers.
        showWaitingView();
    }

    /**
     * Delivered on the main thread whatever thread posted the event, so the adapter can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InventoryListMessageEvent event) {
        // action type 2: an order was removed elsewhere, drop it from the list
        if (event.getActionType() == 2) {
            // Edits the adapter's own list in place; the break right after remove stops the
            // for-each before its iterator touches the changed list, and only the first order with
            // a matching id is removed.
            List<CountOrderResModel> datas = adapter.getItems();
            for (CountOrderResModel data : datas) {
                if (event.getOrderId().equals(data.id)) {
                    datas.remove(data);
                    break;
                }
            }
            // Runs whether or not a row matched.
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onDataReceived(String str) {
        // A scanned code replaces the search text and restarts the search from page 1.
        scanEditText.setEditText(str);
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onEditTextAction(EditText editText, View v) {
        Analytics.logCustomEvent("盘点任务列表", "搜索按钮");
        // A new search always starts again from the first page.
        pageIndex = 1;
        loadData();
    }
}
