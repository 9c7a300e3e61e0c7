package com.qualalia.jingqubao.api;

import android.content.Context;

import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetAudioByIbeacon;

/**
 * 功能：请求iBeacon相关的数据接口
 */
public interface IIbeacon {


    /**
     * 功能：基于IBeacon服务的播放，播放服务器传回的语音讲解
     *
     * @param context 当前Activity的上下文，必要参数
     * @param uuid    当前景区的唯一标识，必要参数
     * @param major   基于uuid的iBeacon的major值，标识当前播放的是何处讲解，必要参数
     * @param minor    基于major值的iBeacon的minor值，标识当前播放的是何处讲解，必要参数
     * @param responseResult  采用泛型来标准化相应结果
     */
    void getAudioByIbeacon(Context context, String uuid, String major, String minor,OnResponseResult<RespGetAudioByIbeacon> responseResult);

}
