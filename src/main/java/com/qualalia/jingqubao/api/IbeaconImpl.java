/*
 * Looks up the audio for an iBeacon: the uuid, major and minor go into a ReqGetAudioByIbeacon,
 * which is sent through the shared NetManager. The anonymous DefaultResponseHandler, built around
 * the caller's callback, turns the JSON reply into a RespGetAudioByIbeacon.
 */
package com.qualalia.jingqubao.api;

import android.content.Context;

import com.qualalia.jingqubao.netframwork.NetManager;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.handler.DefaultResponseHandler;
import com.qualalia.jingqubao.netframwork.request.ReqGetAudioByIbeacon;
import com.qualalia.jingqubao.netframwork.resp.RespGetAudioByIbeacon;

import org.json.JSONObject;

/**
 * 功能：请求iBeacon相关的数据接口实现
 */
public class IbeaconImpl implements IIbeacon {


    @Override
    public void getAudioByIbeacon(Context context, String uuid, String major, String minor, OnResponseResult<RespGetAudioByIbeacon> responseResult) {
        ReqGetAudioByIbeacon req = new ReqGetAudioByIbeacon(context, uuid, major, minor);
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<RespGetAudioByIbeacon>(responseResult) {
            @Override
            public RespGetAudioByIbeacon parseJson(JSONObject jsonObject) {
                // A new response object is made for each reply, and the object that parseFromResp
                // returns is the parse result.
                return new RespGetAudioByIbeacon().parseFromResp(jsonObject);
            }
        });
    }
}
