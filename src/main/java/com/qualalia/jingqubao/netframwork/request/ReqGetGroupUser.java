/*
 * Request for mod UserGroup and act get_group_user that sends the given group_id as its only body
 * parameter.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

public class ReqGetGroupUser extends BaseRequest {

    public ReqGetGroupUser(Context context, String group_id) {
        super(context, "UserGroup", "get_group_user");
        addParameter("group_id", group_id);
    }
}
