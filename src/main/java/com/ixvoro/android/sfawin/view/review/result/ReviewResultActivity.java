/*
 * Shows the outcome of reviewing and shipping one order, which start() passes in as JSON. onCreate
 * binds the views, sets the toolbar and prepares an empty row list and adapter. initData parses
 * the order, and showResult fills the header figures. When the finished quantity differs from the
 * expected one, showResult switches to a red failure layout that lists the per-line remaining
 * quantities. The toolbar up arrow, the submit button and the back key all end in
 * finishWithResult, which posts a ReViewListMessageEvent carrying the order id on the default
 * EventBus before finishing.
 */
package com.ixvoro.android.sfawin.view.review.result;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.event.ReViewListMessageEvent;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReviewResultActivity extends BaseActivity {

    /**
     * Serializes the whole order model to JSON under the "order_result" key, the same key initData
     * reads back, and launches this activity through ActivityManager's starter.
     */
    public static void start(OrderDetailsResModel orderDetailsResModel) {
        Bundle bundle = new Bundle();
        bundle.putString("order_result", JsonUtil.toJson(orderDetailsResModel));
        ActivityManager.newStarter()
                .setTargetClass(ReviewResultActivity.class)
                .setExtras(bundle)
                .start();
    }

    @BindView(R.id.activity_pick_result_toolbar) Toolbar toolbar;
    @BindView(R.id.activity_pick_result_result) TextView resultTv;
    @BindView(R.id.activity_pick_result_order_code) TextView orderCodeTv;
    @BindView(R.id.activity_pick_result_task_number) TextView taskNumberTv;
    @BindView(R.id.activity_pick_result_plan_number) TextView planNumTv;
    @BindView(R.id.activity_pick_result_done_number) TextView doneNumTv;
    @BindView(R.id.activity_pick_result_submit_btn) Button submitBtn;
    @BindView(R.id.activity_pick_result_recycleView) RecyclerView recyclerView;
    @BindView(R.id.activity_pick_result_review_number) TextView reviewNumTv;
    @BindView(R.id.activity_pick_result_review_numberLl) LinearLayout checkLl;
    /**
     * Starts as the empty model created in initRecyclerView and is replaced by the parsed order in
     * initData.
     */
    OrderDetailsResModel orderDetails;
    List<OrderDetailResModel> details;
    ReviewResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_result);
        ButterKnife.bind(this);

        Analytics.logButtonClick("复核作业结果");

        toolbar.setTitle("复核发货明细");
        setSupportActionBar(toolbar);

        // getSupportActionBar() has a value here only because setSupportActionBar ran on the line
        // before; the up arrow it enables reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initRecyclerView();

    }

    /**
     * 初始化适配器控件，绑定适配器
     */
    private void initRecyclerView() {
        // A blank placeholder so that orderDetails is non-null before initData parses the real
        // order.
        orderDetails = new OrderDetailsResModel();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        details = new ArrayList<>();
        // The adapter has no items yet, so the list shows zero rows until showResult calls
        // setItems in the failure branch.
        adapter = new ReviewResultAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        menu.findItem(R.id.menu_home).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            // The toolbar up arrow finishes the same way as the submit button and the back key,
            // and returns true to mark the item as handled.
            case android.R.id.home:
                finishWithResult();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @OnClick({R.id.activity_pick_result_submit_btn}) void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_pick_result_submit_btn:
                Analytics.logCustomEvent("复核作业结果", "确认");
                finishWithResult();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult();
    }

    /**
     * 渲染数据
     */
    private void showResult() {
        checkLl.setVisibility(View.VISIBLE);

        // The order counts as fully shipped only when finished equals expected exactly. For
        // example, expected 10 and finished 10 shows the success text, while expected 10 and
        // finished 8 takes the failure branch with red text and the row list.
        if (orderDetails.quantityExpected == orderDetails.quantityFinished) {
            //复核没有剩余 发货成功
            resultTv.setText("本订单已复核发货成功");
        } else {
            //复核发货失败
            resultTv.setTextColor(getResources().getColor(R.color.btn_red));
            resultTv.setText("本订单复核发货失败");
            recyclerView.setVisibility(View.VISIBLE);

            //使用全部明细数据渲染
            details = orderDetails.details;
            adapter.setItems(details);
            reviewNumTv.setTextColor(getResources().getColor(R.color.btn_red));
        }

        // doneNumTv shows the expected quantity and reviewNumTv shows the finished one, and both
        // go through formatFourDecimals.
        doneNumTv.setText("" + StringUtil.formatFourDecimals(orderDetails.quantityExpected));
        reviewNumTv.setText("" + StringUtil.formatFourDecimals(orderDetails.quantityFinished));
        orderCodeTv.setText("订单号：" + orderDetails.no);
        // The task count is the number of detail lines, not a sum of quantities.
        taskNumberTv.setText("任务数：" + orderDetails.details.size());
        planNumTv.setText("总数量：" + StringUtil.formatFourDecimals(orderDetails.quantityReference));
    }

    @Override
    public void initData(Bundle bundle) {
        // Without the key, the placeholder model from initRecyclerView is what gets rendered.
        if (bundle.containsKey("order_result")) {
            orderDetails = JsonUtil.fromJson(bundle.getString("order_result"), OrderDetailsResModel.class);
        }
        showResult();
    }

    private void finishWithResult() {
        // When orderDetails is null, as after a null result from JsonUtil.fromJson, no event is
        // posted and this method does not call finish.
        if (orderDetails != null) {
            OrderResModel orderResModel = new OrderResModel();
            orderResModel.id = orderDetails.id;
            // Only the id is copied into a fresh OrderResModel, and 2 is passed as the event's
            // second argument.
            ReViewListMessageEvent event = new ReViewListMessageEvent(orderResModel, 2);//将订单id回传
            EventBus.getDefault().post(event);
            finish();
        }
    }
}
