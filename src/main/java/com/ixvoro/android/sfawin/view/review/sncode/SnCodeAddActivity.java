/*
 * Lets the user record SN codes for one goods line until their total matches the quantity waiting
 * for review. The goods data arrives in the bundle under SN_CODE_DATA. initData copies its default
 * unit and, if the data is present, runs initView, which sets up the list, starts a 30 second
 * ticker and asks the presenter for codes already saved. Scans add rows, and checkCount recomputes
 * the remaining quantity after each change. Submitting is allowed only when that quantity is not
 * negative, and on success it is returned as the result. The unit fields are shared state: scans
 * copy them onto new rows and refresh them from the last row.
 */
package com.ixvoro.android.sfawin.view.review.sncode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.model.request.SnCodeComplementReqModel;
import com.ixvoro.android.sfawin.model.request.SnCodeDataModel;
import com.ixvoro.android.sfawin.model.request.SnCodeSearchReqModel;
import com.ixvoro.android.sfawin.model.response.SnCodeSearchResModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.NumberUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

public class SnCodeAddActivity extends BaseActivity implements SnCodeAddView, ReceiveListener {
    @BindView(R.id.sn_code_add_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.sn_code_goods_code_tv)
    TextView mGoodsCodeTv;
    @BindView(R.id.sn_code_goods_name_tv)
    TextView mGoodsNameTv;
    @BindView(R.id.sn_code_review_num_tv)
    TextView mReviewNumTv;
    @BindView(R.id.sn_code_add_num_tv)
    TextView mSnCodeNumTv;

    @BindView(R.id.sn_code_recycler_view)
    RecyclerView mRecyclerView;

    SnCodeAddPresenter presenter;
    SnCodeAdapter snCodeAdapter;

    /**
     * Goods line passed in through start; every count and every default unit on this screen comes
     * from it.
     */
    SnCodeComplementReqModel complementData;
    private OperationsMenu operationsMenu;
    //单位ID
    public String unitId;
    //单位名称
    public String unit;
    //基础单位
    public String baseUnit;
    //基础单位名称
    public String baseUnitName;
    //转换为基础单位的比例
    public double baseRatio;
    /**
     * True from onFetchData until onSearchSuccess; scans are refused during that time.
     */
    private boolean loading = false;
    /**
     * Holds the value from the most recent checkCount call, and onSubmitSuccess returns it.
     */
    private double remainingCount;//剩余待补录数量
    SnCodeAddActivity.TickThread ticker;

    @SuppressLint("HandlerLeak")
    private Handler handler = new SnCodeAddHandler(this);

