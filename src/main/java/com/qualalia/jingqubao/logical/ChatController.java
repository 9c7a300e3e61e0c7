/*
 * Wraps the group chat requests of ApiClient, namely fetching group info, leaving a group, sending
 * a message and listing members. Each result is reported through the inherited sendMessage under
 * its own id, from 2000 to 2003. Every call here uses the inherited mContext, unlike the
 * Context-taking methods of ActiveController, IbeaconController and LocationController. Each
 * message carries the response code as its first argument, 0 as its second, and either the
 * response object or the String message as its payload, so a receiver checks the payload type
 * before casting.
 */
package com.qualalia.jingqubao.logical;

import android.content.Context;
import android.os.Handler;

import com.qualalia.jingqubao.api.ApiClient;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetGroupUser;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Send_Msg;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Exit_Chat_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Get_Chat_Group;

public class ChatController extends BaseController {

    /**
     * The ids start at 2000, so they do not overlap the 1000 to 1002 ids used by the other
     * controllers in this package.
     */
    public final static int MSG_GET_CHAT_GROUP_INFO = 2000;
    public final static int MSG_EXIT_CHAT_GROUP = 2001;
    public final static int MSG_SEND_CHAT_MSG = 2002;
    public final static int MSG_GET_GROUP_USER = 2003;


    public ChatController(Context context, Handler handler) {
        super(context, handler);
    }


    /**
     * 获取聊天群组信息
     */
    public void getChatGroupInfo() {
        ApiClient.getInstance().getChatGroupInfo(mContext, new OnResponseResult<Resp_User_Get_Chat_Group>() {
            @Override
            public void onSuccess(int code, String msg, Resp_User_Get_Chat_Group t) {
                // A null body falls back to msg, so obj is null here only if msg is null too.
                sendMessage(MSG_GET_CHAT_GROUP_INFO, code, 0, t != null ? t : msg);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                sendMessage(MSG_GET_CHAT_GROUP_INFO, code, 0, msg);
            }
        });
    }
    /**
     * 退出聊天群组
     *
     * @param groupid 群组ID
     */
    public void exitChatGroup(String groupid){
        ApiClient.getInstance().exitChatGroup(mContext,groupid, new OnResponseResult<Resp_User_Exit_Chat_Group>() {
            @Override
            public void onSuccess(int code, String msg, Resp_User_Exit_Chat_Group t) {
                sendMessage(MSG_EXIT_CHAT_GROUP, code, 0, t != null ? t : msg);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                sendMessage(MSG_EXIT_CHAT_GROUP, code, 0, msg);
            }
        });
    }

    /**
     * 发送聊天消息
     *
     * @param group_id 群组ID
     * @param msg      消息
     * @param type     消息类型
     */
    public void sendChatMsg(String group_id,String msg,String type){
        // The callback parameter msg shadows the method's msg, so inside the callbacks msg is the
        // server's text, not the chat text that was sent.
        ApiClient.getInstance().sendGroupMsg(mContext,group_id, msg, type, new OnResponseResult<Resp_User_Chat_Send_Msg>() {
            @Override
            public void onSuccess(int code, String msg, Resp_User_Chat_Send_Msg t) {
                sendMessage(MSG_SEND_CHAT_MSG, code, 0, t != null ? t : msg);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                sendMessage(MSG_SEND_CHAT_MSG, code, 0, msg);
            }
        });
    }

    /**
     * 获取群组成员
     * @param group 群组ID
     */
    public void getGroupUser(String group){
        ApiClient.getInstance().getGroupUser(mContext, group, new OnResponseResult<RespGetGroupUser>() {
            @Override
            public void onSuccess(int code, String msg, RespGetGroupUser respGetGroupUser) {
                // Uses the same fallback as the other calls: the member response if present, else
                // msg.
                sendMessage(MSG_GET_GROUP_USER, code, 0, respGetGroupUser != null ? respGetGroupUser : msg);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                sendMessage(MSG_GET_GROUP_USER, code, 0, msg);
            }
        });
    }
}
