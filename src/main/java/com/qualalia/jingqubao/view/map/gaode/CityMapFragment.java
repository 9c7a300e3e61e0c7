/*
 * Shows a city map with scenic spots as markers. It reads the chosen destination and the cached
 * location, requests the destination area's spot list, computes distances, stores the list locally
 * and builds cluster markers from it. Lifecycle callbacks forward to MapView and register the
 * orientation sensor while the fragment is resumed. Each finished camera move posts a Handler
 * message that resets the markers, and a marker click opens the matching spot's detail screen. A
 * destination broadcast repeats the title, location and loading steps, and list, latCur/lngCur and
 * destination are shared by all these paths.
 */
package com.qualalia.jingqubao.view.map.gaode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.ScenicListResponse;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.rest.ScenicRest;
import com.qualalia.jingqubao.util.AMapUtil;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.qualalia.jingqubao.view.scenic.ResortDetailActivity;
import com.qualalia.jingqubao.view.widget.shapeimage.PorterShapeImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

public class CityMapFragment extends BaseFragment implements AMap.OnCameraChangeListener, SensorEventListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener {

    private static final String TAG = "CityMapFragment";
    public static final float ZOOM_DEGREE = 1.0F;
    /**
     * ZOOM_LEVEL_MAX and ZOOM_LEVEL_MIN are the limits the zoom buttons compare against.
     */
    public static final float ZOOM_LEVEL_MAX = 20.0F;
    public static final float ZOOM_LEVEL_MIN = 4.0F;
    /**
     * These fields are assigned directly by CityMapFragment$$ViewInjector.inject, so they cannot
     * be private, and they are null again after reset.
     */
    @InjectView(R.id.map)
    MapView mapView;
    @InjectView(R.id.fragment_city)
    RelativeLayout view;

    @InjectView(R.id.img_nearby_sub)
    ImageView subZoomImageView;
    @InjectView(R.id.img_nearby_add)
    ImageView addZoomImageView;


    @InjectView(R.id.lay_reload)
    RelativeLayout reloadLayout;
    @InjectView(R.id.tv_reload)
    TextView reloadTextView;

    @InjectView(R.id.nav_title)
    TextView titleTextView;

    /**
     * aMap is fetched once in init; null means the map has not been set up yet.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * context is the host activity, cached in onAttach and used for the sensor service, layout
     * inflation and the display rotation.
     */
    private Activity context;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private LocationManagerProxy mAMapLocationManager;
    private MyLocationStyle myLocationStyle;
    /**
     * mAngle is the last heading applied, in degrees within -180..180; mGPSMarker is rotated only
     * when it is not null.
     */
    private float mAngle;
    private Marker mGPSMarker;

    /**
     * Created with the fragment, registered in initData and unregistered in onDestroy.
     */
    private ABroadCastReceiver receiver = new ABroadCastReceiver();

    private String token;
    private String secret;
    private String cityStr;
    private String areaId;


    private Destination destination;
    private Double latDestination;
    private Double lngDestination;
    /**
     * latCur and lngCur hold the last cached fix copied by getLoctionData and stay null until one
     * exists.
     */
    private Double latCur;
    private Double lngCur;
    private CurLocation curLocation;

    ScenicListResponse response;


    /**
     * Hides the reload panel that a failed request shows, then repeats the request with the
     * current fix and areaId. With no fix yet, the coordinates are sent as the text "null".
     */
    @OnClick(R.id.tv_reload)
    public void onClickReload() {
        reloadLayout.setVisibility(View.GONE);
        getResortList(token, secret, lngCur + "", latCur + "", areaId);
    }

