/*
 * Grid adapter for the home menu: each tile inflates view_main_item, and convert sets its text
 * from the model's value and its icon from imageResId.
 */
package com.ixvoro.android.sfawin.view.main;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.response.MainModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MainAdapter extends BaseQuickAdapter<MainModel, BaseViewHolder> {

    public MainAdapter() {
        super(R.layout.view_main_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MainModel mainItem) {
        baseViewHolder.setText(R.id.main_item_tv, mainItem.value);
        baseViewHolder.setImageResource(R.id.main_item_iv, mainItem.imageResId);
    }
}
