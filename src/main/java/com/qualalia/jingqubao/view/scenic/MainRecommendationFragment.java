/*
 * Shows a list of destinations to pick from, or, when opened from the main flow, first asks the
 * server whether the device is inside a scenic area or destination and goes straight to
 * MainActivity if so. initData reads the FROM flag: FLAG_MAIN calls inDestinationOrScenic, which
 * saves the resolved destination and location and routes on, or falls back to getDestinations on a
 * non-OK status, a location outside any destination, or a request failure. FLAG_OTHER shows the
 * known city and loads the list, or shows the reload layout when offline. EventBus registration,
 * undone in onDestroy, lets onEvent fill in a city that arrives later.
 */
package com.qualalia.jingqubao.view.scenic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.DestinationListResponse;
import com.qualalia.jingqubao.model.response.InDestinationOrScenicResponse;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.InDestinationOrScenic;
import com.qualalia.jingqubao.net.NetSetting;
import com.qualalia.jingqubao.rest.ScenicRest;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.MainActivity;
import com.qualalia.jingqubao.view.active.ActiveWindow;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tandong.swichlayout.BaseEffects;
import com.tandong.swichlayout.SwitchLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;

public class MainRecommendationFragment extends BaseFragment{
	
	private static final String TAG = "MainRecommendationFragment" ;

	@InjectView(R.id.lv_recommendation)
	ListView recommendationListView ;
	@InjectView(R.id.lay_reload)
	RelativeLayout reloadLayout ;
	@InjectView(R.id.tv_reload)
	TextView reloadTextView ;
	@InjectView(R.id.nav_back)
	ImageButton backButton ;
	@InjectView(R.id.tv_now_location)
	TextView cityTextView ;
	@InjectView(R.id.img_active)
	ImageView activeImageView ;
	
	@OnClick(R.id.tv_reload)
	public void onClickReload(){
		// Hidden before retrying; onFailure shows it again if the retry also fails.
		reloadLayout.setVisibility(View.GONE);
		getDestinations();
	}
	
	@OnClick(R.id.nav_back)
	public void onClickBack(){
		finish();
	}
	
	@OnClick(R.id.img_active)
	public void onClickActive(){
		ActiveWindow window = new ActiveWindow(getActivity()) ;
		window.showPopupWindow(activeImageView);
	}
	
	/**
	 * Holds -1 until initData reads FROM, which defaults to 0 when absent; 0 or any value other
	 * than the two flags starts no request, so the list stays empty.
	 */
	private int flag = -1 ;
	
	private MainRecommendationAdaper adaper ;
	
	/**
	 * onItemClick indexes this list with the clicked row position; it is assigned only when a
	 * response holds at least one destination.
	 */
	private List<Destination> destinations ;
	
	private DestinationListResponse response ;
	
