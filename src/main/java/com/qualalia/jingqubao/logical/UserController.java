/*
 * Handles login, creating a chat group at a longitude and latitude, and joining one. Each call
 * goes through ApiClient with the inherited mContext and reports back through the inherited
 * sendMessage under ids 1000 to 1002. A receiver gets the response code as the first argument and
 * a payload that is either the response object or the String msg.
 */
package com.qualalia.jingqubao.logical;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualalia.jingqubao.api.ApiClient;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Create_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Join_Group;
import com.qualalia.jingqubao.netframwork.resp.UserLoginResp;

public class UserController extends BaseController{
    public final static int MSG_USER_LOGIN = 1000;
    public final static int MSG_USER_CREATE_GROUP = 1001;
    public final static int MSG_USER_JOIN_GROUP = 1002;


    public UserController(Context context,Handler handler){
        super(context,handler);
    }

    /**
     * Login differs from the group calls: on success the UserLoginResp is sent as it is, so a null
     * body yields a null payload rather than msg.
     */
    public void login(String username,String password){
        ApiClient.getInstance().login(mContext,username, password, new OnResponseResult<UserLoginResp>() {
            @Override
            public void onSuccess(int code, String msg, UserLoginResp userLoginResp) {
                Log.d("wyg","long result success:"+userLoginResp);
                sendMessage(MSG_USER_LOGIN,code,0,userLoginResp);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                Log.d("wyg","long result fail:"+code+","+msg);
                sendMessage(MSG_USER_LOGIN,code,0,msg);
            }
        });
    }

    /**
     * Here and in joinChatGroup, lng comes before lat, which is the reverse of the lat, lng order
     * in ActiveController and LocationController.
     */
    public void createChatGroup(String gName,double lng,double lat){
        ApiClient.getInstance().createChatGroup(mContext,gName,lng,lat, new OnResponseResult<Resp_User_Chat_Create_Group>() {
            @Override
            public void onSuccess(int code, String msg, Resp_User_Chat_Create_Group createGroupResp) {
                sendMessage(MSG_USER_CREATE_GROUP,code,0,createGroupResp==null?msg:createGroupResp);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                sendMessage(MSG_USER_CREATE_GROUP,code,0,msg);
            }
        });
    }

    /**
     * Success sends the join response, or msg when the body is null.
     */
    public void joinChatGroup(String gName,double lng,double lat){
        ApiClient.getInstance().joinChatGroup(mContext,gName,lng,lat, new OnResponseResult<Resp_User_Chat_Join_Group>() {
            @Override
            public void onSuccess(int code, String msg, Resp_User_Chat_Join_Group joinGroupResp) {
                sendMessage(MSG_USER_JOIN_GROUP,code,0,joinGroupResp==null?msg:joinGroupResp);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                sendMessage(MSG_USER_JOIN_GROUP,code,0,msg);
            }
        });

    }

}
