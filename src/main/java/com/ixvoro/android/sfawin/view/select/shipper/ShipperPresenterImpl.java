/*
 * Runs the shipper search against the server and routes the reply to the view: no network, a
 * request error or an unsuccessful body become a message, page 1 becomes a new list headed by an
 * extra entry, and later pages are appended. Requests run on the io scheduler and results come
 * back on the main thread, so the view can update directly.
 */
package com.ixvoro.android.sfawin.view.select.shipper;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.CustomerBlurReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;

import java.util.LinkedList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShipperPresenterImpl implements ShipperContract.ShipperPresenter {

    private ShipperContract.ShipperView view;

    public ShipperPresenterImpl(ShipperContract.ShipperView view){
        this.view = view;
    }

    @Override
    public void search(CustomerBlurReqModel requestModel) {

        if(!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
        }else{
            // businessType is written onto the caller's request object before each call, so it
            // stays set across pages of the same search.
            requestModel.businessType = 8;
            ApiClient.getApiService().queryCustomer(JsonUtil.toJson(requestModel))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResListModel<CustomerBlurResModel>>() {
                        // Completion needs no work; each view callback hides the waiting view
                        // itself.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showMessage("服务器异常");
                        }

                        @Override
                        public void onNext(BaseResListModel<CustomerBlurResModel> baseResListModel) {
                            handleResponse(baseResListModel);
                        }

                        public void handleResponse(BaseResListModel<CustomerBlurResModel> body){

                            if (body.success) {
                                // The page number comes from the reply, not the request, to decide
                                // between replacing and appending.
                                if (body.pageIndex == 1) {
                                    if (body.data == null) {
                                        // A missing list becomes empty so the extra entry can
                                        // still be inserted; a first page with no matches shows
                                        // only that entry.
                                        body.data = new LinkedList<CustomerBlurResModel>();
                                    }
                                    // The extra entry has only fullName set and goes in at
                                    // position 0, so it always tops the first page.
                                    CustomerBlurResModel customer = new CustomerBlurResModel();
                                    customer.fullName = "公司自有";
                                    body.data.add(0, customer);
                                    view.showFirstPage(body.data, body.totalPages);
                                } else {
                                    // Later pages get no extra entry.
                                    view.showNextPage(body.data);
                                }
                            } else {
                                // An unsuccessful reply shows the server's own message.
                                view.showMessage(body.message);
                            }

                        }


                    });
        }


    }

    /**
     * Holds nothing to free; the interface requires the method.
     */
    @Override
    public void release() {

    }
}
