/*
 * Home screen of the app: it makes sure a warehouse is chosen for the stored user, shows the
 * chosen warehouse and shipper, and fills a three-column grid of menu tiles from the permissions
 * the presenter loads. onCreate binds views, builds the grid and presenter, then either asks for a
 * warehouse or starts the version load for the stored one; in both cases it checks for an app
 * update and loads permissions. A stored warehouse choice counts only when its userCode matches
 * the current user's, a test onResume repeats for the shipper label. Tile taps, together with the
 * permission flags collected in permissionModel, send the user to the work screens.
 */
package com.ixvoro.android.sfawin.view.main;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.appupdate.AppUpdater;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.request.WarehouseReqModel;
import com.ixvoro.android.sfawin.model.response.MainModel;
import com.ixvoro.android.sfawin.model.response.ReViewPermissionResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseVersionResModel;
import com.ixvoro.android.sfawin.model.view.MainPermissionModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.ixvoro.android.sfawin.view.inventory.list.InventoryListActivity;
import com.ixvoro.android.sfawin.view.manager.ActivityManager;
import com.ixvoro.android.sfawin.view.pick.orderList.PickListActivity;
import com.ixvoro.android.sfawin.view.putaway.list.PutAwayActivity;
import com.ixvoro.android.sfawin.view.putawayquickly.list.PutAwayQuicklyActivity;
import com.ixvoro.android.sfawin.view.receive.withorder.list.ReceiveWithOrderActivity;
import com.ixvoro.android.sfawin.view.review.ReviewActivity;
import com.ixvoro.android.sfawin.view.rollBack.list.RollBackListActivity;
import com.ixvoro.android.sfawin.view.select.shipper.SelectShipperActivity;
import com.ixvoro.android.sfawin.view.set.SetActivity;
import com.ixvoro.android.sfawin.view.warehouse.QueryWarehouseActivity;
import com.ixvoro.android.sfawin.view.widget.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.ixvoro.android.sfawin.config.MenuConfig.MENU_ICONS;
import static com.ixvoro.android.sfawin.config.MenuConfig.MENU_KEYS;
import static com.ixvoro.android.sfawin.config.MenuConfig.MENU_TITLES;

public class MainActivity extends BaseActivity implements MainContract.View {

    private MainAdapter adapter;

    private MainContract.Presenter presenter;

    @BindView(R.id.activity_main_warehouseName)
    TextView warehouseNameTv;

    @BindView(R.id.activity_main_shipperName)
    TextView shipperName;

    @BindView(R.id.activity_main_recycler_view)
    RecyclerView recyclerView;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; it is zero until the
     * first press, so that press always shows the hint.
     */
    private long lastBackPressTime;

