/*
 * Looks up audio for a beacon identified by uuid, major and minor through ApiClient, using the
 * Context the caller passes. The outcome is forwarded through the inherited sendMessage under
 * MSG_GET_AUDIO_BY_IBEACON. On success the payload is the response object, or msg if the body is
 * null, and on failure it is msg.
 */
package com.qualalia.jingqubao.logical;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualalia.jingqubao.api.ApiClient;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetAudioByIbeacon;

public class IbeaconController extends BaseController {

    /**
     * Shares the value 1000 with ActiveController, LocationController and UserController.
     */
    public final static int MSG_GET_AUDIO_BY_IBEACON = 1000;

    public IbeaconController(Context context, Handler handler) {
        super(context, handler);
    }

    public void GetAudioByIbeacon(Context context, String uuid, String major, String minor) {
        ApiClient.getInstance().getAudioByIbeacon(context, uuid, major, minor, new OnResponseResult<RespGetAudioByIbeacon>() {
            @Override
            public void onSuccess(int code, String msg, RespGetAudioByIbeacon respGetAudioByIbeacon) {
                Log.d("http", "long result success:" + respGetAudioByIbeacon);
                sendMessage(MSG_GET_AUDIO_BY_IBEACON, code, 0, respGetAudioByIbeacon != null ? respGetAudioByIbeacon : msg);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                Log.d("http", "long result fail:" + code + "," + msg);
                sendMessage(MSG_GET_AUDIO_BY_IBEACON, code, 0, msg);
            }
        });
    }
}
