/*
 * Request for mod UserGroup and act exit_group that sends only group_id in the body.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

public class Req_User_Exit_Chat_Group extends BaseRequest {
    public Req_User_Exit_Chat_Group(Context context,String groupId) {
        super(context, "UserGroup", "exit_group");
        addParameter("group_id",groupId);
    }
}
