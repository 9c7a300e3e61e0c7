/*
 * Sends the current position for a chat group: group_id, lat and lng go into a ReqLocationUpload,
 * which is sent through the shared NetManager. An anonymous DefaultResponseHandler wrapping the
 * caller's callback parses the JSON reply into a RespLocationUpload.
 */
package com.qualalia.jingqubao.api;

import android.content.Context;

import com.qualalia.jingqubao.netframwork.NetManager;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.handler.DefaultResponseHandler;
import com.qualalia.jingqubao.netframwork.request.ReqLocationUpload;
import com.qualalia.jingqubao.netframwork.resp.RespLocationUpload;

import org.json.JSONObject;

/**
 * 功能：给服务器发送位置消息，GPS跟随需要用到的功能
 */
public class LocationImpl implements ILocation  {


    @Override
    public void uploadLocation(Context context,String group_id, String lat, String lng, OnResponseResult<RespLocationUpload> responseResult) {
        ReqLocationUpload req = new ReqLocationUpload(context,group_id,lat, lng);
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<RespLocationUpload>(responseResult) {
            @Override
            public RespLocationUpload parseJson(JSONObject jsonObject) {
                // Each reply gets a new RespLocationUpload, and the value parseFromResp returns is
                // the parse result.
                return new RespLocationUpload().parseFromResp(jsonObject);
            }
        });
    }
}
