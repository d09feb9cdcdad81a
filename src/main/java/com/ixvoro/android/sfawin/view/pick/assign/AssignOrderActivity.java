/*
 * Lets the user search for users and assign one order to the user they pick. launch puts a type
 * and the order, as JSON, into the extras, and initData reads them back and runs a first search.
 * That search and the later assignment both carry the type and the logged-in user's warehouse id.
 * The presenter answers through showMessage, showSearchResults or showAssignResult, and each of
 * these hides the waiting view. Tapping a row opens a confirm dialog, and confirming sends the
 * assignment, after which the screen closes with RESULT_OK.
 */
package com.ixvoro.android.sfawin.view.pick.assign;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.model.request.AssignOrderReqModel;
import com.ixvoro.android.sfawin.model.request.SearchUsersReqModel;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.util.TextUtil;
import com.ixvoro.android.sfawin.util.ViewBinder;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class AssignOrderActivity extends BaseActivity implements AssignOrderContract.View {
    @BindView(R.id.activity_accept_search_name_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_accept_search_name_autoCompleteTextView)
    AutoCompleteTextView nameSearchTv;
    @BindView(R.id.activity_accept_search_name_recyclerView)
    RecyclerView recyclerView;

    /**
     * Copied unchanged into both the search and the assign requests; it stays 0 when the extra is
     * absent.
     */
    private int type;

    /**
     * Null when no order extra arrived, in which case assignOrder sends nothing.
     */
    OrderResModel order;
    AssignOrderAdapter adapter;
    AssignOrderContract.Presenter presenter;

    /**
     * The extra keys here must match the ones initData reads; the order travels as a JSON string
     * and is parsed back into a new object there.
     */
    public static void launch(int type, OrderResModel order, int requestCode) {
        Bundle args = new Bundle();
        args.putInt("KEY_ASSIGN_ORDER_TYPE", type);
        args.putString("KEY_ASSIGN_ORDER_MODEL", JsonUtil.toJson(order));
        ActivityManager.newStarter()
                .setTargetClass(AssignOrderActivity.class)
                .setExtras(args)
                .start(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_serach_name);
        ButterKnife.bind(this);

        toolbar.setTitle("指派工单");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    private void initViews() {
        presenter = new AssignOrderPresenter(this);
        adapter = new AssignOrderAdapter(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // A row tap hands back that row's model, which is cast here to the user type the adapter
        // holds.
        adapter.setOnItemClickListener(new ViewBinder() {
            @Override
            public void bind(View itemView, Object data) {
                showAssignDialog((CustomerBlurResModel) data);
            }
        });

        // Returning false leaves the editor action unconsumed, so the keyboard's default handling
        // still runs after the search.
        nameSearchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });
    }

    /**
     * 搜索
     */
    public void search() {
        // The name is the box's current text, which is empty on the automatic first search; the
        // waiting view shown below is hidden by whichever view callback the presenter reaches,
        // including the no-network message.
        SearchUsersReqModel req = new SearchUsersReqModel();
        req.type = type;
        req.name = nameSearchTv.getText().toString();
        req.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
        showWaitingView();
        presenter.searchUsers(req);
    }

    /**
     * 指派工单
     */
    private void assignOrder(String userId) {
        if (order != null) {
            AssignOrderReqModel orderReqModel = new AssignOrderReqModel();
            // The request takes a list of ids, and here that list always holds exactly one.
            List<String> orderIds = new ArrayList<>();
            orderIds.add(order.id);
            orderReqModel.ids = orderIds;
            orderReqModel.warehouseId = PrefsManager.getInstance().getUser().warehouseId;
            orderReqModel.userId = userId;
            orderReqModel.type = type;
            presenter.assignOrder(orderReqModel);
        }
    }

    /**
     * Bound through the view binding, whose listener drops repeated quick taps before calling this
     * method.
     */
    @OnClick(R.id.activity_accept_search_name_searchIV)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_accept_search_name_searchIV:
                search();
                break;
        }
    }

    /**
     * Reads the extras that launch wrote and then searches at once; that search uses presenter and
     * the bound search box, so it depends on initViews and the binding having run first.
     */
    @Override
    public void initData(Bundle args) {
        // 参数设置
        if (args.containsKey("KEY_ASSIGN_ORDER_TYPE")) {
            type = args.getInt("KEY_ASSIGN_ORDER_TYPE");
        }
        // 参数设置
        if (args.containsKey("KEY_ASSIGN_ORDER_MODEL")) {
            String json = args.getString("KEY_ASSIGN_ORDER_MODEL");
            order = JsonUtil.fromJson(json, OrderResModel.class);
        }
        //自动搜素
        search();
    }

    @Override
    public void showMessage(String msg) {
        hideWaitingView();
        AppHelper.showToast(msg);
    }

    @Override
    public void showSearchResults(List<CustomerBlurResModel> result) {
        hideWaitingView();
        adapter.setItems(result);
    }

    @Override
    public void showAssignResult(Boolean result) {
        hideWaitingView();
        // The Boolean is not read: any success reply sets RESULT_OK and closes, and the caller
        // picks this up under its requestCode.
        setResult(RESULT_OK);
        finish();
    }

    public void showAssignDialog(final CustomerBlurResModel user) {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
        // A null order number is shown as empty text, followed by the chosen user's name.
        String msg = "工单号：" + StringUtil.nullToEmpty(order.no) +
                "\n指派给：" + user.name;
        dialog.setMessage(msg);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                assignOrder(user.id);
                TextUtil.hideKeyboard(nameSearchTv);
            }
        });
        // A null listener means cancelling only dismisses the dialog and sends nothing.
        dialog.setNegativeButton("取消", null);

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is still null if the activity is destroyed before initViews ran; release
        // cancels pending replies so none reach this finished screen.
        if (presenter != null) {
            presenter.release();
        }
    }
}
