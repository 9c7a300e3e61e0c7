/*
 * Implements the login and chat-group calls with one pattern: each method builds a request object
 * from its arguments, sends it through the shared NetManager, and passes an anonymous
 * DefaultResponseHandler that wraps the caller's callback and whose parseJson builds the matching
 * response type. Methods return at once, and results arrive later through the callback. Two
 * methods add an optional field only when its string is non-empty: the group name on create and
 * the message type on send. Group members are parsed from a JSON array rather than from a JSON
 * object.
 */
package com.qualalia.jingqubao.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.qualalia.jingqubao.netframwork.NetManager;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.handler.DefaultResponseHandler;
import com.qualalia.jingqubao.netframwork.request.ReqGetGroupUser;
import com.qualalia.jingqubao.netframwork.request.Req_User_Chat_Send_Msg;
import com.qualalia.jingqubao.netframwork.request.Req_User_Create_Chat_Group;
import com.qualalia.jingqubao.netframwork.request.Req_User_Exit_Chat_Group;
import com.qualalia.jingqubao.netframwork.request.Req_User_Get_Chat_Group;
import com.qualalia.jingqubao.netframwork.request.Req_User_Get_Rong_Token;
import com.qualalia.jingqubao.netframwork.request.Req_User_Join_Chat_Group;
import com.qualalia.jingqubao.netframwork.request.Req_User_Login;
import com.qualalia.jingqubao.netframwork.resp.RespGetGroupUser;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Create_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Join_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Send_Msg;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Exit_Chat_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Get_Chat_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Get_Rong_Token;
import com.qualalia.jingqubao.netframwork.resp.UserLoginResp;

import org.json.JSONObject;

/**
 * 功能：登录，群组消息等功能的实现逻辑
 */

public class UserImpl implements IUser {

