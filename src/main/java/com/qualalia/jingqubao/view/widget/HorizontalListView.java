/*
 * Horizontal AdapterView that lays out every adapter item on each layout pass. onLayout asks the
 * adapter for all views, places them side by side shifted left by mScrollX, and records the total
 * width. The gesture detector changes mScrollX on drags and maps taps to the child under the
 * finger. Drags and data changes only request a new layout, and mItemViews hands each position its
 * previous view back as convertView.
 */
package com.qualalia.jingqubao.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向列表：适配器的各项从左到右排开，手指左右拖动滚动，点击某项回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /** 向左滚过的像素 **/
    private int mScrollX = 0;
    /** 所有项的总宽度 **/
    private int mContentWidth = 0;
    /** 上次布局的各项，下次布局时作为convertView复用 **/
    private final List<View> mItemViews = new ArrayList<View>();
    private final GestureDetector mGesture;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Counts or content changed, so a relayout pulls fresh views, reusing the kept ones as
            // convertViews.
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // After invalidation, the old views and scroll position no longer match the data, so
            // both are reset.
            mItemViews.clear();
            mScrollX = 0;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to report the later scroll and
                // tap events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // For example, 1000 px of content in a 400 px view gives a max of 600, so at 590 a
                // 20 px drag clamps to 600. Content narrower than the view allows no scrolling.
                int max = Math.max(0, mContentWidth - getWidth());
                mScrollX = Math.max(0, Math.min(max, mScrollX + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Children are added in adapter order, so child index i is also adapter
                        // position i.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves to the new adapter so the old one no longer triggers layouts here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mItemViews.clear();
        mScrollX = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // All children are dropped and added again on each pass, so every item is laid out,
        // visible or not.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View convertView = i < mItemViews.size() ? mItemViews.get(i) : null;
            View child = mAdapter.getView(i, convertView, this);
            if (i < mItemViews.size()) {
                mItemViews.set(i, child);
            } else {
                mItemViews.add(child);
            }
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // Width is unspecified so each child takes its natural width, while height is forced
            // to this view's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x - mScrollX, 0, x - mScrollX + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        mContentWidth = x;
    }

    /** 先交给手势识别（拖动、点击），子项本身可点击时也能滚动 **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }
}
