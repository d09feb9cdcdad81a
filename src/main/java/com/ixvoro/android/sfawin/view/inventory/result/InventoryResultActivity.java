/*
 * Shows the result of a count order before it is submitted. The order arrives as JSON in the
 * extras, and initData then starts the load chain: loadDetails asks the presenter for one page of
 * abnormal detail rows, showDetails fills the list and calls loadSummary, and showSummary sets the
 * result text and counts and hides the waiting view. Submitting goes from the button through a
 * confirm dialog to presenter.submitOrder, and showSubmitResult returns to the list screen. Every
 * failure on any of these paths ends in showMessage, which also rolls page back to shownPage.
 */
package com.ixvoro.android.sfawin.view.inventory.result;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.event.InventoryListMessageEvent;
import com.ixvoro.android.sfawin.model.request.ConfirmOrderReqModel;
import com.ixvoro.android.sfawin.model.request.CountDetailSearchReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailsReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderSummaryResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.inventory.list.InventoryListActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InventoryResultActivity extends BaseActivity implements InventoryResultContract.View {
    /**
     * Page number sent with the next detail request. onRefresh resets it to 1 and onLoadMore
     * raises it while it is below totalPages.
     */
    public int page = 1;
    /**
     * Copied from each detail response. It starts at 0, so a load-more before any response only
     * shows the last-page toast.
     */
    public int totalPages;
    // The last page a detail response brought; a failed load goes back to it.
    private int shownPage = 1;

    @BindView(R.id.activity_pick_result_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_pick_result_result)
    TextView resultTv;

    @BindView(R.id.activity_pick_result_order_code)
    TextView orderCodeTv;

    @BindView(R.id.activity_pick_result_task_number)
    TextView taskNumberTv;

    @BindView(R.id.activity_pick_result_submit_btn)
    Button submitBtn;

    @BindView(R.id.activity_inventory_result_recycleView)
    MyRecyclerView recyclerView;

    @BindView(R.id.activity_pick_result_task_undone)
    TextView undoneTv;

    /**
     * Empty placeholder until initData replaces it with the order decoded from the extras; its id
     * is sent with every request.
     */
    CountOrderDetailsResModel countOrder;
    List<OrderDetailResModel> orderDetails;
    InventoryResultAdapter adapter;

    private InventoryResultContract.Presenter presenter;

    /**
     * Serializes the order to JSON under "order_result", the key initData reads back.
     */
    public static void start(CountOrderDetailsResModel order) {
        Bundle bundle = new Bundle();
        bundle.putString("order_result", JsonUtil.toJson(order));
        ActivityManager.newStarter().setTargetClass(InventoryResultActivity.class).setExtras(bundle).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_result);
        ButterKnife.bind(this);
        Analytics.logButtonClick("盘点任务提交");
        toolbar.setTitle("盘点任务提交");
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
        // loadDetails calls the presenter, so initData's load can only work once this assignment
        // has run.
        presenter = new InventoryResultPresenter(this);
    }

    private void initViews() {
        countOrder = new CountOrderDetailsResModel();
        orderDetails = new ArrayList<>();
        adapter = new InventoryResultAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDetails();
            }

            @Override
            public void onLoadMore() {
                // With totalPages 3 and page 3 no request is made and only the toast appears. With
                // page 2, page becomes 3 before the load.
                if (page < totalPages) {
                    // page is raised before the request. If the request fails, showMessage sets it
                    // back to shownPage so the same page is asked for again next time.
                    page++;
                    loadDetails();
                } else {
                    AppHelper.showToast("已经到最后一页了~~");
                }
            }
        });
    }

    public void loadDetails() {
        CountDetailSearchReqModel reqModel = new CountDetailSearchReqModel();
        reqModel.page = page;
        reqModel.orderId = countOrder.id;
        // Only detail rows with the RESULT_ABNORMAL count result are requested.
        reqModel.countResult = "" + CountDetailSearchReqModel.RESULT_ABNORMAL;
        // showDetails leaves this waiting view up because a summary request follows. showSummary
        // or showMessage hides it.
        showWaitingView();
        presenter.searchDetails(reqModel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        menu.findItem(R.id.menu_home).setVisible(true);
        return true;
    }

    @OnClick(R.id.activity_pick_result_submit_btn)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_pick_result_submit_btn:
                showSubmitConfirm();
                break;
        }
    }

    /**
     * abnormal is the sum computed in showSummary. A blind count always shows the list and hides
     * the task-number line. Otherwise abnormal 0 hides the list and shows the no-difference text.
     * For example, abnormal 3 gives red text, the list and the count "3".
     */
    private void updateResultView(int abnormal, int undone) {
        if (countOrder.isBlindCount) {
            resultTv.setText("盘点结果");
            recyclerView.setVisibility(View.VISIBLE);
            taskNumberTv.setVisibility(View.GONE);
        } else {
            if (abnormal == 0) {
                resultTv.setTextColor(getResources().getColor(R.color.textColor3));
                resultTv.setText("本订单盘点无异常");
                recyclerView.setVisibility(View.GONE);
            } else {
                resultTv.setTextColor(getResources().getColor(R.color.btn_red));
                resultTv.setText("本订单盘点存在差异");
                recyclerView.setVisibility(View.VISIBLE);
            }
            taskNumberTv.setText("异常任务数：" + abnormal);
        }

        // undone 0 or below hides the line; any positive count shows it with the number.
        if (undone > 0) {
            undoneTv.setVisibility(View.VISIBLE);
            undoneTv.setText("未盘点任务数：" + undone);
        } else {
            undoneTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle toActivityData) {
        // Without the key, countOrder stays the empty placeholder and the details are still
        // requested with its id.
        if (toActivityData.containsKey("order_result")) {
            countOrder = JsonUtil.fromJson(toActivityData.getString("order_result"), CountOrderDetailsResModel.class);
            orderCodeTv.setText("订单号：" + countOrder.no);
        }
        loadDetails();
    }

    private void loadSummary() {
        OrderDetailsReqModel summaryReqModel = new OrderDetailsReqModel();
        summaryReqModel.orderId = countOrder.id;
        presenter.searchSummary(summaryReqModel);
    }


    @Override
    public void showMessage(String msg) {
        // Serves every failure path: network check, server error and unsuccessful response.
        // Example: shownPage 2 and load-more set page to 3; the failure sets page back to 2, so
        // the next load-more asks for 3 again.
        recyclerView.setRefreshing(false);
        page = shownPage;
        hideWaitingView();
        AppHelper.showToast(msg);
    }

    @Override
    public void showSubmitResult(CountOrderDetailsResModel result) {
        hideWaitingView();
        // Tells other screens on the event bus which order was submitted; the second argument is
        // passed as the literal 2.
        EventBus.getDefault().post(new InventoryListMessageEvent(countOrder.id, 2));
        // Clear-top start returns to the existing list screen and closes the screens above it,
        // this one included.
        ActivityManager.newStarter().setTargetClass(InventoryListActivity.class).setClearTop(true).start();
    }

    @Override
    public void showDetails(BaseResListModel<CountOrderDetailResModel> details) {
        recyclerView.setRefreshing(false);
        totalPages = details.totalPages;
        // Only a successful response moves shownPage, so it always holds the last page actually
        // displayed.
        shownPage = page;
        // The response's own pageIndex decides between replacing and appending, so page 1 of a
        // refresh clears rows from earlier pages.
        if (details.pageIndex == 1) {
            ((InventoryResultAdapter) recyclerView.getAdapter()).setItems(details.data);
        } else {
            ((InventoryResultAdapter) recyclerView.getAdapter()).addItems(details.data);
        }
        // The summary is requested again after every detail page, load-more included, so the
        // counts stay current.
        loadSummary();
    }

    @Override
    public void showSummary(CountOrderSummaryResModel summary) {
        hideWaitingView();
        // Difference count plus new count is reported as abnormal; noCount is the number of tasks
        // not yet counted.
        updateResultView(summary.diffCount + summary.newCount, summary.noCount);
    }

    public void showSubmitConfirm() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("请确认是否提交盘点任务？");
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.logCustomEvent("盘点任务提交", "提交确认");
                ConfirmOrderReqModel reqModel = new ConfirmOrderReqModel();
                reqModel.orderId = countOrder.id;
                // Hidden again by showSubmitResult on success or by showMessage on failure.
                showWaitingView();
                presenter.submitOrder(reqModel);
            }
        });
        // A null listener just dismisses the dialog without submitting.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release unsubscribes every pending request, so no response reaches this activity after
        // it is destroyed.
        if (presenter != null) {
            presenter.release();
        }
    }
}
