/*
 * Shows every sub-task of one pick task as a list under a header built from the first sub-task and
 * from quantities summed over all of them. The sub-tasks come from the shared PickTaskListHolder;
 * when initData runs with the launch extras it applies the edit flag to the package row, the
 * submit button and each sub-task, then fills the header and hands the list to the adapter.
 * Picking a unit rewrites the unit fields on every sub-task and redraws the rows. Submitting
 * stores the adapter's list back in the holder and finishes with RESULT_OK so the caller can read
 * the edited quantities.
 */
package com.ixvoro.android.sfawin.view.pick.taskList;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.model.view.PickTaskListHolder;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.select.units.SelectUnitDialog;

import java.util.ArrayList;
import java.util.List;

public class PickTaskListActivity extends BaseActivity {

    // canEdit shows the package row and the submit button; started with request code 99
    static public void launch(boolean canEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("order_detail", canEdit);
        ActivityManager.newStarter().setTargetClass(PickTaskListActivity.class)
                .setExtras(bundle)
                .start(99);
    }

    @BindView(R.id.activity_pick_task_list_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_pick_task_list_goods_name)
    TextView goodsNameTv;
    @BindView(R.id.activity_pick_task_list_goods_address)
    TextView goodsAddress;
    @BindView(R.id.activity_pick_task_list_plan_number)
    TextView totalNumberTv;
    @BindView(R.id.activity_pick_task_list_wait_number)
    TextView waitNumberTv;
    @BindView(R.id.activity_pick_task_list_recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_pick_task_list_unit)
    TextView unitTv;
    @BindView(R.id.activity_pick_task_list_package)
    LinearLayout packageLl;
    @BindView(R.id.activity_pick_task_list_submit_btn)
    Button submitBtn;

    List<OrderDetailResModel> orders;
    PickTaskListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_task_list);
        // Binding must come after setContentView, because the bound fields are looked up in the
        // inflated layout and stay null until then.
        ButterKnife.bind(this);
        toolbar.setTitle("任务明细");
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Starts empty; the adapter itself has no list until refreshData calls setOrders, so it
        // reports zero rows meanwhile.
        orders = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new PickTaskListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle bundle) {
        // If the key is absent, editable stays false and both views keep their layout default
        // visibility.
        if (bundle.containsKey("order_detail")) {
            editable = bundle.getBoolean("order_detail");
            if (editable) {
                packageLl.setVisibility(View.VISIBLE);
                submitBtn.setVisibility(View.VISIBLE);
            } else {
                packageLl.setVisibility(View.GONE);
                submitBtn.setVisibility(View.GONE);
            }
        }
        refreshData();

    }

    /**
     * Stays null when the holder list is null or empty, which the unit click checks before opening
     * the dialog.
     */
    OrderDetailResModel firstOrder;
    private boolean editable;

    private void refreshData() {
        // This same list reference is later passed to the adapter, so quantities typed into the
        // rows land on these objects.
        orders = PickTaskListHolder.getInstance().getSubList();
        // Returning early leaves the header texts as they are in the layout and shows no rows.
        if (orders == null || orders.size() == 0) {
            return;
        }
        // Copies the screen flag onto each item because the adapter decides per row whether to
        // show the quantity editor.
        for (OrderDetailResModel item : orders) {
            item.canEdit = editable;
        }
        firstOrder = orders.get(0);
        // Summed as doubles, e.g. expected 10 and 5 with 3 and 0 finished gives total 15.0 and
        // waiting 12.0, printed with the trailing ".0" before the base unit.
        double totalNumber = 0;
        double finishNumber = 0;
        for (OrderDetailResModel order : orders) {
            totalNumber += order.quantityExpected;
            finishNumber += order.quantityFinished;
        }
        goodsNameTv.setText("货名：" + firstOrder.name);
        goodsAddress.setText("库位：" + firstOrder.locationCode);
        totalNumberTv.setText("总数量：" + totalNumber + firstOrder.baseUnit);
        waitNumberTv.setText("待拣：" + (totalNumber - finishNumber) + firstOrder.baseUnit);
        unitTv.setText(firstOrder.unit + "  1*" + firstOrder.countToBase + firstOrder.baseUnit);
        adapter.setOrders(orders);
    }

    @OnClick({R.id.activity_pick_task_list_submit_btn, R.id.activity_pick_task_list_unit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_pick_task_list_submit_btn:
                Analytics.logCustomEvent("任务明细", "确认");
                // Writes back the list the adapter holds, carrying each sub-task's typed number
                // and any unit chosen in the dialog.
                PickTaskListHolder.getInstance().setSubList(adapter.getOrders());
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.activity_pick_task_list_unit:
                // Without sub-tasks there are no goods to list units for.
                if (firstOrder == null) {
                    break;
                }
                // Units are looked up for the first sub-task's goods, but the chosen unit is
                // applied to every sub-task in the list.
                SelectUnitDialog.showSelectDialog(this, firstOrder.goodsId, firstOrder.baseUnit, new SelectUnitDialog.UnitSelectListener() {
                    @Override
                    public void onSelected(UnitResModel unit) {
                        unitTv.setText(unit.unit + "  1*" + unit.countToBase + unit.minimumUnit);
                        for (OrderDetailResModel item : orders) {
                            item.countToBase = unit.countToBase;
                            item.unit = unit.unit;
                            item.unitId = unit.unitId;
                        }
                        // A full refresh is needed so each row recomputes its quantity texts and
                        // converted amount with the new countToBase.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                        AppHelper.showToast(message);
                    }
                });
                break;
        }
    }
}
