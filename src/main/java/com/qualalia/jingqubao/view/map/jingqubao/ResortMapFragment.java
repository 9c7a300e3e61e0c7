/*
 * Shows one scenic area's 3D map and what is drawn on it: audio guide categories, recommended
 * routes, spots, bonus tickets, a moving bird marker and a group chat overlay. initData opens the
 * map window, reads the stored Scenic row and starts the server requests. getResortDetail then
 * either opens the cached map or downloads and unpacks it on a worker thread, which posts
 * MSG_NO_EXCEPTION so showMap runs through mHandler. mHandler also receives route-choice and
 * bonus-ticket messages. EventBus delivers location and timer events. onDestroy stops the bird
 * thread, closes the map and stops the audio service.
 */
package com.qualalia.jingqubao.view.map.jingqubao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.vellerio.ehotturbo.android.MapView;
import cn.vellerio.ehotturbo.android.eMyGeoEvent;
import cn.vellerio.ehotturbo.android.eMyMapWnd;
import cn.vellerio.ehotturbo.android.eMyPoint2D;
import cn.vellerio.ehotturbo.android.eMyResultSet;
import cn.vellerio.ehotturbo.android.eMySelection;
import cn.vellerio.ehotturbo.android.eMyTopology;
import cn.vellerio.ehotturbo.android.eMyTrackingLayer;
import cn.vellerio.ehotturbo.android.eMyTransform;
import cn.vellerio.ehotturbo.android.event.OnMapClickListener;
import cn.vellerio.ehotturbo.android.event.OnMapZoomChangedListener;

import com.google.gson.Gson;
import com.qualalia.jingqubao.Constants;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.entity.LocationShareChatGroup;
import com.qualalia.jingqubao.event.TimeEvent;
import com.qualalia.jingqubao.logical.ActiveController;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.ResortAudioResponse;
import com.qualalia.jingqubao.model.response.RoadLineResponse;
import com.qualalia.jingqubao.model.response.ScenicDetailResponse;
import com.qualalia.jingqubao.model.response.SpotListResponse;
import com.qualalia.jingqubao.model.ui.Bonus;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.ResortAudio;
import com.qualalia.jingqubao.model.ui.RoadLine;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.model.ui.Spot;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicket;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicketResult;
import com.qualalia.jingqubao.netframwork.resp.entity.GroupUserEntity;
import com.qualalia.jingqubao.netframwork.resp.entity.TicketBonusEntity;
import com.qualalia.jingqubao.rest.MapRest;
import com.qualalia.jingqubao.rest.ScenicRest;
import com.qualalia.jingqubao.task.MapDataCheckTask;
import com.qualalia.jingqubao.service.AudioServiceNew;
import com.qualalia.jingqubao.util.DateUtil;
import com.qualalia.jingqubao.util.FileUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.active.ActiveWindow;
import com.qualalia.jingqubao.view.active.BonusManager;
import com.qualalia.jingqubao.view.active.BonusRainActivity;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.qualalia.jingqubao.view.chat.ChatViewController;
import com.qualalia.jingqubao.view.chat.LocationShareActivity;
import com.qualalia.jingqubao.view.lvtu.LvTuActivity;
import com.qualalia.jingqubao.view.map.gis.GisUtil;
import com.qualalia.jingqubao.view.qrcode.CaptureActivity;
import com.qualalia.jingqubao.view.scenic.ResortDetailActivity;
import com.qualalia.jingqubao.view.scenic.SpotListActivity;
import com.qualalia.jingqubao.view.widget.HorizontalListView;
import com.qualalia.jingqubao.view.widget.RoundRectImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

/**
 * 景区地图
 *
 */
public class ResortMapFragment extends BaseFragment {
    /**
     * Log tag; download is the only place it is used.
     */
    private static final String TAG = "ResortMapFragment";

    /**
     * Request code passed by onClickShareLocation. onActivityResult only switches to chat mode
     * when a RESULT_OK reply carries this code.
     */
    private static final int REQ_SHARE_LOCATION = 10000;
    private static final float ZOOM_IN = 2F;
    private static final float ZOOM_OUT = 0.5F;

    // 头像布局
    @InjectView(R.id.img_audio_guide_top_avatar)
    RoundRectImageView avatarImageView;
    @InjectView(R.id.tv_audio_guide_check)
    TextView checkAudioTextView;// 点击显示最上方的文字描述
    @InjectView(R.id.lay_audio_pull)
    RelativeLayout pullAudioLayout;

    // 地图
    @InjectView(R.id.my_mapview)
    MapView myMapview;

    // 音频导览类型滑动列表
    @InjectView(R.id.lv_audio_type)
    HorizontalListView audioTypeListView;
    /**
     * Rebuilt by showAudioTypeView each time the audio category list arrives.
     */
    private AudioTypeAdapter audioTypeAdapter;
    /**
     * Set when getResortAudio succeeds. The item click in initView indexes its data by list
     * position, which matches because the adapter is filled from this same list.
     */
    private ResortAudioResponse raResponse;
    /**
     * Holds the latest per-category audio list; saveTypeAudioList writes it to the local database.
     */
    private ResortAudioResponse raTypeResponse;
    /**
     * Flipped by onClickShowAudioType and by each audio item click. onClickShowAudioType reads it
     * to decide whether pullAudioLayout is hidden or shown.
     */
    private boolean isShowAudioType = false;

