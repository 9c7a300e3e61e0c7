/*
 * Shows one scenic area's details and narration audio. The scenic id and name come from the
 * fragment arguments. initData binds the audio service, builds the beacon controller and requests
 * the detail; on success the detail fills scenic and share and calls initView, which fills the
 * views and loads narration from the LitePal cache or the network. Playback goes through AudioUtil
 * to the bound AudioServiceNew, and the service reports back through UIReceiver broadcasts that
 * drive the seek bar, the time labels and the play icon. IbeaconEvent and RainEvent arrive over
 * EventBus and can open a spot popup or the bonus rain screen. The lifecycle methods add and
 * remove the receiver and the EventBus subscription, and they stop playback on onStop unless the
 * screen is locked.
 */
package com.qualalia.jingqubao.view.scenic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.event.IbeaconEvent;
import com.qualalia.jingqubao.event.RainEvent;
import com.qualalia.jingqubao.ibeacon.ibeacon.IbeaconServiceJingQuBao;
import com.qualalia.jingqubao.logical.IbeaconController;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.ResortAudioResponse;
import com.qualalia.jingqubao.model.response.ScenicDetailResponse;
import com.qualalia.jingqubao.model.response.SpotListResponse;
import com.qualalia.jingqubao.model.ui.Active;
import com.qualalia.jingqubao.model.ui.Bonus;
import com.qualalia.jingqubao.model.ui.ResortAudio;
import com.qualalia.jingqubao.model.ui.Scenic;
import com.qualalia.jingqubao.model.ui.Share;
import com.qualalia.jingqubao.model.ui.Spot;
import com.qualalia.jingqubao.netframwork.resp.RespGetAudioByIbeacon;
import com.qualalia.jingqubao.rest.ScenicRest;
import com.qualalia.jingqubao.service.AudioServiceNew;
import com.qualalia.jingqubao.util.AudioUtil;
import com.qualalia.jingqubao.util.DateUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.MainActivity;
import com.qualalia.jingqubao.view.active.BonusRainActivity;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.qualalia.jingqubao.view.map.jingqubao.BottomSpotWindow;
import com.qualalia.jingqubao.view.map.jingqubao.ResortMapActivity;
import com.qualalia.jingqubao.view.share.ShareDialog;
import com.qualalia.jingqubao.view.widget.GridViewForScrollView;
import com.qualalia.jingqubao.view.widget.ListViewForScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

public class ResortDetailFragment extends BaseFragment {
    private static final String TAG = "ResortDetailFragment";

    @InjectView(R.id.img_audio_option)
    ImageView audioOptionImageView;

    /**
     * audio
     */
    @InjectView(R.id.tv_audio_current_time)
    TextView currentTimeTextView;

    @InjectView(R.id.tv_audio_end_time)
    TextView endTimeTextView;

    @InjectView(R.id.bar_audio)
    SeekBar audioSeekBar;

    @InjectView(R.id.img_resort_detail_top)
    ImageView topImageView;

    @InjectView(R.id.tv_suggest_tour_time)
    TextView suggestTimeTextView;

    @InjectView(R.id.tv_litte_time)
    TextView littleTimeTextView;

    @InjectView(R.id.tv_more_time)
    TextView moreTimeTextView;

    @InjectView(R.id.tv_tips)
    TextView tipsTextView;

    @InjectView(R.id.tv_service_line)
    TextView serviceLineTextView;

    @InjectView(R.id.lv_resort_tour_suggest)
    ListViewForScrollView tourSuggestListView;

    @InjectView(R.id.gv_resort_hot_spot)
    GridViewForScrollView hotSpotListView;

    @InjectView(R.id.lay_reload)
    RelativeLayout reloadLayout;

    @InjectView(R.id.tv_reload)
    TextView reloadTextView;
    @InjectView(R.id.nav_ibecon)
    ImageView ibeaconView;

