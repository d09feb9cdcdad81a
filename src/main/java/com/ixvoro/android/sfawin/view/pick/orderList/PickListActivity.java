/*
 * Shows a paged, searchable list of pick orders for one of two menu modes and lets the user open,
 * assign, release or receive an order. start packs the mode and a JSON permission model into the
 * extras, and initData reads them to choose the list type and the title before it makes the first
 * request. Every request goes through loadOrders to the presenter, which answers through
 * showOrders, showMessage or onAssignResult. The page, shownPage, totalPages and type fields hold
 * the paging and filter state that the refresh, load-more, search, tab and result handlers all
 * reset or advance. EventBus events and scanner broadcasts patch or reload the list while the
 * activity is alive.
 */
package com.ixvoro.android.sfawin.view.pick.orderList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.event.PickListMessageEvent;
import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.FindPickOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.request.SearchUsersReqModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.model.view.MainPermissionModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.pick.accept.AcceptTaskActivity;
import com.ixvoro.android.sfawin.view.pick.assign.AssignOrderActivity;
import com.ixvoro.android.sfawin.view.pick.detail.PickDetailActivity;
import com.ixvoro.android.sfawin.view.pick.orderDetail.PickOrderDetailActivity;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickListActivity extends BaseActivity implements ReceiveListener, PickListContract.View {

    @BindView(R.id.activity_pick_list_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_pick_list_recyclerView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.activity_pick_list_code)
    EditText codeEt;
    @BindView(R.id.activity_pick_list_scan)
    ImageView scanIV;
    @BindView(R.id.activity_pick_list_scanEditText)
    ScanEditText scanEditText;
    @BindView(R.id.activity_pick_list_title)
    LinearLayout titleLl;
    @BindView(R.id.activity_pick_list_my_order)
    TextView myOrderTv;
    @BindView(R.id.activity_pick_list_all_order)
    TextView allOrderTv;

    /**
     * Made in onCreate before setupAdapter and before any loadOrders call, because every request
     * and every assignment is sent through it.
     */
    private PickListContract.Presenter presenter;

    private PickListAdapter adapter;

    /**
     * The page the next loadOrders call asks for, starting at 1. Each refresh, search, tab switch
     * and reload sets it back to 1, and load-more moves it forward.
     */
    private int page = 1;
    /**
     * The page the list shows last. A failed load goes back to it, so the next load-more asks for
     * the page that failed.
     */
    private int shownPage = 1;
    /**
     * Stays 0 until the first showOrders, so a load-more before any result lands in the last-page
     * toast.
     */
    private int totalPages;
    /**
     * The list filter sent with each request: 0 for the user's own orders, 1 for all orders. It
     * stays -1 when initData sets no permission branch, and onItemClick then always opens
     * PickDetailActivity.
     */
    private int type = -1;
    private String pickType;
    /**
     * Parsed from the KEY_PERMISSION extra; showOrders reads the assign flag for the current mode
     * from it.
     */
    private MainPermissionModel permission;

    /**
     * The mode string and the JSON form of the permission model are the two extras that initData
     * parses back.
     */
    public static void start(String pickType, MainPermissionModel permissionModel) {
        Bundle params = new Bundle();
        params.putString("PICK_TYPE", pickType);
        params.putString("KEY_PERMISSION", JsonUtil.toJson(permissionModel));
        ActivityManager.newStarter().setExtras(params).setTargetClass(PickListActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent gets events only while the
        // activity exists.
        EventBus.getDefault().register(this);
        toolbar.setTitle("按订单拣货");
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        presenter = new PickListPresenterImpl(this);
        this.setupAdapter();
        // onDestroy makes the matching call to removeListener with this activity.
        HSABroadcastReceiver.addListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_home:
                // Request code 99 is one of the codes onActivityResult answers with a page-1
                // reload.
                AcceptTaskActivity.start(FindPickOrderReqModel.PICK, 99);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    private void setupAdapter() {
        scanEditText.setScanResultListener(this);
        scanEditText.setEditHint("扫描/输入拣货单号");
        adapter = new PickListAdapter(this, new PickListAdapter.OrderActionListener() {

            @Override
            public void onItemClick(View view, OrderResModel orderResModel) {
                if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                    Analytics.logCustomEvent("按订单拣货", "item");
                } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                    Analytics.logCustomEvent("按订单快速出库", "item");
                }
                // The && binds tighter than ||, so PickDetailActivity opens when the order's
                // operator is the logged-in user, or when type is -1. For example, operatorId "u1"
                // with user "u1" gives the detail screen; an empty operatorId with type 0 gives
                // PickOrderDetailActivity under request code 97.
                if (!TextUtils.isEmpty(orderResModel.operatorId) && orderResModel.operatorId.equals(PrefsManager.getInstance().getUser().userId) || type == -1) {
                    PickDetailActivity.start(pickType, orderResModel);
                } else {
                    PickOrderDetailActivity.startForResultWithOrder(pickType, 97, orderResModel);
                }
            }

            @Override
            public void onAssignClick(View v, OrderResModel orderResModel) {
                //派单
                AssignOrderActivity.launch(SearchUsersReqModel.PICK, orderResModel, 98);
            }

            @Override
            public void onReleaseClick(View v, OrderResModel orderResModel) {
                //释放
                assignOrder(orderResModel.id, null);
            }

            @Override
            public void onReceiveClick(View v, OrderResModel orderResModel) {
                //接收
                assignOrder(orderResModel.id, PrefsManager.getInstance().getUser().userId);
            }
        });
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always starts again from the first page, and showOrders then
                // replaces the list rather than adding to it.
                page = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                // The page only moves forward while there are pages left. With totalPages 3 and
                // page 3, no request is sent and the toast is shown.
                if (page < totalPages) {
                    page++;
                    loadOrders();
                } else {
                    AppHelper.showToast("已经到最后一页了~~");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_receive_btn, menu);
        menu.findItem(R.id.menu_home).setVisible(true);
        return true;
    }

    /**
     * Sends one request for the current page, using the scan field text as the order-number
     * filter, a fixed page size of 50 and the current type. The waiting view stays up until
     * showOrders, showMessage or onAssignResult hides it.
     */
    public void loadOrders() {
        OrderReqModel orderReqModel = new OrderReqModel();
        orderReqModel.orderNo = scanEditText.getEditTextContent();
        orderReqModel.pageSize = 50;
        orderReqModel.page = page;
        orderReqModel.type = type;
        orderReqModel.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        UserModel owner = PrefsManager.getInstance().getOwnerSelect();
        // With no owner chosen, neither the owner id nor the multi-owner flag is set. The named
        // all-owners entry sets the flag without an owner id; any other owner sends its shipperId
        // with the flag off.
        if (owner != null) {
            if ("全部货主".equals(owner.shipperName)) {
                orderReqModel.isMultiOwner = true;
            } else {
                orderReqModel.ownerId = owner.shipperId;
                orderReqModel.isMultiOwner = false;
            }
        }
        showWaitingView();
        this.presenter.loadOrders(orderReqModel);
    }

    /**
     * Wraps a single order id in a list and sends a pick assignment for the user's warehouse. The
     * reply reaches onAssignResult, which reloads the list.
     */
    private void assignOrder(String orderId, String userId) {
        AssignOrderReqModel assignOrderReqModel = new AssignOrderReqModel();
        List<String> ids = new ArrayList<>();
        ids.add(orderId);
        assignOrderReqModel.ids = ids;
        assignOrderReqModel.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        assignOrderReqModel.userId = userId;
        assignOrderReqModel.type = AssignOrderReqModel.PICK;
        this.presenter.assignOrder(assignOrderReqModel);
    }

    @Override
    public void initData(Bundle params) {
        if (params != null) {
            // 数据初始化
            pickType = params.getString("PICK_TYPE");
            StringBuffer sb = new StringBuffer();
            if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                Analytics.logButtonClick("按订单拣货");
                sb.append("按订单拣货");
                if (params.containsKey("KEY_PERMISSION")) {
                    permission = JsonUtil.fromJson(params.getString("KEY_PERMISSION"), MainPermissionModel.class);
                    // With both permissions, the my/all tabs are shown and the list opens on the
                    // user's own orders. With one permission, the tabs are hidden and the title
                    // gets a suffix naming the only view available.
                    if (permission.rfPickAll && permission.rfPickMine) {
                        titleLl.setVisibility(View.VISIBLE);
                        type = 0;
                        myOrderTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else if (permission.rfPickMine) {
                        titleLl.setVisibility(View.GONE);
                        sb.append("-我的");
                        type = 0;
                    } else if (permission.rfPickAll) {
                        titleLl.setVisibility(View.GONE);
                        sb.append("-全部");
                        type = 1;
                    } else {
                        AppHelper.showToast("暂无权限");
                        this.finish();
                        return;
                    }
                }
            } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                Analytics.logButtonClick("按订单快速出库");
                sb.append("按订单快速出库");
                if (params.containsKey("KEY_PERMISSION")) {
                    permission = JsonUtil.fromJson(params.getString("KEY_PERMISSION"), MainPermissionModel.class);
                    if (permission.rfPickCheckAll && permission.rfPickCheckMine) {
                        titleLl.setVisibility(View.VISIBLE);
                        type = 0;
                        myOrderTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else if (permission.rfPickCheckMine) {
                        titleLl.setVisibility(View.GONE);
                        sb.append("-我的");
                        type = 0;
                    } else if (permission.rfPickCheckAll) {
                        titleLl.setVisibility(View.GONE);
                        sb.append("-全部");
                        type = 1;
                    } else {
                        AppHelper.showToast("暂无权限");
                        this.finish();
                        return;
                    }
                }
            }
            toolbar.setTitle(sb);
        }
        // Runs for every path that does not finish the activity, including a null bundle, where
        // type stays -1.
        loadOrders();
    }

    @Override
    public void showOrders(List<OrderResModel> models, int totalPages, int page) {
        this.totalPages = totalPages;
        // Records the page this response is for, so showMessage can roll page back to it after a
        // failed request.
        shownPage = page;
        myRecyclerView.setRefreshing(false);
        hideWaitingView();
        // Stamps each row with the assign permission for the current mode and with the current
        // type, so every row in the adapter carries the rights that applied when it was loaded.
        for (OrderResModel order :
                models) {
            if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
                order.isAssign = permission.rfPickAssign;
            } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
                order.isAssign = permission.rfPickCheckAssign;
            }
            order.type = type;
        }
        // A first-page response replaces the whole list; any later page is added after the rows
        // already shown.
        if (page == 1) {
            ((PickListAdapter) myRecyclerView.getAdapter()).setItems(models);
        } else {
            ((PickListAdapter) myRecyclerView.getAdapter()).addItems(models);
        }
    }

    /**
     * The result value is not checked: after a success or a failure, the list is reloaded from
     * page 1.
     */
    @Override
    public void onAssignResult(Boolean result) {
        hideWaitingView();
        page = 1;
        loadOrders();

    }


    @Override
    public void showMessage(String msg) {
        AppHelper.showToast(msg);
        myRecyclerView.setRefreshing(false);
        // Also covers refresh failures. If shownPage is 4 and a refresh set page to 1 and then
        // failed, page goes back to 4, so the next load-more asks for page 5.
        page = shownPage;
        hideWaitingView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        EventBus.getDefault().unregister(this);
        // Matches the addListener call in onCreate, so scanner data stops reaching this activity.
        HSABroadcastReceiver.removeListener(this);
    }

    /**
     * Runs on the main thread because it changes the list and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PickListMessageEvent event) {
        List<OrderResModel> data = adapter.getItems();
        for (OrderResModel item :
                data) {
            // An event with no order matches nothing, so only the notify runs.
            if (event.getOrderResModel() != null && event.getOrderResModel().id.equals(item.id)) {
                if (event.getActionType() == 1) {
                    item.quantityFinished = event.getOrderResModel().quantityFinished;
                    item.actionState = event.getOrderResModel().actionState;
                } else if (event.getActionType() == 2) {
                    // The loop breaks straight after this removal, which keeps the for-each from
                    // stepping on after the list has changed under it.
                    data.remove(item);
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataReceived(String data) {
        // Scanner data is used only while the search field has focus. Otherwise it is dropped and
        // no request is sent.
        if (scanEditText.getEditText().isFocused()) {
            scanEditText.setEditText(data);
            page = 1;
            loadOrders();
        }
    }

    @Override
    public void onEditTextAction(EditText view, View v) {
        if (pickType.equals(MenuConfig.MENU_KEYS[3])) {
            Analytics.logCustomEvent("按订单拣货", "搜索按钮");
        } else if (pickType.equals(MenuConfig.MENU_KEYS[4])) {
            Analytics.logCustomEvent("按订单快速出库", "搜索按钮");
        }

        page = 1;
        loadOrders();
    }

    /**
     * Switching tabs clears the search text and reloads page 1 with type 0 for the user's own
     * orders or type 1 for all orders.
     */
    @OnClick({R.id.activity_pick_list_my_order, R.id.activity_pick_list_all_order})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_pick_list_my_order:
                myOrderTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                allOrderTv.setTextColor(getResources().getColor(R.color.textColor2));
                scanEditText.setEditText(null);
                page = 1;
                type = 0;
                loadOrders();
                break;
            case R.id.activity_pick_list_all_order:
                myOrderTv.setTextColor(getResources().getColor(R.color.textColor2));
                allOrderTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                scanEditText.setEditText(null);
                page = 1;
                type = 1;
                loadOrders();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 97, 98 and 99 are the request codes used for the order detail, assign and
            // accept-task screens; a successful return from any of them reloads page 1.
            if (requestCode == 98 || requestCode == 99 || requestCode == 97) {
                page = 1;
                this.loadOrders();
            }
        }
    }
}
