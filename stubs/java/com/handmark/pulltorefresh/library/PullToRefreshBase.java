// Stand-in for Android-PullToRefresh's PullToRefreshBase (no registry serves it): a layout that
// wraps the refreshable view. Pull gestures are not tracked; what the end of a pull does is
// pullFromStart (refresh) and pullFromEnd (load more), which a test calls: each starts refreshing
// and calls the listener, unless a refresh is still running; onRefreshComplete ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final T refreshableView;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** BOTH, the only mode: both pulls are open, so there is nothing to change. */
    public final void setMode(Mode mode) {
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    /** What a pull down from the start of the list does when released: refresh. */
    public final void pullFromStart() {
        if (!refreshing && onRefreshListener != null) {
            refreshing = true;
            onRefreshListener.onPullDownToRefresh(this);
        }
    }

    /** What a pull up from the end of the list does when released: load more. */
    public final void pullFromEnd() {
        if (!refreshing && onRefreshListener != null) {
            refreshing = true;
            onRefreshListener.onPullUpToRefresh(this);
        }
    }

    public enum Mode {
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
