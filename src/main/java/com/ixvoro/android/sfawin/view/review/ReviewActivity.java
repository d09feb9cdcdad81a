/*
 * Shows the review entry screen: creation binds the views, sets up the toolbar and a
 * ReviewPresenter, then asks the presenter for the user's permissions. The presenter answers
 * through showPermissions, which keeps only the three review permission types and hands them to
 * ReviewAdapter, whose rows open the matching review list.
 */
package com.ixvoro.android.sfawin.view.review;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.model.response.ReViewPermissionResModel;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReviewActivity extends BaseActivity implements ReviewContract.View {
    @BindView(R.id.activity_pick_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_review_recycleview)
    MyRecyclerView recyclerView;

    ReviewAdapter adapter;
    ReviewContract.Presenter presenter;

    /**
     * Opens this screen through ActivityManager with no extras attached.
     */
    public static void start() {
        ActivityManager.newStarter().setTargetClass(ReviewActivity.class)
                .start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        // Must run before the toolbar and recyclerView are touched, because ButterKnife fills
        // those fields here and they are null until then.
        ButterKnife.bind(this);
        Analytics.logButtonClick("复核");
        toolbar.setTitle("复核发货");
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter is created before initAdapter because initAdapter ends in loadData, which
        // calls presenter.loadPermissions.
        presenter = new ReviewPresenter(this);
        initAdapter();
    }

    private void initAdapter(){
        adapter = new ReviewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setEnabled(false);
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_home);
        menuItem.setVisible(true);
        return true;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    public void loadData(){
        // showPermissions hides this waiting view once data arrives.
        showWaitingView();
        presenter.loadPermissions();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showPermissions(List<ReViewPermissionResModel> data) {
        hideWaitingView();
        // Only the review-related permissions are listed
        List<ReViewPermissionResModel> newData = new ArrayList<>();
        // Matches names exactly against the three type constants, keeping server order and
        // dropping anything else, so a list with none of them leaves the adapter with no rows; the
        // cast below holds because initAdapter installed a ReviewAdapter.
        for (ReViewPermissionResModel model : data) {
            if (model.name.equals(ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_ORDER) || model.name.equals(ReViewPermissionResModel.TYPE_CONFIRM_CHECK)
                    || model.name.equals(ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_PICK)) {
                newData.add(model);
            }
        }
        ((ReviewAdapter) recyclerView.getAdapter()).setItems(newData);
    }
}
