/*
 * Runs the home screen's network loads with RxJava: each load checks connectivity, sends its
 * request on the io scheduler, handles the reply on the main thread and adds its subscription to
 * one composite that release cancels. loadVersion is the entry point for a chosen warehouse. Its
 * successful reply may start loadLocations and always starts loadStatusGoods, whose success calls
 * the view's onVersionLoaded. loadPermissions stands alone and passes the permission list to
 * onPermissionsLoaded. Transport errors become a fixed server-error message, and failed replies
 * show the server's message or a fixed one.
 */
package com.ixvoro.android.sfawin.view.main;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.greendao.dao.StatusGoodsQuery;
import com.ixvoro.android.sfawin.greendao.dao.WarehouseLocationQuery;
import com.ixvoro.android.sfawin.greendao.entity.StatusGoodsEntity;
import com.ixvoro.android.sfawin.greendao.entity.WarehouseLocationEntity;
import com.ixvoro.android.sfawin.model.request.WarehouseReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.ReViewPermissionResModel;
import com.ixvoro.android.sfawin.model.response.StatusResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseLocationResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseVersionResModel;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainPresenter implements MainContract.Presenter {

    private MainContract.View view;
    /** Pending requests, cancelled by release() when the home screen is destroyed. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public MainPresenter(MainContract.View view) {
        this.view = view;
    }

    @Override
    public void release() {
        // After this the composite stays unsubscribed, and RxJava cancels any subscription added
        // to it later straight away, so a load started after release does nothing.
        subscriptions.unsubscribe();
    }

    @Override
    public void loadVersion(WarehouseReqModel model) {
        // With no network nothing is requested and only a message is shown; the chain is not
        // retried from here.
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        // The model is sent as a JSON string; the request runs on io, and callbacks run on the
        // main thread, where the view may be touched.
        subscriptions.add(ApiClient.getApiService().getWarehouseVersion(JsonUtil.toJson(model))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is discarded, so every transport failure shows the same
                        // message.
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel baseResModel) {
                        // The raw reply goes to a helper whose parameter fixes the payload type,
                        // an unchecked conversion that raw types allow.
                        handleVersionResponse(baseResModel);
                    }

                    private void handleVersionResponse(BaseResModel<WarehouseVersionResModel> baseResModel) {
                        if (baseResModel.success) {
                            PrefsManager prefsManager = PrefsManager.getInstance();
                            WarehouseVersionResModel cache = prefsManager.getWarehouseVersion();
                            // Locations are refetched when there is no cached version, when the
                            // warehouse id or version string differs, or when the local location
                            // table is empty. The new version is saved once the locations have
                            // arrived, so a failed location request is retried on the next load.
                            if (cache == null || !cache.id.equals(baseResModel.data.id) || !cache.version.equals(baseResModel.data.version) || WarehouseLocationQuery.count() == 0) {
                                // For example, a cached id and version equal to the reply, with
                                // 120 stored locations, skip this call; a reply with a new version
                                // string fetches again.
                                loadLocations(model, baseResModel.data);
                            }
                            // Goods statuses are fetched on every successful version reply; this
                            // request and any location fetch run side by side, and neither waits
                            // for the other.
                            loadStatusGoods(baseResModel.data);
                        } else {
                            view.showMessage(baseResModel.message);
                        }
                    }
                }));
    }

    /**
     * Fetches the warehouse's locations, stores them, and only then records version as the cached
     * one.
     */
    public void loadLocations(WarehouseReqModel model, final WarehouseVersionResModel version) {
        if (!NetState.isNetworkAvailable()) {
            // Network and transport errors here go to the view's onMessage, while a failed reply
            // goes to showMessage together with a toast.
            view.onMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().getWarehouseLocations(JsonUtil.toJson(model))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel model) {
                        handleLocationsResponse(model);
                    }

                    private void handleLocationsResponse(BaseResListModel<WarehouseLocationResModel> model) {
                        if (model.success) {
                            List<WarehouseLocationEntity> list = new ArrayList<>();
                            for (WarehouseLocationResModel warehouseLocationResModel : model.data) {
                                list.add(warehouseLocationResModel.toWarehouseLocationEntityInfo());
                            }
                            // An empty reply leaves the stored locations as they were, but the
                            // version below is still saved; with old rows present the next
                            // matching version skips the refetch, and with none the count check
                            // brings it back.
                            if (list != null && list.size() > 0) {
                                WarehouseLocationQuery.replaceAll(list);
                            }
                            PrefsManager.getInstance().setWarehouseVersion(version);
                        } else {
                            AppHelper.showToast("获取仓库库位信息失败");
                            view.showMessage("获取仓库库位信息失败");
                        }
                    }
                }));
    }

    /**
     * Fetches the goods status list and replaces the stored statuses when the list is non-empty;
     * only on success is versionModel handed back to the view.
     */
    public void loadStatusGoods(WarehouseVersionResModel versionModel) {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().getStatus()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel model) {
                        handleStatusResponse(model);
                    }

                    private void handleStatusResponse(BaseResListModel<StatusResModel> model) {
                        if (model.success) {
                            List<StatusGoodsEntity> list = new ArrayList<>();
                            for (StatusResModel statusResModel : model.data) {
                                list.add(statusResModel.toStatusGoodsEntityInfo());
                            }
                            // An empty list keeps the previous statuses, and onVersionLoaded is
                            // still called.
                            if (list != null && list.size() > 0) {
                                StatusGoodsQuery.replaceAll(list);
                            }
                            view.onVersionLoaded(versionModel);//当这边的信息都获取完了，再进行下一步的工作。
                        } else {
                            AppHelper.showToast("获取商品状态失败");
                            view.showMessage("获取商品状态失败");
                        }
                    }
                }));
    }

    @Override
    public void loadPermissions() {
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }
        subscriptions.add(ApiClient.getApiService().getMyPermissions()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel model) {
                        handlePermissionsResponse(model);
                    }

                    // A successful reply's list goes to the view unchanged; a failed one shows the
                    // server's message.
                    public void handlePermissionsResponse(BaseResListModel<ReViewPermissionResModel> model) {
                        if (model.success) {
                            view.onPermissionsLoaded(model.data);
                        } else {
                            view.showMessage(model.message);
                        }
                    }
                }));
    }
}
