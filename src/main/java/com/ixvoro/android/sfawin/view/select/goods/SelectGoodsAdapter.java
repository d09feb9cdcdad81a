/*
 * Builds the rows of the product choice list: each row holder shows one ProductResModel and, when
 * tapped, hands that product back to the dialog given to the adapter. The adapter only inflates
 * rows; bind(Object) casts each item to ProductResModel and fills the labels, owner line and
 * background.
 */
package com.ixvoro.android.sfawin.view.select.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.response.ProductResModel;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;

public class SelectGoodsAdapter extends DataAdapter {
    private SelectGoodsFragmentDialog dialog=null;
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    public SelectGoodsAdapter(Context context,SelectGoodsFragmentDialog dialog) {
        super(context);
        this.dialog = dialog;

    }

    public ProductItemViewHolder createProductViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it, leaving the list to attach it.
        View view = inflater.inflate(R.layout.view_select_product_item_layout, parent, false);

        return new ProductItemViewHolder(view, dialog);

    }

    public static class ProductItemViewHolder extends BaseViewHolder {
        @BindView(R.id.view_select_product_item_barcodeTV)
        TextView barcodeTV;
        @BindView(R.id.view_select_product_item_nameTV)
        TextView nameTV;
        @BindView(R.id.view_select_product_item_unitTV)
        TextView unitTV;
        @BindView(R.id.view_select_product_item_sizeTV)
        TextView sizeTV;
        @BindView(R.id.view_select_product_item_ownerTV)
        TextView ownerTv;
        @BindView(R.id.view_select_product_itemLL)
        LinearLayout selectLl;
        /**
         * Set on every bind, so the click listener, made once per holder, reports the product the
         * row shows now and not the one it first showed.
         */
        private ProductResModel product;


        @Override
        public void bind(Object data) {
            bindProduct((ProductResModel) data);
        }


        /**
         * The dialog is captured by the click listener, so every row tap goes to the dialog that
         * created this adapter.
         */
        public ProductItemViewHolder(View itemView, final SelectGoodsFragmentDialog dialog) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onProductSelected(product);
                }
            });
        }

        public void bindProduct(ProductResModel product) {
            this.product = product;
            barcodeTV.setText(product.barcode);
            nameTV.setText(product.name);
            unitTV.setText(product.unit);
            // Shows the pack size as a fixed prefix plus the count; countToBase 12 gives "1* 12".
            sizeTV.setText("1* " + product.countToBase);
            // Both branches set visibility because holders are reused; a null or empty ownerName
            // hides the line entirely so it takes no space.
            if(!TextUtils.isEmpty(product.ownerName)){
                ownerTv.setVisibility(View.VISIBLE);
                ownerTv.setText(product.ownerName);
            }else {
                ownerTv.setVisibility(View.GONE);
            }
            // index is 1-based, set by the dialog before the list is filled, so rows alternate
            // starting with white: index 1 white, index 2 gray, index 3 white.
            if(product.index % 2 == 0){
                selectLl.setBackgroundResource(R.drawable.stroke_bg_gray);
            }else {
                selectLl.setBackgroundResource(R.drawable.stroke_bg_white);
            }
        }


    }

}
