/*
 * PullToRefreshLayout subclass that only adds a settable TryAgainClickListener field. The listener
 * interface declares no methods, and nothing here calls or reads the stored listener.
 */
package com.ixvoro.android.sfawin.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvoro.android.sfawin.view.widget.refresh.PullToRefreshLayout;

public class SFAPullToRefreshLayout extends PullToRefreshLayout {

    public SFAPullToRefreshLayout(Context context) {
        super(context);
    }

    public SFAPullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SFAPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    TryAgainClickListener tryAgainClickListener;

    public void setTryAgainClickListener(TryAgainClickListener tryAgainClickListener) {
        this.tryAgainClickListener = tryAgainClickListener;
    }

    public interface TryAgainClickListener {

    }
}
