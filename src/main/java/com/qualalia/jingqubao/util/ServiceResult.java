package com.qualalia.jingqubao.util;

import org.apache.http.Header;

/**
 * 封装 <a href=
 * "http://loopj.com/android-async-http/doc/com/loopj/android/http/AsyncHttpResponseHandler.html"
 * >AsyncHttpResponseHandler</a><br/>
 * 对service的http返回数据进行封装, 避免过多的回调代码, 可根据返回的信息进行判断是调用哪个方法
 * 
 */
public interface ServiceResult {
	/**
	 * 请求成功返回的结果
	 * 
	 * @param statusCode
	 *            the status code of the response
	 * @param headers
	 *            return headers, if any
	 * @param responseBody
	 *            the body of the HTTP response from the server
	 */
	void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	/**
	 * Returned when a request fails with an HTTP error.
	 * 
	 * 
	 * @param statusCode
	 *            the status code of the response
	 * @param headers
	 *            return headers, if any
	 * @param responseBody
	 *            the response body, if any
	 * @param error
	 *            the underlying cause of the failure
	 */
	void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error);
}
