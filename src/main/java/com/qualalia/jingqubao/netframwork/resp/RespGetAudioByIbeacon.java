/*
 * Carries one audio record from the server on top of BaseResponseEntity, typed on itself. Every
 * field is a public String, so numeric values such as sort, duration, width, height, size, type
 * and status arrive as text and must be parsed by whoever reads them.
 */
package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;

public class RespGetAudioByIbeacon extends BaseResponseEntity<RespGetAudioByIbeacon> {
    public String id;// 语音ID
    public String name;// 景点名称
    public String category_id;// 分类ID
    public String gpx_id;// 景区ID
    public String scenic_region_id;// 地区ID
    public String sort;// 排序
    public String src;// FLV播放地址
    public String m3u8_src;// M3U8播放地址
    public String try_src;// 试听地址
    public String log;// 音频LOG
    public String type;// 语音类型，1：景区语音，2：景点语音
    public String status;// 语音状态，0：禁用
    public String duration;// 语音时长
    public String width;// 语音文件宽
    public String height;// 语音文件高
    public String size;// 语音文件大小
    public String cTime;// 创建时间
    public String scenic_spot_id;// 景点ID
}
