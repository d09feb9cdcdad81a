/*
 * Lets the user pick one unit of a goods item from a list the server returns. showSelectDialog
 * checks the network and requests the units. It then stamps each unit with the caller's minimum
 * unit, writes the list as JSON into the dialog's arguments and adds the dialog. setupRecyclerView
 * later parses that JSON back and fills the adapter. A row tap goes through onUnitSelected to the
 * listener and closes the dialog. The listener lives only in a field, so it has to be set before
 * the dialog is added.
 */
package com.ixvoro.android.sfawin.view.select.units;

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
import com.ixvoro.android.sfawin.model.request.UnitsReqModel;
import com.ixvoro.android.sfawin.model.response.BaseResListModel;
import com.ixvoro.android.sfawin.model.response.UnitResModel;
import com.ixvoro.android.sfawin.util.DisplayUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectUnitDialog extends DialogFragment {
    @BindView(R.id.view_select_unit_item_recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;
    SelectUnitAdapter adapter;

    /**
     * Set only through setListener and not saved with the fragment state, so it is null after the
     * framework recreates the dialog.
     */
    private UnitSelectListener listener;

    /**
     * onSelected receives the chosen unit. onError receives a message text when the units can't be
     * loaded.
     */
    public interface UnitSelectListener {
        void onSelected(UnitResModel unit);

        void onError(String message);
    }

    public void setListener(UnitSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework (e.g. on rotation) without its listener: a pick could not be
        // reported, so the dialog closes itself.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the content is set, so the title is removed
        // here while the dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the dialog does not close it; picking a row does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_select_unit_layout, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound recyclerView.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("SelectGoodsFragmentDialog", " null ? =" + (container == null));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.logDebug("SelectGoodsFragmentDialog", " same =" + (getDialog().getWindow().getDecorView() == view));
        setupRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Set in onStart, once the dialog window exists. The width is the screen width less
            // 32dp in total, which leaves the dialog 16dp short of each side. The height follows
            // the list content.
            params.width = DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(32.0F);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void setupRecyclerView() {
        // The adapter gets this dialog so its rows can call onUnitSelected.
        adapter = new SelectUnitAdapter(getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        Bundle bundle = getArguments();

        // With no arguments, or no list under the key, the adapter stays empty.
        if (bundle != null && bundle.containsKey(KEY_UNIT_LIST)) {
            // Parses the JSON that showSelectDialog wrote, so the units already carry minimumUnit.
            List<UnitResModel> list = JsonUtil.fromJson(
                    bundle.getString(KEY_UNIT_LIST),
                    new TypeReference<List<UnitResModel>>() {
                    }
            );
            adapter.setItems(list);

            Logger.logDebug("SelectGoodsFragmentDialog", "list size = " + list.size());
        }
    }

    /**
     * Called by the row holders. It reports the pick when a listener is present and dismisses the
     * dialog either way.
     */
    protected void onUnitSelected(UnitResModel model) {
        if (listener!=null){
            listener.onSelected(model);
        }
        dismiss();
    }

    private static final String KEY_UNIT_LIST = "KEY_UNIT_LIST";

    // Loads the units of the goods and shows the dialog when the server returns any
    public static void showSelectDialog(final BaseActivity activity,String goodsId,final String minimumUnit, final UnitSelectListener listener) {
        // Offline, this reports an error right away and sends no request. The listener must not be
        // null, because onError is called on it directly.
        if (!NetState.isNetworkAvailable()) {
            listener.onError("请检查你的网络");
        } else {
            // Shown before the request starts, and hidden again in onCompleted or onError.
            activity.showWaitingView();

            UnitsReqModel model = new UnitsReqModel();
            model.goodsId = goodsId;

            // The request runs on an IO thread. The callbacks run on the main thread, because they
            // touch views and the fragment manager.
            activity.subscriptions.add(ApiClient.getApiService()
                    .getUnits(JsonUtil.toJson(model))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResListModel<UnitResModel>>() {
                        @Override
                        public void onNext(BaseResListModel<UnitResModel> response) {

                            // A missing or empty list shows no dialog and calls no listener
                            // method. The waiting view still goes away in onCompleted.
                            if (response.data==null || response.data.size()==0){
                                return;
                            }

                            // Each unit gets the caller's minimumUnit, which its row shows after
                            // countToBase.
                            for (UnitResModel model : response.data) {
                                model.minimumUnit = minimumUnit;
                            }

                            SelectUnitDialog dialog = new SelectUnitDialog();
                            dialog.setListener(listener);

                            Bundle bundle = new Bundle();
                            // Arguments are kept when the fragment is recreated, unlike the
                            // listener field.
                            bundle.putString(KEY_UNIT_LIST, JsonUtil.toJson(response.data));
                            dialog.setArguments(bundle);

                            // allowing state loss: the reply may come after the screen saved its state
                            activity.getSupportFragmentManager().beginTransaction()
                                    .add(dialog, "select_unit_dialog").commitAllowingStateLoss();

                        }

                        @Override
                        public void onCompleted() {
                            // onCompleted follows onNext on success, so the waiting view hides
                            // whether or not a dialog was added.
                            activity.hideWaitingView();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The listener gets a fixed message. The error detail goes only to the
                            // debug log.
                            activity.hideWaitingView();
                            listener.onError("服务器异常");
                            Logger.logDebug("SelectGoodsFragmentDialog", " onFail " + e.getMessage());
                        }
                    }));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView. A second unbind would throw.
        unbinder.unbind();
    }
}
