/*
 * Uploads a location, given as a group id plus latitude and longitude strings, through ApiClient.
 * The result is reported through the inherited sendMessage under MSG_UPLOAD_LOCATION, with the
 * response code as its first argument.
 */
package com.qualalia.jingqubao.logical;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualalia.jingqubao.api.ApiClient;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.resp.RespLocationUpload;

public class LocationController extends BaseController {
    public final static int MSG_UPLOAD_LOCATION = 1000;


    public LocationController(Context context, Handler handler) {
        super(context, handler);
    }

    public void uploadLocation(Context context, String group_id, String lat, String lng) {

        ApiClient.getInstance().uploadLocation(context, group_id, lat, lng, new OnResponseResult<RespLocationUpload>() {
            @Override
            public void onSuccess(int code, String msg, RespLocationUpload mRespLocationUpload) {
                Log.d("http", "long result success:" + mRespLocationUpload);
                // Unlike most calls in these controllers, success sends the response object even
                // when it is null, with no fallback to msg, so a receiver may get a null payload.
                sendMessage(MSG_UPLOAD_LOCATION, code, 0, mRespLocationUpload);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                Log.d("http", "long result fail:" + code + "," + msg);
                sendMessage(MSG_UPLOAD_LOCATION, code, 0, msg);
            }
        });
    }


}
