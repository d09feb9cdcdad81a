/*
 * Searches the server for goods by a code and, when more than one product matches, shows a dialog
 * listing them so the user can pick one. searchProducts is the entry point: no network, a server
 * failure or no match go to onSearchError, a single match goes straight to onProductSelected, and
 * only several matches create the dialog, handing it the listener and the list as JSON in its
 * arguments. The dialog decodes that JSON in onViewCreated, numbers the items and fills a
 * SelectGoodsAdapter; a tapped row calls onProductSelected, which forwards to the listener and
 * closes the dialog.
 */
package com.ixvoro.android.sfawin.view.select.goods;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Logger;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.SearchGoodsReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.ProductResModel;
import com.ixvoro.android.sfawin.util.DisplayUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Iterator;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 添加商品，服务端查询多个商品时弹出的对话框。
 */

public class SelectGoodsFragmentDialog extends DialogFragment {

    @BindView(R.id.fragment_dialog_select_product_recyclerView)
    RecyclerView recyclerView;

    /**
     * Set by searchProducts before showing. A dialog recreated by the framework (e.g. on rotation)
     * has none and closes itself, since a pick could not be reported.
     */
    private ProductSelectListener listener;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * recyclerView.
     */
    Unbinder unbinder;
    SelectGoodsAdapter adapter;

    public void setSelectListener(ProductSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window.requestFeature must come before any content is added, and the freshly created
        // dialog has none yet.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close the dialog; a row tap or the back key still do.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_select_product_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("SelectGoodsFragmentDialog", " null ? =" + (container == null));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.logDebug("SelectGoodsFragmentDialog", " same =" + (getDialog().getWindow().getDecorView() == view));
        initProductList();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if(dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the screen width less 32dp, height follows the content; if dpToPx(32) gives
            // 96 on a 1080px-wide screen, the dialog is 984px wide.
            params.width = DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(32.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * 初始化列表数据
     */
    private void initProductList() {
        // A new adapter is built each time the view is created, holding this dialog so row taps
        // reach onProductSelected.
        adapter=new SelectGoodsAdapter(this.getContext(),this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        Bundle bundle=this.getArguments();
        // Without the PRODUCT_LIST argument the list simply stays empty.
        if(bundle != null && bundle.containsKey("PRODUCT_LIST")){
              // The list arrives as JSON because searchProducts serialises body.data with JsonUtil
              // under the same key; both sides must agree on key and element type.
              List<ProductResModel> productList= JsonUtil.fromJson(bundle.getString("PRODUCT_LIST"),
                      new TypeReference<List<ProductResModel>>(){});

            int index=0;
            // The iterator and a separate counter give each item index = position + 1; three items
            // get 1, 2 and 3, which the row holder uses for alternating backgrounds.
            for (Iterator< ProductResModel > it = productList.iterator(); it.hasNext(); index++) {
                ProductResModel productResModel = it.next();
                productResModel.index=index + 1;
            }

            adapter.setItems(productList);
            Logger.logDebug("SelectGoodsFragmentDialog","list size = "+productList.size());
       }
    }

    /**
     * 商品选择
     */
    protected void onProductSelected(ProductResModel productResModel) {
        // The listener is told first, then dismiss() is called whether or not a listener is set.
        if(listener != null) {
            listener.onProductSelected(productResModel);
        }
        dismiss();
    }


    public static void searchProducts(final BaseActivity activity, String code, final ProductSelectListener listener) {

        // Without a network the listener hears at once, and neither a request nor the waiting view
        // is started.
        if(!NetState.isNetworkAvailable()){
            listener.onSearchError("请检查你的网络");
        }else {
            // The waiting view shown here is hidden again in onCompleted or onError.
            activity.showWaitingView();
            SearchGoodsReqModel reqModel=new SearchGoodsReqModel();
            reqModel.code=code;
            // The request runs on the io scheduler and its results arrive on the main thread, so
            // the callbacks below can touch views and show fragments.
            activity.subscriptions.add(ApiClient.getApiService().searchGoods(JsonUtil.toJson(reqModel))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResListModel<ProductResModel>>() {

                        @Override
                        public void onCompleted() {
                            activity.hideWaitingView();
                        }

                        @Override
                        public void onError(Throwable e) {
                            activity.hideWaitingView();
                            listener.onSearchError("服务器异常");
                            Logger.logDebug("SelectGoodsFragmentDialog", " onFail "+e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResListModel<ProductResModel> baseResListModel) {
                            handleProducts(baseResListModel);
                        }
                        public void handleProducts(BaseResListModel<ProductResModel> body) {
                            // A null or empty data list counts as no match.
                            if(body.data == null || body.data.size() == 0) {
                                listener.onSearchError("未查询到商品");
                            } else if(body.data.size() == 1) {
                                // A single match skips the dialog entirely.
                                listener.onProductSelected(body.data.get(0));
                            } else {
                                // For several matches a fresh dialog is built and added through
                                // the activity's fragment manager under the tag
                                // select_product_dialog.
                                SelectGoodsFragmentDialog dialog = new SelectGoodsFragmentDialog();
                                dialog.setSelectListener(listener);
                                Bundle bundle=new Bundle();
                                bundle.putString("PRODUCT_LIST", JsonUtil.toJson(body.data));
                                dialog.setArguments(bundle);
                                // allowing state loss: the reply may come after the screen saved its state
                                activity.getSupportFragmentManager().beginTransaction()
                                        .add(dialog, "select_product_dialog").commitAllowingStateLoss();
                            }
                        }

                    }));
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the recyclerView field bound in onCreateView; the unbinder throws if used a
        // second time.
        unbinder.unbind();
    }

    /**
     * Callback shared by searchProducts and the dialog: onSearchError gets text to show the user,
     * onProductSelected gets the only match or the row the user tapped.
     */
    public interface ProductSelectListener {
        void onSearchError(String message);

        void onProductSelected(ProductResModel product);
    }
}
