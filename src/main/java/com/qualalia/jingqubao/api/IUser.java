package com.qualalia.jingqubao.api;

import android.content.Context;

import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetGroupUser;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Create_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Join_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Send_Msg;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Exit_Chat_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Get_Chat_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Get_Rong_Token;
import com.qualalia.jingqubao.netframwork.resp.UserLoginResp;

/**
 * 功能：登录，群组消息等功能
 */
public interface IUser {
    /**
     * 功能：登录
     *
     * @param context 当前Activity的上下文，必要参数
     * @param uid     用户的账号，必要参数
     * @param pwd     用户的密码，必要参数
     * @param responseResult  采用泛型来标准化相应结果
     */
    void login(Context context, String uid, String pwd, OnResponseResult<UserLoginResp> responseResult);

    /**
     * 功能：获取融云的验证令牌
     *
     * @param context              当前Activity的上下文，必要参数
     * @param responseResult  采用泛型来标准化相应结果
     */
    void getRongToken(Context context, OnResponseResult<Resp_User_Get_Rong_Token> responseResult);


    /**
     * 功能：创建讨论组
     *
     * @param context       当前Activity的上下文，必要参数
     * @param gName         群组的名称，可以空着 String类型的
     * @param lng           创建的时候的经度GPS，必要参数,double类型
     * @param lat           创建的时候的维度GPS  必要参数，double类型
     * @param responseResult  采用泛型来标准化相应结果
     */
    void createChatGroup(Context context, String gName, double lng, double lat, OnResponseResult<Resp_User_Chat_Create_Group> responseResult);

    /**
     * 功能：加入讨论组
     *
     * @param context       当前Activity的上下文，必要参数
     * @param groupId       群组的id，必要参数 String类型的
     * @param lng           加入的时候的经度GPS  ，必要参数,double类型
     * @param lat           加入的时候的维度GPS  必要参数，double类型
     * @param responseResult  采用泛型来标准化相应结果
     */
    void joinChatGroup(Context context, String groupId, double lng, double lat, OnResponseResult<Resp_User_Chat_Join_Group> responseResult);

    /**
     * 功能：获取群的信息
     *
     * @param context 当前Activity的上下文，必要参数
     * @param responseResult  采用泛型来标准化相应结果
     */
    void getChatGroupInfo(Context context,OnResponseResult<Resp_User_Get_Chat_Group> responseResult);


    /**
     * 功能：退出群
     *
     * @param context       当前Activity的上下文，必要参数
     * @param groupId 群组的id，必要参数
     * @param responseResult  采用泛型来标准化相应结果
     */
    void exitChatGroup(Context context,String groupId, OnResponseResult<Resp_User_Exit_Chat_Group> responseResult);

    /**
     * 功能：在群组中发送消息
     *
     * @param context 当前Activity的上下文，必要参数
     * @param groupId 群组的id，必要参数
     * @param content 消息的内容，必要参数
     * @param msgType 消息的类型，为空时不设置
     * @param responseResult  采用泛型来标准化相应结果
     */
    void sendGroupMsg(Context context,String groupId,String content,String msgType,OnResponseResult<Resp_User_Chat_Send_Msg> responseResult);

    /**
     * 功能：请求群员的信息
     *
     * @param context 当前Activity的上下文 必要参数
     * @param groupId 群id 必要参数
     * @param responseResult  采用泛型来标准化相应结果
     */
    void getGroupUser(Context context, String groupId, OnResponseResult<RespGetGroupUser> responseResult);
}
