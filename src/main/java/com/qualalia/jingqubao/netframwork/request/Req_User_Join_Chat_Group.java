/*
 * Request for mod UserGroup and act join_group that sends code along with lng and lat, the doubles
 * converted by String.valueOf.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

public class Req_User_Join_Chat_Group extends BaseRequest {

    public Req_User_Join_Chat_Group(Context context, String code, double lng, double lat) {
        super(context, "UserGroup", "join_group");
        addParameter("lng", lng);
        addParameter("lat", lat);
        addParameter("code", code);
    }
}
