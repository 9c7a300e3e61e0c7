/*
 * Request for mod UserGroup and act publis_message that puts group_id and content in the body.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

/**
 * 发布消息
 */
public class Req_User_Chat_Send_Msg extends BaseRequest {

    public String msgType = "RC:TxtMsg";

    public Req_User_Chat_Send_Msg(Context context,String group_id, String content) {
        super(context, "UserGroup", "publis_message");
        addParameter("group_id", group_id);
        addParameter("content", content);
    }

    /**
     * object_name is sent only if this method is called, and calling it again replaces the earlier
     * value.
     */
    public void setMessageType(String type){
        addParameter("object_name", type);
    }
}
