/*
 * Base holder for a RecyclerView row that the adapter fills by calling bind with that row's item.
 */
package com.ixvoro.android.sfawin.view.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    abstract public void bind(D d);
}