    /**
     * 功能：登录
     *
     * @param context 当前Activity的上下文，必要参数
     * @param uid     用户的账号，必要参数
     * @param pwd     用户的密码，必要参数
     */
    @Override
    public void login(Context context, String uid, String pwd, OnResponseResult<UserLoginResp> responseResult) {
        // The credentials go into the request as given; this method does no empty check or
        // trimming.
        Req_User_Login req = new Req_User_Login(context, uid, pwd);
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<UserLoginResp>(responseResult) {
            @Override
            public UserLoginResp parseJson(JSONObject jsonObject) {
                return new UserLoginResp().parseFromResp(jsonObject);
            }
        });
    }


    /**
     * 功能：获取融云的验证令牌
     *
     * @param context 当前Activity的上下文，必要参数
     */
    @Override
    public void getRongToken(Context context, OnResponseResult<Resp_User_Get_Rong_Token> responseResult) {
        // The request takes no user arguments and is built from the context alone.
        Req_User_Get_Rong_Token req = new Req_User_Get_Rong_Token(context);
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<Resp_User_Get_Rong_Token>(responseResult) {
            @Override
            public Resp_User_Get_Rong_Token parseJson(JSONObject jsonObject) {
                return new Resp_User_Get_Rong_Token().parseFromResp(jsonObject);
            }
        });
    }

    /**
     * 功能：创建讨论组
     *
     * @param context 当前Activity的上下文，必要参数
     * @param gName   群组的名称，可以空着 String类型的
     * @param lng     创建的时候的经度GPS    double类型
     * @param lat     创建的时候的维度GPS  ，double类型
     */
    @Override
    public void createChatGroup(Context context, String gName, double lng, double lat, OnResponseResult<Resp_User_Chat_Create_Group> responseResult) {
        // The coordinates go to the constructor as lng, then lat, in the same order as this
        // method's parameters.
        Req_User_Create_Chat_Group req = new Req_User_Create_Chat_Group(context, lng, lat);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the name unset; for
        // example, gName "" sends no group name, while "Trip" calls setGroupName("Trip").
        if (!TextUtils.isEmpty(gName)) {
            req.setGroupName(gName);
        }
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<Resp_User_Chat_Create_Group>(responseResult) {
            @Override
            public Resp_User_Chat_Create_Group parseJson(JSONObject jsonObject) {
                return new Resp_User_Chat_Create_Group().parseFromResp(jsonObject);
            }
        });
    }

    /**
     * 功能：加入讨论组
     *
     * @param context 当前Activity的上下文，必要参数
     * @param groupId 群组的id  String类型的
     * @param lng     加入的时候的经度GPS    double类型
     * @param lat     加入的时候的维度GPS  ，double类型
     */
    @Override
    public void joinChatGroup(Context context, String groupId, double lng, double lat, OnResponseResult<Resp_User_Chat_Join_Group> responseResult) {
        // Here groupId, lng and lat all go straight into the constructor, and the coordinates keep
        // the lng-then-lat order used when a group is created.
        Req_User_Join_Chat_Group req = new Req_User_Join_Chat_Group(context, groupId, lng, lat);
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<Resp_User_Chat_Join_Group>(responseResult) {
            @Override
            public Resp_User_Chat_Join_Group parseJson(JSONObject jsonObject) {
                return new Resp_User_Chat_Join_Group().parseFromResp(jsonObject);
            }
        });
    }


    /**
     * 功能：获取群的信息
     *
     * @param context 当前Activity的上下文，必要参数
     */
    @Override
    public void getChatGroupInfo(Context context, OnResponseResult<Resp_User_Get_Chat_Group> responseResult) {
        // Like getRongToken, this request is built from the context alone, with no group id.
        Req_User_Get_Chat_Group req = new Req_User_Get_Chat_Group(context);
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<Resp_User_Get_Chat_Group>(responseResult) {
            @Override
            public Resp_User_Get_Chat_Group parseJson(JSONObject jsonObject) {
                return new Resp_User_Get_Chat_Group().parseFromResp(jsonObject);
            }
        });
    }

    /**
     * 功能：退出群
     *
     * @param context       当前Activity的上下文，必要参数
     * @param groupId String类型的
     */
    @Override
    public void exitChatGroup(Context context, String groupId, OnResponseResult<Resp_User_Exit_Chat_Group> responseResult) {
        // groupId is passed to the request unchecked; a null or empty id is not filtered here.
        Req_User_Exit_Chat_Group req = new Req_User_Exit_Chat_Group(context, groupId);
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<Resp_User_Exit_Chat_Group>(responseResult) {
            @Override
            public Resp_User_Exit_Chat_Group parseJson(JSONObject jsonObject) {
                return new Resp_User_Exit_Chat_Group().parseFromResp(jsonObject);
            }
        });
    }

    /**
     * 功能：在群组中发送消息
     *
     * @param context 当前Activity的上下文，必要参数
     * @param groupId 群组的id，必要参数
     * @param content 消息的内容，必要参数
     * @param msgType 消息的类型，为空时不设置
     * @param responseResult 采用泛型来标准化相应结果
     */
    @Override
    public void sendGroupMsg(Context context, String groupId, String content, String msgType, OnResponseResult<Resp_User_Chat_Send_Msg> responseResult) {
        Req_User_Chat_Send_Msg req = new Req_User_Chat_Send_Msg(context, groupId, content);
        // A null or empty msgType leaves the type unset on the request; any other value, for
        // example "text", is set on it as given.
        if (!TextUtils.isEmpty(msgType)){
            req.setMessageType(msgType);
        }
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<Resp_User_Chat_Send_Msg>(responseResult) {
            @Override
            public Resp_User_Chat_Send_Msg parseJson(JSONObject jsonObject) {
                return new Resp_User_Chat_Send_Msg().parseFromResp(jsonObject);
            }
        });
    }

    /**
     * 功能：请求群员的信息
     *
     * @param context 当前Activity的上下文 必要参数
     * @param groupId 群id 必要参数
     */
    @Override
    public void getGroupUser(Context context, String groupId, OnResponseResult<RespGetGroupUser> responseResult) {
        ReqGetGroupUser req = new ReqGetGroupUser(context, groupId);
        NetManager.getInstance().sendRequest(req, new DefaultResponseHandler<RespGetGroupUser>(responseResult) {
            // Unlike the other handlers, this overrides the parseJson form that takes a Gson
            // JsonArray instead of an org.json JSONObject, so the member list is read from an
            // array reply.
            @Override
            public RespGetGroupUser parseJson(JsonArray jsonArray) {
                return new RespGetGroupUser().parseFromResp(jsonArray);
            }
        });
    }
}