    @InjectView(R.id.resort_detail_view)
    RelativeLayout layout;
    @OnClick(R.id.tv_reload)
    public void onClickReload() {
        // Either failing request, the detail request or the spot list request, shows this panel
        // again. A tap here, however, repeats only the detail request.
        reloadLayout.setVisibility(View.GONE);
        getResortDetail(scenicId);
    }

    @OnClick(R.id.nav_option)
    public void onClickShare() {
        // share is set only after a successful detail response whose first scenic is not null.
        // Until then, the tap shows a toast instead.
        if (share != null) {
            startActivity(ShareDialog.newIntent(getActivity(), 1, share));
        } else {
            showToast(R.string.no_share_info);
        }
    }

    /**
     * The map reads the area's Scenic row from LitePal, so the loaded scenic is kept there first
     * when no row for this id is. Inside MainActivity the map replaces this screen; any other host
     * starts the map screen.
     */
    @OnClick(R.id.nav_map)
    public void onClickMap() {
        // Before the detail has loaded there is no scenic to store or show, so the tap does
        // nothing.
        if (scenic == null) {
            return;
        }
        if (DataSupport.where("scenic_id = ?", scenicId).find(Scenic.class).isEmpty()) {
            DataSupport.saveAll(Collections.singletonList(scenic));
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showJingqubaoMap(scenicId);
        } else {
            startActivity(ResortMapActivity.newIntent(getActivity(), scenicId));
        }
    }

    @OnClick(R.id.img_audio_option)
    public void onClickAudioOption() {
        // Passes the service as it is; it is null until the binding connects and again after a
        // disconnect.
        AudioUtil.play(mAudioServiceNew);
    }

    @OnClick(R.id.tv_scenic_detail_all_spot)
    public void onClickAllSpot() {
        startActivity(SpotListActivity.newIntent(getActivity(), scenicId));
    }


    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. Every AudioUtil call in this
     * class receives whatever this field holds at that moment.
     */
    private AudioServiceNew mAudioServiceNew;
    private ServiceConnection mServiceConnection;

    /**
     * Holds the stored audio type only when the preference manager's audio scenic equals this
     * scenic id; otherwise it is empty. An empty value makes initView fetch audio from the
     * network.
     */
    private String categoryId;

    /**
     * Track length taken from the PREPARE broadcast. It is the seek bar maximum and the
     * end-of-track threshold checked by PROGRESSING.
     */
    private int maxSize;
    /**
     * Set by onStop when the screen was not locked. The next onResume then prepares the current
     * track again and clears this flag.
     */
    private boolean isAudioStop;

    private String token;
    private String secret;
    private String scenicName;
    private String scenicId;

    private ScenicDetailResponse response;

    /**
     * scenic stays null until a detail response arrives, which makes initView and onClickMap
     * return early.
     */
    private Scenic scenic;
    private ResortAudio resortAudio;
    private Share share;


    private HotspotAdaper hotspotAdaper;
    private ToursuggestAdaper toursuggestAdaper;

    private Intent intentAudioService;

