package com.qualalia.jingqubao.netframwork;

/**
 * 异步回调处理器
 */
public interface ResponseFilter {
    /**
     * 过滤回调结果触发事件
     * @param responseContent
     */
    void onFilter(ResponseContent responseContent);
}