    @SuppressLint("SetTextI18n")
    private void initView() {
        mGoodsCodeTv.setText("商品编号：" + complementData.code);
        mGoodsNameTv.setText("商品名称：" + complementData.name);
        mReviewNumTv.setText("待复核数量：" + StringUtil.formatWithUnits(complementData.reviewWaitCount, complementData.countToBase, complementData.baseUnit, complementData.unit));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(SnCodeAddActivity.this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        snCodeAdapter = new SnCodeAdapter();
        snCodeAdapter.openLoadAnimation(2);
        snCodeAdapter.setOnItemClickListener(new SnCodeItemListener(this));
        mRecyclerView.setAdapter(snCodeAdapter);

        // The null check keeps a repeated initView from starting a second ticker; onDestroy
        // cancels it.
        if (ticker == null) {
            //每隔半分钟通知一次handler
            ticker = new SnCodeAddActivity.TickThread(handler);
            ticker.start();
        }

        // The presenter must exist before onFetchData uses it.
        presenter = new SnCodeAddPresenterImpl(this);
        onFetchData();
    }

    public void onFetchData() {
        showWaitingView();
        loading = true;
        SnCodeSearchReqModel reqModel = new SnCodeSearchReqModel();
        reqModel.id = complementData.id;
        presenter.searchSnCodes(reqModel);
    }

    @Override
    public void onEditTextAction(EditText editText, View searchIcon) {

    }

    private long lastClickTime = 0;

    /**
     * Reports whether this call comes 300 ms or less after the previous one, and always records
     * the current time. Example: calls at 1000, 1250 and 1600 ms give false, true, false, since
     * 1600 − 1250 = 350.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean fast;
        fast = time - lastClickTime <= 300L;
        lastClickTime = time;
        return fast;
    }

    /**
     * Starts this screen for a result with the given request code; initData reads the data back
     * from the same key.
     */
    public static void start(SnCodeComplementReqModel data, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SN_CODE_DATA", data);
        ActivityManager.ActivityStarter routeBuilder = ActivityManager.newStarter();
        routeBuilder.setTargetClass(SnCodeAddActivity.class);
        routeBuilder.setExtras(bundle);
        routeBuilder.start(reqCode);
    }

    @SuppressLint("SetTextI18n")
    final boolean checkCount(boolean needShowErrorDialog) {
        // Each row subtracts its countToBase, the base quantity of one code in that row's unit.
        // Example: with 12 waiting, a row with ratio 6 and a row with ratio 1 leave 5. Rows
        // summing to 14 leave −2, which is shown as a minus sign plus the formatted 2, in red.
        remainingCount = complementData.reviewWaitCount;
        List<SnCodeDataModel> snCodeDataModels = snCodeAdapter.getData();
        if (snCodeDataModels.size() > 0) {
            for (SnCodeDataModel model : snCodeDataModels) {
                remainingCount = NumberUtil.subtract(remainingCount, model.countToBase);
            }
        }
        // Only an excess fails; a remaining quantity above zero still returns true.
        if (remainingCount < 0) {
            mSnCodeNumTv.setText("-" + StringUtil.formatWithUnits(-remainingCount, complementData.countToBase, complementData.baseUnit, complementData.unit));
            mSnCodeNumTv.setTextColor(getResources().getColor(R.color.red));
            if (needShowErrorDialog) {
                showOverLimitDialog();
            }
            return false;
        } else {
            mSnCodeNumTv.setText(StringUtil.formatWithUnits(remainingCount, complementData.countToBase, complementData.baseUnit, complementData.unit));
            mSnCodeNumTv.setTextColor(getResources().getColor(R.color.textColor666));
            return true;
        }
    }

    private AlertDialog alertDialog;

    private void showOverLimitDialog() {
        // The dialog is built once and reused, and the isShowing check stops repeated over-limit
        // scans from opening it again.
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("SN码补录超量，请调整与待补录数量保持一致");
            builder.setPositiveButton("好的", null);
            alertDialog = builder.create();
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @OnClick({R.id.sn_code_ops_iv, R.id.sn_code_scan_iv, R.id.sn_code_clean_btn, R.id.sn_code_submit_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sn_code_clean_btn: {
                // Clearing an empty list only shows a toast; otherwise ClearConfirmListener acts
                // after the user confirms.
                if (snCodeAdapter.getItemCount() == 0) {
                    AppHelper.showToast("请补录SN码");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("确认清空所有的SN码？");
                builder.setPositiveButton("确定", new ClearConfirmListener(this));
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
            }
            case R.id.sn_code_scan_iv: { //扫码
                // Camera permission is requested first; ScanPermissionListener receives each grant
                // result.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.setLogging(true);
                rxPermissions.requestEach(new String[]{Manifest.permission.CAMERA}).subscribe(new ScanPermissionListener(this));
                break;
            }
            case R.id.sn_code_ops_iv: {//菜单
                if (operationsMenu == null)
                    operationsMenu = new OperationsMenu(this, new OperationsMenuListener(this));
                operationsMenu.show();
                break;
            }
            case R.id.sn_code_submit_btn: //提交
                // checkCount(true) stops an over-limit submit and shows the over-limit dialog;
                // after confirmation, SubmitConfirmListener takes over.
                if (!checkCount(true)) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("确认提交所有的SN码？");
                builder.setPositiveButton("确定", new SubmitConfirmListener(this));
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sn_code_add);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);

        Analytics.logButtonClick("SN码补录");
        HSABroadcastReceiver.addListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        // If the key is missing or holds null, complementData stays null and initView is not run
        // from here, so the adapter and presenter stay unset.
        if (bundle.containsKey("SN_CODE_DATA")) {
            complementData = (SnCodeComplementReqModel) bundle.getSerializable("SN_CODE_DATA");
        }
        if (complementData == null) {
            return;
        }
        unitId = complementData.unitId;
        unit = complementData.unit;
        baseUnit = complementData.baseUnit;
        baseRatio = complementData.countToBase;
        // baseUnitName comes from the first unitRes entry flagged as base, and stays null if no
        // entry is flagged.
        for (UnitResModel unitResModel : complementData.unitRes) {
            if (unitResModel.isBase) {
                baseUnitName = unitResModel.unit;
                break;
            }
        }

        initView();
    }

    boolean hasScanned = false;

    @Override
    public void onDataReceived(String snCode) {
        // Scans are refused until the first search answers through onSearchSuccess.
        if (loading) {
            AppHelper.showToast("正在加载数据，请稍后操作");
            return;
        }
        // A new entry takes its unit fields from the last entry in the list. With an empty list it
        // uses the goods line's defaults set in initData.
        if (snCodeAdapter.getItemCount() > 0) {
            // hasScanned turns true only when a scan arrives while rows already exist.
            hasScanned = true;
            List<SnCodeDataModel> snCodeDataModels = snCodeAdapter.getData();
            // Duplicates are found by exact text match, and a repeated code is rejected before any
            // unit field changes.
            for (SnCodeDataModel model : snCodeDataModels) {
                if (TextUtils.equals(model.snCode, snCode)) {
                    AppHelper.showToast("SN码已存在，添加失败");
                    return;
                }
            }
            SnCodeDataModel model = snCodeAdapter.getItem(snCodeAdapter.getItemCount() - 1);
            if (model != null) {
                unitId = model.unitId;
                unit = model.unit;
                baseRatio = model.countToBase;
                baseUnit = model.baseUnit;
            }
        }
        SnCodeDataModel dataModel = new SnCodeDataModel();
        dataModel.snCode = snCode;
        dataModel.unitId = unitId;
        dataModel.unit = unit;
        dataModel.countToBase = baseRatio;
        dataModel.baseUnit = baseUnit;
        snCodeAdapter.addData(dataModel);
        mRecyclerView.smoothScrollToPosition(snCodeAdapter.getItemCount() - 1);
        // Recomputes the remaining quantity, and shows the over-limit dialog if this row pushed it
        // below zero.
        checkCount(true);
    }

    @Override
    public void onSearchSuccess(SnCodeSearchResModel model) {
        hideWaitingView();
        loading = false;
        if (model.snCodeDataDto != null && model.snCodeDataDto.size() > 0) {
            // Each returned row takes the unit name, the ratio and the base unit name from the
            // unitRes entry with the same unitId. If several entries match, the last one wins; a
            // row with no match keeps its own values.
            for (SnCodeDataModel dataModel : model.snCodeDataDto) {
                for (UnitResModel resModel : complementData.unitRes) {
                    if (TextUtils.equals(dataModel.unitId, resModel.unitId)) {
                        dataModel.unit = resModel.unit;
                        dataModel.countToBase = resModel.countToBase;
                        dataModel.baseUnit = baseUnitName;
                    }
                }
            }
            // An empty or null result leaves the current rows in place.
            snCodeAdapter.setNewData(model.snCodeDataDto);
        }
        // Runs even for an empty result, so the remaining quantity is shown once loading ends.
        checkCount(true);
    }

    @Override
    public void onFail(String message) {
        hideWaitingView();
        if (!hasScanned)//有扫码，手动忽略其他接口数据请求异常提示
            AppHelper.showToast(message);
    }

    @Override
    public void onSubmitSuccess() {
        if (!hasScanned) {
            hideWaitingView();
            AppHelper.showToast("提交成功");
            Intent intent = new Intent();
            // remainingCount is the value left by the last checkCount, which the submit click ran
            // before confirming.
            intent.putExtra("SN_NEED_COUNT", remainingCount);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation; BackConfirmListener handles leaving the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前数据未提交,确定离开?");
        builder.setPositiveButton("确定", new BackConfirmListener(this));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HSABroadcastReceiver.removeListener(this);
        // The ticker is null if initView never ran.
        if (ticker != null) {
            ticker.cancel();
        }
    }

    /**
     * cancel takes effect only after the current 30 s sleep ends.
     * The check after sleep keeps a message from being sent after cancel.
     */
    class TickThread extends Thread {
        private Handler handler;
        /**
         * Declared volatile so that a cancel from the main thread is seen by the ticker thread.
         */
        volatile boolean cancelled;

        public TickThread(Handler handler) {
            this.handler = handler;
            cancelled = false;
        }

        public void cancel() {
            cancelled = true;
        }

        public void run() {
            while (!cancelled) {
                try {
                    Thread.sleep(30000L); //触发间隔时间
                    if (cancelled) {
                        break;
                    }
                    // Sends an empty message with what = 1 to the handler given at construction,
                    // which is the activity's SnCodeAddHandler.
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    // An interrupt is caught and logged and the loop goes on, so only cancelled
                    // ends the thread.
                    e.printStackTrace();
                }
            }
        }
    }
}
