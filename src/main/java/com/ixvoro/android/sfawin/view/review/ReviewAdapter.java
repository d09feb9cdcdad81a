/*
 * Adapter for the review entry list, with ReviewActivity supplying the items through setItems.
 * Each row is a ReviewItemHolder that labels one permission by its type. Tapping a row opens
 * ReviewListActivity for that permission's type.
 */
package com.ixvoro.android.sfawin.view.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.response.ReViewPermissionResModel;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;
import com.ixvoro.android.sfawin.view.review.list.ReviewListActivity;

public class ReviewAdapter extends DataAdapter<ReViewPermissionResModel, BaseViewHolder> {

    public ReviewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ReviewItemHolder(inflater.inflate(R.layout.view_review_item, parent, false));
    }

    static class ReviewItemHolder extends BaseViewHolder {
        /**
         * bindItem sets this and the click listener reads it, so a click acts on the permission
         * last bound to this recycled row.
         */
        ReViewPermissionResModel model;
        @BindView(R.id.activity_review_type)
        TextView typeTv;

        ReviewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each branch passes the constant it matched to ReviewListActivity.start. A
                    // name that matches none of the three does nothing.
                    if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_ORDER.equals(model.name)) {
                        ReviewListActivity.start(ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_ORDER);
                    } else if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_PICK.equals(model.name)) {
                        ReviewListActivity.start(ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_PICK);
                    } else if(ReViewPermissionResModel.TYPE_CONFIRM_CHECK.equals(model.name)){
                        ReviewListActivity.start(ReViewPermissionResModel.TYPE_CONFIRM_CHECK);
                    }
                }
            });

        }

        @Override
        public void bind(Object data){
            // Casts without checking, so the data must be a ReViewPermissionResModel.
            bindItem((ReViewPermissionResModel)data);
        }

        public void bindItem (ReViewPermissionResModel data) {
            model = data;
            // A name that matches none of the three constants leaves typeTv unchanged, and on a
            // recycled row it keeps the previous text.
            if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_ORDER.equals(model.name)) {
                typeTv.setText("按订单生成复核工单");
            } else if (ReViewPermissionResModel.TYPE_CREATE_CHECK_BY_PICK.equals(model.name)) {
                typeTv.setText("按拣货工单生成复核工单");
            } else if(ReViewPermissionResModel.TYPE_CONFIRM_CHECK.equals(model.name)){
                typeTv.setText("复核发货工单");
            }
        }

    }
}
