package com.qualalia.jingqubao.netframwork;

/**
 * Api定义的错误码
 */
public class ApiCode {
    /**
     * 请求成功
     */
    public static final int REQUEST_SUCCESSFUL = 1;

    /**
     * 本地端错误
     */
    public static final int ERROR_LOCAL = -1000;


}
