/*
 * Sends API requests through the network manager's async HTTP client and turns each reply into a
 * ResponseContent for a ResponseHandler. preformRequest builds the parameter string from the API
 * context and posts it through doPost, while doGet puts the parameters in a query-string URL
 * instead. Both paths send their success and failure callbacks, and their own exceptions, into
 * onHandleResponse. That method parses the body as JSON, falls back to an empty content, runs the
 * filter chain, and then calls the handler's onFailed or onHandleResponse.
 */
package com.qualalia.jingqubao.netframwork.disp;

import android.text.TextUtils;
import android.util.Log;

import com.qualalia.jingqubao.netframwork.ApiCode;
import com.qualalia.jingqubao.netframwork.HttpException;
import com.qualalia.jingqubao.netframwork.NetDispatch;
import com.qualalia.jingqubao.netframwork.NetManager;
import com.qualalia.jingqubao.netframwork.ResponseContent;
import com.qualalia.jingqubao.netframwork.ResponseHandler;
import com.qualalia.jingqubao.netframwork.request.BaseRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

public class DefaultDispatcher implements NetDispatch {

    private static final int MAX_PARAM_LEN = 300;

    /**
     * Source of the API context, the async HTTP client and the response filter chain that every
     * method here reads.
     */
    private NetManager mNetManager;

    public DefaultDispatcher(NetManager netManager) {
        mNetManager = netManager;
    }

    @Override
    public void preformRequest(final BaseRequest request, final ResponseHandler responseHandler) {
        // The parameter string is built once, and preformRequest always sends it as a POST body.
        String param = mNetManager.getApiContext().makeParam(request);
        doPost(request, param, responseHandler);
    }

    protected void doGet(final BaseRequest request, String param, final ResponseHandler responseHandler) {
        try {
            String url = mNetManager.getApiContext().getUrl();
            // An empty or null param leaves the base URL unchanged. Otherwise, for example, param
            // "a=1" turns url into url + "?a=1".
            if (!TextUtils.isEmpty(param)) {
                url += "?" + param;
            }
            Log.d("NetHttp", "Get request url:" + url);
            // Both callbacks go to onHandleResponse and differ only in the fail flag, so HTTP
            // errors are still parsed and filtered.
            mNetManager.getAsyncHttpClient().get(request.getContext(), url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    onHandleResponse(false, responseHandler, statusCode, headers, responseBody, null);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    onHandleResponse(true, responseHandler, statusCode, headers, responseBody, error);
                }
            });
        } catch (Exception e) {
            // A request that throws before it is queued is reported as a failure with status
            // ApiCode.ERROR_LOCAL, so the handler still gets a callback.
            e.printStackTrace();
            onHandleResponse(true, responseHandler, ApiCode.ERROR_LOCAL, null, null, new HttpException(ApiCode.ERROR_LOCAL, "request error"));
        }
    }

    public void doPost(BaseRequest request, String param, final ResponseHandler responseHandler) {
        try {
            // Unlike doGet, the URL is built from the request by wrapperUrl, and param travels
            // only in the body.
            String url = mNetManager.getApiContext().wrapperUrl(request);
            // 参数可能含密码等敏感信息，不写入日志
            Log.d("NetHttp", "Post request url:" + url);
            // Encoding the body as UTF-8 keeps non-ASCII values intact. This constructor can throw
            // on an unsupported charset, and the catch below reports that.
            StringEntity sEntity = new StringEntity(param, "utf-8");
            sEntity.setContentType("application/x-www-form-urlencoded;charset=UTF-8");
            mNetManager.getAsyncHttpClient().post(request.getContext(), url, sEntity, "application/json;charset=utf-8", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    onHandleResponse(false, responseHandler, statusCode, headers, responseBody, null);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    onHandleResponse(true, responseHandler, statusCode, headers, responseBody, error);
                }
            });
        } catch (Exception e) {
            // Failures while building or queueing the request are reported with status
            // ApiCode.ERROR_LOCAL, the same as in doGet.
            e.printStackTrace();
            onHandleResponse(true, responseHandler, ApiCode.ERROR_LOCAL, null, null, new HttpException(ApiCode.ERROR_LOCAL, "request error"));
        }
    }

    /**
     * fail selects which handler method is called. statusCode is used only when no content can be
     * parsed from the body, and error feeds the fallback content and is also passed to onFailed.
     */
    protected void onHandleResponse(boolean fail, ResponseHandler responseHandler, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ResponseContent responseContent = null;
        if (responseBody != null) {
            try {
                //通过json转换实体类
                String json = new String(responseBody, "UTF-8");
                Log.e("DefaultDispatch", "onHandleResponse.json====" + json);
                // Any exception while decoding or parsing is swallowed, which leaves
                // responseContent null so the fallback below applies.
                responseContent = ResponseContent.createByJson(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("NetRequest", "Net request result:" + new String(responseBody));
        }

        // A null body or a failed parse falls back to createEmpty(statusCode, error). For example,
        // the catch blocks above pass ApiCode.ERROR_LOCAL and an HttpException.
        if (responseContent == null) {
            Log.e("NetRequest", "Net request result:null");
            responseContent = ResponseContent.createEmpty(statusCode, error);
        }

        // Filters see every reply, whether it succeeded or failed, before the handler does.
        if (responseContent != null) {
            // 过滤器处理回复
            mNetManager.getFilterChain().onFilter(responseContent);
        }
        if (responseHandler != null) {
            // On failure the handler gets the parsed body's status and msg when there is a body,
            // otherwise the fallback's, along with the transport error.
            if (fail) {
                responseHandler.onFailed(responseContent.status, responseContent.msg, error);
            } else {
                responseHandler.onHandleResponse(responseContent);
            }
        }
    }
}
