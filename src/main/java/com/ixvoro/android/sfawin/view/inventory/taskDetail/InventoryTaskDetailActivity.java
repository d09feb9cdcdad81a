/*
 * Shows the lines of one inventory count order and lets the user filter them, page through them,
 * scan codes into the search fields and delete newly added lines. initData takes the order from
 * the PickTaskListHolder singleton, fills the header and calls loadDetails. loadDetails sends the
 * presenter a CountDetailSearchReqModel built from page, orderId, both input fields and
 * differenceFilter, and the answer arrives in showCountDetail or showMessage. Refresh, search, the
 * filter dialog and scanner data all set page back to 1 before reloading, while load-more moves it
 * forward. Tapping a line returns it as JSON to the caller, and a long press on a new line asks
 * the presenter to delete it.
 */
package com.ixvoro.android.sfawin.view.inventory.taskDetail;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.model.event.InventoryDetailMessageEvent;
import com.ixvoro.android.sfawin.model.request.CountDetailSearchReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailsResModel;
import com.ixvoro.android.sfawin.model.view.PickTaskListHolder;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.AppSettingsUtil;
import com.ixvoro.android.sfawin.util.ViewBinder;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.inventory.result.InventoryResultActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.scan.ScanCodeActivity;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.functions.Action1;

public class InventoryTaskDetailActivity extends BaseActivity implements ReceiveListener, TaskDetailContract.View {

    @BindView(R.id.activity_inventory_order_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_inventory_order_detail_code)
    TextView orderCodeTV;
    @BindView(R.id.activity_inventory_order_detail_plan_total)
    TextView planTotalTV;
    @BindView(R.id.activity_inventory_order_detail_statusTv)
    TextView statusTV;
    @BindView(R.id.activity_inventory_order_detail_submitBtn)
    Button submitBtn;
    @BindView(R.id.activity_inventory_order_detail_task_list)
    MyRecyclerView taskListRecyclerView;

    @BindView(R.id.activity_inventory_order_detail_good_code)
    EditText goodCodeEt;//商品输入框
    @BindView(R.id.activity_inventory_order_detail_location)
    EditText locationCodeEt;//库位输入框
    @BindView(R.id.activity_inventory_order_detail_will_total)
    TextView differenceTv;//差异筛选

    @BindView(R.id.activity_inventory_order_detail_good_codeIv)
    ImageView goodIv;//商品扫码按钮
    @BindView(R.id.activity_inventory_order_detail_locationIv)
    ImageView locationIv;//库位扫码按钮

    /**
     * Created in initView and released in onDestroy; every server call of this screen goes through
     * it.
     */
    private TaskDetailContract.Presenter presenter;
    private String orderId;
    /**
     * Local copy of the order: initData fills isBlindCount, no and id, and showCountDetail
     * replaces details with each loaded page, so details holds only the page loaded last. The
     * submit button passes this object on.
     */
    private CountOrderDetailsResModel orderDetails;
    private int taskCount = 0;//任务数

    /**
     * Starts at 1. Every reload that starts over sets it back to 1 before calling loadDetails, and
     * onLoadMore raises it only while it is below totalPages.
     */
    public int page = 1;//分页查询，当前页数
    /**
     * Taken from each response. Until the first response arrives it is 0, so load-more shows only
     * the last-page toast.
     */
    public int totalPages;//分页查询，总页数
    /**
     * -1 means no filter and leaves countResult unset; 0, 1 and 2 are sent as the server's count
     * result values, mapped from the dialog in showDifferenceDialog.
     */
    public int differenceFilter = -1;//差异筛选

    /**
     * Opens this screen through ActivityManager for a result under requestCode; a tapped line
     * comes back in the inventory_detail extra.
     */
    public static void start(Integer requestCode) {
        ActivityManager.newStarter().setTargetClass(InventoryTaskDetailActivity.class).start(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_order_detail);
        // Fills the @BindView fields and wires the @OnClick handler; this must run before initView
        // or anything else that touches the views.
        ButterKnife.bind(this);
        Analytics.logButtonClick("盘点作业明细");

        toolbar.setTitle("盘点作业明细");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registers for broadcast data delivered to onDataReceived; onDestroy removes the listener
        // again.
        HSABroadcastReceiver.addListener(this);

        initView();
    }

    /**
     * 加载任务明细数据
     *
     * @param differenceFilter 差异筛选
     */
    public void loadDetails(int differenceFilter) {
        // Reads page and the text of both input fields at call time, so callers must set page
        // first; an empty field is sent as an empty string.
        CountDetailSearchReqModel searchReqModel = new CountDetailSearchReqModel();
        searchReqModel.page = page;
        searchReqModel.orderId = orderId;
        searchReqModel.code = goodCodeEt.getText().toString();
        searchReqModel.locationCode = locationCodeEt.getText().toString();
        // With filter 1, countResult becomes "1"; with -1 the model keeps its default for that
        // field.
        if (differenceFilter != -1) {
            //注意：盘点结果取值是 0 未盘点 1 盘点有差异 2 盘点无差异
            searchReqModel.countResult = differenceFilter + "";
        }
        // The waiting view is hidden again by showCountDetail or showMessage.
        showWaitingView();
        presenter.loadCountDetail(searchReqModel);
    }

