/*
 * Request for mod UserGroup and act create_group. The double coordinates are turned into text by
 * String.valueOf.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

/**
 * 创建群
 */
public class Req_User_Create_Chat_Group extends BaseRequest {
    public Req_User_Create_Chat_Group(Context context, double lng, double lat) {
        super(context, "UserGroup", "create_group");
        addParameter("lng", lng);
        addParameter("lat", lat);
    }

    /**
     * The name parameter is added only when this method is called.
     */
    public void setGroupName(String name){
        addParameter("name", name);
    }
}
