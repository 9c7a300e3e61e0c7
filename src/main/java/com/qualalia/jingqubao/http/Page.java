/*
 * Paging settings: a fixed page size of 20 and a check for whether more data can be loaded.
 */
package com.qualalia.jingqubao.http;

/**
 * 分页
 */
public class Page {
    public static final int pageCount = 20;//默认为20

    public static boolean canLoadMoreData() {//目前总是返回false
        return false;
    }
}