	// 已经获取到位置定位了
	private boolean hasLocation = false;
	
	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_main_recommendation;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onEvent(CurLocation) shows the located city
		EventBus.getDefault().register(this);
		SwitchLayout.getSlideFromBottom(getActivity(), false ,BaseEffects.getMoreSlowEffect());
		initNavigationTitle(R.string.destination, true);
		// Swaps in the close icon; in FLAG_MAIN mode initData then hides the button.
		backButton.setImageResource(R.drawable.icon_back_x);
		initData() ;
	}

	private void initData(){
		// Read from the activity's intent rather than fragment arguments, because newIntent puts
		// FROM on the intent and the activity passes no arguments.
		flag = getActivity().getIntent().getIntExtra(MainRecommendationActivity.FROM, 0) ;
		if(flag == MainRecommendationActivity.FLAG_MAIN){
			backButton.setVisibility(View.INVISIBLE);
			// 直接判断是否在景区外
			inDestinationOrScenic(getToken(), getSecret(), getLng() ,getLat());
		}else if(flag == MainRecommendationActivity.FLAG_OTHER){
			backButton.setVisibility(View.VISIBLE);
			if(NetSetting.isConn(getActivity())){
				String cityStr = "";
				// With no stored location, cityStr stays empty and hasLocation stays false, so a
				// later CurLocation event can still fill in the city.
				if(getLoction() != null){
					cityStr = getLoction().getCity();
				}
				if(!StringUtil.isEmpty(cityStr)){
					hasLocation = true ;
					cityTextView.setText(cityStr);
				}
				// The list loads whether or not a city was known.
				getDestinations();
			}else{
				reloadLayout.setVisibility(View.VISIBLE);
			}
		}
		recommendationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both branches store the picked destination; FLAG_MAIN then opens MainActivity on
				// the resort list, while other modes send the destination broadcast and finish.
				if(flag == MainRecommendationActivity.FLAG_MAIN){
					getManager().setDestination(destinations.get(position));
					toMain(MainActivity.RESORT_LIST, 0, "");
				}else{
					getManager().setDestination(destinations.get(position));
					Intent intent = new Intent("com.qualalia.jingqubao.action.destination") ;
					getActivity().sendBroadcast(intent);
					finish();
				}
			}
		});
		
	}

	
	/**
	 * 跳转到主界面
	 * @param show_type 1 目的地 2 景区
	 * @param scenicId 
	 * @param scenicName
	 */
	private void toMain(int show_type ,int scenicId ,String scenicName){
		if(getActivity() != null){
			final Intent intent = new Intent(getActivity() ,MainActivity.class) ;
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("show_type", show_type);
			// Only positive ids add the scenic extras; toMain(MainActivity.RESORT_LIST, 0, "") sends
			// show_type alone.
			if(scenicId > 0){
				intent.putExtra("scenic_id", scenicId);
				intent.putExtra("scenic_name", scenicName);
			}
			getActivity().startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Keeps only the first non-empty city: once hasLocation is true, set here or in initData,
	 * later events are ignored. Null events and empty city names leave the text unchanged.
	 */
	public void onEvent(CurLocation event) {
		if(!hasLocation){
			if(event != null){
				if(!StringUtil.isEmpty(event.getCity())){
					hasLocation = true ;
					cityTextView.setText(event.getCity());
				}
			}
		}
	};
	
	/**
	 * 获取目的地列表
	 */
	private void getDestinations(){
		// Each success builds a new adapter from the response and replaces both the list's adapter
		// and destinations, so a retry shows the new list instead of appending to the old one.
		ScenicRest.getDestinationList(getToken(), getSecret(),new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(mActivity == null){
					return ;
				}
				// Decodes the body with the platform default charset.
				String data = new String(responseBody) ;
				if(TextUtils.isEmpty(data)){
					showToast(R.string.data_error);
				}else{
					// The body is parsed twice: first as BaseResponse to check the status, then as
					// DestinationListResponse only when it is OK and the fragment still has an
					// activity.
					BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class) ;
					if(bResponse.isOK() && getActivity() != null){
						response = new Gson().fromJson(data, DestinationListResponse.class) ;
						// A null or empty list keeps the previous adapter and destinations and
						// shows no message.
						if(response.getData() != null && response.getData().size() > 0){
							destinations = response.getData() ;
							adaper = new MainRecommendationAdaper(getActivity()) ;
							adaper.addAllData(destinations);
							recommendationListView.setAdapter(adaper);
						}
					}else{
						// 信息提示
						showToast(bResponse.getMsg());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(mActivity == null){
					return ;
				}
				// The reload layout lets the user retry through onClickReload.
				showToast(R.string.request_failed);
				reloadLayout.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onStart() {
				super.onStart();
				// Paired with onFinish, which hides the loading view after either success or
				// failure.
				showActivityLoadingView() ;
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if(mActivity == null){
					return ;
				}
				hideActivityLoadingView();
			}
		});
	}
	
	/**
	 * 判断是否处于景区或者目的内
	 * @param token
	 * @param secret
	 * @param lng
	 * @param lat
	 */
	private void inDestinationOrScenic(String token ,String secret ,final String lng ,final String lat){
		ScenicRest.inDestinationScenic(token, secret, lng, lat, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(isDetached() || getActivity() == null){
					return ;
				}
				String data = new String(responseBody) ;
				// An empty body neither routes nor falls back to the list, so the screen stays
				// empty.
				if(!TextUtils.isEmpty(data)){
					InDestinationOrScenicResponse response = new Gson().fromJson(data, InDestinationOrScenicResponse.class) ;
					if(response.isOK()){
						
						InDestinationOrScenic isIn = response.getData() ;
						// 保存目的地，当前定位信息
						Destination destination = new Destination();
						destination.setArea_id(isIn.getArea_id());
						destination.setTitle(isIn.getArea_title());
						// Stored as "lng,lat"; for example lng "116.39" and lat "39.90" give
						// "116.39,39.90".
						destination.setLocation(lng+","+lat);
						
						CurLocation inLocation = new CurLocation() ;
						inLocation.setCityCode(isIn.getArea_id());
						inLocation.setCity(isIn.getArea_title());
						// lat and lng must be numeric strings here; they are the same strings sent
						// with the request.
						inLocation.setLatitude(Double.parseDouble(lat));
						inLocation.setLongitude(Double.parseDouble(lng));
						
						// Saved before the branches below, so every outcome, including the
						// fallback list, leaves these preferences updated.
						MainApplication.getPreferenceManager().setDestination(destination);
						MainApplication.getPreferenceManager().setCurLocation(inLocation);
						
						if(isIn.isScenic()){// 在景区内了
							int rid = 0 ;
							try{
								// A missing or non-numeric scenic id is caught and leaves rid at
								// 0, so toMain omits scenic_id and scenic_name and MainActivity
								// gets RESORT_DETAIL alone.
								rid = Integer.parseInt(isIn.getScenic_id());
							}catch (Exception e) {
							}
							toMain(MainActivity.RESORT_DETAIL, rid, isIn.getScenic_name());
						}else if(isIn.isDestination()){// 在目的地内
							destination.setArea_id(isIn.getArea_id());
							MainApplication.getPreferenceManager().setDestination(destination);
							toMain(MainActivity.RESORT_LIST, 0, "");
						}else{//不在目的地内
							getDestinations();
						}
						
						
					}else{
						// A non-OK status shows the manual destination list instead of routing.
						getDestinations();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failed request also falls back to the manual destination list.
				getDestinations();
			}
		});
	}
	
	@Override
	public void onDestroy() {
		// Balances the register in onActivityCreated; without it the bus would keep this fragment
		// and keep calling onEvent after it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking under this fragment's tag runs alongside the host activity's own Umeng
		// page tracking.
		MobclickAgent.onPageStart( TAG );
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(getActivity());
	}

}
