/*
 * Shows the paged list of goods waiting to be put away in the user's warehouse, filtered by the
 * selected owner and by an optional scanned or typed code. One request object and one presenter
 * are built in initView. Each refresh, search or page load changes that request and hands it to
 * the presenter, which answers through showFirstPage, showMore or showMessage. The activity also
 * listens on the event bus for put-away results and to a broadcast receiver for scanner data.
 * onDestroy unregisters both and releases the presenter.
 */
package com.ixvoro.android.sfawin.view.putaway.list;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.event.PutAwaySuccessEvent;
import com.ixvoro.android.sfawin.model.request.GetPendingGoodsReqModel;
import com.ixvoro.android.sfawin.model.response.PutAwayGoodsResModel;
import com.ixvoro.android.sfawin.model.response.PutAwayOrderResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PutAwayActivity extends BaseActivity implements ReceiveListener ,PutAwayContract.View {
    @BindView(R.id.activity_put_away_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_put_away_scanEditText)
    ScanEditText scanEditText;
    @BindView(R.id.activity_put_away_myRecyclerView)
    MyRecyclerView myRecyclerView;

    private PutAwayContract.Presenter presenter;
    /**
     * The single request reused by every load, so page, code and owner fields carry over between
     * calls; a code set by a search still applies to later refreshes and page loads.
     */
    private GetPendingGoodsReqModel request;
    /**
     * Page count from the last first-page reply, used by onLoadMore as its upper bound; it starts
     * at 0, so no further page is asked for before the first reply arrives.
     */
    private int totalPages;

    public static void launch() {
        ActivityManager.newStarter().setTargetClass(PutAwayActivity.class)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away);
        ButterKnife.bind(this);
        // Both registrations are undone in onDestroy; without that, the bus and the receiver would
        // keep a reference to a destroyed activity and keep calling it.
        EventBus.getDefault().register(this);
        HSABroadcastReceiver.addListener(this);
        // Runs after binding because initView uses the bound views, and it ends by firing the
        // first load.
        initView();
        Analytics.logButtonClick("上架列表");
    }

    private void initView() {
        presenter = new PutAwayPresenter(this);
        request = new GetPendingGoodsReqModel();
        // The warehouse is read once here and never changed afterwards, so every page and search
        // stays in this warehouse.
        request.warehouseId = PrefsManager.getInstance().getUser().warehouseId;

        setupToolbar(toolbar);
        // Makes this activity the field's listener, which is how onEditTextAction gets called.
        scanEditText.setScanResultListener(this);

        PutAwayRecyclerAdapter adapter = new PutAwayRecyclerAdapter(this);
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {

            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPages 3, page 2 becomes 3 and is requested, while page 3 only
                // shows the last-page toast.
                if (request.page < totalPages) {
                    request.page++;
                    // Reads the owner choice again for each page, with the same rule as loadData.
                    UserModel model = PrefsManager.getInstance().getOwnerSelect();
                    if (model != null) {
                        if("全部货主".equals(model.shipperName)){
                            request.isMultiOwner=true;
                        }else{
                            request.ownerId = model.shipperId;
                            request.isMultiOwner=false;
                        }
                    }
                    // The waiting view is hidden again by showMore or by showMessage.
                    showWaitingView();
                    presenter.loadPendingGoods(request);
                } else {
                    AppHelper.showToast("已经到最后一页了~~");
                }
            }
        });
        loadData();
    }

    /**
     * MAIN thread mode lets the handler touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PutAwaySuccessEvent event) {
        // Walks every row: a goods row matches on goodsId and an order row on id. Each match has
        // dereaseCount subtracted from quantityFinished, the value the holders use to compute the
        // pending amount.
        for (Object item : ((DataAdapter) myRecyclerView.getAdapter()).getItems()) {
            if (item instanceof PutAwayGoodsResModel && ((PutAwayGoodsResModel) item).id.equals(event.goodsId)) {
                ((PutAwayGoodsResModel) item).quantityFinished -= event.dereaseCount;
            }

            if (item instanceof PutAwayOrderResModel && ((PutAwayOrderResModel) item).id.equals(event.id)) {
                ((PutAwayOrderResModel) item).quantityFinished -= event.dereaseCount;
            }
        }

        // Redraws the whole list because more than one row may have changed.
        myRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Restarts at page 1; serves the first load, pull-to-refresh and every search.
     */
    public void loadData() {
        request.page = 1;

        // The owner is read from prefs on each load, so a change made elsewhere applies on the
        // next refresh; with no stored owner, the owner fields keep their previous values.
        UserModel model = PrefsManager.getInstance().getOwnerSelect();
        if (model != null) {
            if("全部货主".equals(model.shipperName)){
                request.isMultiOwner=true;
            }else{
                request.ownerId = model.shipperId;
                request.isMultiOwner=false;
            }
        }
        showWaitingView();
        presenter.loadPendingGoods(request);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HSABroadcastReceiver.removeListener(this);
        // Cancels pending calls, so no reply reaches the view after the screen is gone.
        presenter.release();
    }

    @Override
    public void showMessage(String message) {
        // The error and no-network paths end here, so the waiting view is closed here as well.
        hideWaitingView();
        AppHelper.showToast(message);
    }

    @Override
    public void showFirstPage(List<Object> items, int totalPages) {
        // Stored for onLoadMore; the refresh indicator is also stopped here because a pull ends in
        // this call.
        this.totalPages = totalPages;
        myRecyclerView.setRefreshing(false);
        hideWaitingView();

        ((PutAwayRecyclerAdapter) myRecyclerView.getAdapter()).setItems(items);
    }

    @Override
    public void showMore(List<Object> items) {
        // Unlike showFirstPage, this keeps the existing rows and appends the new ones.
        hideWaitingView();

        ((PutAwayRecyclerAdapter) myRecyclerView.getAdapter()).addItems(items);
    }

    @Override
    public void onDataReceived(String data) {
        // Scanner data is used only while the input field has focus; otherwise it is dropped.
        if (scanEditText.getEditText().isFocused()) {
            scanEditText.setEditText(data);
            searchCode(data);
        }
    }

    @Override
    public void onEditTextAction(EditText editText, View view) {
        // Typed input takes the same search path as scanned input.
        searchCode(editText.getText().toString());
    }

    private void searchCode(String code) {
        // TextUtils.isEmpty is true for both null and "", and the request is then left unchanged.
        if (TextUtils.isEmpty(code)) {
            AppHelper.showToast("请输入订单号或编码");
        } else {
            // The code stays in the request; only another non-empty search replaces it.
            request.code = code;
            loadData();
        }
    }
}