    private void initView() {
        // The presenter is created first because the refresh listener and the delete dialog call
        // it.
        presenter = new TaskDetailPresenterImpl(this);
        // Starts empty so that initData can copy fields into it and showDifferenceDialog can read
        // isBlindCount.
        orderDetails = new CountOrderDetailsResModel();

        // The adapter field is used for notifyDataSetChanged, while list contents are read through
        // taskListRecyclerView.getAdapter(); both refer to this one instance.
        adapter = new InventoryTaskDetailAdapter(this);
        taskListRecyclerView.setAdapter(adapter);

        taskListRecyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {
            @Override
            public void onRefresh() {//回复默认
                page = 1;
                loadDetails(differenceFilter);
            }

            @Override
            public void onLoadMore() {//加载更多
                // Example: on page 2 of 3, the next call asks for page 3 and showCountDetail
                // appends it; on page 3 only the toast appears.
                if (page < totalPages) {
                    page++;
                    loadDetails(differenceFilter);
                } else {
                    AppHelper.showToast("已经到最后一页了~~");
                }
            }
        });
        // Long presses reach this listener only for lines the adapter marks as new.
        adapter.setLongClickListener(new ViewBinder() {
            @Override
            public void bind(View itemView, Object item) {
                confirmDelete(item);
            }
        });
        // Returns the tapped line to the caller as JSON under inventory_detail and closes this
        // screen.
        adapter.setClickListener(new ViewBinder() {
            @Override
            public void bind(View itemView, Object item) {
                Intent intent = new Intent();
                intent.putExtra("inventory_detail", JsonUtil.toJson(item));//返回选择的盘点明细
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    InventoryTaskDetailAdapter adapter;
    CountOrderDetailResModel selectedDetail;

    /**
     * 请求删除盘点商品
     */
    public void confirmDelete(final Object detail) {
        // Nothing is sent until the positive button is pressed; the negative button only closes
        // the dialog.
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage("确定删除当前新增盘盈？");
        ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Kept so onCountGoodsRemoved knows which line to drop once the server confirms the
                // deletion.
                selectedDetail = (CountOrderDetailResModel) detail;
                OrderDetailReqModel reqModel = new OrderDetailReqModel();
                reqModel.id = selectedDetail.id;
                showWaitingView();
                presenter.removeCountGoods(reqModel);
            }
        });
        ab.setNegativeButton("取消", null);
        ab.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        // Makes the home item of the shared menu_btn menu visible.
        menu.findItem(R.id.menu_home).setVisible(true);
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        // The holder must hold a model when this runs, because its fields are read without a
        // check.
        CountOrderDetailsResModel detailsResModel = PickTaskListHolder.getInstance().getCountOrderDetailsResModel();
        orderDetails.isBlindCount = detailsResModel.isBlindCount;//盘点商品是否可见标志

        orderDetails.no = detailsResModel.no;
        orderDetails.id = detailsResModel.id;
        // orderId keys every later detail search.
        orderId = detailsResModel.id;
        showOrderInfo(detailsResModel);
        // The first load uses page 1 and the initial filter -1, so it asks for all lines.
        loadDetails(differenceFilter);
    }

    /**
     * 展示订单信息
     */
    private void showOrderInfo(CountOrderDetailsResModel orderModel) {
        // A null model leaves the header texts unchanged.
        if (orderModel != null) {
            orderCodeTV.setText("订单号：" + orderModel.no);
            // Starting value for the counter that onCountGoodsRemoved decrements after each deletion.
            taskCount = orderModel.detailSize;
            planTotalTV.setText("任务数：" + orderModel.detailSize);
            differenceTv.setText("全部");
            statusTV.setText("状态：" + orderModel.orderState);
        }
    }