    /**
     * The locally stored row for scenic_id, read in initData. It supplies the saved map version,
     * the map download URL and the region name used by onClickResort.
     */
    private Scenic scenic;
    /**
     * Null until getSpotList succeeds. onDataLoaded and the map click handler pass it unchanged to
     * the Spot lookup helpers to turn spot ids into map ids and back.
     */
    private List<Spot> spots;

    // 底部布局
    @InjectView(R.id.lay_my_map_defualt_bottom_bottom)
    LinearLayout bottomLayout;
    @InjectView(R.id.img_my_map_defualt_bottom_switch_colse)
    ImageView switchClose;
    @InjectView(R.id.img_my_map_defualt_bottom_switch)
    ImageView switchOpen;

    // 推荐路线
    @InjectView(R.id.tv_my_map_dufualt_bottom_checkroad)
    TextView roadLineCheckTextView;
    /**
     * Starts empty and is replaced by the server list. onClickRecommendRoad opens the route window
     * only when the list is non-empty, and MSG_WINDOW indexes into it.
     */
    private List<RoadLine> roadLines = new ArrayList<RoadLine>();
    /**
     * Built with mHandler, so choosing a route comes back as MSG_WINDOW with the index under
     * RoadWindow.POSITION.
     */
    private RoadWindow roadWindow;

    /**
     * Read from the arguments in onCreate, with "0" when the key is absent. It stays null if the
     * fragment has no arguments.
     */
    private String scenic_id;
    private String secret;
    private String token;
    private UserInfo userInfo;
    private LocationShareChatGroup mChatGroup;

    /**
     * mapUrl is the zip address from the stored Scenic. mapFolder is the cache directory for this
     * area and ends with a separator, e.g. MAP_CACHE_DIR + "/12/" for id "12".
     */
    private String mapUrl;
    private String mapFolder;

    // 保存的地图版本号
    private String saveMapVersion;
    /**
     * Version reported by the server in getResortDetail, compared there with saveMapVersion.
     */
    private String mapVersion;

    /**
     * Set in initMap from the injected MapView. Every open, close, query and drawing call goes
     * through it.
     */
    private eMyMapWnd myMapWnd = null;
    /**
     * Built in initData; onDestroy passes it to stopService.
     */
    private Intent intentAudioService;

    /**
     * All message codes share mHandler's switch, so this value must stay distinct from
     * MSG_NO_EXCEPTION and from ActiveController's codes.
     */
    public static final int MSG_WINDOW = 2;
    /**
     * download sets what to this only after the whole archive is unpacked. On an IOException the
     * obtained message keeps what 0, so no case runs and the handler only hides the loading view.
     */
    private static final int MSG_NO_EXCEPTION = 0x01;

    private ActiveController mActiveController;
    @InjectView(R.id.img_active)
    ImageView activeImageView;

    private ChatViewController mChatViewController;

    /**
     * Bird size on the map at zoom 1. For example, a width of 1080 at DPI 480 gives 1080 / 3 / 30
     * = 12. The zoom listener in initMap divides it by the zoom, giving 6 at zoom 2.
     */
    final float birdSize = Constants.WINDOW_WID / (Constants.DPI / 160) / 30;// 鸟儿大小

    /**
     * The Bundle should carry "scenic_id"; onCreate reads it from there.
     */
    public static ResortMapFragment newInstance(Bundle data) {
        ResortMapFragment fragment = new ResortMapFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            scenic_id = arguments.getString("scenic_id", "0");
        }
        // The controller gets mHandler, whose MSG_GET_BONUS_TICKET and MSG_GET_BONUS_TICKET_RESULTE
        // cases pass bonus ticket replies on to onDataLoaded.
        mActiveController = new ActiveController(getActivity(), mHandler);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_resort_map;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribes both onEvent methods; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initData must run before initView, because initView reads the userInfo that initData
        // loads.
        initData();
        initView();
        // Below guide version 2, the audio panel starts open and the guide page is shown over the
        // map.
        if(getManager().getGuideVersion() <2) {
            pullAudioLayout.setVisibility(View.VISIBLE);
            startActivity(GuidePage.newIntent(getActivity()));
        }else {
            pullAudioLayout.setVisibility(View.GONE);
        }
        BonusManager.startTimer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragment calls onViewCreated before onActivityCreated, so the chat controller exists
        // before initData and showMap use it.
        mChatViewController = new ChatViewController(getActivity(), view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bird's thread ends with the screen.
        if (birdThread != null) {
            birdThread.interrupt();
        }
        // Closes only an open map and waits 100 ms after closing, the same sequence openMap uses.
        if (myMapWnd.getMap().isOpen()) {
            if (myMapWnd.getMap().isOpen()) {
                myMapWnd.close();
                SystemClock.sleep(100);
            }
        }
        // END matches no case in onEvent(TimeEvent), so this post does nothing in this
        // fragment even though it is still registered.
        EventBus.getDefault().post(new TimeEvent(TimeEvent.END));
        EventBus.getDefault().unregister(this);
        if (mChatViewController != null) {
            mChatViewController.onDestroy();
        }
        getActivity().stopService(intentAudioService);

    }

