/*
 * Holds one API call's parameters in two string maps. The URL map is seeded with mod and act by
 * the constructor, and the body map is filled through addParameter. Subclasses pass their method
 * and action to the constructor and then add their own fields, and other code reads both maps
 * through the getters.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class BaseRequest {

    protected String mMethod;
    protected String mAction;
    /**
     * Keys are unique, so a later addUrlParameter with "mod" or "act" replaces the value the
     * constructor set.
     */
    protected Map<String, String> mUrlMap = new HashMap<String, String>();
    protected Map<String, String> paramMap = new HashMap<String, String>();


    protected SecurityType mSecurityType;
    protected Context mContext;

    /**
     * Each constant carries a fixed number from 0 to 2, returned by getType. The three-argument
     * constructor falls back to NONE.
     */
    protected enum SecurityType {
        NONE(0), DEV_REGISTER(1), USER_LOGIN(2);

        private int type;

        private SecurityType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public BaseRequest(Context context, String method, String action, SecurityType securityType) {
        this.mContext = context;
        mMethod = method;
        mAction = action;
        this.mSecurityType = securityType;
        addUrlParameter("mod", method);
        addUrlParameter("act", action);
    }

    public BaseRequest(Context context, String method, String action) {
        this(context, method, action, SecurityType.NONE);
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public Map<String, String> getUrlParamMap() {
        return mUrlMap;
    }

    public Context getContext() {
        return mContext;
    }

    public void addParameter(String key, String paramVal) {
        paramMap.put(key, paramVal);
    }

    public void addParameter(String key, int paramVal) {
        paramMap.put(key, String.valueOf(paramVal));
    }

    /**
     * Numbers are stored as String.valueOf text, so 1.5f becomes "1.5". Adding a key again
     * overwrites its earlier value.
     */
    public void addParameter(String key, float paramVal) {
        paramMap.put(key, String.valueOf(paramVal));
    }

    public void addParameter(String key, double paramVal) {
        paramMap.put(key, String.valueOf(paramVal));
    }

    public void addParameter(String key, long paramVal) {
        paramMap.put(key, String.valueOf(paramVal));
    }

    public void addParameter(String key, Objects paramVal) {
        paramMap.put(key, String.valueOf(paramVal));
    }

    public void addUrlParameter(String key, String paramVal) {
        mUrlMap.put(key, paramVal);
    }


}
