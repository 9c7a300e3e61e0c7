/*
 * Hosts the resort screens inside a left sliding menu and picks the screen from the launch's
 * SHOW_TYPE extra. onCreate registers with EventBus, adds a full-screen loading overlay, sets up
 * the menu and layout, runs initData, then starts LocationService. initData requests the user
 * profile when a token and secret are stored, then shows the detail or list fragment, or hands off
 * to MainRecommendationActivity and finishes. The fetched profile is saved to preferences and
 * posted on EventBus.
 */
package com.qualalia.jingqubao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.event.UserLoginEvent;
import com.qualalia.jingqubao.model.response.InDestinationOrScenicResponse;
import com.qualalia.jingqubao.model.response.UserInfoResponse;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.net.NetSetting;
import com.qualalia.jingqubao.rest.UserRest;
import com.qualalia.jingqubao.service.LocationService;
import com.qualalia.jingqubao.umeng.Update;
import com.qualalia.jingqubao.util.AppExitUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.base.BaseSlidingmenuActivity;
import com.qualalia.jingqubao.view.commen.CommenToast;
import com.qualalia.jingqubao.view.commen.LoadingView;
import com.qualalia.jingqubao.view.map.gaode.CityMapFragment;
import com.qualalia.jingqubao.view.map.jingqubao.ResortMapFragment;
import com.qualalia.jingqubao.view.scenic.MainRecommendationActivity;
import com.qualalia.jingqubao.view.scenic.MainRecommendationFragment;
import com.qualalia.jingqubao.view.scenic.ResortDetailFragment;
import com.qualalia.jingqubao.view.scenic.ResortListFragment;
import com.qualalia.jingqubao.view.widget.slidingmenu.SlidingMenu;
import com.qualalia.jingqubao.view.widget.slidingmenu.app.OnBackListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 首页
 * 
 * 
 */