    /**
     * 订阅event对象处理Map侧鸟动画显示
     *
     * @param event
     */
    public void onEvent(CurLocation event) {
        birdLocation = event;
        GisUtil.showBirdObj(event.getLongitude(), event.getLatitude(), birdSize, event.getBearing());
    }

    /**
     * 订阅定时event对象处理红包雨和红包票
     *
     * @param event
     */
    public void onEvent(TimeEvent event) {
        switch (event.getTimeStatus()) {
            case TimeEvent.PART: {
                // 红包雨
                Bonus rainBonus = Bonus.find(scenic_id, DateUtil.getYMDH(), "type_rain");
                if (rainBonus == null) {// 当前小时数据库中没有的话就先保存记录
                    Bonus.save(scenic_id, "" + DateUtil.getYMDH(), "type_rain");
                } else {
                    int isGet = rainBonus.getIs_get();// 是否领取过（0：未领取，1：领取）
                    if (isGet == 0) {
                        // The rain screen is opened with an empty amount string.
                        showBonusRainActivity("");
                    }
                }
                break;
            }
            case TimeEvent.POINT_LETTER_5: {
                // 红包票
                Bonus ticketBonus = Bonus.find(scenic_id, DateUtil.getYMDH(), "type_ticket");
                if (ticketBonus == null) {// 当前小时数据库中没有的话就保存记录并拉取红包票
                    Bonus.save(scenic_id, "" + DateUtil.getYMDH(), "type_ticket");
                    mActiveController.getBonusTicket(getActivity(), scenic_id);
                } else {
                    int has_ticket = ticketBonus.getHas_data();
                    if (has_ticket == 1) {
                        // 拉取红包票数据
                        mActiveController.getBonusTicket(getActivity(), scenic_id);
                    }
                }
                break;
            }
        }
    }

    /**
     * 启动红包雨界面
     */
    private void showBonusRainActivity(String amount) {
        // Does nothing when scenic_id is null. FLAG_RAIN is used here; onDataLoaded uses
        // FLAG_TICKET with the amount from the server.
        if (this.scenic_id != null) {
            startActivity(BonusRainActivity.newIntent(getActivity(), scenic_id, BonusRainActivity.FLAG_RAIN, amount));
        }
    }

    /**
     * initMap comes first because the request callbacks started below draw on myMapWnd. The Scenic
     * row is read before getResortDetail starts, because its reply is compared with
     * saveMapVersion.
     */
    private void initData() {
        initMap();
        // 解压地图公用资源（路线、模型图片）到缓存目录
        new MapDataCheckTask(getActivity().getAssets()).executeTask(null);
        token = getToken();
        secret = getSecret();
        userInfo = getUserInfo();
        intentAudioService = new Intent(getActivity(), AudioServiceNew.class);// 得到音频服务Intent

        // A Scenic row with this scenic_id must already be stored locally; get(0) on an empty
        // result throws IndexOutOfBoundsException.
        List<Scenic> scenicList = DataSupport.where("scenic_id = ?", scenic_id).find(Scenic.class);
        scenic = scenicList.get(0);
        saveMapVersion = scenic.getMap_version();
        mapUrl = scenic.getMap_data();
        mapFolder = Constants.MAP_CACHE_DIR + File.separator + scenic_id + File.separator;
        // The four area requests run only for a non-empty id, but the bonus ticket request below
        // runs in every case.
        if (!StringUtil.isEmpty(scenic_id)) {
            getResortAudio(scenic_id);
            getResortDetail(scenic_id);
            getRecommendRoadLine(scenic_id);
            getSpotList(scenic_id);
        }
        // 红包票
        mActiveController.getBonusTicket(getActivity(), scenic_id);

    }

