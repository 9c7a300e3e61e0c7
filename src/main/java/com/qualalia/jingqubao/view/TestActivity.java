package com.qualalia.jingqubao.view;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.logical.UserController;
import com.qualalia.jingqubao.netframwork.resp.UserLoginResp;
import com.qualalia.jingqubao.view.comm.CommContentActivity;

public class TestActivity extends CommContentActivity {
	private UserController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		
		mController = new UserController(this, mUIHandler);
		
		startLoadData();
	}

	@Override
	public void handleMessage(Message msg) {
		// Only the login reply is handled. Other messages are ignored and leave the overlay showing.
		switch (msg.what) {
		case UserController.MSG_USER_LOGIN:
			onDataLoaded(msg);
			hideLoadingView();
			break;
		}
	}
	
	private void startLoadData() {
		Log.d("dev", "startLoadData---->>");
		// The overlay is shown before login starts and hidden once the login reply arrives.
		showLoadingView("");
		mController.login("13000000000", "PASSWORD_PLACEHOLDER");
	}
	
	private void onDataLoaded(Message msg) {
		// A non-UserLoginResp obj keeps the previous value, which is null on the first load.
		if (msg.obj instanceof UserLoginResp) {
			mUserLoginResp = (UserLoginResp) msg.obj;
		}
		
		Log.d("dev", "onDataLoaded---->>" + (mUserLoginResp == null ? "null" : mUserLoginResp.toString()));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private UserLoginResp mUserLoginResp;
}
