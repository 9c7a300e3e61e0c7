/*
 * Keeps an ordered list of ResponseFilter objects. onFilter hands the same ResponseContent to each
 * one in the order they were added, so one filter's changes to the content are seen by the next.
 */
package com.qualalia.jingqubao.netframwork;

import java.util.ArrayList;
import java.util.List;

/**
 * 回应内容的过滤器链
 */
public class FilterChain {

    /**
     * 过滤器容器
     */
    public List<ResponseFilter> mFilterChain = new ArrayList<>();


    /**
     * 添加过滤器
     * @param filter
     */
    public void add(ResponseFilter filter) {
        // Duplicates are allowed; a filter added twice runs twice.
        mFilterChain.add(filter);
    }

    /**
     * 移除过滤器
     * @param filter
     */
    public void remove(ResponseFilter filter){
        // List.remove(Object) removes only the first matching entry.
        mFilterChain.remove(filter);
    }

    /**
     * 过滤器链过滤事件
     * @param responseContent
     */
    public void onFilter(ResponseContent responseContent) {
        // Filters must not add or remove filters during this loop, because the ArrayList iterator
        // would throw ConcurrentModificationException.
        for (ResponseFilter filter : mFilterChain) {
            filter.onFilter(responseContent);
        }
    }
}
