/*
 * Base for the list screens. onCreate runs init, initView, setListener and initData in that order,
 * so subclasses find the layout, HTTP client and image loader ready before they touch views or
 * send requests. Every post call adds the stored OAuth token and secret to its parameters, and
 * onDestroy cancels the requests started with this context. The class also reads stored location,
 * destination and user info from the app's preference manager. It hides the keyboard on touches no
 * view handles, and it can check connectivity and offer the wireless settings screen.
 */
package com.qualalia.jingqubao.view.lvtu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.net.NetSetting;
import com.qualalia.jingqubao.view.base.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 基础Activity */
public abstract class LvTuBaseActivity extends BaseActivity {

	/**
	 * Set to this activity in init and used as the request context, so onDestroy can cancel this
	 * screen's requests.
	 */
	public Context mContext;
	public AsyncHttpClient client;
	public ImageLoader imageLoader;
	public DisplayImageOptions options;
	public abstract void initView();

	public abstract void initData();

	public abstract void setListener();

	public abstract void click(View v);

	 public abstract int getLayout();
 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init has to run first because it calls setContentView; findViewById in initView would
		// find nothing before that.
		init(savedInstanceState);
		initView();
		setListener();
		// initData runs last so requests start only after views and listeners exist.
		initData();
	}

	/**方法初始化*/
	public void init(Bundle savedInstanceState) {
		mContext = this;
		setContentView(getLayout());
		if (!NetSetting.isConn(mContext)) {
			NetSetting.setNetworkMethod(mContext);
		} // 网络设置
		client = new AsyncHttpClient();
		// 60000 ms timeout, with at most two connections at a time.
		client.setTimeout(60000);
		client.setMaxConnections(2);
		// getInstance returns the shared loader; its configuration is not set here.
		imageLoader = ImageLoader.getInstance();

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_resort_detail_hot_spot)
				.showImageOnFail(R.drawable.default_resort_detail_hot_spot)
				.showImageOnLoading(R.drawable.default_resort_detail_hot_spot)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**联网请求*/
	public void post(String url, RequestParams params,AsyncHttpResponseHandler callback) {
		// Token and secret are put into the caller's own params object, alongside whatever the
		// caller added.
		params.put("oauth_token", getToken());
		params.put("oauth_token_secret", getSecret());
		// Passing mContext ties the request to this activity, so cancelRequests in onDestroy can
		// reach it.
		client.post(mContext, url, params, callback);
	}

	/**联网请求方法调用*/
	public void post(String url, AsyncHttpResponseHandler callback) {
		post(url, new RequestParams(), callback);
	}

	@Override
	protected void onDestroy() {
		// Passing true allows requests that are still running to be interrupted, not just queued
		// ones.
		client.cancelRequests(mContext, true); //取消请求
		super.onDestroy();
	}

	
	/**-----------------------保存信息----------------------*/
	/**配置信息*/
	protected PreferencesManager getManager() {
		return MainApplication.getPreferenceManager();
	}
	
	/**获取令牌*/
	protected String getToken() {
		return getManager().getToken();
	}
	
	/**获得秘钥*/
	protected String getSecret() {
		return getManager().getSecret();
	}

	/**获得当前定位信息*/
	protected CurLocation getLoction(){
		return getManager().getCurLocation();
	}
	
	/**  
	 * 获取纬度
	 */
	protected String getLat() {
        // Concatenating with an empty string turns whatever getLatitude returns into its text
        // form.
        return "" + getLoction().getLatitude();
    }

	/**
	 * 获取经度
	 */
    protected String getLng() {
        return "" + getLoction().getLongitude();
    }
    
    /**获得目的地信息*/
    protected Destination getDestination(){
    	return getManager().getDestination();
    }
    /**
     * 用户信息
     */
    protected UserInfo getUserInfo() {
        return getManager().getUserInfo();
    }

	/**关闭输入法*/
	public void closeInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no view consumed closes the soft keyboard before the default handling.
		closeInput();
		return super.onTouchEvent(event);
	}

	/**-----------------网络连接-------------  */
	/**验证网络*/
	public boolean validateInternet() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service, the settings prompt is shown and false is returned.
		if (conManager == null) {
			openWirelessSet(); // 提示设置网络
		} else {
			NetworkInfo networkInfo[] = conManager.getAllNetworkInfo();
			if (networkInfo != null) {
				for (int i = 0; i < networkInfo.length; i++) {
					// One connected network is enough; if none is connected, the settings prompt
					// appears and the result is false.
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
			openWirelessSet(); // 提示设置网络
		}
		return false;
	}
	
	/**打开连接的设置页面*/
	public void openWirelessSet() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.prompt)
				.setMessage(mContext.getString(R.string.check_connection))
				.setPositiveButton(R.string.menu_settings,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Intent intent = new Intent(
										android.provider.Settings.ACTION_WIRELESS_SETTINGS);
								// Opens the system wireless settings screen.
								mContext.startActivity(intent);
							}
						})
				.setNegativeButton(R.string.close,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						});
		builder.show();
	}
}
