/*
 * Request for mod UserGroup and act get_user_groups with no body parameters.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

public class Req_User_Get_Chat_Group extends BaseRequest {

    public Req_User_Get_Chat_Group(Context context) {
        super(context, "UserGroup", "get_user_groups");
    }
}
