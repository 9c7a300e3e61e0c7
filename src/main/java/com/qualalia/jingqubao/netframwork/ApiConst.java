/*
 * Default base URL and API version that every new ApiContext starts with.
 */
package com.qualalia.jingqubao.netframwork;

public class ApiConst {
    /**
     * 默认的请求URL
     */
    public static final String DEFAULT_URL = "https://v2.tourguide.example/index.php";
    /**
     * 默认的API版本
     */
    public static final String API_VERSION = "api_v2";

}
