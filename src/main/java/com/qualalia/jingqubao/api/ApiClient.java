/*
 * Routes every API call to one of four delegates by subject: user and chat-group calls go to the
 * IUser implementation, activity calls to IActive, location upload to ILocation, and the iBeacon
 * audio lookup to IIbeacon. Callers take the shared instance from getInstance and call methods
 * that return nothing; each result comes back later through the OnResponseResult callback they
 * pass in. The delegates are built once in the private constructor, so all calls through the
 * shared instance reuse the same four objects. Each method forwards its arguments unchanged and in
 * the same order.
 */
package com.qualalia.jingqubao.api;

import android.content.Context;

import com.qualalia.jingqubao.http.APIClient;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetAudioByIbeacon;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusRainResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicket;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicketResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetGroupUser;
import com.qualalia.jingqubao.netframwork.resp.RespLocationUpload;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Create_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Join_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Chat_Send_Msg;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Exit_Chat_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Get_Chat_Group;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Get_Rong_Token;
import com.qualalia.jingqubao.netframwork.resp.UserLoginResp;

/**
 * 功能：分发函数的请求效果
 */
public class ApiClient implements IUser, IActive, ILocation, IIbeacon {
    /**
     * Shared instance; stays null until the first getInstance call.
     */
    private static ApiClient mInstance;
    /**
     * The four delegates are set once in the constructor and never reassigned; each interface
     * method below forwards to exactly one of them.
     */
    private IUser mIUser;
    private IActive mIActive;
    private ILocation mILocation;
    private IIbeacon mIIbeacon;


    /**
     * Private, so instances come only from getInstance; this is the single place where the
     * concrete UserImpl, ActiveImpl, LocationImpl and IbeaconImpl are chosen.
     */
    private ApiClient() {
        mIUser = new UserImpl();
        mIActive = new ActiveImpl();
        mILocation = new LocationImpl();
        mIIbeacon = new IbeaconImpl();
    }

    /**
     * Creates the instance on the first call while mInstance is null; after that, the same object
     * and the same delegates are returned to every caller.
     */
    public static ApiClient getInstance() {
        if (mInstance == null) {
            synchronized (APIClient.class) {
                mInstance = new ApiClient();
            }
        }
        return mInstance;
    }


    /**
     * uid and pwd go to UserImpl as given; nothing comes back directly, and the outcome reaches
     * responseResult.
     */
    @Override
    public void login(Context context, String uid, String pwd, OnResponseResult<UserLoginResp> responseResult) {
        mIUser.login(context, uid, pwd, responseResult);
    }

    @Override
    public void getRongToken(Context context, OnResponseResult<Resp_User_Get_Rong_Token> responseResult) {
        mIUser.getRongToken(context, responseResult);
    }

    /**
     * Coordinates here are doubles with lng before lat, as in IUser; the activity and location
     * methods take lat before lng and as strings, so keep the order straight when changing
     * callers.
     */
    @Override
    public void createChatGroup(Context context, String gName, double lng, double lat, OnResponseResult<Resp_User_Chat_Create_Group> responseResult) {
        mIUser.createChatGroup(context, gName, lng, lat, responseResult);
    }

    @Override
    public void joinChatGroup(Context context, String groupId, double lng, double lat, OnResponseResult<Resp_User_Chat_Join_Group> responseResult) {
        mIUser.joinChatGroup(context, groupId, lng, lat, responseResult);
    }

    /**
     * Position arrives as strings in lat, lng order and is passed through without any conversion.
     */
    @Override
    public void getBonusRainResulte(Context context, String rid, String lat, String lng, OnResponseResult<RespGetBonusRainResult> responseResult) {
        mIActive.getBonusRainResulte(context, rid, lat, lng, responseResult);
    }

    @Override
    public void getBonusTicket(Context context, String rid, OnResponseResult<RespGetBonusTicket> responseResult) {
        mIActive.getBonusTicket(context, rid, responseResult);
    }

    @Override
    public void getBonusTicketResulte(Context context, String rid, String spid, String lat, String lng, OnResponseResult<RespGetBonusTicketResult> responseResult) {
        mIActive.getBonusTicketResulte(context, rid, spid, lat, lng, responseResult);
    }

    /**
     * The location goes to LocationImpl together with group_id, which ties the upload to a chat
     * group.
     */
    @Override
    public void uploadLocation(Context context, String group_id, String lat, String lng, OnResponseResult<RespLocationUpload> responseResult) {
        mILocation.uploadLocation(context, group_id, lat, lng, responseResult);
    }

    @Override
    public void getChatGroupInfo(Context context, OnResponseResult<Resp_User_Get_Chat_Group> responseResult) {
        mIUser.getChatGroupInfo(context, responseResult);
    }

    @Override
    public void exitChatGroup(Context context, String groupId, OnResponseResult<Resp_User_Exit_Chat_Group> responseResult) {
        mIUser.exitChatGroup(context, groupId, responseResult);
    }

    /**
     * msgType is forwarded even when empty; UserImpl then leaves the message type unset on the
     * request.
     */
    @Override
    public void sendGroupMsg(Context context, String groupId, String content, String msgType, OnResponseResult<Resp_User_Chat_Send_Msg> responseResult) {
        mIUser.sendGroupMsg(context, groupId, content, msgType, responseResult);
    }

    @Override
    public void getGroupUser(Context context, String groupId, OnResponseResult<RespGetGroupUser> responseResult) {
        mIUser.getGroupUser(context, groupId, responseResult);
    }

    /**
     * uuid, major and minor stay strings end to end; no parsing of the beacon values happens on
     * this path.
     */
    @Override
    public void getAudioByIbeacon(Context context, String uuid, String major, String minor, OnResponseResult<RespGetAudioByIbeacon> responseResult) {
        mIIbeacon.getAudioByIbeacon(context, uuid, major, minor, responseResult);
    }
}
