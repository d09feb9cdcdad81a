/*
 * Adds a required warehouse-location field to the shared receiving input form and makes it part of
 * request building. Tapping the scan button focuses the location field before it launches the
 * scanner, so the code that onDataReceived delivers later lands in that field. buildReceiveRequest
 * runs the base form checks first. It then resolves the typed or scanned code to a location entity
 * and stores that entity's id on the request.
 */
package com.ixvoro.android.sfawin.view.inventory.addInventory;

import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.greendao.dao.WarehouseLocationQuery;
import com.ixvoro.android.sfawin.greendao.entity.WarehouseLocationEntity;
import com.ixvoro.android.sfawin.model.request.ReceiveReqModel;
import com.ixvoro.android.sfawin.util.AppHelper;
import com.ixvoro.android.sfawin.util.TextUtil;
import com.ixvoro.android.sfawin.view.adapter.WarehouseAutoCompleteAdapter;
import com.ixvoro.android.sfawin.view.receive.input.InputViewHolder;
import com.ixvoro.android.sfawin.view.scan.ScanCodeActivity;

public class AddInventoryViewHolder extends InputViewHolder {

    @BindView(R.id.view_input_received_goods_info_locationLL)
    LinearLayout locationLl;

    @BindView(R.id.view_input_received_goods_info_locationTV)
    TextView locationTV;

    @BindView(R.id.view_input_received_goods_info_locationEV)
    AutoCompleteTextView autoCompleteTextView;

    @BindView(R.id.view_input_received_goods_info_scanIV)
    ImageView scanIV;

    public AddInventoryViewHolder(View view, boolean hasWeight) {
        super(view, hasWeight);

        // Dereferences the location views, so they must already be set when the constructor
        // reaches this call.
        resetViews();
        scanIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // focus the location field so the scanned code lands in it
                autoCompleteTextView.setFocusable(true);
                autoCompleteTextView.setFocusableInTouchMode(true);
                autoCompleteTextView.requestFocus();
                ScanCodeActivity.launch();
            }
        });
    }

    public void resetViews() {
        locationLl.setVisibility(View.VISIBLE);
        locationTV.setText(TextUtil.markRequired("库   位:"));
        //count
        countTipTV.setText(TextUtil.markRequired("数量:"));
        // A fresh adapter is built on every call, so calling resetViews again replaces the
        // dropdown's suggestion source.
        WarehouseAutoCompleteAdapter adapter = new WarehouseAutoCompleteAdapter(context, android.R.layout.simple_dropdown_item_1line);
        autoCompleteTextView.setAdapter(adapter);
    }

    @Override
    public ReceiveReqModel buildReceiveRequest() {

        final ReceiveReqModel receiveReqModel = super.buildReceiveRequest();

        // A null from the base class means its own checks failed, so no location check or toast is
        // added on top.
        if (null == receiveReqModel) return null;

        final String code = autoCompleteTextView.getText().toString();
        if (TextUtils.isEmpty(code)) {
            AppHelper.showToast("库位不能为空");
            return null;
        } else {
            // Lookup uses the exact text in the field. Text with no matching entity yields null,
            // and the request is refused rather than built without a location.
            final WarehouseLocationEntity locationEntity = WarehouseLocationQuery.findByCode(code);
            if (null == locationEntity) {
                AppHelper.showToast("您输入库位编码有误");
                return null;
            } else {
                receiveReqModel.locationId = locationEntity.getId();
                return receiveReqModel;
            }
        }
    }

    @Override
    public void onDataReceived(String code) {
        super.onDataReceived(code);

        // Only a focused field takes the code, which is why the scan button requests focus first;
        // otherwise the text is left as it is.
        if (autoCompleteTextView.isFocused()) {
            autoCompleteTextView.setText(code);
        }
    }

}
