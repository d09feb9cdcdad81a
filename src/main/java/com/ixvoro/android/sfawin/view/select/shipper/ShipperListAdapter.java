/*
 * Lists shippers as plain text rows built in code without a layout file, each showing a customer's
 * full name. Tapping a row writes that customer into PrefsManager's owner selection and finishes
 * the activity that hosts the list.
 */
package com.ixvoro.android.sfawin.view.select.shipper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.sfawin.config.PrefsManager;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.response.CustomerBlurResModel;
import com.ixvoro.android.sfawin.util.DisplayUtil;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;

public class ShipperListAdapter extends DataAdapter {

    public ShipperListAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        return createTextViewHolder(parent, viewType);
    }

    /**
     * 创建货主列表项的ViewHolder
     */
    public ShipperViewHolder createTextViewHolder(ViewGroup parent, int viewType) {

        // Each row is a bare TextView made with the adapter's context; the holder sizes and styles
        // it.
        return new ShipperViewHolder(new TextView(context));
    }

    public static class ShipperViewHolder extends BaseViewHolder {

        private TextView textView;
        /**
         * Updated on every bind so the click listener made once in the constructor uses the row's
         * current customer.
         */
        private CustomerBlurResModel customer;

        public ShipperViewHolder(final TextView itemView) {
            super(itemView);
            this.textView = itemView;

            // RecyclerView.LayoutParams are set here because the view is not inflated into a
            // parent; rows are full width, 46dp high and a single line.
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(46.0F)));
            textView.setMaxLines(1);
            textView.setTextSize(16.0F);
            textView.setPadding(DisplayUtil.dpToPx(10.0F), DisplayUtil.dpToPx(5.0F), DisplayUtil.dpToPx(10.0F), DisplayUtil.dpToPx(5.0F));
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An existing selection is updated in place so fields not set here are kept;
                    // if none is stored a new UserModel starts empty.
                    UserModel currentShipper= PrefsManager.getInstance().getOwnerSelect();

                    if(currentShipper == null){
                        currentShipper = new UserModel();
                    }

                    currentShipper.shipperName=customer.fullName;
                    currentShipper.shipperId=customer.id;
                    currentShipper.regionCode=customer.customerCode;

                    // Saving comes before finishing; the cast holds when the adapter was built
                    // with an Activity as its context, as SelectShipperActivity does.
                    PrefsManager.getInstance().setOwnerSelect(currentShipper);
                    ((Activity) textView.getContext()).finish();
                }
            });

        }

        @Override
        public void bind(Object data) {
            bindCustomer((CustomerBlurResModel) data);
        }

        public void bindCustomer(CustomerBlurResModel customer) {
            this.customer = customer;
            // A null item shows an empty row instead of failing.
            if(customer != null) {
                textView.setText(customer.fullName);
            } else {
                textView.setText(null);
            }
        }
    }
}