    @OnClick({R.id.activity_inventory_order_detail_submitBtn, R.id.activity_inventory_order_detail_will_total, R.id.activity_inventory_order_detail_search,
            R.id.activity_inventory_order_detail_good_codeIv, R.id.activity_inventory_order_detail_locationIv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_inventory_order_detail_submitBtn:
                // orderDetails is set in initView and never cleared, so this opens the result
                // screen with the order and the page of details loaded last.
                if (orderDetails != null) {
                    InventoryResultActivity.start(orderDetails);
                    Analytics.logCustomEvent("盘点作业明细", "提交完成");
                }
                break;
            case R.id.activity_inventory_order_detail_will_total://差异筛选
                showDifferenceDialog();
                break;
            case R.id.activity_inventory_order_detail_good_codeIv://商品输入框
                // Gives the goods field focus when the camera permission is granted, so it is the
                // field that onDataReceived fills.
                requestScan("goodEvent", goodCodeEt);
                break;
            case R.id.activity_inventory_order_detail_locationIv://库位输入框
                requestScan("locationEvent", locationCodeEt);
                break;
            case R.id.activity_inventory_order_detail_search://筛选
                page = 1;//请求加载第一页数据
                loadDetails(differenceFilter);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        // Serves errors and other notices; it also clears the waiting view and the pull-to-refresh
        // state started by loadDetails or a refresh.
        AppHelper.showToast(msg);
        hideWaitingView();
        taskListRecyclerView.setRefreshing(false);
    }

    /**
     * 显示任务信息
     */
    @Override
    public void showCountDetail(BaseResListModel<CountOrderDetailResModel> response) {
        // details is replaced, not appended, so it holds only this page.
        orderDetails.details = response.data;
        totalPages = response.totalPages;

        taskListRecyclerView.setRefreshing(false);
        hideWaitingView();
        // pageIndex 1 replaces the list, which covers refresh, search, filter and scanner reloads;
        // any later page is appended.
        if (response.pageIndex == 1) {
            ((InventoryTaskDetailAdapter) taskListRecyclerView.getAdapter()).setItems(response.data);
        } else {
            ((InventoryTaskDetailAdapter) taskListRecyclerView.getAdapter()).addItems(response.data);
        }
    }

    @Override
    public void onCountGoodsRemoved() {//删除盘盈完成
        hideWaitingView();
        AppHelper.showToast("删除盘盈商品成功");

        List<CountOrderDetailResModel> goods = ((InventoryTaskDetailAdapter) taskListRecyclerView.getAdapter()).getItems();
        // Removes the object that was passed to confirmDelete from the list the adapter returns;
        // notifyDataSetChanged then redraws the rows.
        goods.remove(selectedDetail);

        adapter.notifyDataSetChanged();
        // Example: with detailSize 12, the header reads 任务数：11 after one deletion.
        taskCount--;
        planTotalTV.setText("任务数：" + taskCount);
        //本地消息传递
        EventBus.getDefault().post(new InventoryDetailMessageEvent(selectedDetail, 2));
    }

    private void showDifferenceDialog() {//差异筛选

        final String[] labels;//盘点差异
        // Blind counts offer only 全部 and 未盘点, so which is 0 or 1 and differenceFilter becomes only
        // -1 or 0.
        if (orderDetails.isBlindCount) {
            labels = new String[]{"全部", "未盘点"};//盲盘时只有全部和未盘点两个选择
        } else {
            labels = new String[]{"全部", "未盘点", "有差异", "无差异"};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(InventoryTaskDetailActivity.this);

        builder.setItems(labels, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.logCustomEvent("盘点作业明细", "盘点差异" + labels[which]);
                //注意which位置 0 全部 1 未盘点 2 有差异 3 无差异
                if (which == 0) {
                    differenceFilter = -1;
                } else {
                    // Shifts the dialog position to the server value: 有差异 at position 2 gives
                    // differenceFilter 1, which is sent as countResult "1".
                    differenceFilter = which - 1;
                }
                differenceTv.setText(labels[which]);//设置按钮文字
                page = 1;//请求加载第一页数据
                loadDetails(differenceFilter);
            }
        });
        builder.show();
    }

    /**
     * 需要权限
     */
    private void requestScan(final String event, final EditText editText) {
        // Asks for the camera permission on every tap. When it is granted, the target field gets
        // focus before the scan screen opens, so it is the focused field when onDataReceived runs.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        rxPermissions
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        handlePermission(permission);
                    }

                    //权限处理
                    public void handlePermission(Permission permission) {
                        // A denial that still allows a rationale does nothing; a denial with
                        // "never ask again" shows a dialog that leads to the app settings.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            ScanCodeActivity.launch();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            //用户勾选了『不再询问』（Never ask again）的按钮
                            AlertDialog.Builder builder = new AlertDialog.Builder(InventoryTaskDetailActivity.this);
                            builder.setMessage("前往设置打开照相权限");
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    AppSettingsUtil.openAppSettings(InventoryTaskDetailActivity.this);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                });
    }

    @Override
    public void onDataReceived(String msg) {
        // The focused input field takes the text. If neither field has focus, the text is dropped,
        // but the list still reloads from page 1 with the current contents of both fields.
        if (goodCodeEt.isFocused()) {
            goodCodeEt.setText(msg);
        }
        if (locationCodeEt.isFocused()) {
            locationCodeEt.setText(msg);
        }
        page = 1;//请求加载第一页数据
        loadDetails(differenceFilter);
    }

    /**
     * Left empty: this screen does not use this ReceiveListener callback.
     */
    @Override
    public void onEditTextAction(EditText editText, View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null only if onCreate stopped before initView.
        if (presenter != null) {
            presenter.release();
        }
        HSABroadcastReceiver.removeListener(this);
    }
}
