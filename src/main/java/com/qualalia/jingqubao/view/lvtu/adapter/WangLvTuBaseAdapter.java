/*
 * Generic list adapter that keeps items in a list and splits row handling into three hooks.
 * newView inflates a row and onViewHolderCreate wraps it in a holder that is stored as the view's
 * tag; both run only for fresh rows. onBindViewHolder runs on every getView call. The add methods
 * change the list and notify the view.
 */
package com.qualalia.jingqubao.view.lvtu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现BaseAdapter的基本操作
 */
public abstract class WangLvTuBaseAdapter<T, VH extends WangLvTuBaseAdapter.ViewHolder> extends BaseAdapter {

    /**
     * Never null after construction, because a null argument leaves this empty list in place. A
     * list that is passed in is used directly, so changes the caller makes to it show here.
     */
    protected List<T> mDataList = new ArrayList<>();

    protected Context mContext;

    protected LayoutInflater mLayoutInflater;

    public WangLvTuBaseAdapter(Context ctx, List<T> listData) {
        mContext = ctx;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (listData != null) {
            mDataList = listData;
        }
    }

    public WangLvTuBaseAdapter(Context ctx) {
        this(ctx, null);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh = null;
        if (convertView == null) {
            convertView = newView(position, mLayoutInflater, parent);
            vh = onViewHolderCreate(position, convertView);
            convertView.setTag(vh);
        } else {
            // An unchecked cast that relies on this method having set the tag on every view it
            // created.
            vh = (VH) convertView.getTag();
        }
        onBindViewHolder(position, getItem(position), vh);
        return convertView;
    }

    public void addDataAll(List<T> listData) {
        addDataAll(listData, true);
    }

    /**
     * With clear set, the content is replaced; without it, items are appended. For example, [a,b]
     * plus [c] gives [c] with clear and [a,b,c] without it.
     */
    public void addDataAll(List<T> listData, boolean clear) {
        if (clear) {
            mDataList.clear();
        }
        mDataList.addAll(listData);
        notifyDataSetChanged();
    }

    public void addData(T t) {
        mDataList.add(t);
        notifyDataSetChanged();
    }

    /**
     * Unlike the add methods, this does not call notifyDataSetChanged, so the shown rows change
     * only on the next notify.
     */
    public void cleanAll() {
        mDataList.clear();
    }

    public abstract View newView(int position, LayoutInflater inflater, ViewGroup parent);

    public abstract VH onViewHolderCreate(int position, View convertView);

    public abstract void onBindViewHolder(int position, T item, VH holder);

    /**
     * Keeps the row's root view for subclasses, which add their own child views.
     */
    public static abstract class ViewHolder {
        protected View rootView;

        public ViewHolder(View view) {
            this.rootView = view;
        }
    }
}
