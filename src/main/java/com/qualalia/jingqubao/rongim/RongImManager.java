/*
 * Manages the RongIM connection for the whole process through one shared instance holding the last
 * token and the connected user id. init sets up RongIMClient and RongCloudEvent only in the main
 * process or the "io.rong.push" process. checkRongTokenAndConnect fetches a token through
 * ApiClient, stores it and calls connect. connect runs only from the main process while no user id
 * is recorded; its success callback records the id, and disconnect clears it so a later connect
 * can run again.
 */
package com.qualalia.jingqubao.rongim;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qualalia.jingqubao.api.ApiClient;
import com.qualalia.jingqubao.netframwork.OnResponseResult;
import com.qualalia.jingqubao.netframwork.resp.Resp_User_Get_Rong_Token;
import com.qualalia.jingqubao.util.SystemUtils;

import io.rong.imlib.RongIMClient;

public class RongImManager {

	public static final String RONG_PUSH_IO = "io.rong.push";

	private String rongToken;
	private String rongUserId;

	private static RongImManager mInstance;

	public static RongImManager getInstance() {
		if (mInstance == null) {
			synchronized (RongImManager.class) {
				mInstance = new RongImManager();
			}
		}
		return mInstance;
	}

	private RongImManager() {
	}

	public void init(Context ctx) {
		Context appCtx = ctx.getApplicationContext();
		// Processes other than the main one and the push process skip initialization entirely.
		if (SystemUtils.isMainProcess(ctx)) {
			RongIMClient.init(appCtx);
			RongCloudEvent.init(ctx);
		} else if (RONG_PUSH_IO.equals(getCurProcessName(appCtx))) {
			RongIMClient.init(appCtx);
			RongCloudEvent.init(ctx);
		}
	}

	/**
	 * Finds the process name by matching this process's pid against the running app processes;
	 * with no match it returns null, which init's equals check treats as not the push process.
	 */
	public String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	/**
	 * 获取融云userID
	 */
	public String getRongUserId() {
		return rongUserId;
	}

	public String getRongToken() {
		return rongToken;
	}

	/**
	 * 连接融云服务器
	 * 
	 * @param token
	 */
	public void connect(final Context ctx, String token) {
		// An empty rongUserId works as the "not yet connected" guard; the id is set only in
		// onSuccess, so after onTokenIncorrect or onError it stays empty and a later call tries
		// again.
		if (!TextUtils.isEmpty(token) && SystemUtils.isMainProcess(ctx)
				&& TextUtils.isEmpty(rongUserId)) {
			RongIMClient.connect(token, new RongIMClient.ConnectCallback() {

				@Override
				public void onTokenIncorrect() {
					Log.d("RongImManager", "--onTokenIncorrect");
				}

				@Override
				public void onSuccess(String userid) {
					Log.d("RongImManager", "--onSuccess" + userid);
					rongUserId = userid;
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					Log.d("RongImManager", "--onError" + errorCode);
				}
			});
		}
	}

	public void disconnect() {
		try {
			// The id is cleared before disconnecting, so the connect guard reopens even if
			// disconnect throws.
			rongUserId = "";
			RongIMClient.getInstance().disconnect();
		} catch (Exception ex) {
			Log.d("RongImManager", "--disconnect error---");
		}
	}
	
	public void checkRongTokenAndConnect(final Context ctx) {
		ApiClient.getInstance().getRongToken(ctx, new OnResponseResult<Resp_User_Get_Rong_Token>() {

			@Override
			public void onSuccess(int code, String msg, Resp_User_Get_Rong_Token data) {
				// A null response or an empty token keeps the previous rongToken and skips
				// connecting.
				if(data != null && !TextUtils.isEmpty(data.token)){
					rongToken = data.token;
					connect(ctx, rongToken);
					Log.e("RongImManager", "checkRongTokenAndConnect:getRongToken===>" + rongToken);
				}
			}

			@Override
			public void onFailed(int code, String msg, Throwable e) {
				Log.e("RongImManager", "checkRongTokenAndConnect:getRongToken=Failed==>");
			}
		});
	}

}
