/*
 * Lists work actions that can be reversed, filtered by a date range, an order number from the scan
 * box or a scanner broadcast, a work type, and the owner chosen in PrefsManager. Every filter
 * change resets pageNo to 1 and calls loadPage, which builds a GetActionsReqModel from the current
 * widget state and hands it to the presenter. The presenter answers with showActions, which
 * replaces the rows for page 1 and appends them for later pages, or with showMessage on failure,
 * which rolls pageNo back. The detail screen's CallBackMessageEvent removes a reversed action's
 * row without reloading.
 */
package com.ixvoro.android.sfawin.view.rollBack.list;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.ixvoro.android.sfawin.model.event.CallBackMessageEvent;
import com.ixvoro.android.sfawin.model.request.GetActionsReqModel;
import com.ixvoro.android.sfawin.model.response.ActionResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class RollBackListActivity extends BaseActivity implements ReceiveListener, RollBackListContract.RollBackListView {

    @BindView(R.id.activity_roll_back_list_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_roll_back_list_recycleView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.activity_roll_back_list_start)
    TextView startTv;
    @BindView(R.id.activity_roll_back_list_end)
    TextView endTv;
    @BindView(R.id.activity_roll_back_list_scanEditText)
    ScanEditText scanEditText;
    @BindView(R.id.activity_roll_back_list_status)
    TextView statusTV;

    private DateTime today;
    private RollBackListContract.RollBackListPresenter presenter;
    /**
     * The page the next loadPage asks for; it runs one ahead of shownPage while a load-more
     * request is in flight.
     */
    private int pageNo = 1;
    /**
     * The page the list shows last. A failed load goes back to it, so the next load-more asks for
     * the page that failed.
     */
    private int shownPage = 1;
    /**
     * Set from each response; it stays 0 until the first one arrives, so load-more before then
     * only shows the last-page toast.
     */
    private int totalPages = 0;
    /**
     * Index of the chosen entry in showStatusDialog's items, sent as the request type; 0, the
     * first entry, is used until the user picks one.
     */
    private int statusType = 0;
    private List<ActionResModel> actions;
    private RollBackListAdapter adapter;

    public static void start() {
        ActivityManager.newStarter().setTargetClass(RollBackListActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_back_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent only fires while this screen
        // exists.
        EventBus.getDefault().register(this);
        Analytics.logButtonClick("作业回退-列表");
        toolbar.setTitle("作业回退");
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The presenter must exist before initViews, which ends with the first loadPage call.
        presenter = new RollBackListPresenterImpl(this);
        initViews();
        HSABroadcastReceiver.addListener(this);
    }

    private void initViews() {
        today = DateTime.now();
        // The range starts as yesterday to today in yyyy-MM-dd, the pattern loadPage parses back.
        startTv.setText(today.minusDays(1).toString("yyyy-MM-dd"));
        endTv.setText(today.toString("yyyy-MM-dd"));
        //设置 扫描框
        scanEditText.setEditHint("扫描或输入订单");
        scanEditText.setScanResultListener(this);

        actions = new ArrayList<>();
        adapter = new RollBackListAdapter(this);
        myRecyclerView.setAdapter(adapter);
        // 设置 recyclerView 刷新监听
        myRecyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                // With totalPages 3 and pageNo 3, only the toast shows and no request goes out;
                // from pageNo 2 it moves to 3 and loads, and if that load fails showMessage sets
                // pageNo back to shownPage 2.
                if (pageNo < totalPages) {
                    pageNo++;
                    loadPage();
                } else {
                    AppHelper.showToast("已经到最后一页了~~");
                }
            }
        });
        // 初始化 数据
        loadPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        menu.findItem(R.id.menu_home).setVisible(true);
        return true;
    }

    public void loadPage() {
        GetActionsReqModel requestModel = new GetActionsReqModel();
        requestModel.page = pageNo;
        requestModel.type = statusType;
        requestModel.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        requestModel.orderNo = scanEditText.getEditTextContent();
        // Both dates are parsed from the label text into epoch millis at the start of that day in
        // the default time zone, so the text must stay an ISO date or parsing throws.
        requestModel.startDate = DateTime.parse(startTv.getText().toString()).getMillis();
        requestModel.endDate = DateTime.parse(endTv.getText().toString()).getMillis();
        //货主参数
        UserModel user = PrefsManager.getInstance().getOwnerSelect();
        // With no owner selected, neither ownerId nor isMultiOwner is set. The all-owners entry is
        // recognized by its shipperName text; it sets isMultiOwner and sends no ownerId.
        if (user != null) {
            if ("全部货主".equals(user.shipperName)) {
                requestModel.isMultiOwner = true;
            } else {
                requestModel.ownerId = user.shipperId;
                requestModel.isMultiOwner = false;
            }
        }
        showWaitingView();
        presenter.loadActions(requestModel);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @OnClick({R.id.activity_roll_back_list_start, R.id.activity_roll_back_list_end, R.id.activity_roll_back_list_status})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_roll_back_list_start:
                //开始时间
                DatePickerDialog startPick = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based, hence the +1; parse accepts the unpadded
                        // month and day, and toString pads them back to the label pattern.
                        startTv.setText(DateTime.parse(year + "-" + (month + 1) + "-" + dayOfMonth).toString("YYYY-MM-dd"));
                        pageNo = 1;
                        loadPage();
                    }
                }, today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth());
                // The end of today (time of day at its maximum) caps the picker, so no future day
                // can be picked; today is fixed when the screen is created, and both pickers open
                // on it rather than on the label's date.
                startPick.getDatePicker().setMaxDate(today.millisOfDay().withMaximumValue().getMillis());
                startPick.show();
                break;
            case R.id.activity_roll_back_list_end:
                //结束时间
                DatePickerDialog endPick = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        endTv.setText(DateTime.parse(year + "-" + (month + 1) + "-" + dayOfMonth).toString("YYYY-MM-dd"));
                        pageNo = 1;
                        loadPage();
                    }
                }, today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth());
                endPick.getDatePicker().setMaxDate(today.millisOfDay().withMaximumValue().getMillis());
                endPick.show();
                break;
            case R.id.activity_roll_back_list_status:
                showStatusDialog();
                break;
        }
    }

    private void showStatusDialog() {
        // The array order fixes the type codes sent to the server: which, 0 to 3, becomes
        // statusType directly.
        final String[] items = {"收货作业", "拣货作业", "拣货完成作业", "复核作业"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.logCustomEvent("作业回退-列表", "作业类型-" + items[which]);
                statusTV.setText(items[which]);
                //作业类型
                statusType = which;
                pageNo = 1;
                loadPage();
            }
        });
        builder.show();
    }


    @Override
    public void showActions(List<ActionResModel> data, int totalPages, int pageNo) {
        // The page number from the presenter, not pageNo, decides between replace and append, and
        // it becomes shownPage for the failure rollback.
        this.totalPages = totalPages;
        shownPage = pageNo;
        myRecyclerView.setRefreshing(false);
        hideWaitingView();
        if (pageNo == 1) {
            ((RollBackListAdapter) myRecyclerView.getAdapter()).setItems(data);
        } else {
            ((RollBackListAdapter) myRecyclerView.getAdapter()).addItems(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallBackMessageEvent event) {
        // Removes from the adapter's own list in place and breaks right after, since continuing
        // the for-each after a remove could throw ConcurrentModificationException; an id with no
        // matching row leaves the list unchanged.
        List<ActionResModel> items = adapter.getItems();
        for (ActionResModel model : items) {
            if (event.getId().equals(model.id)) {
                items.remove(model);
                break;
            }
        }
        //刷新列表
        adapter.notifyDataSetChanged();
    }

    /**
     * This is the shared failure path. It stops both the refresh spinner and the waiting view, so
     * neither is left spinning, and goes back to the page shown.
     */
    @Override
    public void showMessage(String msg) {
        myRecyclerView.setRefreshing(false);
        pageNo = shownPage;
        hideWaitingView();
        AppHelper.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        // Both registrations made in onCreate are undone here, matching the EventBus registration
        // above.
        HSABroadcastReceiver.removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDataReceived(String data) {
        scanEditText.setEditText(data);
        pageNo = 1;
        loadPage();
    }

    @Override
    public void onEditTextAction(EditText editView, View view) {
        scanEditText.setEditText(editView.getText().toString());
        pageNo = 1;
        loadPage();
    }
}
