package com.qualalia.jingqubao.netframwork;

import com.google.gson.JsonArray;

import org.json.JSONObject;

/**
 * 请求回应的实体类
 * @param <T>
 */
public interface ResponseEntity<T> {
    /**
     * 从返回的数据中转为实体类
     * @param jsonObject
     * @return
     */
    T parseFromResp(JSONObject jsonObject);

    /**
     * 从返回的数据中转为实体类
     * @param jsonArray
     * @return
     */
    T parseFromResp(JsonArray jsonArray);
}
