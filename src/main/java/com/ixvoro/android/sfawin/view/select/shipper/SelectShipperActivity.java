/*
 * Screen for choosing the current shipper: the user searches by keyword, pages through the
 * matches, and either taps a row or the all button, both of which store the choice in
 * PrefsManager's owner selection and close the screen. search() resets to page 1 through the
 * presenter; loading more raises the page on the same request object while pages remain. The
 * presenter answers through showFirstPage, showNextPage or showMessage, which hide the waiting
 * view and replace or extend the adapter's items.
 */
package com.ixvoro.android.sfawin.view.select.shipper;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DividerItemDecoration;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.request.CustomerBlurReqModel;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;

import java.util.List;

public class SelectShipperActivity extends BaseActivity implements ShipperContract.ShipperView {

    @BindView(R.id.activity_select_shipper_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_select_shipper_editText)
    EditText editText;
    @BindView(R.id.activity_select_shipper_selectedShipperText)
    TextView selectedShipperText;
    @BindView(R.id.activity_select_shipper_myRecyclerView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.activity_select_shipper_allBtn)
    Button allBtn;

    private ShipperContract.ShipperPresenter presenter;

    /**
     * One request object serves all searches and pages; search() overwrites keyword and page,
     * onLoadMore changes only the page.
     */
    private CustomerBlurReqModel searchRequest;
    /**
     * Page count from the latest first page; until one arrives it is 0, so load more only shows
     * the last-page toast.
     */
    private int totalPages;

    /**
     * Starts the screen with the current shipper's name as an extra, which initData shows above
     * the list.
     */
    public static void start(String shipperName) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_SHIPPER_NAME", shipperName);
        ActivityManager.newStarter()
                .setTargetClass(SelectShipperActivity.class)
                .setExtras(bundle)
                .start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shipper);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setupViews();
    }

    private void setupViews() {
        presenter = new ShipperPresenterImpl(this);
        searchRequest = new CustomerBlurReqModel();
        ShipperListAdapter adapter = new ShipperListAdapter(this);
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        myRecyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {
            @Override
            public void onRefresh() {
                search();
            }

            @Override
            public void onLoadMore() {
                // Pages count from 1, so with totalPages 3 load more fetches pages 2 and 3 and
                // after that only shows the toast.
                if(searchRequest.page < totalPages){
                    searchRequest.page ++;
                    presenter.search(searchRequest);
                    showWaitingView();
                }else {
                    AppHelper.showToast("已经到最后一页了~~");
                }


            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // The first search runs at once with the field's current text.
        search();
    }

    @OnClick({R.id.activity_select_shipper_allBtn, R.id.activity_select_shipper_searchBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_select_shipper_allBtn:
                UserModel currentShipper= PrefsManager.getInstance().getOwnerSelect();

                if(currentShipper == null){
                    currentShipper = new UserModel();
                }
                // The all choice stores the same fixed text as both name and id, keeping any other
                // fields of an existing selection.
                currentShipper.shipperName="全部货主";
                currentShipper.shipperId="全部货主";
                PrefsManager.getInstance().setOwnerSelect(currentShipper);
                finish();
                break;
            case R.id.activity_select_shipper_searchBtn:
                search();
                break;
        }
    }

    public void search() {
        String keyword = editText.getText().toString();
        // The same keyword is sent as both customer code and full name.
        searchRequest.customerCode = keyword;
        searchRequest.fullName = keyword;
        // Page 1 makes the presenter route the reply to showFirstPage, which replaces the whole
        // list.
        searchRequest.page = 1;
        presenter.search(searchRequest);
        showWaitingView();
    }

    @Override
    public void initData(Bundle bundle) {
        String name = bundle.getString("SELECTED_SHIPPER_NAME");
        selectedShipperText.setText("当前货主："+name);
    }

    @Override
    public void showMessage(String message) {
        // Errors end the request, so the waiting view and the refresh indicator are cleared here.
        hideWaitingView();
        myRecyclerView.setRefreshing(false);
        AppHelper.showToast(message);
    }

    @Override
    public void showFirstPage(List<CustomerBlurResModel> list, int totalPages) {
        // Stored before the list is replaced so later load-more calls compare against this
        // search's page count.
        this.totalPages=totalPages;
        myRecyclerView.setRefreshing(false);
        hideWaitingView();
        ((ShipperListAdapter) myRecyclerView.getAdapter()).setItems(list);
    }

    @Override
    public void showNextPage(List<CustomerBlurResModel> list) {
        // Appends the page to the items already shown.
        hideWaitingView();
        ((ShipperListAdapter) myRecyclerView.getAdapter()).addItems(list);
    }


}
