/*
 * Base handler that turns the JSON data of a ResponseContent into an entity of type T and reports
 * results to an OnResponseResult callback. onHandleResponse calls the subclass's parseJson and
 * then onSuccess, and onFailed passes straight through to the callback.
 */
package com.qualalia.jingqubao.netframwork.handler;

import android.util.Log;

import com.google.gson.JsonElement;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.ResponseContent;
import com.qualalia.jingqubao.netframwork.ResponseEntity;
import com.qualalia.jingqubao.netframwork.ResponseHandler;

import org.json.JSONException;

/**
 * 响应处理基类
 */
public abstract class BaseResponseHandler<T extends ResponseEntity<T>> implements ResponseHandler<T> {


    /**
     * Receives both onSuccess and onFailed and is set only in the constructor.
     */
    private OnResponseResult callback;

    public BaseResponseHandler(OnResponseResult callback) {
        this.callback = callback;
    }


    @Override
    public void onSuccess(int status, String msg, T entity) {
        callback.onSuccess(status, msg, entity);
    }


    @Override
    public void onFailed(int status, String msg, Throwable error) {
        callback.onFailed(status, msg, error);
    }

    @Override
    public void onHandleResponse(ResponseContent content) {
        // A null content produces no callback at all. Missing or JSON-null data, and a parse that
        // throws, still reach onSuccess with a null entity, so callers must null-check the entity.
        if (content != null) {
            if (content.data != null && !content.data.isJsonNull()) {
                try {
                    Log.e("RespHandler", "onHandleResponse====>" + content.data);
                    T entity = parseJson(content.data);
                    onSuccess(content.status, content.msg, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                    onSuccess(content.status, content.msg, null);
                }
            } else {
                Log.e("RespHandler", "onHandleResponse====>null");
                onSuccess(content.status, content.msg, null);
            }
        }
    }

    public abstract T parseJson(JsonElement json) throws JSONException;
}
