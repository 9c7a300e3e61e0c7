/*
 * Base class for the travel-feed list adapters. It holds the item list, the shared ImageLoader and
 * a LayoutInflater built once from the context. It answers count, item and id by position, so a
 * subclass only has to supply getView.
 */
package com.qualalia.jingqubao.view.lvtu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 旅途列表的Adapter基类：数据列表、图片加载和布局填充，子类只写getView
 */
public abstract class LvTuBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected ImageLoader imageLoader;
    protected List<T> beanList;
    protected LayoutInflater inflater;

    public LvTuBaseAdapter(Context context, ImageLoader imageLoader, List<T> beanList) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.beanList = beanList;
        // The inflater is built once here, so subclasses can inflate rows in getView without
        // looking it up on every call.
        this.inflater = LayoutInflater.from(context);
    }

    /** 换成新的数据并刷新列表 */
    public void setDatas(List<T> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be attached before any data has arrived.
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public T getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
