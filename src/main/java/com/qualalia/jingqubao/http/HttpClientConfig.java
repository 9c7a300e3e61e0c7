/*
 * Static helpers that prepare an AsyncHttpClient: they set a ten-second timeout, clear its headers
 * and resolve relative paths against the API base.
 */
package com.qualalia.jingqubao.http;

import com.loopj.android.http.AsyncHttpClient;

public class HttpClientConfig {

    /**
     * 初始化HttpClient
     *
     * @param client
     */
    public static void initHttpClient(AsyncHttpClient client) {
        // 10 * 1000 gives 10000 milliseconds, which is ten seconds.
        client.setTimeout(10 * 1000);
    }

    /**
     * 设置client的header
     *
     * @param client
     */
    public static void setHeader(AsyncHttpClient client) {
        client.removeAllHeaders();
    }

    /**
     * 生成AsyncHttpClient的绝对路径（包括基础url）
     *
     * @param url
     * @return
     */
    public static String getAbsoluteUrl(String url) {
        // Pass only a suffix here; giving it an HttpInterface constant would repeat the base,
        // because those constants already include BASE_URL.
        return HttpInterface.BASE_URL + url;
    }
}