    /**
     * Flags set to true by createMainModel for the permission keys that are not tiles; saved by
     * onPermissionsLoaded and handed by reference to the pick list screen.
     */
    private MainPermissionModel permissionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initRecyclerView, which uses the bound recyclerView field.
        ButterKnife.bind(this);
        initRecyclerView();
        presenter = new MainPresenter(this);
        UserModel user = PrefsManager.getInstance().getUser();
        // A stored warehouse choice is reused only when one exists, a user is stored, and the
        // choice is tagged with that user's code; in any other case the user has to pick again.
        if (PrefsManager.getInstance().getWarehouseSelect() == null || user == null || !user.userCode.equals(PrefsManager.getInstance().getWarehouseSelect().userCode)) {
            showWarehouseDialog();
        } else {
            // The user's warehouseId is refreshed from the stored choice and saved back, the same
            // write the dialog makes after a pick.
            user.warehouseId = PrefsManager.getInstance().getWarehouseSelect().id;
            PrefsManager.getInstance().setUser(user);
            warehouseNameTv.setText(PrefsManager.getInstance().getWarehouseSelect().name + "");
            WarehouseReqModel warehouseReqModel = new WarehouseReqModel();
            warehouseReqModel.warehouseId = PrefsManager.getInstance().getWarehouseSelect().id;
            // Starts the version, location and goods status chain for this warehouse; in the other
            // branch the dialog callback starts it once a warehouse is picked.
            presenter.loadVersion(warehouseReqModel);
        }
        // Both of these run whichever branch was taken; permissions arrive later in
        // onPermissionsLoaded, which needs the adapter and permissionModel that initRecyclerView
        // created.
        checkAppUpdate();
        presenter.loadPermissions();
    }

    private void initRecyclerView() {
        permissionModel = new MainPermissionModel();
        // Three equal columns, filled top to bottom.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new MainAdapter();
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped tile's type is matched against the menu keys; a type that matches
                // none of them does nothing.
                MainModel mainModel = (MainModel) baseQuickAdapter.getItem(position);
                String key = mainModel.type;
                if (key.equals(MENU_KEYS[0])) {
                    Analytics.logCustomEvent("首页", "收货");
                    ReceiveWithOrderActivity.start();
                } else if (key.equals(MENU_KEYS[1])) {
                    Analytics.logCustomEvent("首页", "上架");
                    PutAwayActivity.launch();
                } else if (key.equals(MENU_KEYS[2])) {
                    Analytics.logCustomEvent("首页", "快速上架");
                    PutAwayQuicklyActivity.start();
                } else if (key.equals(MENU_KEYS[3])) {
                    Analytics.logCustomEvent("首页", "拣货");
                    // Pick and quick outbound open the same list screen, told apart by the key
                    // passed in. Both get permissionModel, whose flags are already set because the
                    // tiles themselves only appear after onPermissionsLoaded.
                    PickListActivity.start(MENU_KEYS[3], permissionModel);
                } else if (key.equals(MENU_KEYS[4])) {
                    Analytics.logCustomEvent("首页", "快速出库");
                    PickListActivity.start(MENU_KEYS[4], permissionModel);
                } else if (key.equals(MENU_KEYS[5]) || key.equals(MENU_KEYS[6]) || key.equals(MENU_KEYS[7])) {
                    Analytics.logCustomEvent("首页", "复核");
                    ReviewActivity.start();
                } else if (key.equals(MENU_KEYS[8])) {
                    Analytics.logCustomEvent("首页", "库存管理");
                    QueryWarehouseActivity.launch();
                } else if (key.equals(MENU_KEYS[9])) {
                    Analytics.logCustomEvent("首页", "作业回退");
                    RollBackListActivity.start();
                } else if (key.equals(MENU_KEYS[10])) {
                    Analytics.logCustomEvent("首页", "盘点");
                    InventoryListActivity.startActivity();
                } else if (key.equals(MENU_KEYS[11])) {
                    Analytics.logCustomEvent("首页", "设置");
                    SetActivity.open();
                }
            }
        });
    }

    /**
     * 检查app更新
     */
    private void checkAppUpdate() {
        // The region code is sent with the update check only when a user is stored.
        UserModel userModel = PrefsManager.getInstance().getUser();
        if (userModel != null) {
            AppUpdater.getInstance().setUrl("https://update.example/app/").setRegionCode(userModel.regionCode).check(this);
        } else {
            AppUpdater.getInstance().setUrl("https://update.example/app/").check(this);
        }
    }

    @OnClick({R.id.activity_main_warehouseName, R.id.activity_main_shipperName})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_main_warehouseName:
                Analytics.logCustomEvent("首页", "仓库选择");
                showWarehouseDialog();
                break;
            case R.id.activity_main_shipperName:
                Analytics.logCustomEvent("首页", "货主选择");
                // The current label text is passed to the shipper screen, and it may be the
                // default text that onResume sets.
                SelectShipperActivity.start(shipperName.getText().toString());
                break;
        }
    }

    @Override
    public void initData(Bundle bundle) {

    }

    private void showWarehouseDialog() {
        // Options are built in list order, so the index which in the callback points back into the
        // same list.
        final List<WarehouseResModel> warehouses = PrefsManager.getInstance().getWarehouseList();
        String[] options = new String[warehouses.size()];
        for (int i = 0; i < warehouses.size(); i++) {
            options[i] = warehouses.get(i).name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String title = "选择仓库";
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        // The bold span covers the whole title.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setTitle(ssb);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserModel user = PrefsManager.getInstance().getUser();
                // The choice is written twice: as the stored user's warehouseId (when a user is
                // stored), and as the warehouse selection tagged with the user's code. onCreate and
                // onResume compare against that tag.
                if (user != null) {
                    user.warehouseId = warehouses.get(which).id;
                    PrefsManager.getInstance().setUser(user);
                }
                WarehouseResModel warehouseResModel = new WarehouseResModel();
                warehouseResModel.userCode = user == null ? null : user.userCode;
                warehouseResModel.id = warehouses.get(which).id;
                warehouseResModel.name = warehouses.get(which).name;
                PrefsManager.getInstance().setWarehouseSelect(warehouseResModel);
                WarehouseReqModel warehouseReqModel = new WarehouseReqModel();
                warehouseReqModel.warehouseId = warehouses.get(which).id;
                // Restarts the version chain on every pick, including a pick of the warehouse
                // already chosen.
                presenter.loadVersion(warehouseReqModel);
                // The + "" turns the name into a String, so a null name shows as the text null.
                warehouseNameTv.setText(warehouses.get(which).name + "");
            }
        });
        // Back presses and outside taps cannot dismiss the dialog, so the screen waits for a pick;
        // with an empty stored list it shows no items and stays open.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onVersionLoaded(WarehouseVersionResModel versionModel) {
    }

    @Override
    public void onMessage(String message) {

    }

    /**
     * Turns permission names into tiles. Names that are tile keys become tiles, and the rest only
     * set flags in permissionModel; then the flags are saved and a settings tile is appended last.
     * Before a tile is added, any earlier tile with an equal value is removed, so the latest one
     * wins and takes the later position: values A, B, A end as B, A.
     */
    @Override
    public void onPermissionsLoaded(List<ReViewPermissionResModel> models) {
        List<MainModel> list = new ArrayList<>();
        for (ReViewPermissionResModel reViewPermissionResModel : models) {
            MainModel mainModel = createMainModel(reViewPermissionResModel.name);
            if (mainModel != null) {
                for (Iterator<MainModel> iterator = list.iterator(); iterator.hasNext(); ) {
                    MainModel item = iterator.next();
                    if (item.value.equals(mainModel.value)) {
                        iterator.remove();
                    }
                }
                list.add(mainModel);
            }
        }
        // Saved after the loop, once every flag from this response has been set.
        PrefsManager.getInstance().setPermissionInfo(permissionModel);
        list.add(createMainModel("SETTING"));
        adapter.setNewData(list);
    }

    /**
     * 创建MainModel
     *
     * @param key      类型
     */
    private MainModel createMainModel(String key) {
        // Tile keys 0 to 11 map to titles and icons 0 to 9. Keys 5, 6 and 7 share index 5, and the
        // keys after them shift down by two, so MENU_KEYS[8] uses MENU_TITLES[6] and MENU_KEYS[11]
        // uses MENU_TITLES[9]. Keys 12 to 20 only set a flag and return null, as any unknown key
        // does, so the caller adds no tile for them.
        MainModel mainModel = null;
        if (MENU_KEYS[0].equals(key)) {
            mainModel = new MainModel(key, MENU_TITLES[0], MENU_ICONS[0]);
        } else if (MENU_KEYS[1].equals(key)) {
            mainModel = new MainModel(key, MENU_TITLES[1], MENU_ICONS[1]);
        } else if (MENU_KEYS[2].equals(key)) {
            mainModel = new MainModel(key, MENU_TITLES[2], MENU_ICONS[2]);
        } else if (MENU_KEYS[3].equals(key)) {
            mainModel = new MainModel(key, MENU_TITLES[3], MENU_ICONS[3]);
        } else if (MENU_KEYS[4].equals(key)) {
            mainModel = new MainModel(key, MENU_TITLES[4], MENU_ICONS[4]);
        } else if (MENU_KEYS[5].equals(key) || MENU_KEYS[6].equals(key) || MENU_KEYS[7].equals(key)) {
            mainModel = new MainModel(key, MENU_TITLES[5], MENU_ICONS[5]);
        } else if (MENU_KEYS[8].equals(key)) {
            mainModel = new MainModel(key, MENU_TITLES[6], MENU_ICONS[6]);
        } else if (MENU_KEYS[9].equals(key)) {
            mainModel = new MainModel(key, MENU_TITLES[7], MENU_ICONS[7]);
        } else if (MENU_KEYS[10].equals(key)) {
            mainModel = new MainModel(key, MENU_TITLES[8], MENU_ICONS[8]);
        } else if (MENU_KEYS[11].equals(key)) {
            mainModel = new MainModel(key, MENU_TITLES[9], MENU_ICONS[9]);
        } else if (MENU_KEYS[12].equals(key)) {
            // Flags are only ever set to true here and never cleared, so they add up over the life
            // of the screen.
            permissionModel.rfConfirmCheckMine = true;
        } else if (MENU_KEYS[13].equals(key)) {
            permissionModel.rfConfirmCheckAll = true;
        } else if (MENU_KEYS[14].equals(key)) {
            permissionModel.rfConfirmCheckAssign = true;
        } else if (MENU_KEYS[15].equals(key)) {
            permissionModel.rfPickMine = true;
        } else if (MENU_KEYS[16].equals(key)) {
            permissionModel.rfPickAll = true;
        } else if (MENU_KEYS[17].equals(key)) {
            permissionModel.rfPickAssign = true;
        } else if (MENU_KEYS[18].equals(key)) {
            permissionModel.rfPickCheckMine = true;
        } else if (MENU_KEYS[19].equals(key)) {
            permissionModel.rfPickCheckAll = true;
        } else if (MENU_KEYS[20].equals(key)) {
            permissionModel.rfPickCheckAssign = true;
        }
        return mainModel;
    }

    @Override
    public void onBackPressed() {
        long currentBackPressTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. A press at 10000 shows the hint; a press at 11500 (1500
        // later) exits; a press at 12500 instead (2500 later) shows the hint again and restarts
        // the window.
        if (currentBackPressTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "再点击一次退出优赢", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentBackPressTime;
        } else {
            // Closes every activity tracked by the manager, then this one.
            ActivityManager.getInstance().finishAllActivities();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, for example from the shipper screen, so the label
        // shows the latest stored choice.
        super.onResume();
        Analytics.logButtonClick("首页");
        UserModel userModel = PrefsManager.getInstance().getUser();
        UserModel userModelCache = PrefsManager.getInstance().getOwnerSelect();
        // The stored shipper is shown only when there is a user, an owner selection with a shipper
        // name, and a warehouse choice tagged with this user's code; if any of these is missing,
        // the label falls back to the default text.
        if (userModel == null || userModelCache == null || userModelCache.shipperName == null || PrefsManager.getInstance().getWarehouseSelect() == null || !userModel.userCode.equals(PrefsManager.getInstance().getWarehouseSelect().userCode)) {
            shipperName.setText("公司自有");
            // The stale shipper name, code and id are cleared and saved, so later resumes also
            // show the default until a shipper is chosen again.
            if (userModelCache != null) {
                userModelCache.shipperName = null;
                userModelCache.shipperCode = null;
                userModelCache.shipperId = null;
                PrefsManager.getInstance().setOwnerSelect(userModelCache);
            }
        } else {
            shipperName.setText(userModelCache.shipperName);
        }
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showToast(message);
    }
}
