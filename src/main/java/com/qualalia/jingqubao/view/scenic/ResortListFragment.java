/*
 * Shows the list of scenic spots for the current destination and links the header buttons to the
 * side menu and other screens. onActivityCreated registers for EventBus events and the destination
 * broadcast, reads the destination and location from the manager, and then calls initData when a
 * network is available or shows the reload panel otherwise. getResortList fetches the list, sets
 * each spot's distance from the current location in kilometres, sorts the list, binds it through
 * setAdapter and replaces the LitePal Scenic table with it. onChangeCity runs this again on retry
 * or on a destination broadcast, and onDestroy undoes both registrations.
 */
package com.qualalia.jingqubao.view.scenic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.event.NewMsgEvent;
import com.qualalia.jingqubao.event.TimeEvent;
import com.qualalia.jingqubao.event.UserLoginEvent;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.ScenicListResponse;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.net.NetSetting;
import com.qualalia.jingqubao.rest.ScenicRest;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.active.ActiveWindow;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.qualalia.jingqubao.view.base.BaseSlidingmenuActivity;
import com.qualalia.jingqubao.view.lvtu.LvTuActivity;
import com.qualalia.jingqubao.view.map.gaode.CityMapActivity;
import com.qualalia.jingqubao.view.widget.loadingview.LoadingDialog;
import com.qualalia.jingqubao.view.widget.loadingview.LoadingViewUtils;
import com.qualalia.jingqubao.view.widget.shapeimage.PorterShapeImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

/**
 * 景区列表功能
 */
public class ResortListFragment extends BaseFragment {

	/**
	 * These fields are filled by the view injector and nulled by its reset, so code that can run
	 * after a reset, such as the request callbacks, has to check them before use.
	 */
	@InjectView(R.id.lv_resorts)
	ListView resortListView;

	@InjectView(R.id.lay_reload)
	RelativeLayout reloadLayout;

	@InjectView(R.id.tv_reload)
	TextView reloadTextView;

	@InjectView(R.id.tv_resort_list_title)
	TextView titleTextView;

	@InjectView(R.id.img_resort_list_avatar)
	PorterShapeImageView avatarImageView;

	@InjectView(R.id.img_active)
	ImageView activeImageView;

	@InjectView(R.id.view_new_message)
	View newMsgView;

	@OnClick(R.id.tv_reload)
	public void onClickReload() {
		// Hides the retry panel before reloading; getResortList's onStart hides it again, and its
		// failure path shows it once more.
		reloadLayout.setVisibility(View.GONE);
		onChangeCity();
	}

	@OnClick(R.id.img_resort_list_menu)
	public void onClickMenu() {
		Activity act = getActivity();
		// Only a BaseSlidingmenuActivity host has the secondary menu, so with any other host, or
		// with no activity, the click does nothing.
		if (act != null && act instanceof BaseSlidingmenuActivity) {
			BaseSlidingmenuActivity baseact = (BaseSlidingmenuActivity) act;
			baseact.showSecondaryMenu();
		}
	}

	@OnClick(R.id.img_resort_list_avatar)
	public void onClickAvatar() {
		Activity act = getActivity();
		if (act != null && act instanceof BaseSlidingmenuActivity) {
			BaseSlidingmenuActivity baseact = (BaseSlidingmenuActivity) act;
			baseact.showSecondaryMenu();
		}
	}

	@OnClick(R.id.tv_resort_list_title)
	public void onClickArea() {
		startActivity(MainRecommendationActivity.newIntent(getActivity(),MainRecommendationActivity.FLAG_OTHER));
	}

	@OnClick(R.id.tv_resort_list_map)
	public void onClickLoactionMap() {
		startActivity(CityMapActivity.newIntent(getActivity()));
	}

	@OnClick(R.id.tv_resort_list_search)
	public void onClickSearch() {
		startActivity(SearchResortActivity.newIntent(getActivity()));
	}

	@OnClick(R.id.img_active)
	public void onClickActive() {
		new ActiveWindow(getActivity()).showPopupWindow(activeImageView);
	}
	/**
	 * Uses area id "0" when there is no destination, as initData does.
	 */
	@OnClick(R.id.img_journey)
	public void onClickJourney() {
		Intent intent = new Intent(getActivity(),LvTuActivity.class);
		Destination destination = getDestination();
		// The area id goes under the extra key "id".
		intent.putExtra("id",destination == null ? "0" : destination.getArea_id());
		startActivity(intent);
	}

