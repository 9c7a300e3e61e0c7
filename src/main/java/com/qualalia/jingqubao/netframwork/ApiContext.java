/*
 * Holds per-session request settings: the OAuth token and secret, the base URL and the API
 * version. wrapperUrl builds the full request URL from the base URL plus the request's URL
 * parameters, always adding the version. makeParam builds the body string from the request's
 * parameters, filling in the token and secret when they are set. Both go through doMakeParam,
 * which URL-encodes each value and joins the pairs with '&'.
 */
package com.qualalia.jingqubao.netframwork;

import android.text.TextUtils;

import com.qualalia.jingqubao.netframwork.request.BaseRequest;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Api请求信息
 */
public class ApiContext {
    /**
     * 会话标识
     */
    private String oauthToken;

    /**
     * 会话密钥
     */
    private String oauthTokenSecret;

    /**
     * 请求地址
     */
    private String url = ApiConst.DEFAULT_URL;

    /**
     * Api版本
     */
    private String apiVersion = ApiConst.API_VERSION;

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    public void setOauthTokenSecret(String oauthTokenSecret) {
        this.oauthTokenSecret = oauthTokenSecret;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    /**
     * 通过请求对象分装成正确的Url
     * @param request
     * @return
     */
    public String wrapperUrl(BaseRequest request) {
        return doWrapperUrl(request);
    }

    /**
     * 分装Url
     * @param request
     * @return
     */
    private String doWrapperUrl(BaseRequest request) {
        // An empty or null version set through setApiVersion falls back to the default here, and
        // the field stays reset for later calls.
        if (TextUtils.isEmpty(apiVersion)) {
            apiVersion = ApiConst.API_VERSION;
        }
        //设置API版本
        request.addUrlParameter(CommonParameter.REQUEST_API_VERSION, apiVersion);
        Map<String, String> urlParams = request.getUrlParamMap();
        String urlRes = doMakeParam(request, urlParams);
        if (!url.endsWith("?")) {  //url后面是否带有?
            return url + "?" + urlRes;
        }

        return url + urlRes;
    }

    /**
     * 创建请求参数
     * @param request
     * @return
     */
    public String makeParam(BaseRequest request) {
        Map<String, String> params = request.getParamMap();
        // The token is added only when the request has not supplied its own, so a per-request
        // oauth_token takes precedence over the session one.
        if (oauthToken != null) {
            if (!params.containsKey(CommonParameter.OAUTH_TOKEN)) {
                params.put(CommonParameter.OAUTH_TOKEN, oauthToken);
            }
        }
        if (oauthTokenSecret != null) {
            if (!params.containsKey(CommonParameter.OAUTH_TOKEN_SECRET)) {
                params.put(CommonParameter.OAUTH_TOKEN_SECRET, oauthTokenSecret);
            }
        }

        return doMakeParam(request, params);
    }

    /**
     * 创建请求参数
     * @param request
     * @param params
     * @return
     */
    private String doMakeParam(BaseRequest request, Map<String, String> params) {
        String result;
        try {
            // A null or empty map yields "", so wrapperUrl would then return the base plus "?"
            // alone.
            if (params != null && !params.isEmpty()) {
                StringBuilder sb = new StringBuilder(512);
                for (String key : params.keySet()) {
                    // Only values are encoded, as UTF-8; keys are appended raw. Pair order follows
                    // the map's own iteration order.
                    sb.append(key)
                            .append('=')
                            .append(URLEncoder.encode(params.get(key), "utf-8"))
                            .append('&');
                }
                // Drops the trailing '&'. For example, {mod=user, act=login} becomes
                // "mod=user&act=login".
                sb.setLength(sb.length() - 1);
                result = sb.toString();
            } else {
                result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("invalid request", e);
        }
        return result;
    }
}
