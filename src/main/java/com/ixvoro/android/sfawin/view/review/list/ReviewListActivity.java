/*
 * Shows a paged list of review orders in one of three modes chosen by the list type passed to
 * start: two modes list orders waiting for a review work order (by order or by pick work order),
 * and one lists review work orders to confirm. initData reads the mode, sets the hint and title,
 * and starts the first load. Refresh, load-more, scans, the search action and the mine/all tabs
 * set or advance currentPage and call loadWaitCheckOrders or loadOrders, which build a request for
 * the presenter. The presenter answers through showOrders, showMessage or showAssignResult, and
 * EventBus events patch or drop single rows.
 */
package com.ixvoro.android.sfawin.view.review.list;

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

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.event.ReViewListMessageEvent;
import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.FindPickOrderReqModel;
import com.ixvoro.android.sfawin.model.request.GetWaitCheckOrderReqModel;
import com.ixvoro.android.sfawin.model.request.OrderReqModel;
import com.ixvoro.android.sfawin.model.request.SearchUsersReqModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.model.response.ReViewPermissionResModel;
import com.ixvoro.android.sfawin.model.view.MainPermissionModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.main.MainActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.pick.accept.AcceptTaskActivity;
import com.ixvoro.android.sfawin.view.pick.assign.AssignOrderActivity;
import com.ixvoro.android.sfawin.view.review.create.CreateReviewOrderActivity;
import com.ixvoro.android.sfawin.view.review.detail.ReviewDetailActivity;
import com.ixvoro.android.sfawin.view.review.orderDetail.ReviewOrderDetailActivity;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewListActivity extends BaseActivity implements ReceiveListener,ReviewListContract.View {
    /**
     * Bundle key under which start stores the list type that initData reads back.
     */
    private static final String KEY_LIST_TYPE = "key_review_list_type";
    /**
     * Request codes for screens opened from here; onActivityResult treats all three alike and
     * reloads from page 1 when the result is OK.
     */
    private static final int REQUEST_ASSIGN = 98;
    private static final int REQUEST_RECEIVE = 99;
    private static final int REQUEST_RECEIVE_BY_BTN = 97;
    @BindView(R.id.activity_pick_list_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_pick_list_recyclerView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.activity_pick_list_code)
    EditText codeEt;
    @BindView(R.id.activity_pick_list_scan)
    ImageView scanIV;
    @BindView(R.id.activity_pick_list_scanEditText)
    ScanEditText scanEditText;//扫描控件
    @BindView(R.id.activity_pick_list_title)
    LinearLayout titleLl;//全部我的两个按钮显隐控制布局
    @BindView(R.id.activity_pick_list_my_order)
    TextView myOrderTv;//我的订单
    @BindView(R.id.activity_pick_list_all_order)
    TextView allOrderTv;//全部订单
    private ReviewListAdapter adapter;
    private ReviewListContract.Presenter presenter;
    /**
     * currentPage is the page the next request asks for; totalPages comes from the last showOrders
     * and is the bound checked by load-more.
     */
    private int currentPage = 1, totalPages;
    /**
     * The page the list shows last. A failed load goes back to it, so the next load-more asks for
     * the page that failed.
     */
    private int shownPage = 1;
    /**
     * Only resolvePermission and the tab clicks change it, so it stays -1 in the two wait-check
     * modes; then showOrders leaves isAssign and type untouched, and rows that reach the operator
     * check in onItemClick open ReviewDetailActivity.
     */
    private int orderType = -1;//0 我的，1 全部，-1 未区分
    private String listType;
    /**
     * Set only in resolvePermission; showOrders reads it only when orderType is not -1.
     */
    private MainPermissionModel permissionModel;
    /**
     * Set in onCreateOptionsMenu; onOptionsItemSelected reads its title to choose between the
     * receive screen and the main screen.
     */
    MenuItem homeMenuItem;

    /**
     * The type stored here picks the mode in initData; a type matching none of the three modes
     * loads nothing.
     */
    public static void start(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LIST_TYPE, type);
        ActivityManager.newStarter().setTargetClass(ReviewListActivity.class).setExtras(bundle).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_list);
        ButterKnife.bind(this);
        // Lets ReViewListMessageEvent reach onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        Analytics.logButtonClick("按订单复核发货");
        presenter = new ReviewListPresenter(this);
        setupViews();
        // Paired with removeListener in onDestroy.
        HSABroadcastReceiver.addListener(this);
    }

    private void setupViews() {
        scanIV.setOnClickListener(emptyClickListener);
        // Scan results and the search action from this field come back to this activity's
        // callbacks.
        scanEditText.setScanResultListener(this);

        adapter = new ReviewListAdapter(this, new ReviewListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, OrderResModel model) {
                // Rows whose listType is the order or work-order type open the creation screen.
                // Other rows open ReviewDetailActivity when the row's operator is the logged-in
                // user or no tab applies; otherwise ReviewOrderDetailActivity opens with
                // REQUEST_RECEIVE_BY_BTN. Example: operatorId empty and orderType 1 gives the last
                // case.
                if(OrderResModel.TYPE_ORDER.equals(model.listType)||OrderResModel.TYPE_WORK_ORDER.equals(model.listType)) {
                    CreateReviewOrderActivity.start(model);
                }else {
                    // The isEmpty check keeps equals from being called on a null operatorId.
                    if ((!TextUtils.isEmpty(model.operatorId)&&model.operatorId.equals(PrefsManager.getInstance().getUser().userId))||orderType==-1){
                        ReviewDetailActivity.start(model);
                    }else {
                        ReviewOrderDetailActivity.startWithOrder(model,REQUEST_RECEIVE_BY_BTN);
                    }
                }
            }

            @Override
            public void onAssign(View view, OrderResModel model) {
                // An OK result for REQUEST_ASSIGN reloads page 1 in onActivityResult.
                AssignOrderActivity.launch(SearchUsersReqModel.REVIEW, model,REQUEST_ASSIGN);
            }

            @Override
            public void onRelease(View view, OrderResModel model) {
                // A null user id asks the server to release the order; the reply reaches
                // showAssignResult, which reloads page 1.
                assignOrder(model.id, null);
            }

            @Override
            public void onReceive(View view, OrderResModel model) {
                // Claims the order for the logged-in user through the same request as release.
                assignOrder(model.id, PrefsManager.getInstance().getUser().userId);
            }
        });
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so showOrders replaces the list instead of
                // appending.
                currentPage = 1;
                if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_ORDER.equals(listType) || ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_PICK.equals(listType)){
                    loadWaitCheckOrders();
                }else if (ReViewPermissionResModel.TYPE_CONFIRM_CHECK.equals(listType)){
                    loadOrders();
                }
            }

            @Override
            public void onLoadMore() {
                // Example: currentPage 3 and totalPages 3 shows the last-page toast without a
                // request. If the next page fails, showMessage rolls currentPage back to
                // shownPage.
                if (currentPage < totalPages) {
                    currentPage++;
                    if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_ORDER.equals(listType) || ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_PICK.equals(listType)){
                        loadWaitCheckOrders();
                    }else if (ReViewPermissionResModel.TYPE_CONFIRM_CHECK.equals(listType)){
                        loadOrders();
                    }
                } else {
                    AppHelper.showToast("已经到最后一页了~~");
                }
            }
        });
    }

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };
    //菜单按钮
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The home item is always shown; in the two wait-check modes its title is set to the home
        // label, otherwise it keeps the menu resource's title, which onOptionsItemSelected
        // compares with the receive label.
        getMenuInflater().inflate(R.menu.menu_receive_btn, menu);//要显示的菜单
        homeMenuItem=menu.findItem(R.id.menu_home);
        homeMenuItem.setVisible(true);
        if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_ORDER.equals(listType) || ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_PICK.equals(listType)){
            homeMenuItem.setTitle("主页");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_home://首页菜单按钮
                // A title equal to the receive label opens AcceptTaskActivity with
                // REQUEST_RECEIVE, whose OK result reloads page 1; any other title returns to
                // MainActivity.
                if ("领取".equals(homeMenuItem.getTitle())) {
                    AcceptTaskActivity.start(FindPickOrderReqModel.REVIEW,REQUEST_RECEIVE);
                }else{
                    ActivityManager.newStarter().setTargetClass(MainActivity.class).setAnimationType(6).start();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);

        }
        return result;
    }


    /**
     * Builds the confirm-mode request from the search text, 50 rows per page, currentPage and
     * orderType. With the all-owners selection it sets isMultiOwner; with one owner it sends that
     * owner's id; with no selection neither is set. The waiting view shown here is hidden by
     * showOrders or showMessage.
     */
    public void loadOrders() {
        OrderReqModel model = new OrderReqModel();
        model.orderNo = scanEditText.getEditTextContent();
        model.pageSize = 50;
        model.page = currentPage;
        model.type = orderType;//订单状态（0，我的按钮，1，全部按钮）
        model.warehouseId = PrefsManager.getInstance().getUser().warehouseId;

        UserModel userModel = PrefsManager.getInstance().getOwnerSelect();
        if (userModel != null) {
            if ("全部货主".equals(userModel.shipperName)) {
                model.isMultiOwner = true;
            } else {
                model.ownerId = userModel.shipperId;
                model.isMultiOwner = false;
            }
        }
        showWaitingView();
        presenter.loadOrders(model);
    }

    @Override
    public void initData(Bundle bundle) {
        // Without the key listType stays null, no branch below runs, and no load starts.
        if (bundle.containsKey(KEY_LIST_TYPE)) {
            listType = bundle.getString(KEY_LIST_TYPE);
        }
        StringBuffer titleBuffer = new StringBuffer();
        if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_ORDER.equals(listType)){
            loadWaitCheckOrders();
            scanEditText.setEditHint("扫描/输入订单号");
            toolbar.setTitle("按订单生成复核工单");
        }else if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_PICK.equals(listType)){
            loadWaitCheckOrders();
            scanEditText.setEditHint("扫描/输入拣货工单号");
            toolbar.setTitle("按拣货工单生成复核工单");
        }else if (ReViewPermissionResModel.TYPE_CONFIRM_CHECK.equals(listType)){
            scanEditText.setEditHint("扫描/输入订单/拣货/复核单号");
            titleBuffer.append("复核发货工单");
            // resolvePermission sets orderType and starts the load, may add a suffix to the title,
            // or finishes the activity when no permission is granted.
            toolbar.setTitle(resolvePermission(titleBuffer));
        }
        // Makes the toolbar the action bar so its up arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 指定或释放工单（领取/释放）
     *
     * @param id     工单id
     * @param userId 领取目标用户id
     */
    private void assignOrder(String id, String userId) {
        // The request takes a list of ids, so the single id is wrapped in a one-element list.
        AssignOrderReqModel model = new AssignOrderReqModel();
        List<String> ids = new ArrayList<>();
        ids.add(id);
        model.ids = ids;
        model.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        model.userId = userId;
        model.type = AssignOrderReqModel.REVIEW;
        presenter.assignOrder(model);
    }

    /**
     * Four cases: both permissions show the tabs and start on mine with the title unchanged; only
     * mine or only all hides the tabs, appends a suffix and fixes orderType at 0 or 1; neither
     * shows a toast, finishes the activity and returns the buffer unchanged.
     */
    private StringBuffer resolvePermission(StringBuffer titleBuffer) {
        permissionModel = PrefsManager.getInstance().getPermissionInfo();
        if (permissionModel.rfConfirmCheckAll && permissionModel.rfConfirmCheckMine) {
            titleLl.setVisibility(View.VISIBLE);
            orderType = 0;
            // Only the mine tab is coloured here; the all tab keeps its layout colour until a tab
            // is clicked.
            myOrderTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            loadOrders();
        } else if (permissionModel.rfConfirmCheckMine) {
            titleLl.setVisibility(View.GONE);
            titleBuffer.append("-我的");//0
            orderType = 0;
            loadOrders();
        } else if (permissionModel.rfConfirmCheckAll) {
            titleLl.setVisibility(View.GONE);
            titleBuffer.append("-全部");//1
            orderType = 1;
            loadOrders();
        } else {
            AppHelper.showToast("暂无权限");
            finish();
        }
        return titleBuffer;
    }

    public void loadWaitCheckOrders() {
        // Same page, size and owner rules as loadOrders but without orderType; the waiting view is
        // shown before the request is built.
        showWaitingView();
        GetWaitCheckOrderReqModel model = new GetWaitCheckOrderReqModel();
        model.orderNo = scanEditText.getEditTextContent();
        model.pageSize = 50;
        model.page = currentPage;
        model.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        UserModel userModel = PrefsManager.getInstance().getOwnerSelect();
        if (userModel != null) {
            if ("全部货主".equals(userModel.shipperName)) {
                model.isMultiOwner = true;
            } else {
                model.ownerId = userModel.shipperId;
                model.isMultiOwner = false;
            }
        }
        // By-order mode sends true and by-pick mode false; no other mode reaches this method
        // through the load paths.
        if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_ORDER.equals(listType)){
            model.isCreateByOrder = true;
        }
        if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_PICK.equals(listType)){
            model.isCreateByOrder = false;
        }
        presenter.loadWaitCheckOrders(model);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only if onCreate created it.
        if (presenter != null) {
            presenter.release();
        }
        EventBus.getDefault().unregister(this);
        HSABroadcastReceiver.removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReViewListMessageEvent event) {
        // Finds the row with the event's id: action 1 copies quantityFinished and actionState,
        // action 2 removes the row. The break right after remove ends the loop before the iterator
        // moves over the changed list. The adapter is refreshed even when nothing matched or the
        // event carries no model.
        List<OrderResModel> list = adapter.getItems();
        for (OrderResModel model : list) {
            if (event.getOrderResModel() != null && event.getOrderResModel().id.equals(model.id)) {
                if (event.getActionType() == 1) {
                    model.quantityFinished = event.getOrderResModel().quantityFinished;
                    model.actionState = event.getOrderResModel().actionState;
                } else if (event.getActionType() == 2) {
                    list.remove(model);
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        // Failure path: stops the refresh spinner and rolls currentPage back. Example: shownPage
        // 2, load-more moves currentPage to 3, the request fails, currentPage returns to 2, and
        // the next load-more asks for page 3 again.
        myRecyclerView.setRefreshing(false);
        currentPage = shownPage;
        hideWaitingView();
        AppHelper.showToast(message);
    }

    @Override
    public void showOrders(List<OrderResModel> list, int totalPages, int currentPageNo) {
        // Keeps the server's page count and page number, then tags each row with listType and,
        // when a tab applies, the assign permission and orderType that onItemClick and the adapter
        // read. A response for page 1 replaces the list; any other page is appended.
        this.totalPages = totalPages;
        shownPage = currentPageNo;
        myRecyclerView.setRefreshing(false);
        for (OrderResModel model : list) {
            model.listType = listType;
            if (orderType != -1) {
                model.isAssign = permissionModel.rfConfirmCheckAssign;//领取权限
                model.type = orderType;
            }
        }
        hideWaitingView();
        //根据请求类型更新列表
        if (currentPageNo == 1) {
            ((ReviewListAdapter) myRecyclerView.getAdapter()).setItems(list);
        } else {
            ((ReviewListAdapter) myRecyclerView.getAdapter()).addItems(list);
        }
    }

    @Override
    public void showAssignResult(Boolean pass) {
        // Whatever pass holds, it hides the waiting view and reloads from page 1 through
        // loadOrders.
        hideWaitingView();
        currentPage = 1;
        loadOrders();
    }

    @Override
    public void onDataReceived(String barcodeStr) {
        // A barcode is used only while the search field has focus; otherwise it is dropped. It is
        // written into the field first, so the loader reads it as orderNo, and the search restarts
        // at page 1.
        if(scanEditText.getEditText().isFocused()){
            scanEditText.setEditText(barcodeStr);
            currentPage = 1;
            if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_ORDER.equals(listType) || ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_PICK.equals(listType)){
                loadWaitCheckOrders();
            }else if (ReViewPermissionResModel.TYPE_CONFIRM_CHECK.equals(listType)){
                loadOrders();
            }
        }
    }

    @Override
    public void onEditTextAction(EditText editText, View view) {
        Analytics.logCustomEvent("按订单复核发货", "搜索按钮");
        // The search action restarts at page 1 with the current field text.
        currentPage = 1;
        if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_ORDER.equals(listType) || ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_PICK.equals(listType)){
            loadWaitCheckOrders();
        }else if (ReViewPermissionResModel.TYPE_CONFIRM_CHECK.equals(listType)){
            loadOrders();
        }
    }

    @OnClick({R.id.activity_pick_list_my_order, R.id.activity_pick_list_all_order})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_pick_list_my_order://我的
                myOrderTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                allOrderTv.setTextColor(getResources().getColor(R.color.textColor2));
                currentPage = 1;
                orderType = 0;
                scanEditText.setEditText(null);
                loadOrders();
                break;
            case R.id.activity_pick_list_all_order://全部
                myOrderTv.setTextColor(getResources().getColor(R.color.textColor2));
                allOrderTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                currentPage = 1;
                orderType = 1;
                scanEditText.setEditText(null);
                loadOrders();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results reload; all three request codes reload from page 1 through loadOrders.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ASSIGN:
                case REQUEST_RECEIVE:
                case REQUEST_RECEIVE_BY_BTN:
                    currentPage = 1;
                    loadOrders();
                    break;
            }
        }
    }
}
