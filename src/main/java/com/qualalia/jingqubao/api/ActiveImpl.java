/*
 * Sends the three bonus requests through the shared NetManager. Each method builds its request
 * from its arguments and passes it to sendRequest with a DefaultResponseHandler that wraps the
 * caller's callback. Each handler overrides one parseJson form, which turns the reply into its
 * response model. The result reaches the caller only through OnResponseResult; nothing is
 * returned.
 */
package com.qualalia.jingqubao.api;

import android.content.Context;

import com.google.gson.JsonArray;
import com.qualalia.jingqubao.netframwork.NetManager;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.handler.DefaultResponseHandler;
import com.qualalia.jingqubao.netframwork.request.ReqGetBonusRainResult;
import com.qualalia.jingqubao.netframwork.request.ReqGetBonusTicket;
import com.qualalia.jingqubao.netframwork.request.ReqGetBonusTicketResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusRainResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicket;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicketResult;

import org.json.JSONObject;

/**
 * 功能：请求活动相关的数据接口实现
 */
public class ActiveImpl implements IActive {


    /**
     * Sends the card-ticket query for one scenic area; DefaultResponseHandler passes the parsed
     * result on to responseResult.
     */
    @Override
    public void getBonusTicket(Context context, String rid, OnResponseResult<RespGetBonusTicket> responseResult) {
        // Built from context and rid alone and sent at once; the outcome arrives later through
        // responseResult.
        ReqGetBonusTicket req = new ReqGetBonusTicket(context, rid);
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<RespGetBonusTicket>(responseResult) {
            // Only this method overrides the Gson JsonArray form of parseJson; the other two
            // override the org.json JSONObject form, so the overload chosen must match the shape
            // this endpoint replies with.
            @Override
            public RespGetBonusTicket parseJson(JsonArray jsonArray) {
                return new RespGetBonusTicket().parseFromResp(jsonArray);
            }
        });
    }

    /**
     * lat and lng are strings, taken in lat, lng order, and go into the request unchanged.
     */
    @Override
    public void getBonusTicketResulte(Context context, String rid, String spid, String lat, String lng, OnResponseResult<RespGetBonusTicketResult> responseResult) {
        // spid is the only argument this request has beyond the rain request's, and it comes after
        // rid.
        ReqGetBonusTicketResult req = new ReqGetBonusTicketResult(context, rid, spid, lat, lng);
        // The reply is expected as a JSON object, parsed by a fresh RespGetBonusTicketResult.
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<RespGetBonusTicketResult>(responseResult) {
            @Override
            public RespGetBonusTicketResult parseJson(JSONObject jsonObject) {
                return new RespGetBonusTicketResult().parseFromResp(jsonObject);
            }
        });
    }

    @Override
    public void getBonusRainResulte(Context context, String rid, String lat, String lng, OnResponseResult<RespGetBonusRainResult> responseResult) {
        // Same shape as the card-ticket result, but without a spid; lat and lng pass through as
        // given.
        ReqGetBonusRainResult req = new ReqGetBonusRainResult(context, rid, lat, lng);
        // A fresh response model is made for each reply, so parsed state is never shared between
        // calls.
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<RespGetBonusRainResult>(responseResult) {
            @Override
            public RespGetBonusRainResult parseJson(JSONObject jsonObject) {
                return new RespGetBonusRainResult().parseFromResp(jsonObject);
            }
        });
    }
}
