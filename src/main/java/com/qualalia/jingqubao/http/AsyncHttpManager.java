/*
 * Wraps one lazily built AsyncHttpClient and offers three ways to POST: ready params, a request
 * model flattened field by field, or paired key and value arrays. All three funnel into the first.
 */
package com.qualalia.jingqubao.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualalia.jingqubao.model.request.BaseRequest;

import java.util.Map;

/**
 * 共享的AsyncHttpClient，所有rest接口通过它以POST请求 HttpInterface.BASE_URL + "&mod=...&act=..."
 */
public class AsyncHttpManager {
    private static AsyncHttpClient client;

    public static AsyncHttpClient getClient() {
        // Built and configured on first use only; later calls reuse the same client and its
        // headers.
        if (client == null) {
            client = new AsyncHttpClient();
            HttpClientConfig.initHttpClient(client);
            HttpClientConfig.setHeader(client);
        }
        return client;
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // url is relative; getAbsoluteUrl adds the base before sending.
        getClient().post(HttpClientConfig.getAbsoluteUrl(url), params, handler);
    }

    /**
     * 请求模型的字段作为参数，字段名即参数名，值为null的字段不发送
     */
    public static void post(String url, BaseRequest request, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        JsonObject fields = new Gson().toJsonTree(request).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            // Each field value is sent as a string, so a number 5 becomes "5".
            params.put(field.getKey(), field.getValue().getAsString());
        }
        post(url, params, handler);
    }

    /**
     * 参数名和参数值按下标配对
     */
    public static void post(String url, String[] keys, String[] values, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < keys.length; i++) {
            // Pairs by index: keys {"a","b"} with values {"1","2"} send a=1 and b=2; values beyond
            // the length of keys are ignored.
            params.put(keys[i], values[i]);
        }
        post(url, params, handler);
    }
}