    /**
     * 初始化地图
     */
    private void initMap() {
        myMapWnd = myMapview.getMapWnd();
        // Tilts the view to 65 and caps the zoom ratio at 10.
        myMapWnd.setOverlooking(65);
        myMapWnd.getMap().drawParam().setZoomRatioMax(10.0f);
        // Dividing by zoom keeps the bird about the same size on screen as the user zooms.
        myMapWnd.setOnMapZoomChangedListener(new OnMapZoomChangedListener() {
            @Override
            public void onMapZoomChanged(float zoom) {
                GisUtil.setBirdObjSize(birdSize / zoom);
            }
        });
        // The tracking layer also holds spot, ticket and event markers, which the map click
        // handler reads back through its selection.
        layer = myMapWnd.getMap().trackingLayer();
        if (layer != null) {
            layer.setVisible(true);
            layer.addEvent(116.39703369140625, 39.8820915222168, "a.png", "a");
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The avatar is loaded only when user info was found; otherwise the layout's own image
        // stays.
        if (userInfo != null) {
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getAvatar96(userInfo.getPhoto()), avatarImageView);
        }
        audioTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long positionId) {
                pullAudioLayout.setVisibility(View.GONE);
                isShowAudioType = !isShowAudioType;

                // position indexes raResponse's list, the same list showAudioTypeView fed to the
                // adapter.
                ResortAudio resortAudio = raResponse.getData().get(position);

                // The chosen region and category are stored in the manager for audio playback
                // before the category's audio list is requested.
                getManager().setAudioScenic(resortAudio.getScenic_region_id()); // 音频播放景区

                getManager().setAudioType(resortAudio.getCategory_id() + ""); //音频播放类型
                String itemName = resortAudio.getName();
                // 设置播放音频的名字
                checkAudioTextView.setText(itemName);
                getResortTypeAudioList(resortAudio.getScenic_region_id(), resortAudio.getCategory_id());
            }
        });
    }

    @OnClick(R.id.img_audio_guide_top_avatar)
    public void onClickShowLeft() {
        finish();
    }

    @OnClick(R.id.tv_audio_guide_check)
    public void onClickShowAudioType() {
        // Shows or hides the audio panel from the current flag, then flips the flag.
        if (isShowAudioType) {
            pullAudioLayout.setVisibility(View.GONE);
        } else {
            pullAudioLayout.setVisibility(View.VISIBLE);
        }
        isShowAudioType = !isShowAudioType;
    }

    @OnClick(R.id.img_audio_guide_qr_code)
    public void onClickQrCode() {
        startActivity(CaptureActivity.newIntent(getActivity()));
    }

    @OnClick(R.id.img_my_map_defualt_bottom_resort)
    public void onClickResort() {
        startActivity(ResortDetailActivity.newIntent(getActivity(), scenic_id,
                scenic.getScenic_region_name()));
    }

    @OnClick(R.id.img_my_map_defualt_bottom_spot)
    public void onClickSpot() {
        startActivity(SpotListActivity.newIntent(getActivity(), scenic_id));
    }

    @OnClick(R.id.img_my_map_defualt_bottom_switch_colse)
    public void onClickSwitchClose() {
        // Showing switchClose means auto speak is on and showing switchOpen means it is off; each
        // handler swaps the two images and saves the setting.
        switchClose.setVisibility(View.INVISIBLE);
        switchOpen.setVisibility(View.VISIBLE);
        getManager().setAutoSpeak(false);
        showToast(R.string.already_close_auto_speak);
    }

    @OnClick(R.id.img_my_map_defualt_bottom_switch)
    public void onClickSwitchOpen() {
        switchClose.setVisibility(View.VISIBLE);
        switchOpen.setVisibility(View.INVISIBLE);
        getManager().setAutoSpeak(true);
        showToast(R.string.already_open_auto_speak);
    }

    @OnClick(R.id.img_my_map_defualt_bottom_add)
    public void onClickLvTu() {
        Intent intent = new Intent(getActivity(), LvTuActivity.class);
        intent.putExtra("id", this.getDestination().getArea_id());
        startActivity(intent);
    }

    @OnClick(R.id.img_my_map_defualt_bottom_sub)
    public void onClickShareLocation() {
        startActivityForResult(LocationShareActivity.createIntent(getActivity(), scenic_id), REQ_SHARE_LOCATION);
    }

    @OnClick(R.id.img_my_map_defualt_bottom_nearby)
    public void onClickNearby() {
        finish();
    }

    @OnClick(R.id.tv_my_map_dufualt_bottom_checkroad)
    public void onClickRecommendRoad() {
        // The route popup is shown only after a successful route request has filled roadLines.
        if (roadLines != null && roadLines.size() > 0) {
            roadWindow.showPopupWindow(roadLineCheckTextView);
        } else {
            showToast(R.string.no_road_line);
        }
    }

    @OnClick(R.id.img_my_map_defualt_bottom_loc)
    public void onClickGetLocation() {

    }

    @OnClick(R.id.img_my_map_defualt_bottom_guide)
    public void onClickNavigation() {

    }

    @OnClick(R.id.img_active)
    public void onClickActive() {
        new ActiveWindow(getActivity()).showPopupWindow(activeImageView);
    }

    /**
     * Tells the two ticket replies apart by the type of msg.obj; any other object is shown as text
     * through toString.
     */
    private void onDataLoaded(Message msg) {
        if (msg.obj instanceof RespGetBonusTicket) {
            RespGetBonusTicket bonusTicket = (RespGetBonusTicket) msg.obj;
            List<TicketBonusEntity> ticketBonus = bonusTicket.data;
            if (ticketBonus != null) {
                // Each ticket's spid is mapped to its spot's gpx id through spots. Tickets whose
                // spot has no gpx id are skipped; e.g. spids A and B, where only A's spot has gpx
                // id "7", give points [7].
                Bonus.updateData(DateUtil.getYMDH(), scenic_id, "type_ticket");//更新已经获取数据的状态

                // 添加到地图
                List<Integer> points = new ArrayList<>();
                Integer gpxId;
                String gpxIdStr;
                for (TicketBonusEntity b : ticketBonus) {
                    gpxIdStr = Spot.getGpxIdBySid(spots, b.spid);
                    if (StringUtil.isEmpty(gpxIdStr)) {
                        continue;
                    }
                    // Integer.parseInt throws NumberFormatException if a gpx id is not numeric.
                    gpxId = Integer.parseInt(gpxIdStr);
                    points.add(gpxId);
                }
                if (points != null && points.size() > 0) {
                    GisUtil.createTicketBonus(myMapWnd, points);
                }

            }
        } else if (msg.obj instanceof RespGetBonusTicketResult) {
            RespGetBonusTicketResult bonusTicketResult = (RespGetBonusTicketResult) msg.obj;
            // Opens the rain screen in FLAG_TICKET mode with the amount from the server.
            startActivity(BonusRainActivity.newIntent(getActivity(), scenic_id,
                    BonusRainActivity.FLAG_TICKET).putExtra(BonusRainActivity.BONUS_AMOUNT, bonusTicketResult.amount));
        } else {
            showToast(msg.obj.toString());
        }
    }

    /**
     * Opens the first .map3d file GetFiles finds under mapFolder, then wires the tap handler and
     * starts the bird thread. The no-data toast appears only when no file is found.
     */
    private void showMap() {
        FileUtil fileUtil = new FileUtil();
        List<String> pathList = fileUtil.GetFiles(mapFolder, ".map3d", true);
        if (pathList != null && pathList.size() > 0) {
            String path = pathList.get(0);  //地图包名
            if (path != null) {
                openMap(path); //打开地图

                // 初始化地图
                GisUtil.initMap(myMapWnd);

                // 给地图添加点击事件
                myMapWnd.setOnMapClickListener(new OnMapClickListener() {
                    @Override
                    public void onMapClick(eMyPoint2D point) {
                        LogUtil.e("=======", "执行地图单击回调函数 :  x" + point.getX() + " y" + point.getY());
                        float x = (float) point.getX();
                        float y = (float) point.getY();

                        // 查询景区
                        eMyPoint2D centerPoint = eMyTransform.getInstance().localCoordinateToMapCoordinate(x, y);
                        GisUtil.queryAroundScenic(myMapWnd, centerPoint.getX(), centerPoint.getY(), 10);

                        // 查询厕所和出口
                        if (myMapWnd.HitTest(x, y) > 0) {
                            eMySelection selection = myMapWnd.getMap().selection();
                            eMyResultSet rs = selection.toResultSet();
                            rs.reset();
                            if (rs.hasNext()) {
                                rs.getID();
                                String layerName = rs.getLayer().getName();
                                if ("i_toilet_p".equals(layerName)) { // 厕所
                                } else if ("i_passageway_p".equals(layerName)) { // 出入口
                                }
                            }
                            selection.removeAll();
                        }

                        // 弹出事件
                        eMyTrackingLayer trackingLayer = myMapWnd.getMap().trackingLayer();
                        // Only the first selected tracking event is used. Its tag is tried first
                        // as a spot tag and then as a ticket tag, and -1 means the tag is not of
                        // that kind.
                        int[] selectionIndexs = trackingLayer.getSelectionIndexs();
                        if (selectionIndexs.length > 0) {
                            eMyGeoEvent ge = trackingLayer.getAt(selectionIndexs[0]);
                            if (ge != null) {
                                String tag = ge.getTag();
                                // 点击了应用景点
                                int gpsId = GisUtil.getGpsIdByViewTag(tag);
                                if (gpsId != -1) {
                                    LogUtil.e("jingqu", gpsId + "");
                                    // 查找gpxId相等的景点
                                    Spot clickSpot = Spot.getSpotByGpxId(spots, "" + gpsId);
                                    if (clickSpot == null) {
                                        showToast(R.string.no_spot);
                                    } else {
                                        // A spot tap opens the bottom window for the spot whose
                                        // gpx id matches the tag.
                                        new BottomSpotWindow(getActivity(), clickSpot.getScenic_spot_id(), null).showPopupWindow(myMapview);
                                    }
                                }

                                // 点击了红包票
                                gpsId = GisUtil.getGpsIdByTicketBonusTag(tag);
                                if (gpsId != -1) {
                                    LogUtil.e("hongbao", gpsId + "");
                                    Spot ticketSpot = Spot.getSpotByGpxId(spots, "" + gpsId);
                                    if (ticketSpot == null) {
                                        showToast(R.string.no_spot);
                                    } else {
                                        // A ticket tap sends the spot id and the current position.
                                        // The reply comes back through mHandler as a
                                        // RespGetBonusTicketResult, and onDataLoaded then opens
                                        // the rain screen.
                                        mActiveController.getBonusTicketResulte(getActivity(), scenic_id, ticketSpot.getScenic_spot_id(), getLat(), getLng());
                                    }
                                }
                            }
                        }
                        // The tracking selection is cleared after each tap so an old selection is
                        // not read again.
                        trackingLayer.clearSelection();

                        // Every tap on the map shrinks the chat overlay to CHAT_MIN.
                        mChatViewController.setChatMode(ChatViewController.Mode.CHAT_MIN);
                    }
                });

                GisUtil.queryAroundScenic(myMapWnd, 116.40655517578125, 39.882259368896484, 10);
                // 鸟儿位置：还没有定位事件时是保存的当前位置
                if (birdLocation == null) {
                    // Falls back to the stored location from the base class until the first
                    // CurLocation event arrives.
                    birdLocation = getLoction();
                }

                // Puts the bird at birdLocation every second until onDestroy interrupts the sleep.
                birdThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            while (true) {
                                List<GisUtil.Point> travellers = new ArrayList<>();
                                // Each inner pass sleeps one second before drawing, so the bird is
                                // redrawn nine times per outer loop.
                                for (int i = 1; i < 10; i++) {
                                    Thread.sleep(1000);
                                    // Reading the volatile field once means longitude, latitude
                                    // and bearing all come from the same event.
                                    CurLocation location = birdLocation;
                                    if (location != null) {
                                        double lng = location.getLongitude();
                                        double lat = location.getLatitude();
                                        GisUtil.showBirdObj(lng, lat, birdSize, location.getBearing());
                                        travellers.add(new GisUtil.Point(i, "test" + i, lng, lat));
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                };
                birdThread.start();
            } else {
                showToast(R.string.no_map_data);
            }
        }
    }


    private eMyTrackingLayer layer;

    /**
     * Where the bird is shown: the last CurLocation event's position, or the stored one until an
     * event comes. Written on the main thread and read by the bird's thread.
     */
    private volatile CurLocation birdLocation;
    /**
     * Null until showMap starts the thread; onDestroy interrupts it only when it exists.
     */
    private Thread birdThread;

    /**
     * 获取SD卡的地址
     */
    public String getSDPath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path;
    }

    /**
     * 打开地图
     */
    private void openMap(String path) {
        if (myMapWnd.getMap().isOpen()) {
            if (myMapWnd.getMap().isOpen()) {
                myMapWnd.close();
                SystemClock.sleep(100);
            }
        }
        int result = myMapWnd.open(path);
        if (result != 100) {
            System.out.println("OPEN Resuslt Num:" + result);
        }
    }

    /*****************
     * 景区音频导览模块
     *****************/
    /**
     * 获取景区音频导览列表
     *
     * @param scenic_id
     */
    private void getResortAudio(String scenic_id) {
        ScenicRest.getResortAudio(token, secret, scenic_id, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                if (bResponse.isOK()) {
                    raResponse = new Gson().fromJson(data, ResortAudioResponse.class);
                    // On success the category list is rebuilt from the new response.
                    showAudioTypeView();
                } else {
                    showToast(bResponse.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast(R.string.request_failed);
            }

            @Override
            public void onStart() {
                showActivityLoadingView();
                super.onStart();
            }

            @Override
            public void onFinish() {
                hideActivityLoadingView();
                super.onFinish();
            }
        });
    }

    /**
     * Fetches the audio list for one region and category. On success it replaces the stored
     * ResortAudio rows; on failure it only shows a toast.
     */
    private void getResortTypeAudioList(String scenic_id, String category_id) {
        ScenicRest.getResortTypeAudioList(token, secret, scenic_id, category_id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                if (bResponse.isOK()) {
                    raTypeResponse = new Gson().fromJson(data, ResortAudioResponse.class);
                    saveTypeAudioList();
                } else {
                    showToast(bResponse.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast(R.string.request_failed);
            }

            @Override
            public void onStart() {
                showActivityLoadingView();
                super.onStart();
            }

            @Override
            public void onFinish() {
                hideActivityLoadingView();
                super.onFinish();
            }
        });
    }

    /**
     * Decides between the cached map and a download. For example, saved "3" and server "3" with
     * the area folder present calls showMap; saved "3" and server "4", or the same version with no
     * folder, calls getMapData.
     */
    private void getResortDetail(final String scenic_id) {
        ScenicRest.getScenicById(token, secret, getLng(), getLat(), scenic_id,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showActivityLoadingView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideActivityLoadingView();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String data = new String(responseBody);
                        LogUtil.d("http", data);
                        // An empty body does nothing here; onFinish still hides the loading view.
                        if (!TextUtils.isEmpty(data)) {
                            BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                            if (bResponse.isOK()) {
                                if (bResponse.getCount() > 0) {
                                    ScenicDetailResponse response = new Gson().fromJson(data, ScenicDetailResponse.class);
                                    Scenic scenic = response.getData().get(0);
                                    mapVersion = scenic.getMap_version();// 服务器上最新的地图版本号
                                    // This path has no trailing separator, so it names the area
                                    // folder itself and not a file inside it.
                                    String filePath = Constants.MAP_CACHE_DIR + File.separator + scenic_id;
                                    if (saveMapVersion.equals(mapVersion)) {
                                        File file = new File(filePath);
                                        if (file.exists()) {
                                            if (saveMapVersion.equals(mapVersion)) {
                                                showMap();// 显示地图
                                            } else {
                                                getMapData();
                                            }
                                        } else {
                                            getMapData();
                                        }
                                    } else {
                                        getMapData();
                                    }
                                } else {
                                    showToast(R.string.net_data);
                                }
                            } else {
                                showToast(bResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        showToast(R.string.request_failed);
                    }
                });
    }

    /**
     * 获取推荐路线
     *
     * @param sid
     */
    private void getRecommendRoadLine(String sid) {
        // A successful reply replaces roadLines and builds a new RoadWindow bound to mHandler; a
        // failed reply leaves the previous list and window.
        MapRest.getRecommendRoadLine(sid, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showActivityLoadingView();
                super.onStart();
            }

            @Override
            public void onFinish() {
                hideActivityLoadingView();
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                LogUtil.d("http", "recommend road line:" + data);
                BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                if (bResponse.isOK()) {
                    RoadLineResponse roadLineResponse = new Gson().fromJson(data, RoadLineResponse.class);
                    roadLines = roadLineResponse.getData();
                    roadWindow = new RoadWindow(getActivity(), roadLines, mHandler);
                } else {
                    showMessage(bResponse.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast(R.string.request_failed);
            }
        });
    }

    /**
     * 获取景点列表
     *
     * @param scenic_id 景区ID
     */
    private void getSpotList(String scenic_id) {
        // The reply is ignored once the activity is gone or finishing. Otherwise every stored Spot
        // row is deleted, not only those for this area, and the new list is saved in its place.
        ScenicRest.getSpotList(null, null, null, null, scenic_id, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    String data = new String(responseBody);
                    LogUtil.d("http", "SpotList" + statusCode + "-=-=-=-=-" + data);
                    BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                    if (bResponse.isOK() && bResponse.getCount() > 0) {
                        SpotListResponse response = new Gson().fromJson(data, SpotListResponse.class);
                        spots = response.getData();
                        // 保存到本地
                        DataSupport.deleteAll(Spot.class);
                        DataSupport.saveAll(spots);
                    } else {
                        showToast(bResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast(R.string.request_failed);
            }
        });
    }

    /*****************
     * 下载地图模块，模型等数据
     *****************/
    public class MapDataThread extends Thread {

        /**
         * Runs on the worker thread, so the download never blocks the main thread; only the
         * Handler message brings the result back.
         */
        @Override
        public void run() {
            download(mapUrl, mapFolder, getActivity());
        }
    }

    private void getMapData() {
        MapDataThread mapDataThread = new MapDataThread();
        mapDataThread.start();
    }

    /**
     * Streams the zip from url and writes each entry straight under dir, with no temporary file.
     * The message is obtained first so it is sent even when an IOException ends the download
     * early.
     */
    private void download(String url, String dir, Activity context) {
        Message msg = mHandler.obtainMessage();

        try {
            URL modelUrl = new URL(url);
            URLConnection connection = modelUrl.openConnection();
            LogUtil.d(TAG, "model file length:" + connection.getContentLength());
            ZipInputStream zipIn = new ZipInputStream(connection
                    .getInputStream());
            ZipEntry zipEntry;
            // Entries are copied in 10 KB chunks.
            byte[] downLoadBuffer = new byte[10 * 1024];
            File baseFolder = new File(dir);
            String entryName;
            while ((zipEntry = zipIn.getNextEntry()) != null) {
                entryName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with "/", which is cut off before the folder path
                    // is built.
                    entryName = entryName.substring(0, entryName.length() - 1);
                    File folder = new File(dir + File.separator + entryName);
                    // Entries whose canonical path falls outside dir, such as "../x", are skipped
                    // for both folders and files.
                    if (isInsideFolder(baseFolder, folder)) {
                        folder.mkdirs();
                    }
                } else {
                    String fileName = dir + File.separator + entryName;
                    File file = new File(fileName);
                    if (!isInsideFolder(baseFolder, file)) {
                        zipIn.closeEntry();
                        continue;
                    }
                    // The parent folder is made here when no directory entry made it (a first
                    // download, or an archive without directory entries).
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream fileOut = new FileOutputStream(file);
                    int readBytes;
                    // read returns -1 at the end of the current entry, which ends this copy loop.
                    while ((readBytes = zipIn.read(downLoadBuffer)) > 0) {
                        fileOut.write(downLoadBuffer, 0, readBytes);
                    }
                    fileOut.close();
                }
                zipIn.closeEntry();
            }
            zipIn.close();
            msg.what = MSG_NO_EXCEPTION;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Sent on both success and failure. Only what == MSG_NO_EXCEPTION leads to showMap.
        mHandler.sendMessage(msg);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Appending the
     * separator keeps base "/cache/12" from accepting "/cache/123/file".
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * 显示音频类型列表
     */
    private void showAudioTypeView() {
        // A new adapter replaces the old one each time this runs.
        audioTypeAdapter = new AudioTypeAdapter(getActivity());
        audioTypeAdapter.addAllData(raResponse.getData());
        audioTypeListView.setAdapter(audioTypeAdapter);
    }

    /**
     * Every ResortAudio row is deleted first; when the response carries no list, the table is left
     * empty.
     */
    private void saveTypeAudioList() {
        if (raTypeResponse != null) {
            List<ResortAudio> audios = raTypeResponse.getData();
            DataSupport.deleteAll(ResortAudio.class);
            if (audios != null) {
                DataSupport.saveAll(audios);
            }
        }
    }

    /*****************
     * End 下载地图模块，模型等数据
     *****************/

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NO_EXCEPTION:
                    showMap();// 显示地图
                    break;
                case MSG_WINDOW:
                    Bundle bundle = msg.getData();
                    // RoadWindow must put POSITION in the bundle; with the -1 default,
                    // roadLines.get throws.
                    int position = bundle.getInt(RoadWindow.POSITION, -1);
                    RoadLine roadLine = roadLines.get(position);
                    List<String> pass_line = roadLine.getPass_line();
                    // A route with no pass points returns at once, which also skips the
                    // hideActivityLoadingView call at the end of this method.
                    if (pass_line != null && pass_line.size() >= 1) {
                        eMyTopology mapTp = new eMyTopology();
                        List<String> topoList = new FileUtil().GetFiles(mapFolder, ".topo", true);
                        // The line is drawn only when the area's topology file is there and opens.
                        if (topoList.size() > 0 && mapTp.open(topoList.get(0))) {
                            GisUtil.addPlanLine(myMapWnd, pass_line);
                        } // 显示地图点
                    } else {
                        return;
                    }
                    break;
                /**
                 * 有获取数据， 更新ui
                 */
                case ActiveController.MSG_GET_BONUS_TICKET:
                    // Both ticket messages go to onDataLoaded, which tells the replies apart by the
                    // type of msg.obj.
                    onDataLoaded(msg);
                    break;
                /**
                 * 数据获取失败
                 */
                case ActiveController.MSG_GET_BONUS_TICKET_RESULTE:
                    onDataLoaded(msg);
                    break;

            }
            // Runs for every message that reaches the end of the switch, including the download's
            // what-0 failure message.
            hideActivityLoadingView();
        }

    };

    /**
     * The "chat_mode" flag from the last OK result of the location share screen.
     */
    private boolean chatMode;

    //地图界面一切换到层聊组界面监听
    ChatViewController.OnChatModeChangeListener mChatModeChangeListener = new ChatViewController.OnChatModeChangeListener() {
        @Override
        public void onModeChange(ChatViewController.Mode chatMode) {
            switch (chatMode) {
                case CHAT_MIN:

                    break;
                case CHAT:

                    break;
            }
        }
    };

    //地图界面一组内用户位置变化监听
    ChatViewController.OnUserLocChangeListener mUserLocChangeListener = new ChatViewController.OnUserLocChangeListener() {
        @Override
        public void onLocationChange(List<GroupUserEntity> groupUsers) {
            // A null or empty list leaves the map as it is. Otherwise each group user becomes a
            // Point built from uid, name, longitude and latitude, and all of them are redrawn
            // together.
            if (groupUsers != null && !groupUsers.isEmpty()) {

                List<GisUtil.Point> travellers = new ArrayList<>();

                for (GroupUserEntity gUser : groupUsers) {
                    travellers.add(new GisUtil.Point(gUser.uid, gUser.uname, gUser.lng, gUser.lat));
                }
                GisUtil.createLocation(myMapWnd, travellers);


            }
        }
    };

    @Override
    public void onResume() {
        // Forwards the lifecycle to the chat controller and starts page analytics under a fixed
        // name; onPause ends the page with the same name.
        super.onResume();
        if (mChatViewController != null) {
            mChatViewController.onResume();
        }
        MobclickAgent.onPageStart("ResortMapFragment"); //统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mChatViewController != null) {
            mChatViewController.onPause();
        }
        MobclickAgent.onPageEnd("ResortMapFragment");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mChatViewController != null) {
            mChatViewController.onStop();
        }
    }

    /**
     * 是否聊天返回键都处理
     *
     * @return
     */
    public boolean onBackPressed() {
        boolean isChatMode = mChatViewController.isChatMode();
        if (!isChatMode) {
            getActivity().finish();
        }
        return isChatMode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the location share request switches the view to chat mode.
        if (Activity.RESULT_OK == resultCode) {//邀请结果交互
            if (REQ_SHARE_LOCATION == requestCode) {
                setView2ChatMode(data);
            }
        }
    }

    private void setView2ChatMode(Intent data) {
        // data is non-null here because onActivityResult only calls this for RESULT_OK. Nothing
        // changes when "chat_mode" is absent or false.
        chatMode = data.getBooleanExtra("chat_mode", false);
        if (chatMode) {
            mChatGroup = (LocationShareChatGroup) data.getSerializableExtra("chat_group");
            // The group and both listeners are handed to the controller before it is switched to
            // CHAT.
            mChatViewController.setGroupInfo(mChatGroup);
            mChatViewController.setOnChatModeChangeListener(mChatModeChangeListener);
            mChatViewController.setOnUserLocChangeListener(mUserLocChangeListener);
            mChatViewController.setChatMode(ChatViewController.Mode.CHAT);
            Log.e("wyg", "chat---mode----" + mChatGroup);
        }
    }
}