    @OnClick(R.id.nav_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Zooms out one level unless the zoomOut update equals zoomBy(ZOOM_LEVEL_MIN). In that case
     * the button is made unclickable and shows its pressed icon. The update applied is kept in
     * cameraUpdate.
     */
    @OnClick(R.id.img_nearby_sub)
    public void onClickZoomSub() {
        if (!CameraUpdateFactory.zoomOut().equals(CameraUpdateFactory.zoomBy(ZOOM_LEVEL_MIN))) {
            aMap.moveCamera(CameraUpdateFactory.zoomOut());
            cameraUpdate = CameraUpdateFactory.zoomOut();
        } else {
            subZoomImageView.setClickable(false);
            subZoomImageView.setImageDrawable(getDrawable(R.drawable.icon_sub_pressed));
        }
    }

    /**
     * Mirror of onClickZoomSub for zooming in, checked against ZOOM_LEVEL_MAX.
     */
    @OnClick(R.id.img_nearby_add)
    public void onClickZoomAdd() {
        if (!CameraUpdateFactory.zoomIn().equals(CameraUpdateFactory.zoomBy(ZOOM_LEVEL_MAX))) {
            aMap.moveCamera(CameraUpdateFactory.zoomIn());
            cameraUpdate = CameraUpdateFactory.zoomIn();
        } else {
            addZoomImageView.setClickable(false);
            addZoomImageView.setImageDrawable(getDrawable(R.drawable.icon_add_pressed));
        }

    }

    /**
     * Refreshes the cached position before moving, so the camera goes to the latest fix. No fix
     * yet, or a zero latitude or longitude, counts as no fix and only shows a toast.
     */
    @OnClick(R.id.img_nearby_getloc)
    public void onClickGetLocation() {
        getLoctionData();

        if (lngCur != null && latCur != null && lngCur != 0 && latCur != 0) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latCur, lngCur)));
        } else {
            showToast(R.string.no_location);
        }

    }

    /**
     * Latest clusterer, replaced each time addMarkers runs with a non-empty list; it is null
     * before the first load, so resetMarks does nothing until then.
     */
    MarkerClusterUtils utils;

    public void resetMarks() {
        if (utils != null) {
            utils.resetMarks();
        }

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_city_map;
    }


    public CityMapFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        context = getActivity();
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MapView.onCreate has to run before init calls getMap. init has to run before initData,
        // because showDestination and the network callbacks use aMap.
        mapView.onCreate(savedInstanceState);
        mSensorManager = (SensorManager) context.getSystemService
                (Context.SENSOR_SERVICE);
        // TYPE_ORIENTATION supplies the azimuth in values[0], which onSensorChanged reads.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        init();


        initData();
    }

    /**
     * The receiver is registered here and unregistered in onDestroy. The title falls back to the
     * current city when there is no destination or it has no title; with no location either (a
     * first start) it is not set.
     */
    private void initData() {
        registReceiver();
        // token and secret are passed to every spot list request.
        token = getToken();
        secret = getSecret();
        getLoctionData();
        destination = getDestination();
        cityStr = destination == null || StringUtil.isEmpty(destination.getTitle())
                ? (curLocation == null ? null : curLocation.getCity()) : destination.getTitle();
        if (!StringUtil.isEmpty(cityStr)) {
            initNavigationTitle(cityStr, true);
        }


        if (destination != null && destination.getLocation() != null) {
            // The location is stored as "lng,lat" (LocationService, MainRecommendationFragment and
            // the destination list), so latDestination gets the longitude and lngDestination the
            // latitude, and showDestination builds the point (lat, lng) from them in that order.
            // With fewer than two parts both stay null and the camera is not moved. Non-numeric
            // parts throw NumberFormatException, which is not caught here.
            String[] locationParts = destination.getLocation().split("\\,");
            if (locationParts != null && locationParts.length > 1) {
                latDestination = Double.valueOf(locationParts[0]);
                lngDestination = Double.valueOf(locationParts[1]);
            }
        }
        // Runs even when no coordinates were parsed; showDestination then only loads the list.
        showDestination();

    }

    /**
     * Does nothing without a destination or when its area id is empty. Otherwise it saves areaId
     * for onClickReload, requests the spot list with the current fix, and animates the camera to
     * the destination at currentLevel if both coordinates were parsed.
     */
    private void showDestination() {
        if (destination != null) {
            areaId = destination.getArea_id();
            if (!StringUtil.isEmpty(areaId)) {
                getResortList(token, secret, lngCur + "", latCur + "", areaId);

                if (lngDestination != null && latDestination != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(new LatLonPoint(lngDestination, latDestination)), currentLevel));
                }

            }
        }

    }

    /**
     * When no location is cached, the previous curLocation, latCur and lngCur are kept, so the
     * last known position survives.
     */
    private void getLoctionData() {
        if (getLoction() != null) {
            curLocation = getLoction();
            latCur = curLocation.getLatitude();
            lngCur = curLocation.getLongitude();
        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check makes the map setup run once per fragment instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();

            setting();

        }
    }

    /**
     * The map's own zoom, scale and my-location controls are turned off, and the layout's zoom and
     * locate buttons take their place. Scroll, zoom, tilt and rotate gestures stay on.
     */
    private void setting() {
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setLogoPosition(2);

        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);

        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(true);

    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // Styles the my-location layer with a custom icon, a stroke in the navigation blue and an
        // accuracy circle filled at alpha 100 of 255. It then registers this fragment for info
        // window, camera and marker events.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(getResCoclor(R.color.blue_navigation));
        myLocationStyle.radiusFillColor(Color.argb(100, 110, 195, 210));
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        // currentLevel is already 12 here, because its field initializer ran when the fragment was
        // constructed.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(currentLevel));

    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView lifecycle calls, sensor registration and MobclickAgent page start are each
        // paired with their counterpart in onPause.
        mapView.onResume();
        registerSensorListener();
        MobclickAgent.onPageStart("CityMapFragment");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        unRegisterSensorListener();
        MobclickAgent.onPageEnd("CityMapFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the MapView state; onActivityCreated later passes the bundle back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registReceiver, which initData calls.
        getActivity().unregisterReceiver(receiver);
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    public void registerSensorListener() {

        // SENSOR_DELAY_FASTEST delivers events as fast as the sensor allows; onSensorChanged
        // throttles them to one applied rotation per 100 ms.
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void unRegisterSensorListener() {
        mSensorManager.unregisterListener(this, mSensor);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * lastTime is when the last rotation was applied, and TIME_SENSOR is the minimum gap between
     * rotations in milliseconds.
     */
    private long lastTime = 0;
    private final int TIME_SENSOR = 100;

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (System.currentTimeMillis() - lastTime < TIME_SENSOR) {
            return;
        }
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                // Example: an azimuth of 300 on an unrotated screen gives 300 % 360 = 300, which
                // is above 180, so x becomes -60. An azimuth of 350 at ROTATION_90 gives 440 % 360
                // = 80. Java's % keeps the sign, so 10 at ROTATION_270 gives -80.
                float x = event.values[0];
                x += getScreenRotationOnPhone(context);
                x %= 360.0F;
                if (x > 180.0F)
                    x -= 360.0F;
                else if (x < -180.0F)
                    x += 360.0F;
                // Changes under 5 degrees are ignored and lastTime is left as it is, so the next
                // event is checked at once rather than 100 ms later.
                if (Math.abs(mAngle - x) < 5.0f) {
                    break;
                }
                mAngle = x;
                if (mGPSMarker != null)
                    mGPSMarker.setRotateAngle(-x);
                lastTime = System.currentTimeMillis();
                break;
            default:
                break;
        }

    }

    /**
     * Maps the display rotation to degrees added to the azimuth. ROTATION_270 counts as -90, and
     * any unmatched value gives 0.
     */
    public static int getScreenRotationOnPhone(Context context) {
        final Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;

            case Surface.ROTATION_90:
                return 90;

            case Surface.ROTATION_180:
                return 180;

            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    private void getResortList(String token, String secret, String lng, String lat, String area_id) {
        ScenicRest.getResortList(token, secret, lng, lat, area_id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is parsed twice: first as BaseResponse to check isOK and a positive
                // count, then as ScenicListResponse for the spots. When the check fails, only the
                // server message is shown and the list, markers and stored rows stay unchanged.
                String data = new String(responseBody);
                LogUtil.d("http", "CityMap" + statusCode + "-=-=-=-=-" + data);
                BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                if (bResponse.isOK() && bResponse.getCount() > 0) {
                    response = new Gson().fromJson(data, ScenicListResponse.class);
                    list = response.getData();
                    // Refreshes latCur and lngCur before the distances are measured.
                    getLoctionData();

                    //距离
                    for (Scenic scenic : list) {
                        try {
                            // Without a fix, latCur or lngCur is null and unboxing it throws
                            // NullPointerException; the catch turns that into a distance of 0.0.
                            Double distance = Double.valueOf("" + AMapUtils.calculateLineDistance(new LatLng(latCur, lngCur), new LatLng(scenic.getLat(), scenic.getLng())) / 1000);
                            scenic.setDistanceToLoc(distance);
                        } catch (Exception e) {
                            scenic.setDistanceToLoc(0.0);
                        }
                    }
                    // Orders the spots by Scenic's natural ordering before markers are built.
                    Collections.sort(list);

                    //mark点

                    addMarkers();

                    //保存
                    DataSupport.deleteAll(Scenic.class);
                    // Through LitePal, the stored Scenic rows are deleted and replaced by this
                    // list.
                    DataSupport.saveAll(list);


                } else {
                    showToast(bResponse.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failure shows a toast and reveals the reload panel, whose tv_reload click
                // calls onClickReload. reloadLayout is null-checked because reset may already have
                // cleared it.
                LogUtil.d("http", "scenic list faild: " + statusCode + "-=-=-=-=-" + error);
                showToast(R.string.request_failed);
                if (reloadLayout != null)
                    reloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                // onStart and onFinish wrap the request with the activity's loading view.
                super.onStart();
                showActivityLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideActivityLoadingView();
            }
        });
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    /**
     * Zoom level used by setUpMap and when animating to a destination; no code in this class
     * changes it from 12.
     */
    private float currentLevel = 12;


    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Posting to the handler defers resetMarks until this camera callback has returned. The
        // Handler is bound to the looper of the thread that constructed the fragment.
        handler.sendEmptyMessage(0);

    }

    /**
     * list is shared: each successful response replaces it, and addMarkers and onMarkerClick
     * iterate it. It starts empty.
     */
    List<Scenic> list = new ArrayList<>();
    /**
     * curLat and curLng are the position addMarkers measures from. They start at 0 and keep their
     * last value when getManager() has no location.
     */
    Double curLat = 0D;
    Double curLng = 0D;
    CameraUpdate cameraUpdate = null;
    private ArrayList<MarkerOptionsExtern> markerOptionsList = new ArrayList<>();

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                resetMarks();
            }
        }


    };

    private void addMarkers() {
        // Reads the location from getManager() rather than getLoction(). The loop then overwrites
        // each distance set by getResortList with the undivided calculateLineDistance value.
        curLocation = getManager().getCurLocation();
        if (curLocation != null) {
            curLat = curLocation.getLatitude();
            curLng = curLocation.getLongitude();
        }

        if (list != null && list.size() > 0) {

            // keep marker options in step with the current scenic list
            markerOptionsList.clear();
            Scenic sc;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                sc = list.get(i);
                sc.setDistanceToLoc(Double.valueOf(AMapUtils.calculateLineDistance(new LatLng(curLat, curLng), new LatLng(sc.getLat(), sc.getLng()))));

                LatLng latLng = new LatLng(sc.getLat(), sc.getLng());
                // Anchor (0.5, 1) puts the bubble's bottom centre on the spot, and the icon is a
                // bitmap drawn from the view built by getView.
                MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                        .anchor(0.5f, 1)
                        .icon(BitmapDescriptorFactory.fromBitmap(MarkerCluster.getViewBitmap(getView(sc))));

                // One entry per spot, in the list's order at this point, with null as the second
                // argument.
                markerOptionsList.add(new MarkerOptionsExtern(markerOptions, null));
            }
            Collections.sort(list);

        }

        if (list != null && list.size() > 0) {
            // A new MarkerClusterUtils is built on each load and replaces the previous one in
            // utils.
            utils = new MarkerClusterUtils(context, aMap, markerOptionsList, list, myLocationStyle);
        }


    }

    /**
     * Inflates the bubble without a parent. An empty name gives an empty title, and ImageLoader is
     * asked for the photo only when the photo string is not empty. The audio icon only shows a
     * toast.
     */
    public View getView(Scenic sc) {
        View view = context.getLayoutInflater().inflate(
                R.layout.scenic_info_window, null);
        TextView title = (TextView) view.findViewById(R.id.tv_secnic_window_name);
        title.setText(StringUtil.isEmpty(sc.getScenic_region_name()) ? "" : sc.getScenic_region_name());

        PorterShapeImageView img = (PorterShapeImageView) view.findViewById(R.id.img_secnic_window);
        if (!StringUtil.isEmpty(sc.getPhoto())) {
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getMapBubble(sc.getPhoto()), img, ImageLoaderUtil.mapBubbleOptions);
        }

        ImageView audioImageView = (ImageView) view.findViewById(R.id.img_scenic_window_audio);
        audioImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("-=-=-=-=-=");
            }
        });

        return view;
    }


    /**
     * Matches the marker by comparing its position with each spot's coordinates, both passed
     * through getDoubleDotSix, using exact Double equality. With no match (a marker of no spot)
     * nothing opens. Returning false also lets AMap run its default marker-click handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Double clickLat = StringUtil.getDoubleDotSix(marker.getPosition().latitude);
        Double clickLng = StringUtil.getDoubleDotSix(marker.getPosition().longitude);

        Double tempLat;
        Double tempLng;
        Scenic tempScenic;
        Scenic clickScenic = new Scenic();


        for (Iterator<Scenic> iterator = list.iterator(); iterator.hasNext(); ) {
            tempScenic = iterator.next();
            tempLat = StringUtil.getDoubleDotSix(tempScenic.getLat());
            tempLng = StringUtil.getDoubleDotSix(tempScenic.getLng());

            if (tempLat.equals(clickLat) && tempLng.equals(clickLng)) {
                clickScenic = tempScenic;
                break;
            }
        }


        String scenicId = clickScenic.getScenic_id();
        String scenicName = clickScenic.getScenic_region_name();

        if (scenicId != null) {
            getActivity().startActivity(ResortDetailActivity.newIntent(getActivity(), scenicId, scenicName));
        }

        return false;
    }

    private void registReceiver() {
        // Only broadcasts with the destination action reach ABroadCastReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qualalia.jingqubao.action.destination");
        getActivity().registerReceiver(receiver, filter);

    }

    /**
     * On each destination broadcast, reloads the destination from getManager(), sets the title
     * from it, refreshes the cached fix and runs showDestination, which requests that area's spot
     * list.
     */
    public class ABroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            destination = getManager().getDestination();
            titleTextView.setText(destination.getTitle());

            getLoctionData();
            showDestination();
        }

    }

}
