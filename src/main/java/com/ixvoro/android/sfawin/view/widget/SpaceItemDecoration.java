/*
 * Item decoration that converts a dp spacing to pixels once, at construction, and adds it on all
 * four sides of every list item.
 */
package com.ixvoro.android.sfawin.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvoro.android.sfawin.util.DisplayUtil;

/**
 * 列表项四周留出相同间距（dp）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int spaceDp) {
        this.space = DisplayUtil.dpToPx(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own space on the side they share, so the gap between
        // two items is twice the space, while the outer edges get it once.
        outRect.set(space, space, space, space);
    }
}
