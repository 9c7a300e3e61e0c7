/*
 * Request for mod Scenic and act get_audio_by_ibeaconid that sends a beacon's uuid, major and
 * minor as body parameters, each passed through unchanged as a string.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

/**
 * 通过蓝牙获取音频
 */
public class ReqGetAudioByIbeacon extends BaseRequest {
    private static final String FILED_UUID = "uuid";
    private static final String FILED_MAJOR = "major";
    private static final String FILED_MINOR = "minor";

    public ReqGetAudioByIbeacon(Context context, String uuid, String major, String minor) {
        super(context, "Scenic", "get_audio_by_ibeaconid");
        addParameter(FILED_UUID, uuid);
        addParameter(FILED_MAJOR, major);
        addParameter(FILED_MINOR, minor);
    }

}
