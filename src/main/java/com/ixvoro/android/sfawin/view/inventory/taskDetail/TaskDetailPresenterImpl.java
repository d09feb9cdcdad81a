/*
 * Turns each presenter call into one network request. The request model is serialized to JSON and
 * sent through the shared API service on an I/O thread, and the reply comes back on the main
 * thread to the view given to the constructor. A successful reply goes to the matching view
 * callback, and an unsuccessful one shows its server message. A missing network or a transport
 * error shows a fixed message instead. The two calls are independent and share only the view
 * reference.
 */
package com.ixvoro.android.sfawin.view.inventory.taskDetail;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.CountDetailSearchReqModel;
import com.ixvoro.android.sfawin.model.request.OrderDetailReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.CountOrderDetailResModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TaskDetailPresenterImpl implements TaskDetailContract.Presenter {
    /**
     * Set once in the constructor and never cleared; every result path ends in a call on it.
     */
    private TaskDetailContract.View view;

    public TaskDetailPresenterImpl(TaskDetailContract.View view) {
        this.view = view;
    }

    /**
     * 加载盘点明细
     */
    @Override
    public void loadCountDetail(CountDetailSearchReqModel req) {
        //错误信息展示
        if (!NetState.isNetworkAvailable()) {
            // Checked before any request is built, so when offline nothing is sent and showMessage
            // is the only callback that runs.
            view.showMessage("请检查你的网络");
            return;
        }

        ApiClient.getApiService().searchCountOrderDetails(JsonUtil.toJson(req))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<CountOrderDetailResModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<CountOrderDetailResModel> listModel) {
                        handleCountDetail(listModel);
                    }

                    /**
                     * 处理盘点
                     */
                    public void handleCountDetail(BaseResListModel<CountOrderDetailResModel> listModel) {
                        // The success flag picks the branch, and the whole list model, not just
                        // its data, goes to the view.
                        if (listModel.success) {
                            view.showCountDetail(listModel);
                        } else {
                            view.showMessage(listModel.message);
                        }
                    }
                });

    }

    /**
     * 删除新增盘盈
     */
    @Override
    public void removeCountGoods(OrderDetailReqModel detailReqModel) {
        //错误信息展示
        if (!NetState.isNetworkAvailable()) {
            view.showMessage("请检查你的网络");
            return;
        }

        // Same pipeline as loadCountDetail, but only the success flag is used and any payload is
        // ignored.
        ApiClient.getApiService().removeCountGoods(JsonUtil.toJson(detailReqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel resModel) {
                        handleRemoveResult(resModel);
                    }

                    /**
                     * 处理删除结果
                     */
                    public void handleRemoveResult(BaseResModel<Object> resModel) {
                        if (resModel.success) {
                            view.onCountGoodsRemoved();
                        } else {
                            view.showMessage(resModel.message);
                        }
                    }
                });

    }

    @Override
    public void release() {

    }
}
