/*
 * Shows the outcome of a pick job for one order, and sends the list screen an event when it
 * closes. start() serializes the order details to JSON in the extras, and initData parses them
 * back and fills in the summary. initData relies on the views and the adapter that onCreate sets
 * up. When the finished count equals the expected count it reports a full pick; otherwise it turns
 * the figures red and lists the details. The toolbar home button, the confirm button and the back
 * key all end in closeWithResult. That method posts a PickListMessageEvent holding the order id,
 * then finishes.
 */
package com.ixvoro.android.sfawin.view.pick.result;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.event.PickListMessageEvent;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PickResultActivity extends BaseActivity {
    @BindView(R.id.activity_pick_result_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_pick_result_result)
    TextView resultTv;
    @BindView(R.id.activity_pick_result_order_code)
    TextView orderCodeTv;
    @BindView(R.id.activity_pick_result_task_number)
    TextView taskNumberTv;
    @BindView(R.id.activity_pick_result_plan_number)
    TextView planNumTv;
    @BindView(R.id.activity_pick_result_done_number)
    TextView doneNumTv;
    @BindView(R.id.activity_pick_result_submit_btn)
    Button submitBtn;
    @BindView(R.id.activity_pick_result_recycleView)
    RecyclerView recyclerView;

    PickResultAdapter adapter;
    List<OrderDetailResModel> detailList;

    /**
     * Replaced by the parsed extras in initData; it keeps the empty instance from initRecyclerView
     * when the key is absent.
     */
    OrderDetailsResModel orderDetails;


    /**
     * The model travels as a JSON string under order_result, the same key that initData reads.
     */
    public static void start(OrderDetailsResModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("order_result", JsonUtil.toJson(model));
        ActivityManager.newStarter().setTargetClass(PickResultActivity.class).setExtras(bundle).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_result);
        ButterKnife.bind(this);
        Analytics.logButtonClick("拣货作业结果");
        toolbar.setTitle("拣货作业");
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // A default instance, so orderDetails is set even without extras. showResult still calls
        // details.size(), so whichever instance it gets needs non-null details.
        orderDetails = new OrderDetailsResModel();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        detailList = new ArrayList<>();
        adapter = new PickResultAdapter(this);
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
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes through closeWithResult, so the list screen gets the same
                // event as on the other exits.
                this.closeWithResult();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @OnClick(R.id.activity_pick_result_submit_btn)
    void onClick(View v) {
        // Only the submit button is handled; other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.activity_pick_result_submit_btn:
                Analytics.logCustomEvent("拣货作业结果", "确认");
                closeWithResult();
                break;
            default:
                break;
        }
    }

    private void showResult() {
        // Exact equality decides the branch. Expected 5 and finished 5 gives the full-pick text in
        // normal colours, and recyclerView is left as the layout has it. Finished 3 gives red text
        // and shows the detail list.
        if (orderDetails.quantityFinished == orderDetails.quantityExpected) {
            resultTv.setText("本订单已全部拣货");
            // Plain concatenation here, unlike the four-decimal format used for the planned total
            // below.
            doneNumTv.setText(orderDetails.quantityFinished + "");
        } else {
            resultTv.setTextColor(getResources().getColor(R.color.btn_red));
            resultTv.setText("本订单已部分拣货");
            doneNumTv.setTextColor(getResources().getColor(R.color.btn_red));
            doneNumTv.setText(orderDetails.quantityFinished + "");
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter receives the same list object the model holds, not a copy.
            detailList = orderDetails.details;
            adapter.setDetails(detailList);
        }
        orderCodeTv.setText("订单号：" + orderDetails.no);
        taskNumberTv.setText("任务数：" + orderDetails.details.size());
        planNumTv.setText("总数量：" + StringUtil.formatFourDecimals(orderDetails.quantityExpected));
    }

    @Override
    public void initData(Bundle bundle) {
        // Without the key, the default instance from initRecyclerView is what gets shown.
        if (bundle.containsKey("order_result")) {
            orderDetails = JsonUtil.fromJson(bundle.getString("order_result"), OrderDetailsResModel.class);
        }
        showResult();
    }

    @Override
    public void onBackPressed() {
        // Routed through closeWithResult rather than the default back handling, so the event is
        // posted before leaving.
        closeWithResult();
    }

    private void closeWithResult() {
        // Posting the event and finishing both happen only when orderDetails is set.
        if (orderDetails != null) {
            //向拣货列表发送该订单的事件
            OrderResModel order = new OrderResModel();
            // The event's order carries only this order's id; no other field is filled in.
            order.id = orderDetails.id;
            PickListMessageEvent event = new PickListMessageEvent(order, 2);
            EventBus.getDefault().post(event);
            finish();
        }

    }
}
