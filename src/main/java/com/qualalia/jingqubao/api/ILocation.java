package com.qualalia.jingqubao.api;

import android.content.Context;

import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.resp.RespLocationUpload;

/**
 * 功能：给服务器发送位置消息，GPS跟随需要用到的功能
 */
public interface ILocation {

    /**
     * 功能：上传当前的位置给服务器
     * @param context 当前Activity的上下文，必要参数
     * @param group_id 群id
     * @param lat 当前的维度
     * @param lng 当前的经度
     * @param responseResult   采用泛型来标准化相应结果
     */
    void uploadLocation(Context context,String group_id,String lat, String lng, OnResponseResult<RespLocationUpload> responseResult);
}
