package com.qualalia.jingqubao.netframwork;

/**
 * 通用参数
 */
public class CommonParameter {
    /**
     * 请求的Method名称
     */
    public static final String REQUEST_METHOD="mod";

    /**
     * 请求的Action名称
     */
    public static final String REQUEST_ACTION="act";

    /**
     * 请求的API版本号
     */
    public static final String REQUEST_API_VERSION="app";

    /**
     * Oauth token
     */
    public static final String OAUTH_TOKEN ="oauth_token";

    /**
     * Oauth token Secret
     */
    public static final String OAUTH_TOKEN_SECRET="oauth_token_secret";
}
