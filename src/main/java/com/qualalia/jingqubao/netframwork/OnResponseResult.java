package com.qualalia.jingqubao.netframwork;

/**
 * Api方法请求回应的回调接口
 * @param <T>
 */
public interface OnResponseResult<T> {
    /**
     * 请求成功的回调
     * @param status
     * @param msg
     * @param data
     */
    void onSuccess(int status,String msg, T data);

    /**
     * 请求失败的回调
     * @param errorCode 错误原因代码
     * @param msg 错误原因描述
     * @param throwable
     */
    void onFailed(int errorCode, String msg, Throwable throwable);
}
