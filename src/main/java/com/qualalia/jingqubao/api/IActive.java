package com.qualalia.jingqubao.api;

import android.content.Context;

import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusRainResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicket;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicketResult;

/**
 * 功能：请求活动相关的数据接口
 */
public interface IActive {

    /**
     * 功能：获取您将有机会获得的卡券
     *
     * @param context 当前Activity的上下文，必要参数
     * @param rid     是当前景区的唯一标识
     * @param responseResult  采用泛型来标准化相应结果
     */
    void getBonusTicket(Context context,String rid,OnResponseResult<RespGetBonusTicket> responseResult);


    /**
     * 功能：卡券抽奖，返回中奖结果
     *
     * @param context 当前Activity的上下文，必要参数
     * @param rid     是当前景区的唯一标识
     * @param spid    店铺id
     * @param lat     当前定位的位置
     * @param lng     当前定位的位置
     * @param responseResult  采用泛型来标准化相应结果
     */

    void getBonusTicketResulte(Context context, String rid, String spid, String lat, String lng,OnResponseResult<RespGetBonusTicketResult> responseResult);


    /**
     * 功能：红包雨的抽奖效果
     *
     * @param context 当前Activity的上下文，必要参数
     * @param rid     是当前景区的唯一标识
     * @param lat     当前定位的位置
     * @param lng     当前定位的位置
     * @param responseResult  采用泛型来标准化相应结果
     */
    void getBonusRainResulte(Context context, String rid, String lat, String lng,OnResponseResult<RespGetBonusRainResult> responseResult);
}
