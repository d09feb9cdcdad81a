/*
 * Dialog fragment that lists recommended storage locations for one goods item and reports the
 * user's pick. Its arguments carry a RecommendLocationReqModel under KEY_REC_LOC. The header shows
 * that model's goods name, code and spec, and pages of 50 locations are fetched from the API into
 * a RecyclerView. Pull-to-refresh reloads page 1, and load-more appends the next page until
 * totalPages is reached. Tapping a row passes that location to the OnLocationSelectedListener and
 * closes the dialog; no network, a request error or missing arguments also close it.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.details;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.netstate.NetState;
import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.api.ApiClient;
import com.ixvoro.android.sfawin.model.request.RecommendLocationReqModel;
import com.ixvoro.android.sfawin.model.request.RecommendLocationResModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.DisplayUtil;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.widget.MyRecyclerView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RecommendLocationFragmentDialog extends DialogFragment {
    private OnLocationSelectedListener listener;
    @BindView(R.id.recommend_location_goods_name_tv)
    TextView mGoodsNameTv;
    @BindView(R.id.recommend_location_code_tv)
    TextView mCodeTv;
    @BindView(R.id.recommend_location_spec_tv)
    TextView mSpecTv;
    @BindView(R.id.recommend_location_recycler_view)
    MyRecyclerView mRecyclerView;

    private Unbinder unbinder;
    private RecommendLocationAdapter adapter;
    private RecommendLocationReqModel requestModel;
    /**
     * Page count taken from the latest non-empty page-1 reply. It stays 0 until then, so a
     * load-more before that only shows the last-page toast.
     */
    private int totalPages;
    /**
     * Location requests still running; cleared in onDestroyView, so no reply reaches unbound views.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void setListener(OnLocationSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window gets no title, and a touch outside does not close the dialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_location, container, false);
        // The bindings made here are released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required; without them the dialog closes at once and loads nothing.
        Bundle bundle = getArguments();
        if (bundle == null) {
            AppHelper.showToast("程序出现异常");
            dismiss();
        } else {
            requestModel = (RecommendLocationReqModel) bundle.getSerializable("KEY_REC_LOC");
            // The model from the arguments is reused and mutated for paging. Starting at page 1
            // makes the first reply replace the list and set totalPages.
            requestModel.page = 1;
            // Must run before adapter.setListener below, since bindData creates the adapter.
            bindData();
            loadRecommendLocations(requestModel);

            mRecyclerView.setMyRefreshListener(new MyRecyclerView.LoadListener() {
                @Override
                public void onRefresh() {
                    requestModel.page = 1;
                    loadRecommendLocations(requestModel);
                }

                @Override
                public void onLoadMore() {
                    // With totalPages 3, load-more asks for pages 2 and 3, then shows the
                    // last-page toast.
                    if (requestModel.page < totalPages) {
                        requestModel.page++;
                        loadRecommendLocations(requestModel);
                    } else {
                        AppHelper.showToast("已经到最后一页了~~");
                    }
                }
            });
            adapter.setListener(new RecommendLocationAdapter.OnLocationClickListener() {
                @Override
                public void onLocationClick(RecommendLocationResModel item) {
                    // Closes even with no listener set, in which case the pick is dropped.
                    if (listener != null) listener.onLocationSelected(item);
                    dismiss();
                }
            });
        }
    }

    private void bindData() {
        mGoodsNameTv.setText("货名：" + requestModel.goodsName);
        mCodeTv.setText("编码：" + requestModel.code);
        mSpecTv.setText("规格：" + StringUtil.nullToEmpty(requestModel.spec));
        adapter = new RecommendLocationAdapter(requestModel.unit);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Sized in onStart, once the dialog window exists: the width is the screen width minus
            // 32dp, and the height follows the content.
            params.width = DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(32.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void loadRecommendLocations(final RecommendLocationReqModel model) {
        if (!NetState.isNetworkAvailable()) {
            AppHelper.showToast("请检查你的网络");
            dismiss();
        } else {
            // A fresh request carrying only page, a fixed page size of 50, warehouse id and goods
            // id. The display fields of the argument model are not sent.
            final RecommendLocationReqModel recommendLocationReqModel = new RecommendLocationReqModel(model.page, 50, model.warehouseId, model.goodsId);
            Log.i("TAG_LOCATION", "getRecommendLocationList: " + JsonUtil.toJson(recommendLocationReqModel));
            subscriptions.add(ApiClient.getApiService()
                    .recommendLocation(JsonUtil.toJson(recommendLocationReqModel))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResListModel<RecommendLocationResModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            AppHelper.showToast("服务器异常");
                            // Any error closes the whole dialog, not just the failed page.
                            RecommendLocationFragmentDialog.this.dismiss();
                        }

                        @Override
                        public void onNext(BaseResListModel<RecommendLocationResModel> response) {
                            handleResponse(response);
                        }

                        public void handleResponse(BaseResListModel<RecommendLocationResModel> response) {
                            // An empty page shows a toast and stops the refresh indicator; the
                            // list rows and totalPages stay as they were.
                            if (response.data == null || response.data.size() == 0) {
                                AppHelper.showToast("暂无数据");
                                mRecyclerView.setRefreshing(false);
                            } else {
                                // The page is read from the shared model when the reply arrives.
                                // Page 1 replaces the rows and records totalPages; later pages
                                // append and leave totalPages unchanged.
                                if (model.page <= 1) {
                                    totalPages = response.totalPages;
                                    adapter.setNewData(response.data);
                                    mRecyclerView.setRefreshing(false);
                                } else {
                                    adapter.addData(response.data);
                                }
                            }
                        }
                    }));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the requests still running, then releases the bindings made in onCreateView.
        subscriptions.clear();
        unbinder.unbind();
    }

    /**
     * Implemented by the caller to receive the chosen location; it is set through setListener.
     */
    public interface OnLocationSelectedListener {
        void onLocationSelected(RecommendLocationResModel item);
    }
}
