/*
 * Keeps one static ApiContext shared across the process. Either newApiContext overload builds a
 * fresh context and replaces the stored one. getApiContext returns the current context and throws
 * until a newApiContext call has been made.
 */
package com.qualalia.jingqubao.netframwork;

/**
 * ApiContext的帮助类
 */
public class ApiContextHelper {
    /**
     * Api请求信息对象
     */
    private static ApiContext mApiContext;

    /**
     * 创建新的Api请求信息对象
     * @param auth
     * @param secret
     * @return
     */
    public static ApiContext newApiContext(String auth, String secret){
        // Replaces any earlier context, so values set on the previous instance no longer reach
        // callers of getApiContext.
        mApiContext = new ApiContext();
        mApiContext.setOauthToken(auth);
        mApiContext.setOauthTokenSecret(secret);

        return mApiContext;
    }

    /**
     * 新建空的Api请求信息对象
     * @return
     */
    public static ApiContext newApiContext(){
        mApiContext = new ApiContext();

        return mApiContext;
    }

    /**
     * 获取Api请求信息对象
     * @return
     */
    public static ApiContext getApiContext(){
        // This is how callers detect that no newApiContext call has been made yet.
        if(mApiContext == null){
            throw new NullPointerException("Please new ApiContext first!");
        }
        return mApiContext;
    }
}
