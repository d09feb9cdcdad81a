/*
 * The screen keeps two pieces of state that gate "完成": orderDetails, set when the create call
 * answers, and customerId, set only by picking a row from the customer dropdown and cleared by any
 * typed change. On start, initData creates the order and the waiting view stays up until
 * showOrderDetails or showMessage hides it. Each receipt goes through the presenter and refreshes
 * the received count from the reply.
 */
package com.ixvoro.android.sfawin.view.receive.nocommand;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.MenuConfig;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.model.request.CreateNoCommandReqModel;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.adapter.CustomerAutoCompleteAdapter;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.receive.input.InputViewHolder;
import com.ixvoro.android.sfawin.view.receive.order.NoCommandOrderDetailActivity;

import java.util.List;

/**
 * Receiving without a command: creates an order for the user's warehouse, takes the customer from
 * a search, receives goods with the standalone input form, and "完成" opens the order detail.
 */
public class NoCommandReceivedActivity extends BaseActivity implements NoCommandContract.NoCommandView {

    @BindView(R.id.activity_no_command_received_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_no_command_received_orderIdTV)
    TextView orderIdTV;
    @BindView(R.id.activity_no_command_received_receivedCountTV)
    TextView receivedCountTV;
    @BindView(R.id.activity_no_command_received_customerET)
    AutoCompleteTextView customerEditText;
    @BindView(R.id.activity_no_command_received_inputViewLayout)
    LinearLayout inputViewLayout;

    /**
     * Owns the goods-input form; it builds the receipt request and is rebound to the order after
     * each receipt.
     */
    private InputViewHolder inputHolder;
    private NoCommandContract.NoCommandPresenter presenter;
    private CustomerAutoCompleteAdapter customerAdapter;
    /**
     * The latest search results; row positions in the dropdown index into this list.
     */
    private List<CustomerBlurResModel> customers;
    /**
     * Null until a dropdown row is picked; typing resets it, so free text alone never counts as a
     * chosen customer.
     */
    private String customerId;
    /**
     * Null until the create call answers; "完成" is refused while it is null.
     */
    private OrderDetailsResModel orderDetails;

    public static void launch() {
        ActivityManager.newStarter().setTargetClass(NoCommandReceivedActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_command_received);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        Analytics.logButtonClick("无指令收货");
        // With attachToRoot true, the form is added under inputViewLayout and the returned view is
        // inputViewLayout itself, which the holder then searches for its views.
        View inputView = LayoutInflater.from(this).inflate(R.layout.view_input_received_goods_info, inputViewLayout, true);
        inputHolder = new InputViewHolder(inputView, MenuConfig.MENU_KEYS[0], true);
        // Created before the text watcher is added below, because the watcher calls it.
        presenter = new NoCommandReceivePresenter(this);
        customerAdapter = new CustomerAutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line);
        customerEditText.setAdapter(customerAdapter);
        // The adapter lists the names of the last search in its order, so a row's position is its
        // customer's index.
        customerEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                customerId = customers.get(position).id;
            }
        });
        // Typing drops the chosen customer and searches again; picking a row also sets the text,
        // which is not a new search.
        customerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!customerEditText.isPerformingCompletion()) {
                    customerId = null;
                    if (!TextUtils.isEmpty(s)) {
                        presenter.searchCustomer(s.toString());
                    }
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        CreateNoCommandReqModel model = new CreateNoCommandReqModel();
        model.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        showWaitingView();
        presenter.createNoCommand(model);
    }

    @OnClick({R.id.activity_no_command_received_subBtn, R.id.activity_no_command_received_finishBtn, R.id.activity_no_command_received_cancelBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_no_command_received_subBtn:
                Analytics.logCustomEvent("无指令收货", "商品提交");
                // A null request means the form produced no request, so nothing is sent and no
                // waiting view is shown.
                ReceiveReqModel model = inputHolder.buildReceiveRequest();
                if (model != null) {
                    showWaitingView();
                    presenter.submitReceive(model);
                }
                break;
            case R.id.activity_no_command_received_finishBtn:
                Analytics.logCustomEvent("无指令收货", "完成");
                // The order is checked before the customer, so when both are missing the toast
                // asks for the order.
                if (orderDetails == null) {
                    AppHelper.showToast("请先获取订单信息");
                } else if (customerId == null) {
                    AppHelper.showToast("请选择客户");
                } else {
                    // The detail screen gets the created order's id and the picked customer;
                    // finish() removes this screen so it is not returned to.
                    NoCommandOrderDetailActivity.start(orderDetails.id, customerId);
                    finish();
                }
                break;
            case R.id.activity_no_command_received_cancelBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrderDetails(OrderDetailsResModel details) {
        hideWaitingView();
        orderDetails = details;
        orderIdTV.setText(StringUtil.nullToEmpty(details.no));
        receivedCountTV.setText(StringUtil.formatFourDecimals(details.quantityFinished));
        inputHolder.bindOrder(details);
    }

    @Override
    public void onReceiveSuccess(OrderDetailsResModel details) {
        hideWaitingView();
        AppHelper.showToast("收货成功");
        receivedCountTV.setText(StringUtil.formatFourDecimals(details.quantityFinished));
        // The created order keeps the attribute config, so binding it again clears the form for
        // the next goods.
        inputHolder.bindOrder(orderDetails);
    }

    @Override
    public void showCustomers(List<CustomerBlurResModel> customers) {
        this.customers = customers;
        customerAdapter.setCustomers(customers);
        customerAdapter.getFilter().filter(customerEditText.getText(), customerEditText);
    }

    @Override
    public void showMessage(String msg) {
        hideWaitingView();
        AppHelper.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputHolder.unregisterReceiver();
    }
}
