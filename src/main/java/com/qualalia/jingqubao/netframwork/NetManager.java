/*
 * Process-wide access point for networking. It owns one AsyncHttpClient, the response FilterChain,
 * the ApiContext and the dispatcher. sendRequest hands each request and its handler to the
 * dispatcher. The setters change the shared ApiContext, so they affect every URL and parameter
 * string built afterwards.
 */
package com.qualalia.jingqubao.netframwork;

import com.qualalia.jingqubao.netframwork.disp.DefaultDispatcher;
import com.qualalia.jingqubao.netframwork.request.BaseRequest;
import com.loopj.android.http.AsyncHttpClient;

public class NetManager {
    /**
     * 单例模式
     */
    private static NetManager mInstance;

    /**
     * 请求类
     */
    private AsyncHttpClient mAsyncHttpClient;

    /**
     * 异步回调处理链
     */
    private FilterChain mFilterChain;

    /**
     * API信息
     */
    private ApiContext mApiContext;

    /**
     * 请求调配器
     */
    private NetDispatch mNetDispatch;

    /**
     * 私有构造函数
     */
    private NetManager() {
        // The dispatcher is built last and receives this, so the other fields are already assigned
        // if it reads them through the getters.
        mAsyncHttpClient = new AsyncHttpClient();
        mFilterChain = new FilterChain();
        // Also replaces ApiContextHelper's stored context, so ApiContextHelper.getApiContext()
        // returns this same object afterwards unless a later newApiContext call replaces it.
        mApiContext = ApiContextHelper.newApiContext();
        mNetDispatch = new DefaultDispatcher(this);
    }

    /**
     * 获取单例
     * @return
     */
    public static NetManager getInstance() {
        // Created lazily on the first call; later calls return the stored instance.
        if (null == mInstance) {
            synchronized (NetManager.class) {
                mInstance = new NetManager();
            }
        }

        return mInstance;
    }

    /**
     * 设置请求中的Oauth
     * @param oauthToken
     */
    public void setOauthToken(String oauthToken){
        // Later makeParam calls include this token unless a request carries its own.
        checkApiContext();
        mApiContext.setOauthToken(oauthToken);
    }

    /**
     * 设置请求中的Oauth Secret
     * @param oauthSecret
     */
    public void setOauthSecret(String oauthSecret){
        checkApiContext();
        mApiContext.setOauthTokenSecret(oauthSecret);
    }

    /**
     * 设置Api的请求地址
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl){
        checkApiContext();
        // Changes the base used by every later wrapperUrl call.
        mApiContext.setUrl(baseUrl);
    }

    /**
     * 确保Api背景信息存在
     */
    private void checkApiContext(){
        if(mApiContext == null){
            throw new NullPointerException("Please new ApiContext first!");
        }
    }

    /**
     * 添加异步回调处理器
     * @param filter
     */
    public void addResponseFilter(ResponseFilter filter) {
        mFilterChain.add(filter);
    }

    /**
     * 移除异步回调处理器
     * @param filter
     */
    public void removeResponseFilter(ResponseFilter filter) {
        mFilterChain.remove(filter);
    }

    /**
     * 返回管理中的AsyncHttpClient
     * @return
     */
    public AsyncHttpClient getAsyncHttpClient() {
        return mAsyncHttpClient;
    }

    public FilterChain getFilterChain(){
        return mFilterChain;
    }

    public ApiContext getApiContext(){
        return mApiContext;
    }

    public NetDispatch getNetDispatch(){
        return mNetDispatch;
    }

    /**
     * Passes straight to the dispatcher; building and sending the request happen there.
     */
    public void sendRequest(BaseRequest baseRequest, ResponseHandler<?> responseHandler){
        mNetDispatch.preformRequest(baseRequest, responseHandler);
    }
}
