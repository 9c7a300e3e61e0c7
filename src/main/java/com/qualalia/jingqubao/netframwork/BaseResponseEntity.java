/*
 * Turns a JSONObject into an object of the type argument that a subclass supplies. It reads that
 * type from the subclass's generic superclass and passes it to JsonUtils.
 */
package com.qualalia.jingqubao.netframwork;

import com.google.gson.JsonArray;
import com.qualalia.jingqubao.netframwork.utils.JsonUtils;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

public abstract class BaseResponseEntity<T> implements ResponseEntity<T> {

    @Override
    public T parseFromResp(JSONObject jsonObject) {
        T t = null;
        try {
            // Works only when the runtime class extends BaseResponseEntity directly with a
            // concrete type, for example class UserResp extends BaseResponseEntity<User>.
            // Otherwise the cast or the lookup fails and the catch yields null.
            Class<T> clazz = (Class<T>) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            t = JsonUtils.toJsonEntity(jsonObject, clazz);
        } catch (Exception e) {

        }
        // Any parse failure is swallowed, so callers must handle a null result.
        return t;
    }

    @Override
    public T parseFromResp(JsonArray jsonArray) {
        // Array input is not parsed here and always gives null unless a subclass overrides this.
        return null;
    }
}
