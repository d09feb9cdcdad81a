/*
 * Pull-to-refresh container that creates and holds its own vertically laid-out RecyclerView. It
 * turns two gestures into LoadListener calls: a swipe-down refresh calls onRefresh, and scrolling
 * that stops at the bottom of the list calls onLoadMore. Callers configure the inner list through
 * the adapter and decoration pass-throughs or through getRecyclerView.
 */
package com.ixvoro.android.sfawin.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MyRecyclerView extends SwipeRefreshLayout {

    /**
     * Created in the constructor and never replaced, so the pass-through methods use it without
     * null checks.
     */
    private RecyclerView recyclerView;
    /**
     * Optional. While it is null, refresh and load-more events are ignored.
     */
    private LoadListener loadListener;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {

        // MATCH_PARENT in both directions makes the list fill the refresh layout as its single
        // scrolling child.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLayoutParams(layoutParams);
        addView(recyclerView);

        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout shows the refresh spinner but nothing here stops it. The listener's
                // owner has to call setRefreshing(false).
                if(loadListener != null)
                loadListener.onRefresh();
            }
        });

        // 滚动停止且已到底部时加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires at most once per time scrolling comes to rest. It needs
                // canScrollDown to be false and no refresh to be running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The check is on position, not on scroll direction. A list shorter than the
                    // view can never scroll down, so every scroll that settles triggers load-more.
                    if (!canScrollDown()) {
                        if (loadListener != null && !MyRecyclerView.this.isRefreshing()) {
                            loadListener.onLoadMore();

                        }
                    }
                }
            }
        });
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        recyclerView.addItemDecoration(itemDecoration);
    }

    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter(){
        return recyclerView.getAdapter();
    }

    private boolean canScrollDown() {
        // Direction 1 asks whether more content lies below. false means the end of the list is in
        // view.
        return ViewCompat.canScrollVertically(recyclerView, 1);
    }

    /**
     * Replaces any earlier listener; passing null stops both callbacks.
     */
    public void setMyRefreshListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface LoadListener {
        void onRefresh();

        void onLoadMore();
    }


}
