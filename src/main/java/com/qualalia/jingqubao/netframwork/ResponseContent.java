/*
 * Standard response envelope with status, msg, data and count, plus a throwable for failures.
 * createByJson fills it from server JSON through Gson, matching keys to field names. createEmpty
 * builds one locally for a failed HTTP call.
 */
package com.qualalia.jingqubao.netframwork;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 接口标准返回内容
 */
public class ResponseContent {
    /**
     * http状态码
     */
    public int status;

    /**
     * 格式化的返回数据
     */
    public JsonElement data;

    /**
     * 返回请求结果标识
     */
    public String msg;

    /**
     * data中数组的数据量
     */
    public int count;

    /**
     * Http请求异常
     */
    public Throwable throwable;

    /**
     * 通过Json生成ResponseContent
     * @param jsonStr
     * @return
     */
    public static ResponseContent createByJson(String jsonStr) {
        Gson gson = new Gson();
        // Keys missing from the JSON leave status and count at 0 and the other fields null.
        // Malformed JSON throws JsonSyntaxException, and a null or empty string returns null.
        ResponseContent responseContent = gson.fromJson(jsonStr, ResponseContent.class);
        return responseContent;
    }

    /**
     * 生成一般的ResponseContent
     * @param httpCode
     * @param throwable
     * @return
     */
    public static ResponseContent createEmpty(int httpCode, Throwable throwable){
        // data and msg remain null and count remains 0, so callers can tell a local failure from a
        // parsed body.
        ResponseContent content = new ResponseContent();
        content.status = httpCode;
        content.throwable = throwable;
        return content;
    }

    @Override
    public String toString() {
        return "ResponseContent{" +
                "status=" + status +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                ", count=" + count +
                ", throwable=" + throwable +
                '}';
    }
}
