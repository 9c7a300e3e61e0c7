/*
 * Runs as a sticky background service that finds where the user is and loads timed activity data.
 * On creation it subscribes to the EventBus, requests AMap location updates, arms a one-shot timer
 * and downloads the activity list. Each successful fix is sent to the server to learn which
 * destination area contains it; the answer is saved in the preference manager and the location is
 * posted on the EventBus. The activity list replaces the Active rows stored with LitePal, and a
 * failed download is retried every 10 seconds, up to three times. Timer messages fan out
 * RainEvent, TicketEvent and two TimeEvents, and TimeEvent START or END events rearm the timer or
 * fire it at once.
 */
package com.qualalia.jingqubao.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.event.RainEvent;
import com.qualalia.jingqubao.event.TicketEvent;
import com.qualalia.jingqubao.event.TimeEvent;
import com.qualalia.jingqubao.model.response.ActiveResponse;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.InDestinationOrScenicResponse;
import com.qualalia.jingqubao.model.ui.Active;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.InDestinationOrScenic;
import com.qualalia.jingqubao.rest.ActiveRest;
import com.qualalia.jingqubao.rest.ScenicRest;
import com.qualalia.jingqubao.util.DateUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

public class LocationService extends Service implements AMapLocationListener {

	private LocationManagerProxy mAMapLocationManager;

	private int actType = 0;

	/**
	 * Only ever incremented, so one service instance makes at most three retries in total.
	 */
	private int activeRetries = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that builds the service.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// 红包雨和宝箱下来：打开的景区、景点页面按各自的活动决定是否显示
			EventBus.getDefault().post(new RainEvent(msg.what));
			EventBus.getDefault().post(new TicketEvent());
			// 景区地图：红包雨（PART）和红包票（POINT_LETTER_5）
			EventBus.getDefault().post(new TimeEvent(TimeEvent.PART));
			EventBus.getDefault().post(new TimeEvent(TimeEvent.POINT_LETTER_5));
		};
	};
	
	@Override
	public void onCreate() {
		// The subscription is what delivers TimeEvent to onEvent below.
		EventBus.getDefault().register(this);
		getLocation();//获取当前位置
		startTimer();
		getActiveList(MainApplication.getPreferenceManager().getToken(), MainApplication.getPreferenceManager().getSecret());
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this); //取消订阅事件
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
			mAMapLocationManager = null;
		}
		handler.removeCallbacksAndMessages(null); //取消未到的重试和计时
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system recreate the service after killing it, and onCreate then
		// runs the whole setup again.
		return START_STICKY;
	}
	

	
	
	
	/**
	 * Required by the listener interface; only the AMapLocation overload does any work.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null) {
			// Error code 0 marks a successful fix; any other fix is dropped.
			if(aLocation.getAMapException().getErrorCode() == 0){
				CurLocation curLocation = new CurLocation(aLocation.getCity(), aLocation.getCityCode(), aLocation.getLatitude(), aLocation.getLongitude(), aLocation.getAddress(), aLocation.getBearing());
				inDestinationOrScenic(curLocation);
			}
		}
	}
	
	/**
	 * app启动时获取当前用户的位置---判断用户是否在目的地和景区内
	 */
	private void inDestinationOrScenic(final CurLocation curLocation){
		final String token = MainApplication.getPreferenceManager().getToken();
		final String secret = MainApplication.getPreferenceManager().getSecret();
		// Coordinates are sent as strings by concatenation, for example 116.39 becomes "116.39".
		ScenicRest.inDestinationScenic(token, secret, curLocation.getLongitude()+"", curLocation.getLatitude()+"", new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = new String(responseBody);
				if(!TextUtils.isEmpty(data)){
					InDestinationOrScenicResponse response = new Gson().fromJson(data, InDestinationOrScenicResponse.class);
					if(response.isOK()){
						final InDestinationOrScenic isIn = response.getData();
						Destination destination = new Destination();
						destination.setArea_id(isIn.getArea_id());
						destination.setTitle(isIn.getArea_title());
						// Stored in "longitude,latitude" order, for example "116.39,39.90".
						destination.setLocation(curLocation.getLongitude()+","+curLocation.getLatitude());
						CurLocation inLocation = new CurLocation();
						// The matched area's id and title are stored as the city code and city, so
						// later readers of the saved location see the area rather than AMap's
						// city.
						inLocation.setCityCode(isIn.getArea_id());
						inLocation.setCity(isIn.getArea_title());
						inLocation.setLatitude(curLocation.getLatitude());
						inLocation.setLongitude(curLocation.getLongitude());
						MainApplication.getPreferenceManager().setDestination(destination);
						MainApplication.getPreferenceManager().setCurLocation(inLocation);
						// Posts the raw AMap location, not inLocation.
						EventBus.getDefault().post(curLocation);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * 获取当前位置信息
	 */
	private void getLocation() {
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy
					.getInstance(MainApplication.getAppContext());
			// Requests updates from the "lbs" provider at most every 20000 ms and after at least
			// 10 m of movement.
			mAMapLocationManager.requestLocationData(
					"lbs", 20000, 10, this);
		}
	}

	
	
	/**
	 * 获取活动列表
	 */
	public void getActiveList(final String token, final String secret) {
		ActiveRest.getActiveList(token, secret, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = new String(responseBody);
				if(!TextUtils.isEmpty(data)){
					// The body is parsed as BaseResponse first to check the status and count, and
					// only then parsed fully as ActiveResponse.
					BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
					if(bResponse.isOK()){
						if(bResponse.getCount()>0){
							ActiveResponse response = new Gson().fromJson(data, ActiveResponse.class);
							if(response!=null){
								List<Active> actives = response.getData();
								if(actives!=null && actives.size()>0){
									for (Active active : actives) {
										// Each activity's scenic array is flattened into a single
										// string field before it is saved.
										active.setScenicStr(StringUtil.stringArrayToString(active.getScenics()));
									}
									// Rows are replaced only when the new list is non-empty, so an
									// empty response keeps the stored activities.
									DataSupport.deleteAll(Active.class);
									DataSupport.saveAll(actives);
								}
							}
						}
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// 失败后10秒再取，最多再取3次
				if (activeRetries++ < 3) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getActiveList(token, secret);
						}
					}, 10*1000);
				}
			}
		});
	}
	
	
	/**
	 * 开启计时---10点到15点之间，10秒后发送一次更新消息
	 */
	private void startTimer(){
		int hour = DateUtil.getHour();
		// Both bounds are inclusive, so 15:59 still qualifies. The message fires once after 10 s
		// and does not repeat.
		if(hour>=10&&hour<=15){
			handler.sendEmptyMessageDelayed(1, 10*1000);
		}
	}

	
	/**
	 * START reruns the hour check, END sends message 1 at once, and any other status is ignored.
	 */
	public void onEvent(TimeEvent event) {
		switch (event.getTimeStatus()) {
		case TimeEvent.START:
			startTimer();
			break;
		case TimeEvent.END:
			// END delivers the timer message at once, with no hour check.
			handler.sendEmptyMessage(1);
			break;
		}
	}
	
}
