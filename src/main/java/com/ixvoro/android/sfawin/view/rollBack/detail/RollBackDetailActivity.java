/*
 * Shows one work action passed in as JSON and lets the user reverse it or back out. start
 * serializes an ActionResModel into the extras under the key RollBackDetail, and initData reads
 * the same key back into actionModel before showDetail fills the labels. The roll-back button
 * builds a ReverseActionReqModel from that action plus the signed-in user's warehouse and hands it
 * to the presenter, which answers through showSuccess or showMessage. On success a
 * CallBackMessageEvent carrying the action id is posted so the list screen can drop that row, and
 * the screen closes.
 */
package com.ixvoro.android.sfawin.view.rollBack.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.model.event.CallBackMessageEvent;
import com.ixvoro.android.sfawin.model.request.ReverseActionReqModel;
import com.ixvoro.android.sfawin.model.response.ActionResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;

import org.greenrobot.eventbus.EventBus;

public class RollBackDetailActivity extends BaseActivity implements RollBackDetailContract.RollBackDetailViewContract {

    private RollBackDetailContract.RollBackDetailPresenterContract presenter;

    @BindView(R.id.activity_roll_back_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_roll_back_detail_order_code)
    TextView codeTv;
    @BindView(R.id.activity_roll_back_detail_goods_name)
    TextView goodsNameTv;
    @BindView(R.id.activity_roll_back_detail_goods_package)
    TextView goodsPackageTv;
    @BindView(R.id.activity_roll_back_detail_goods_number)
    TextView goodsNumberTv;
    @BindView(R.id.activity_roll_back_detail_goods_specification)
    TextView specificationTv;
    @BindView(R.id.activity_roll_back_detail_back_btn)
    Button rollBackBtn;
    @BindView(R.id.activity_roll_back_detail_cancel_btn)
    Button cancelBtn;

    /**
     * Starts as an empty placeholder, so showDetail and submitRollBack have an object to read even
     * when the extras lack the RollBackDetail key.
     */
    private ActionResModel actionModel;
    /**
     * Shared by both buttons and dispatched on view id; the roll-back branch submits and waits for
     * the presenter, while cancel closes without sending a request.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_roll_back_detail_back_btn:
                    Analytics.logCustomEvent("作业回退-订单作业明细", "作业回退");
                    submitRollBack();
                    break;
                case R.id.activity_roll_back_detail_cancel_btn:
                    Analytics.logCustomEvent("作业回退-订单作业明细", "取消");
                    finish();
                    break;
            }
        }
    };

    public static void start(ActionResModel model) {
        Bundle bundle = new Bundle();
        // This key must match the one initData checks, or the screen keeps the empty placeholder
        // model.
        bundle.putString("RollBackDetail", JsonUtil.toJson(model));
        ActivityManager.newStarter().setTargetClass(RollBackDetailActivity.class).setExtras(bundle).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_back_detail);
        ButterKnife.bind(this);
        Analytics.logButtonClick("作业回退-订单作业明细");
        toolbar.setTitle("订单作业明细");
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after ButterKnife.bind because it attaches listeners to the bound buttons, which
        // are null until binding.
        initState();
    }

    private void initState() {
        rollBackBtn.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);
        actionModel = new ActionResModel();
        presenter = new RollBackDetailPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        menu.findItem(R.id.menu_home).setVisible(true);
        return true;
    }

    public void submitRollBack() {

        ReverseActionReqModel model = new ReverseActionReqModel();
        model.id = actionModel.id;
        model.type = actionModel.type;
        // Only id and type come from the shown action; the warehouse is the current user's, read
        // from PrefsManager.
        model.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        // The waiting view goes up before submit because with no network the presenter calls
        // showMessage inside submit, which hides it; showing it afterwards would leave it on
        // screen.
        showWaitingView();
        presenter.submit(model);
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle.containsKey("RollBackDetail")) {
            actionModel = JsonUtil.fromJson(bundle.getString("RollBackDetail"), ActionResModel.class);
        }
        showDetail();
    }

    private void showDetail() {
        codeTv.setText("订单号：" + actionModel.orderNo);
        // Name, package and specification rows are hidden when their text is null or empty, while
        // the order number row is filled in every case.
        if (TextUtils.isEmpty(actionModel.name)) {
            goodsNameTv.setVisibility(View.GONE);
        } else {
            goodsNameTv.setText("货名：" + actionModel.name);
        }

        if (TextUtils.isEmpty(actionModel.baseUnit)) {
            goodsPackageTv.setVisibility(View.GONE);
        } else {
            goodsPackageTv.setText("包装：" + actionModel.baseUnit);
        }

        if (TextUtils.isEmpty(actionModel.specification)) {
            specificationTv.setVisibility(View.GONE);
        } else {
            specificationTv.setText("规格：" + StringUtil.nullToEmpty(actionModel.specification));
        }

        // Types 1 and 2 share one prefix, and 0 and 3 each have their own; any other type leaves
        // the number row with its layout text.
        if (actionModel.type == 0) {
            goodsNumberTv.setText("收货数量：" + StringUtil.formatFourDecimals(actionModel.quantity));
        } else if (actionModel.type == 1) {
            goodsNumberTv.setText("拣货数量：" + StringUtil.formatFourDecimals(actionModel.quantity));
        } else if (actionModel.type == 2) {
            goodsNumberTv.setText("拣货数量：" + StringUtil.formatFourDecimals(actionModel.quantity));
        } else if (actionModel.type == 3) {
            goodsNumberTv.setText("复核数量：" + StringUtil.formatFourDecimals(actionModel.quantity));
        }
    }

    @Override
    public void showSuccess(String msg) {
        hideWaitingView();
        AppHelper.showToast(msg);
        // The id lets RollBackListActivity.onEvent find and remove the reversed action's row, so
        // the list updates without a reload.
        CallBackMessageEvent event = new CallBackMessageEvent(actionModel.id);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        // On failure the screen stays open, so the user can press roll back again or cancel.
        hideWaitingView();
        AppHelper.showToast(msg);
    }
}
