/*
 * Request for mod UserGroup and act share_user_geo that sends group_id, lat and lng as body
 * parameters, each the caller's string unchanged.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

/**
 * geo数据上传
 */
public class ReqLocationUpload extends BaseRequest {
    private static final String FILED_GROUP_ID = "group_id";
    private static final String FILED_LAT = "lat";
    private static final String FILED_LNG = "lng";

    public ReqLocationUpload(Context context, String groupId, String lat, String lng) {
        super(context, "UserGroup", "share_user_geo");
        addParameter(FILED_GROUP_ID, groupId);
        addParameter(FILED_LAT, lat);
        addParameter(FILED_LNG, lng);
    }

}
