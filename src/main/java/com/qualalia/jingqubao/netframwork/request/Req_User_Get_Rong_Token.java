/*
 * Request for mod UserGroup and act get_rongcloud_token that adds no parameters beyond mod and
 * act.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

/**
 * 获取融云的token
 */
public class Req_User_Get_Rong_Token extends BaseRequest {

    public Req_User_Get_Rong_Token(Context context) {
        super(context, "UserGroup", "get_rongcloud_token");
    }
}
