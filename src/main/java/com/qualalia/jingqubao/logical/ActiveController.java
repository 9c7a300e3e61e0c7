/*
 * Wraps three bonus-related ApiClient calls and turns each asynchronous result into a message
 * through the inherited sendMessage, tagged with this class's ids. Each method takes a Context
 * from the caller and returns at once, and the result arrives later in an OnResponseResult
 * callback. Success and failure for one request share the same id. The receiver tells them apart
 * by the response code in the first argument and by the payload's type, which is either a response
 * object or a String message.
 */
package com.qualalia.jingqubao.logical;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualalia.jingqubao.api.ApiClient;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusRainResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicket;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicketResult;

public class ActiveController extends BaseController {

    /**
     * These ids are distinct only within this class, because 1000 also appears in the other
     * controllers here, so a receiver must know which controller posted the message.
     */
    public final static int MSG_GET_BONUS_RAIN_RESULTE = 1000;
    public final static int MSG_GET_BONUS_TICKET = 1001;
    public final static int MSG_GET_BONUS_TICKET_RESULTE = 1002;


    public ActiveController(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * The request uses the caller's context, not the inherited mContext.
     */
    public void getPointBonus(Context context, String rid, String lat, String lng) {
        ApiClient.getInstance().getBonusRainResulte(context, rid, lat, lng, new OnResponseResult<RespGetBonusRainResult>() {
            @Override
            public void onSuccess(int code, String msg, RespGetBonusRainResult t) {
                // Appends the amount only when a response object came back, so a null body logs
                // just the message.
                Log.d("http", "long result success:" + msg + (t != null ? t.amount : ""));
                // When the body is null on success, the String msg is sent instead, so an empty
                // body yields obj = msg.
                sendMessage(MSG_GET_BONUS_RAIN_RESULTE, code, 0, t != null ? t : msg);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                Log.d("http", "long result fail:" + code + "," + msg);
                // The Throwable is dropped, and only the code and msg reach the receiver.
                sendMessage(MSG_GET_BONUS_RAIN_RESULTE, code, 0, msg);
            }
        });
    }

    public void getBonusTicket(Context context, String rid) {
        ApiClient.getInstance().getBonusTicket(context, rid, new OnResponseResult<RespGetBonusTicket>() {
            @Override
            public void onSuccess(int code, String msg, RespGetBonusTicket mRespGetBonusTicket) {
                Log.d("http", "long result success:" + mRespGetBonusTicket);
                sendMessage(MSG_GET_BONUS_TICKET, code, 0, mRespGetBonusTicket != null ? mRespGetBonusTicket : msg);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                Log.d("http", "long result fail:" + code + "," + msg);
                sendMessage(MSG_GET_BONUS_TICKET, code, 0, msg);
            }
        });
    }

    public void getBonusTicketResulte(Context context, String rid, String spid, String lat, String lng) {

        ApiClient.getInstance().getBonusTicketResulte(context, rid, spid, lat, lng, new OnResponseResult<RespGetBonusTicketResult>() {
            @Override
            public void onSuccess(int code, String msg, RespGetBonusTicketResult mRespGetBonusTicketResult) {
                Log.d("http", "long result success:" + mRespGetBonusTicketResult);
                sendMessage(MSG_GET_BONUS_TICKET_RESULTE, code, 0, mRespGetBonusTicketResult != null ? mRespGetBonusTicketResult : msg);
            }

            @Override
            public void onFailed(int code, String msg, Throwable t) {
                Log.d("http", "long result fail:" + code + "," + msg);
                sendMessage(MSG_GET_BONUS_TICKET_RESULTE, code, 0, msg);
            }
        });
    }

}
