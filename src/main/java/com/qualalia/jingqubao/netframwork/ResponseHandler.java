/*
 * Receives the raw ResponseContent through onHandleResponse and reports typed results through
 * onSuccess or onFailed.
 */
package com.qualalia.jingqubao.netframwork;

/**
 * Api方法请求回应后的回调接口
 * @param <T>
 */
public interface ResponseHandler<T> {
    /**
     * 处理请求回应
     * @param content
     */
    void onHandleResponse(ResponseContent content);

    void onSuccess(int status,String msg, T data);

    void onFailed(int errorCode, String msg, Throwable throwable);
}
