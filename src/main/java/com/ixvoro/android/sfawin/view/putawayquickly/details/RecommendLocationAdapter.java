/*
 * List adapter for recommended storage locations. Each row shows the location code and summary of
 * one RecommendLocationResModel and, when tapped, hands that item to the listener given to
 * setListener.
 */
package com.ixvoro.android.sfawin.view.putawayquickly.details;

import android.view.View;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.request.RecommendLocationResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecommendLocationAdapter extends BaseQuickAdapter<RecommendLocationResModel, BaseViewHolder> {
    private OnLocationClickListener listener;
    private String unit;

    public interface OnLocationClickListener {
        void onLocationClick(RecommendLocationResModel item);
    }

    public RecommendLocationAdapter(String unit) {
        super(R.layout.view_list_recommend_location_item);
        this.unit = unit;
    }

    public void setListener(OnLocationClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecommendLocationResModel item) {
        helper.setText(R.id.item_recommend_location_code_tv, item.locationCode);
        helper.setText(R.id.item_recommend_location_num_tv, StringUtil.nullToEmpty(item.summary));
        helper.getView(R.id.item_recommend_location_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLocationClick(item);
            }
        });
    }
}
