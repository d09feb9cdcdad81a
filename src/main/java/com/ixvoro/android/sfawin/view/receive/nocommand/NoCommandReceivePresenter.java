/*
 * Sends the three no-command receiving requests (create an order, submit a receive, fuzzy-search
 * customers) and routes each reply to the view. Every public method first checks NetState and,
 * when offline, only shows the network message and returns without calling the API. Otherwise the
 * request model is serialized to JSON, the call runs on the io scheduler and the reply is observed
 * on the Android main thread, so every view callback runs on the UI thread. A failure of the call
 * shows one fixed server-error message, while a delivered reply goes to a handle method that
 * branches on its success flag.
 */
package com.ixvoro.android.sfawin.view.receive.nocommand;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.CreateNoCommandReqModel;
import com.ixvoro.android.sfawin.model.request.CustomerBlurReqModel;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.BaseResModel;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoCommandReceivePresenter implements NoCommandContract.NoCommandPresenter {

    /**
     * The only state; set once by the constructor and used by every callback to show results or
     * messages.
     */
    private NoCommandContract.NoCommandView view;

    public NoCommandReceivePresenter(NoCommandContract.NoCommandView view){
        this.view=view;

    }

    @Override
    public void createNoCommand(CreateNoCommandReqModel model) {
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        // The API method takes the JSON string rather than the model object; the reply carries the
        // created order's details.
        ApiClient.getApiService().createOrder(JsonUtil.toJson(model))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the call itself land here with one fixed text; a reply whose
                        // success flag is false arrives through onNext instead and shows the
                        // server's own message.
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<OrderDetailsResModel> response) {
                        handleCreateResult(response);
                    }
                });
    }

    @Override
    public void submitReceive(ReceiveReqModel model) {
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        ApiClient.getApiService().receive(JsonUtil.toJson(model))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResModel<OrderDetailsResModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResModel<OrderDetailsResModel> response) {
                        // A successful receive goes to onReceiveSuccess, not to showOrderDetails as
                        // a successful create does.
                        handleReceiveResult(response);
                    }
                });
    }

    @Override
    public void searchCustomer(String customerCode) {
        if (!NetState.isNetworkAvailable()){
            view.showMessage("请检查你的网络");
            return;
        }
        CustomerBlurReqModel customerBlurReqModel = new CustomerBlurReqModel();
        customerBlurReqModel.customerCode = customerCode;
        // The same input goes into both the code and the full-name field, so one typed value is
        // sent as either kind of search key.
        customerBlurReqModel.fullName = customerCode;
        ApiClient.getApiService().queryCustomer(JsonUtil.toJson(customerBlurReqModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResListModel<CustomerBlurResModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("服务器异常");
                    }

                    @Override
                    public void onNext(BaseResListModel<CustomerBlurResModel> response) {
                        handleSearchResult(response);
                    }
                });
    }


    /**
     * The three handlers share one rule: a true success flag passes data to the matching view
     * method, otherwise the reply's message is shown. For example, success=false with message "x"
     * calls showMessage("x") and never reads data.
     */
    private void handleCreateResult(BaseResModel<OrderDetailsResModel> res){
        if(res.success){
            view.showOrderDetails(res.data);
        }else{
            view.showMessage(res.message);
        }
    }

    private void handleReceiveResult(BaseResModel<OrderDetailsResModel> res){
        if(res.success){
            view.onReceiveSuccess(res.data);
        }else{
            view.showMessage(res.message);
        }
    }

    private void handleSearchResult(BaseResListModel<CustomerBlurResModel> res){
        if(res.success){
            view.showCustomers(res.data);
        }else{
            view.showMessage(res.message);
        }
    }

    /**
     * Empty; this presenter keeps no subscription, so there is nothing here for it to cancel.
     */
    @Override
    public void release() {

    }


}
