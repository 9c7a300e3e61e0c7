/*
 * Keeps an adapter's rows in its own ArrayList and refreshes the list view after every change;
 * subclasses supply getView and read rows through getItem, with mInflater and the saved token and
 * secret at hand.
 */
package com.qualalia.jingqubao.view.base;

import android.content.Context;
import android.view.LayoutInflater;

import com.qualalia.jingqubao.MainApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Adapter基类：持有数据列表和LayoutInflater，子类只需实现getView
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDatas = new ArrayList<T>();

    public BaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    protected String getToken() {
        return MainApplication.getPreferenceManager().getToken();
    }

    protected String getSecret() {
        return MainApplication.getPreferenceManager().getSecret();
    }

    /** 替换全部数据 **/
    public void setDatas(List<T> datas) {
        // Copies the elements into mDatas, so later changes to the caller's list do not reach the
        // adapter; null leaves it empty.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** 追加数据（分页加载） **/
    public void addAllData(List<T> datas) {
        // Null adds nothing but still notifies the view.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setDatas.
        return position;
    }
}