	/** 当前城市名称 */
	private String cityStr = "";
	/**
	 * lat and lng hold the destination coordinates as strings copied by getLoctionData, and they
	 * stay null until a destination exists.
	 */
	private String lng;
	private String lat;
	private String token;
	private ResortListAdaper adapter;
	/**
	 * Holds the spots in the order the list view shows them. The item click handler indexes it by
	 * position, so it must be the same list that was handed to the adapter.
	 */
	private List<Scenic> list = new ArrayList<Scenic>();
	private ScenicListResponse response;
	private String secret;
	private Destination destination;
	private String areaId;
    /**
     * Created with the fragment, registered in onActivityCreated and unregistered in onDestroy.
     */
    private ABroadCastReceiver receiver = new ABroadCastReceiver();

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_resort_list;
	}

	private boolean hasLocation = false;

    public void onEvent(CurLocation event) {
    	
    }

	private UserInfo userInfo;

	/**
	 * Reads the stored user and loads the URL from ImageUrlUtil.getAvatar96 into the header image;
	 * with no user, the current image is left as it is.
	 */
	private void initUserAvatar() {
		userInfo = getUserInfo();
		if (userInfo != null) {
			String avatarStr = ImageUrlUtil.getAvatar96(userInfo.getPhoto());
			ImageLoader.getInstance().displayImage(avatarStr, avatarImageView,
					ImageLoaderUtil.avatarOptions);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // Registering with EventBus lets the onEvent methods below receive NewMsgEvent, UserInfo,
        // UserLoginEvent and CurLocation posts until onDestroy unregisters.
        EventBus.getDefault().register(this);
        registReceiver();

        initNavigationBar(R.string.resort_list);

		// The destination is kept in a field that initData and onClickJourney read for the area
		// id; onChangeCity uses its own local copy and does not update this field.
		destination = getDestination();
		if (destination != null) {
			areaId = destination.getArea_id();
		}
		getLoctionData();
		// cityStr starts empty and is set only when a destination exists, so an empty value leaves
		// the title unchanged and tells the user that location is still pending.
		if (StringUtil.isEmpty(cityStr)) {
			showToast(R.string.getting_location);
		} else {
			titleTextView.setText(cityStr);
		}

		initUserAvatar();

		// Without a connection the list is never set up and adapter stays null; the retry button
		// then reaches initData through onChangeCity.
		if (NetSetting.isConn(getActivity())) {
			initData();
		} else {
			reloadLayout.setVisibility(View.VISIBLE);
		}
	}

	LoadingDialog loadingDialog;

	private void initData() {
		// Sets the new-message dot from the manager's count before the request starts.
		showNewMsg(getManager().getNewMsgNum());
		token = getToken();
		secret = getSecret();
		getLoctionData();
		// A fresh adapter is created here, and onChangeCity checks for it to tell whether initData
		// has already run.
		adapter = new ResortListAdaper(getActivity());
		getResortList(token, secret, lng, lat, destination == null ? "0"
				: destination.getArea_id());

		resortListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions index straight into list, which works because setAdapter was
						// given this same sorted list.
						Scenic sc = list.get(position);
						getActivity().startActivity(
								ResortDetailActivity.newIntent(getActivity(),
										"" + sc.getScenic_id(),
										sc.getScenic_region_name()));
					}
				});
	}

	private void showNewMsg(int num) {
		if (num > 0) {
			newMsgView.setVisibility(View.VISIBLE);
		} else {
			newMsgView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A null or empty list counts as failure: the toast and reload panel appear and the adapter
	 * keeps its old items. If initData has not created the adapter yet, nothing happens.
	 */
	private void setAdapter(List<Scenic> list) {
		if (adapter != null) {
			if (list != null && list.size() > 0) {
				adapter.clearData();
				adapter.addAllData(list);
				resortListView.setAdapter(adapter);
			} else {
				showToast(R.string.request_failed);
				reloadLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void getResortList(String token, String secret, String lng,
			String lat, String area_id) {
		// The handler's onStart, onSuccess or onFailure, and onFinish drive the loading dialog and
		// the reload panel around the request.
		ScenicRest.getResortList(token, secret, lng + "", lat + "", area_id,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Skips all parsing and view work when mActivity is null.
						if (mActivity == null) {
							return;
						}
						try {
							String result = new String(responseBody);
							LogUtil.d("http", "CityMap" + statusCode + "-=-=-=-=-"
									+ result);
							// The body is parsed twice: first as BaseResponse to check status and
							// count, then as ScenicListResponse, but only when the status is OK
							// and the count is above zero.
							BaseResponse bResponse = new Gson().fromJson(
									result, BaseResponse.class);
							if (bResponse.isOK() && bResponse.getCount() > 0) {
								response = new Gson().fromJson(result,
										ScenicListResponse.class);
								list = response.getData();
								// Reads lat and lng again, so distances use the destination stored
								// now rather than the one sent with the request.
								getLoctionData();
								// 计算距离
								if (!StringUtil.isEmpty(lat)
										&& !StringUtil.isEmpty(lng)) {

									for (Scenic temp : list) {
										// calculateLineDistance gives metres, which are divided by
										// 1000 to get kilometres and then turned into a Double
										// through a string; for example, 2500 metres becomes 2.5.
										// A spot with no coordinates is measured from 0,0.
										Double distance = Double.valueOf((AMapUtils
												.calculateLineDistance(
														new LatLng(Double
																.parseDouble(lat),
																Double.parseDouble(lng)),
														new LatLng(
																temp.getLat() == null ? 0d
																		: temp.getLat(),
																temp.getLng() == null ? 0d
																		: temp.getLng())) / 1000f)
												+ "");

										temp.setDistanceToLoc(distance);
									}
									// Sorts by Scenic's own ordering, after every distance has
									// been set.
									Collections.sort(list);
								}
								setAdapter(list);
								// Replaces every stored Scenic row with the new list, so the local
								// table holds only the latest result.
								DataSupport.deleteAll(Scenic.class);
								DataSupport.saveAll(list);
							} else {
								showToast(bResponse.getMsg());
							}
						} catch (Exception e) {
							// Any parse or distance error is only logged, and the list and reload
							// panel are left as they were.
							LogUtil.e("getResortList", "CityMap" + statusCode
									+ "-=-=-=-=-" + e.toString());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						LogUtil.d("http", "scenic list faild: " + statusCode
								+ "-=-=-=-=-" + error);
						if (mActivity == null) {
							return;
						}
						// Hides the dialog here as well as in onFinish; hideLoadingView does
						// nothing when the dialog is no longer showing.
						hideActivityLoadingView();
						// The views may already have been reset when the request fails.
						if (reloadLayout != null) {
							reloadLayout.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						if (reloadLayout != null) {
							reloadLayout.setVisibility(View.GONE);
						}
						// Shows the shared loading dialog, which onFinish hides whether the
						// request succeeded or failed.
						showActivityLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideActivityLoadingView();
					}
				});
	}

	/** 读取定位数据 */
	private void getLoctionData() {
		// Copies the title, lat and lng from the manager's destination; when there is none, the
		// previous values are kept.
		Destination destination = getManager().getDestination();
		if (destination != null) {
			cityStr = destination.getTitle();
			lat = destination.getLat() + "";
			lng = destination.getLng() + "";
		}
	}

	@Override
	public void onDestroy() {
		// Posts TimeEvent.END, then drops the EventBus and receiver registrations made in
		// onActivityCreated.
		EventBus.getDefault().post(new TimeEvent(TimeEvent.END));
		EventBus.getDefault().unregister(this);
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onEvent(NewMsgEvent event) {
		// Shows the dot when the event count is above zero and hides it otherwise.
		showNewMsg(event.getNum());
	}

	public void onEvent(UserInfo event) {
		// With a photo, the avatar is reloaded from getUserInfo rather than from the event itself;
		// without one, the default image is shown.
		if (!StringUtil.isEmpty(event.getPhoto())) {
			initUserAvatar();
		} else {
			avatarImageView.setImageResource(R.drawable.default_avatar_97);
		}
	}

	public void onEvent(UserLoginEvent event) {
		if (!event.isLogout) {
			avatarImageView.setImageResource(R.drawable.default_avatar_97);
		}
	}

	/**
	 * Reached from the retry button and from the destination broadcast. Without a destination (the
	 * location still pending) the title stays and area id "0" is used, as initData does.
	 */
	public void onChangeCity() {
		Destination destination = getManager().getDestination();
		if (destination != null) {
			titleTextView.setText(destination.getTitle());
		}
		getLoctionData();
		if (adapter == null) {
			// list was never set up because there was no network at start
			initData();
			return;
		}
		// Clears the shown items before the new request, which reuses the token and secret that
		// initData read.
		adapter.clearData();
		getResortList(token, secret, lng, lat, destination == null ? "0"
				: destination.getArea_id());
	}

	/** BrotacastReceiver注册 */
	private void registReceiver() {
		// Only the destination action is matched, and each such broadcast triggers onChangeCity.
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qualalia.jingqubao.action.destination");
		getActivity().registerReceiver(receiver, intentFilter);
	}

    public class ABroadCastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
           onChangeCity();
        }
    }

	@Override
	public void showActivityLoadingView() {
		// Every request uses this same fixed tip text.
		showLoadingView("别着急,让我飞一会");
	}

	@Override
	public void hideActivityLoadingView() {
		hideLoadingView();
	}

	public void showLoadingView(String tipStr) {
		try {
			if (mActivity != null) {
				// The dialog is created once with the first tip and then reused; later calls only
				// replace its message and show it if it is hidden.
				if (loadingDialog == null) {
					loadingDialog = LoadingViewUtils.showLoadingDialog(
							mActivity, tipStr, true);
				}
				loadingDialog.setLoadingMsg(tipStr);

				if (loadingDialog != null && !loadingDialog.isShowing())
					loadingDialog.show();
			}
		} catch (Exception e) {
			// Dialog errors are printed and ignored, so a failed show does not stop the request
			// flow.
			e.printStackTrace();
		}
	}

	public void hideLoadingView() {
		try {
			if (mActivity != null) {
				// Stops the loading animation before dismissing, and does so only while the dialog
				// is showing.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.performLoading(false);
					loadingDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	 
}