    /**
     * Non-null only while registered. onStop unregisters it and sets it to null, so registReceiver
     * builds a fresh one.
     */
    private UIReceiver receiver;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_resort_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData must run first because it sets scenicId and categoryId. At this point initView
        // returns at once because scenic is still null; the real fill comes from the detail
        // response.
        initData();
        initView();
    }

    private void bindAudioService() {
        Intent audioServiceIntent = new Intent(getActivity(), AudioServiceNew.class);
        // The connection is created once and reused, so unbindAudioService passes the same object
        // that was bound.
        if (null == mServiceConnection) {
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    mAudioServiceNew = ((AudioServiceNew.AudioServiceBinder) service)
                            .getService();
                    firstPlay();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mAudioServiceNew = null;
                }
            };
        }
        //只绑定service不启动
        getActivity().bindService(audioServiceIntent, mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void unbindAudioService() {
        // With no connection ever created there is nothing to unbind, so the call is skipped.
        if (null != mServiceConnection) {
            getActivity().unbindService(mServiceConnection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registReceiver();
        // initData already registered this fragment on the first pass, and EventBus rejects a
        // second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // After a stop the track is prepared again so it can be played from the start. This needs
        // both the service and a current track; the flag is cleared whether or not that call
        // happens.
        if (isAudioStop) {
            if (mAudioServiceNew != null && resortAudio != null) {
                AudioUtil.prepare2Play(mAudioServiceNew, resortAudio.getSrc());
            }
            isAudioStop = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, RainEvent and IbeaconEvent are not delivered to this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (receiver != null) {
            // Unregistration errors are ignored, and the field is set to null either way so the
            // next resume registers a new receiver.
            try {
                getActivity().unregisterReceiver(receiver);
            } catch (Exception e) {

            }
            receiver = null;
        }
        // When isLockScreen reports true, audio keeps playing and isAudioStop is left unchanged,
        // so the next resume does not prepare the track again.
        if (!isLockScreen()) {
            isAudioStop = true;
            if (mAudioServiceNew != null && mAudioServiceNew.isPlaying()) {
                AudioUtil.stop(mAudioServiceNew);
                stopPlay();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The audio binding is released here, not in onStop, so it survives stop and resume
        // cycles.
        unbindAudioService();
        // The beacon service stays bound while the narration is on.
        if (openIbeacon) {
            unbindIbeaconServce();
        }
        super.onDestroy();
    }

    private void initData() {
        // This registration comes before the onResume check, which is why that check finds the
        // fragment already registered on first display.
        EventBus.getDefault().register(this);
        bindAudioService();
        // The handler is given to the controller, so beacon audio replies come back through
        // handleMessage and then loadedData.
        mIbeaconController = new IbeaconController(context, handler);
        intentIbecon = new Intent(context, IbeaconServiceJingQuBao.class);
        token = getToken();
        secret = getSecret();
        // Requires arguments that carry scenic_name and scenic_id.
        Bundle extras = getArguments();
        scenicName = extras.getString("scenic_name");
        scenicId = extras.getString("scenic_id");
        // Example: if the stored audio scenic is "12" and scenicId is "12", categoryId becomes the
        // stored audio type; if scenicId is "13", categoryId is empty.
        if (getManager().getAudioScenic() != null && getManager().getAudioScenic().equals(scenicId)) {
            categoryId = getManager().getAudioType();
        } else {
            categoryId = "";
        }

        // Only scenic id 175 loads the spot list and shows the beacon button. For every other id
        // the button stays hidden.
        if ("175".equals(scenicId)) {
            getSpotList(scenicId);
            ibeaconView.setVisibility(View.VISIBLE);
        } else {
            ibeaconView.setVisibility(View.GONE);
        }

        initNavigationBar(scenicName);
        initNavigationOption(getDrawable(R.drawable.sel_share));
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set in code by PROGRESSING broadcasts arrives with fromUser false, so
                // it never seeks the player back to its own position.
                if (fromUser) {
                    AudioUtil.change(mAudioServiceNew, progress);
                }
            }
        });
        // With an empty id, no request is sent and the screen closes.
        if (StringUtil.isEmpty(scenicId)) {
            showToast(getString(R.string.no_scenic_id));
            finish();
        } else {
            getResortDetail(scenicId);
        }

    }

    /**
     * A new receiver is built on a resume that follows onStop (and on the first), listening on the
     * "com.qualalia.jingqubao.action.audio.ui" action; a resume after only a pause keeps the
     * registered one. Registration errors are swallowed.
     */
    private void registReceiver() {
        if (receiver != null) {
            return;
        }
        try {
            receiver = new UIReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.qualalia.jingqubao.action.audio.ui");
            getActivity().registerReceiver(receiver, filter);
        } catch (Exception e) {

        }
    }

    private void initView() {
        // scenic is null before a detail response arrives. isAdded is false when a late response
        // reaches a detached fragment.
        if (scenic == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // An empty categoryId always fetches audio. Otherwise the first cached ResortAudio row of
        // this scenic and category is played, and the network is used only when there is none.
        if (StringUtil.isEmpty(categoryId)) {
            // A network fetch here uses the empty category.
            getAudio(scenicId, categoryId);
        } else {
            List<ResortAudio> cachedAudios = DataSupport.where("scenic_region_id = ? and category_id = ?",
                    scenicId, categoryId).find(ResortAudio.class);
            if (!cachedAudios.isEmpty()) {
                resortAudio = cachedAudios.get(0);
                firstPlay();
            } else {
                getAudio(scenicId, categoryId);
            }
        }
        String suggestTimeStr = getString(R.string.resort_suggest_tour_time) + scenic.getSuggest_time();
        String littleTimeStr = scenic.getOpening_hours_1();
        String moreTimeStr = scenic.getOpening_hours_2();
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getResortDetailTop(scenic.getPhoto()), topImageView);
        suggestTimeTextView.setText(suggestTimeStr);
        littleTimeTextView.setText(littleTimeStr);
        moreTimeTextView.setText(moreTimeStr);
        tipsTextView.setText(scenic.getAttention());
        serviceLineTextView.setText(scenic.getTel());
        // An adapter is set only for a non-empty list; otherwise the list keeps whatever adapter
        // it had before.
        if (null != scenic.getExperience() && scenic.getExperience().size() > 0) {
            toursuggestAdaper = new ToursuggestAdaper(getActivity());
            toursuggestAdaper.addAllData(scenic.getExperience());
            tourSuggestListView.setAdapter(toursuggestAdaper);
        }
        if (null != scenic.getRecommend_spots() && scenic.getRecommend_spots().size() > 0) {
            hotspotAdaper = new HotspotAdaper(getActivity());
            hotspotAdaper.addAllData(scenic.getRecommend_spots());
            hotSpotListView.setAdapter(hotspotAdaper);
        }
    }

    /**
     * A bonus record is keyed by scenic id, the DateUtil.getYMDH value and type "type_rain". The
     * first qualifying event under a given key saves a record and opens the rain screen. A later
     * event with the same key opens it again only while the record's is_show and is_get are both
     * 0. Both paths store the bonus time and set the bonus status to 1.
     */
    public void onEvent(RainEvent event) {
        if (Active.hasRainBonus(scenicId)) {
            Bonus bonus = Bonus.find(scenicId, DateUtil.getYMDH(), "type_rain");
            Log.e("bonus", "bonus.resort.rain");
            if (checkBonus("type_rain")) {
                if (bonus == null) {
                    Bonus.save(scenicId, DateUtil.getYMDH() + "", "type_rain");
                    startActivity(BonusRainActivity.newIntent(getActivity(), scenicId, BonusRainActivity.FLAG_RAIN));
                    MainApplication.getPreferenceManager().setBonusTime(DateUtil.getYMDH() + "type_rain");
                    MainApplication.getPreferenceManager().setBonusStatus(1);
                } else if (bonus.getIs_show() == 0 && bonus.getIs_get() == 0) {
                    Bonus.updateShow(DateUtil.getYMDH(), scenicId, "type_rain");
                    startActivity(BonusRainActivity.newIntent(getActivity(), scenicId, BonusRainActivity.FLAG_RAIN));
                    MainApplication.getPreferenceManager().setBonusTime(DateUtil.getYMDH() + "type_rain");
                    MainApplication.getPreferenceManager().setBonusStatus(1);
                }
            }
        }
    }

    private void getSpotList(String scenic_id) {
        ScenicRest.getSpotList(token, secret, getLng(), getLat(), scenic_id, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Replies that arrive after the host activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                String data = new String(responseBody);
                LogUtil.d("http", "SpotList" + statusCode + "-=-=-=-=-" + data);
                try {
                    Gson gson = new Gson();
                    BaseResponse bResponse = gson.fromJson(data, BaseResponse.class);
                    // A non-OK reply or a count of zero or less shows the server message and
                    // leaves the stored spots untouched.
                    if (!bResponse.isOK() || bResponse.getCount() <= 0) {
                        showToast(bResponse.getMsg());
                        return;
                    }
                    SpotListResponse response = gson.fromJson(data, SpotListResponse.class);
                    List<Spot> list = response.getData();
                    // The whole Spot table is replaced by this reply, not only the rows of this
                    // scenic.
                    DataSupport.deleteAll(Spot.class);
                    DataSupport.saveAll(list);
                } catch (Exception e) {
                    // Parse or storage errors are only logged; no reload panel appears.
                    LogUtil.d("http", "getSpotList" + statusCode + "-=-=-=-=-" + data + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                showToast(R.string.request_failed);
                reloadLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getResortDetail(String scenic_id) {
        ScenicRest.getScenicById(token, secret, getLng(),
                getLat(), scenic_id, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showActivityLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // When mActivity is null the loading view is left as it is.
                if (mActivity != null) {
                    hideActivityLoadingView();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (mActivity != null) {
                    String data = new String(responseBody);
                    LogUtil.d("http", "resort detail:" + data);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            Gson gson = new Gson();
                            BaseResponse bResponse = gson.fromJson(data, BaseResponse.class);
                            if (bResponse.isOK()) {
                                if (bResponse.getCount() > 0) {
                                    // Only the first element of data is used. An empty list
                                    // despite a positive count throws inside the try and is only
                                    // logged.
                                    response = gson.fromJson(data, ScenicDetailResponse.class);
                                    scenic = response.getData().get(0);
                                    if (scenic != null) {
                                        share = scenic.getShare();
                                    }
                                    initView();
                                } else {
                                    showToast(R.string.net_data);
                                }
                            } else {
                                showToast(bResponse.getMsg());
                            }
                        } catch (Exception e) {
                            LogUtil.e("http", "resort detail:" + data + e.toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                showToast(R.string.request_failed);
                // Shows the panel whose tap calls onClickReload.
                reloadLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getAudio(String scenic_id, String category_id) {
        // On a reply with data, every stored ResortAudio row is replaced, the first item becomes
        // the current track, and firstPlay runs. Other replies mark the button with the no-audio
        // icon. A failed request only shows a toast and leaves the icon unchanged.
        ScenicRest.getResortTypeAudioList(token, secret, scenic_id, category_id, new AsyncHttpResponseHandler() {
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
                if (!TextUtils.isEmpty(data)) {
                    // A reply that is not JSON, or one that comes after the views were released, is
                    // only logged.
                    try {
                        ResortAudioResponse resortAudioResponse;
                        Gson gson = new Gson();
                        BaseResponse bResponse = gson.fromJson(data, BaseResponse.class);
                        if (bResponse.isOK()) {
                            if (bResponse.getCount() > 0) {
                                resortAudioResponse = gson.fromJson(data, ResortAudioResponse.class);
                                DataSupport.deleteAll(ResortAudio.class);
                                DataSupport.saveAll(resortAudioResponse.getData());
                                resortAudio = resortAudioResponse.getData().get(0);
                                firstPlay();
                            } else {
                                audioOptionImageView.setImageResource(R.drawable.icon_no_audio);
                                showToast(R.string.net_data);
                            }
                        } else {
                            audioOptionImageView.setImageResource(R.drawable.icon_no_audio);
                            showToast(bResponse.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtil.e("http", "resort audio:" + data + e.toString());
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                showToast(R.string.request_failed);
            }
        });
    }

    private void firstPlay() {
        // firstPlay runs both when the service connects and when a track is ready, because either
        // can happen first. It acts only once resortAudio has a non-empty src. If the track
        // arrives first, the service may still be null here, and the call made on connection
        // prepares the track again.
        if (audioOptionImageView != null && resortAudio != null && !StringUtil.isEmpty(resortAudio.getSrc())) {
            audioOptionImageView.setClickable(true);
            AudioUtil.prepare2Play(mAudioServiceNew, resortAudio.getSrc());
            // Playback starts on its own only when the auto-speak preference is on; otherwise the
            // track is only prepared.
            if (getManager().isAutoSpeak()) {
                AudioUtil.play(mAudioServiceNew);
            }
        }
    }

    private void stopPlay() {
        // Each view is checked separately, so any that are null are skipped. This matters because
        // the method runs from onStop and from STOP broadcasts.
        if (audioOptionImageView != null) {
            audioOptionImageView.setImageResource(R.drawable.icon_play_detail);
        }
        if (audioSeekBar != null) {
            audioSeekBar.setProgress(0);
        }
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(DateUtil.msToTime(0));
        }
    }

    /**
     * Last beacon seen. minor starts at -1, so the first type 3 event requests audio unless its
     * minor is also -1.
     */
    private String uuid = null;
    private int major = -1;
    private int minor = -1;
    private IbeaconController mIbeaconController = null;
    Intent intentIbecon = null;
    /**
     * True while the beacon service is bound through conn. onDestroy reads it to decide whether to
     * unbind.
     */
    private boolean openIbeacon = false;

    /**
     * Binding follows openIbeacon, which a tap flips after the bind or unbind call.
     */
    @OnClick(R.id.nav_ibecon)
    public void onClickIbecon() {
        if (!openIbeacon) {
            bindIbeaconServce();
            ibeaconView.setImageResource(R.drawable.sel_ibeacon);
            showToast("自动语音讲解开启");
        } else {
            ibeaconView.setImageResource(R.drawable.sel_ibeacon_no);
            unbindIbeaconServce();
            showToast("自动语音讲解关闭");
        }
        openIbeacon = !openIbeacon;
    }

    /**
     * Only logs; the binder is never used, so binding serves to create the beacon service and keep
     * it running.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("Service", "onServiceDisconnected===");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("Service", "onServiceConnected===");
        }
    };

    private void bindIbeaconServce() {
        // Uses the context taken in onAttach, so it requires onAttach to have run.
        context.bindService(intentIbecon, conn, Context.BIND_AUTO_CREATE);
    }

    private void unbindIbeaconServce() {
        context.unbindService(conn);
    }

    /**
     * Only messages with what MSG_GET_AUDIO_BY_IBEACON are passed to loadedData; all others are
     * dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (IbeaconController.MSG_GET_AUDIO_BY_IBEACON == msg.what) {
                loadedData(msg);
            }
        }
    };

    /**
     * The host activity, captured on attach. initData and the beacon binding methods use it.
     */
    Context context = null;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
    }

    /**
     * Holds at most one popup at a time; a popup that is replaced is stopped and dismissed first.
     */
    BottomSpotWindow window = null;

    private void loadedData(Message msg) {
        if (msg.obj instanceof RespGetAudioByIbeacon) {
            //请求成功
            RespGetAudioByIbeacon ibeacon = (RespGetAudioByIbeacon) msg.obj;

            // An empty scenic_spot_id leaves the current popup, if any, open and shows nothing
            // new.
            if (!StringUtil.isEmpty(ibeacon.scenic_spot_id)) {
                if (window != null) {
                    window.stopPlay();
                    window.dismiss();
                }
                window = new BottomSpotWindow(getActivity(), ibeacon.scenic_spot_id, ibeacon.src);
                // The listener reads the window field when it runs, which at that moment still
                // refers to the popup being dismissed.
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        window.stopPlay();
                    }
                });
                window.setBackgroundDrawable(getDrawable(R.drawable.popup_window_bg));
                window.showPopupWindow(layout);
            }

        } else {
            // Any other reply object is shown as a toast of its text.
            showToast(msg.obj.toString());
        }

    }

    /**
     * Types 1 and 2 show a message, disable the beacon button and unbind the service, which turns
     * the narration off. Type 3 requests audio only when minor changes, so repeated sightings of
     * the same beacon send no new request; a beacon differing only in major is also ignored.
     */
    public void onEvent(IbeaconEvent event) {
        int actType = event.getActType();
        switch (actType) {
            case 1:
                showToast("您的设备暂不支持自动语音播放功能");
                ibeaconView.setImageResource(R.drawable.sel_ibeacon_no);
                ibeaconView.setClickable(false);
                unbindIbeaconServce();
                openIbeacon = false;
                break;
            case 2:
                showToast("使用自动语音播放功能，请打开蓝牙");
                ibeaconView.setImageResource(R.drawable.sel_ibeacon_no);
                ibeaconView.setClickable(false);
                unbindIbeaconServce();
                openIbeacon = false;
                break;
            case 3:
                uuid = event.getUuid();
                // Example: minors 5 then 5 send one request; a later 7 sends another using that
                // event's major.
                if (minor != event.getMinor()) {
                    major = event.getMajor();
                    minor = event.getMinor();
                    mIbeaconController.GetAudioByIbeacon(getActivity(), uuid, major + "", minor + "");
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void initNavigationBar(View nav, String titleString) {
        if (nav != null) {
            TextView title = (TextView) nav.findViewById(R.id.nav_title);
            if (title != null && titleString != null) {
                title.setText(titleString);
            }
            ImageButton navBackBtn = (ImageButton) nav.findViewById(R.id.nav_back);
            if (navBackBtn != null) {
                navBackBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity act = getActivity();
                        // Inside MainActivity the back stack is popped at once before onBack is
                        // called; any other host simply finishes.
                        if (act != null && act instanceof MainActivity) {
                            getFragmentManager().popBackStackImmediate();
                            ((MainActivity) act).onBack();
                        } else {
                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Lets the host close the beacon popup and stop its playback.
     */
    public void dismiss() {
        if (window != null) {
            window.stopPlay();
            window.dismiss();
        }
    }

    /**
     * Status codes: PREPARE sets the duration, PLAY shows the pause icon, PAUSE the play icon,
     * STOP resets the controls, and PROGRESSING reports progress. Any other value, or a missing
     * "bundle" extra, is ignored.
     */
    public class UIReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            Bundle bundle = data.getBundleExtra("bundle");
            if (bundle != null) {
                int status = bundle.getInt("status", 0);
                switch (status) {
                    case AudioServiceNew.PREPARE:
                        // PREPARE sends the track length in the "current_time" key. Example:
                        // 180000 becomes the seek bar max, and the end label shows
                        // msToTime(180000).
                        long currentTime = bundle.getInt("current_time", 0);
                        maxSize = (int) currentTime;
                        endTimeTextView.setText(DateUtil.msToTime(maxSize));
                        audioSeekBar.setMax(maxSize);
                        break;
                    case AudioServiceNew.PLAY:
                        audioOptionImageView.setImageResource(R.drawable.icon_pause_detail);
                        break;
                    case AudioServiceNew.PAUSE:
                        audioOptionImageView.setImageResource(R.drawable.icon_play_detail);
                        break;
                    case AudioServiceNew.STOP:
                        stopPlay();
                        break;
                    case AudioServiceNew.PROGRESSING:
                        currentTime = bundle.getInt("current_time", 0);
                        int progress = bundle.getInt("progress", 0);
                        // A progress value at or past maxSize counts as the end of the track.
                        // Example: with maxSize 180000, progress 180000 resets the controls to 0.
                        // Before any PREPARE, maxSize is 0, so every progress value resets the
                        // controls.
                        if (progress >= maxSize) {
                            audioSeekBar.setProgress(0);
                            currentTimeTextView.setText(DateUtil.msToTime(0));
                            audioOptionImageView.setImageResource(R.drawable.icon_play_detail);
                        } else {
                            audioSeekBar.setProgress(progress);
                            currentTimeTextView.setText(DateUtil.msToTime(currentTime));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
