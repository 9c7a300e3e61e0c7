/*
 * Splits parseJson by JSON shape. An object is reparsed from its text into an org.json JSONObject,
 * an array stays a Gson JsonArray, and each one goes to an overload that returns null unless a
 * subclass overrides it.
 */
package com.qualalia.jingqubao.netframwork.handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.ResponseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认的一般的后台返回结果处理
 */
public abstract class DefaultResponseHandler<T extends ResponseEntity<T>> extends BaseResponseHandler<T> {

    public DefaultResponseHandler(OnResponseResult callback) {
        super(callback);
    }

    public T parseJson(JSONObject json) {
        return null;
    }

    public T parseJson(JsonArray json) {
        return null;
    }

    @Override
    public T parseJson(JsonElement json) throws JSONException {
        // A primitive element such as a bare string or number yields null, which the base class
        // delivers as a null entity.
        if (json.isJsonObject()) {
            JSONObject jsonObject = new JSONObject(json.toString());
            return parseJson(jsonObject);
        } else if (json.isJsonArray()) {
            JsonArray jsonArray = json.getAsJsonArray();
            return parseJson(jsonArray);
        }
        return null;
    }

}
