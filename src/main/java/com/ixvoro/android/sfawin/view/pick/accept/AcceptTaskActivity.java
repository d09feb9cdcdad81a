/*
 * Lets the user look up a work order by typed or scanned number and then claim it. Searches and
 * the claim are built as request models from the entry and the stored user. They are handed to the
 * presenter after a waiting view is shown, and answered through showOrder, showAcceptResult or
 * showMessage, each of which hides that view. The last order shown is kept in order and is what
 * the accept button claims. acceptType comes from the launch extras and travels with every
 * request; a successful claim sets RESULT_OK and closes the screen.
 */
package com.ixvoro.android.sfawin.view.pick.accept;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.broadcast.HSABroadcastReceiver;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.FindPickOrderReqModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

import java.util.ArrayList;
import java.util.List;

public class AcceptTaskActivity extends BaseActivity implements ReceiveListener, AcceptTaskContract.View {

    /**
     * Extras key under which start stores the type and initData reads it back.
     */
    private static final String KEY_ACCEPT_ORDER_TYPE = "KEY_ACCEPT_ORDER_TYPE";

    @BindView(R.id.activity_receive_search_toolBar)
    Toolbar toolbar;
    @BindView(R.id.activity_receive_search_scanEditText)
    ScanEditText scanEditText;
    @BindView(R.id.activity_receive_searchLl)
    LinearLayout resultLl;
    @BindView(R.id.activity_receive_search_code)
    TextView codeTv;
    @BindView(R.id.activity_receive_search_plan_number_title_tv)
    TextView titleOneTv;
    @BindView(R.id.activity_receive_search_plan_number)
    TextView oneTv;
    @BindView(R.id.vactivity_receive_search_done_number_title_tv)
    TextView titleTwoTv;
    @BindView(R.id.activity_receive_search_done_number)
    TextView twoTv;
    @BindView(R.id.activity_receive_search_wait_number_title_tv)
    TextView titleThreeTv;
    @BindView(R.id.activity_receive_search_wait_number)
    TextView threeTv;
    @BindView(R.id.activity_receive_search_ll_three)
    LinearLayout threeLl;
    @BindView(R.id.activity_receive_search_customer_name)
    TextView customerNameTv;
    @BindView(R.id.activity_receive_search_time)
    TextView timeTv;
    @BindView(R.id.activity_receive_search_acceptBtn)
    TextView acceptBtn;

    /**
     * Set only by showOrder when a non-null order arrives; a later empty search hides the result
     * panel but leaves this value in place.
     */
    OrderResModel order;
    AcceptTaskContract.Presenter presenter;

    /**
     * Stays 0 when the launch extras carry no type key.
     */
    private int acceptType;

    /**
     * Puts the type into the extras and launches through ActivityManager's starter, passing
     * requestCode along.
     */
    public static void start(int type, int requestCode) {
        Bundle args = new Bundle();
        args.putInt(KEY_ACCEPT_ORDER_TYPE, type);
        ActivityManager.newStarter().setTargetClass(AcceptTaskActivity.class)
                .setExtras(args)
                .start(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_search);
        ButterKnife.bind(this);

        toolbar.setTitle("领取");
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupScanner();
    }

    /**
     * Registers this screen for scanner broadcasts and for the entry's editor action, and creates
     * the presenter; the broadcast listener is removed again in onDestroy.
     */
    private void setupScanner() {
        HSABroadcastReceiver.addListener(this);
        scanEditText.setScanResultListener(this);
        scanEditText.setEditHint("查询领用工单");

        // Created here, before any search can be made, since every query and claim goes through
        // it.
        presenter = new AcceptTaskPresenter(this);
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle.containsKey(KEY_ACCEPT_ORDER_TYPE)) {
            acceptType = bundle.getInt(KEY_ACCEPT_ORDER_TYPE);
        }
    }

    @Override
    public void onDataReceived(String result) {
        // Scanned data is ignored unless the entry has focus. When it has focus, the code is
        // written into the entry and searched directly rather than read back from the field.
        if (scanEditText.getEditText().isFocused()) {
            scanEditText.setEditText(result);
            queryByNo(result);
        }
    }

    /**
     * Fired by the entry's keyboard action; searches with whatever text is in the entry.
     */
    @Override
    public void onEditTextAction(EditText editText, View actionView) {
        queryByScanInput();
    }

    @OnClick({R.id.activity_receive_search_acceptBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_receive_search_acceptBtn:
                // Claims a single order: the id list holds only the id of the order last shown,
                // together with the stored user's id and warehouse.
                AssignOrderReqModel model = new AssignOrderReqModel();
                List<String> list = new ArrayList<>();
                list.add(order.id);
                model.ids = list;
                model.userId = PrefsManager.getInstance().getUser().userId;
                model.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
                model.type = acceptType;

                // The waiting view stays up until the presenter calls back into showAcceptResult
                // or showMessage.
                showWaitingView();
                presenter.assignOrder(model);
                break;
            default:
                break;
        }
    }

    public void queryByScanInput() {
        FindPickOrderReqModel model = new FindPickOrderReqModel();
        model.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        model.no = scanEditText.getEditTextContent();
        model.type = acceptType;

        showWaitingView();
        presenter.findOrder(model);
    }

    /**
     * Builds the same request as queryByScanInput, but the number is given by the caller, as
     * onDataReceived does with the scanned code.
     */
    public void queryByNo(String no) {
        FindPickOrderReqModel model = new FindPickOrderReqModel();
        model.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        model.no = no;
        model.type = acceptType;

        showWaitingView();
        presenter.findOrder(model);
    }

    @Override
    public void showMessage(String message) {
        hideWaitingView();
        AppHelper.showToast(message);
    }

    @Override
    public void showOrder(OrderResModel order) {
        hideWaitingView();
        if (order != null) {
            this.order = order;
            resultLl.setVisibility(View.VISIBLE);
            codeTv.setText("订单号：" + StringUtil.nullToEmpty(order.no));
            oneTv.setText(StringUtil.formatFourDecimals(order.quantityExpected));
            twoTv.setText(StringUtil.formatFourDecimals(order.quantityFinished));
            // Remaining quantity is expected minus finished, so 10 expected and 4 finished gives 6
            // before formatting.
            threeTv.setText(StringUtil.formatFourDecimals(order.quantityExpected
                    - order.quantityFinished));
            // A multi-order result has no single customer or date, so both fields show the
            // multi-order label instead.
            if (order.isMultiOrder) {
                timeTv.setText("多订单");
                customerNameTv.setText("多订单");
            } else {
                customerNameTv.setText(StringUtil.nullToEmpty(order.customerName));
                if (order.expTime != null) {
                    timeTv.setText(order.expTime.toString("yyyy-MM-dd"));
                } else {
                    // The text is cleared so the previous search's date does not stay.
                    timeTv.setText("");
                }
            }
        } else {
            // A null order from a successful response hides the panel and tells the user there is
            // no data.
            resultLl.setVisibility(View.GONE);
            AppHelper.showToast("暂无数据");
        }
    }

    /**
     * The Boolean payload is not read. This method is reached only for a successful response, so
     * it reports success, sets RESULT_OK for the caller and closes.
     */
    @Override
    public void showAcceptResult(Boolean result) {
        hideWaitingView();
        AppHelper.showToast("领取成功！");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in setupScanner.
        HSABroadcastReceiver.removeListener(this);
    }
}