public class MainActivity extends BaseSlidingmenuActivity implements
		OnBackListener {
	private static final String TAG = "MainActivity";
	private Activity context = this;

	/**
	 * Extra key for the screen to show: RESORT_LIST or RESORT_DETAIL; any other value, including
	 * the default 0 when the extra is missing, sends initData to the recommendation screen.
	 */
	public static final String SHOW_TYPE = "show_type";
	/** 景区列表 **/
	public static final int RESORT_LIST = 1;
	/** 景区详情 **/
	public static final int RESORT_DETAIL = 2;

	/** 跳到当前Activity的Intent **/
	public static final Intent newIntent(Context context, int type) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(SHOW_TYPE, type);
		return intent;
	}

	private String token;
	private String secret;
	private String lat;
	private String lng;

	/**
	 * Static so the static show and hide methods can reach it; each onCreate replaces it, and
	 * calling them before any onCreate throws NullPointerException.
	 */
	private static LoadingView mLoadingView;

	@SuppressWarnings("unused")
	private InDestinationOrScenicResponse response;
	private Fragment fragment;
	int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);

		addLoadingLayout();
		Update.update(this);
		setOnBackListener(this);
		// 设置左侧滑动菜单
		getSlidingMenu().setMode(SlidingMenu.LEFT);
		// Content dragging stays off until a fragment is shown; the show methods enable margin
		// dragging and the map view turns it off again.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		setContentView(R.layout.sliding_menu_content);
		initData();
		initLocation(this);
	}

	private void addLoadingLayout() {
		mLoadingView = new LoadingView(getBaseContext());
		mLoadingView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch keeps taps from reaching the views beneath while the
				// overlay is visible.
				return true;
			}
		});
		hideLoadingView();
		addContentView(mLoadingView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	public static void showLoadingView() {
		showLoadingView(null);
	}

	public void showLoadingView(int res) {
		showLoadingView(getString(res));
	}

	public static void showLoadingView(String msg) {
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingView.setMsg(msg);
	}

	public static void hideLoadingView() {
		mLoadingView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	private void initData() {
		// Without a connection only a toast is shown and the profile request is skipped, but the
		// screen choice below still runs.
		if (!NetSetting.isConn(context)) {
			CommenToast.showShot(context, getString(R.string.check_net));
		} else {
			token = getToken();
			secret = getSecret();
			lat = getLat();
			lng = getLng();
			// Both credentials must be non-empty; isEmpty also counts the literal string "null" as
			// empty, so a stored "null" skips the request.
			if (!StringUtil.isEmpty(token) && !StringUtil.isEmpty(secret)) {
				getUserInfo(this, token, secret);
			}
		}

	 
		// Started with no type (the launcher), the first screen checks where the user is and
		// comes back here with type 1 or 2.
		type = getIntent().getIntExtra(SHOW_TYPE, 0);
		// Read only for the detail screen; a missing id becomes 0 and is passed on as the string
		// "0".
		int rid = getIntent().getIntExtra("scenic_id", 0);
		if (type == RESORT_DETAIL) {
			showResortDetail(rid);
		} else if (type == RESORT_LIST) {
			showResortList();
		} else {
			startActivity(MainRecommendationActivity.newIntent(context,
					MainRecommendationActivity.FLAG_MAIN));
			// Finishing keeps this redirecting instance out of the back stack.
			finish();
		}

	}

	private void initLocation(Context context) {
		Intent intent = new Intent(context, LocationService.class);
		startService(intent);
	}

	@Override
	public boolean onBack() {
		// On the detail screen back returns to the list and is consumed; otherwise a true result
		// from AppExitUtil.onBackAction shows the exit tip and consumes it, and false leaves back
		// to the default handling.
		if (type == RESORT_DETAIL) {
			type = RESORT_LIST;
			showResortList();
			return true;
		} else if (AppExitUtil.onBackAction()) {
			CommenToast.showShot(this, getString(R.string.app_exit_tip));
			return true;
		}

		return false;
	}

	/**
	 * Static so other activities can call it too.
	 */
	public static void getUserInfo(final Activity context, String token,
			String secret) {
		UserRest.getUserInfo(token, secret, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Decoded with the platform default charset before Gson parses it as
				// UserInfoResponse.
				String data = new String(responseBody);
				LogUtil.d("http", "getUserInfo:" + statusCode + "-=-=-=-=-"
						+ data);
				UserInfoResponse response = new Gson().fromJson(data,
						UserInfoResponse.class);
				if (response.isOK()) {
					UserInfo userInfo = response.getData();
					// Stored before posting, so a subscriber that reads the preferences on receipt
					// sees the new profile.
					MainApplication.getPreferenceManager().setUserInfo(userInfo);
					EventBus.getDefault().post(userInfo);
				} else {
					CommenToast.showShot(context, response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A failed request is only logged; the user sees nothing.
				LogUtil.d("http", "getUserInfo:" + statusCode + "-=-=-=-=-"
						+ error);
			}
		});
	}

	/** 旅游推荐 **/
	private void showMainDestination() {
		fragment = new MainRecommendationFragment();
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// commitAllowingStateLoss lets the swap happen even after the activity state was saved, at
		// the cost of losing the transaction if that state is restored.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commitAllowingStateLoss();
	}

	/** 显示高德地图 **/
	@SuppressWarnings("unused")
	private void showGaodeMap() {
		fragment = new CityMapFragment();
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commitAllowingStateLoss();
	}

	/** 景区列表 **/
	private void showResortList() {
		fragment = new ResortListFragment();
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commitAllowingStateLoss();
	}

	/** 景区详情 **/
	private void showResortDetail(int rid) {
		Bundle bundle = new Bundle();
		bundle.putString("scenic_id", Integer.toString(rid));
		bundle.putString("scenic_name",
				getIntent().getStringExtra("scenic_name"));
		fragment = new ResortDetailFragment();
		fragment.setArguments(bundle);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// add stacks the detail fragment on what the frame already holds; a later replace, as from
		// onBack, removes every fragment in the frame.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.content_frame, fragment).commitAllowingStateLoss();
	}

	public void showJingqubaoMap(String scenic_id) {
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		Bundle bundle = new Bundle();
		bundle.putString("scenic_id", scenic_id);
		fragment = ResortMapFragment.newInstance(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commitAllowingStateLoss();
	}

	/**
	 * EventBus delivers UserLoginEvent here through the onEvent method name; the logout flag is
	 * handed to the application.
	 */
	public void onEvent(UserLoginEvent event) {
		if (event != null) {
			MainApplication.getMyApp().onUserLogin(event.isLogout);
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the register in onCreate, so the bus keeps no reference to a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
