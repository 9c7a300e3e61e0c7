package com.qualalia.jingqubao.netframwork;

import com.qualalia.jingqubao.netframwork.request.BaseRequest;

/**
 * 请求的调配器
 */
public interface NetDispatch {
    /**
     * 执行请求
     * @param request
     * @param responseHandler
     */
    void preformRequest(BaseRequest request, ResponseHandler<?> responseHandler);
}
