/*
 * Shows a scenic spot's detail screen. It reads the spot id and name from the host activity's
 * intent, loads the spot's first local audio record, and requests the spot from the server to fill
 * the photo, tour suggestions and service phone. Playback commands go to a bound audio service
 * through AudioUtil. The service reports back by broadcast to UIReceiver, which drives the play
 * icon, seek bar and time labels. onResume registers that receiver, onStop unregisters it and
 * stops audio unless the screen is locked, and onDestroy undoes the EventBus registration and the
 * service binding. Ticket and rain events may open the bonus screen.
 */
package com.qualalia.jingqubao.view.scenic;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.event.RainEvent;
import com.qualalia.jingqubao.event.TicketEvent;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.SpotDetailResponse;
import com.qualalia.jingqubao.model.ui.Active;
import com.qualalia.jingqubao.model.ui.Bonus;
import com.qualalia.jingqubao.model.ui.ResortAudio;
import com.qualalia.jingqubao.model.ui.Share;
import com.qualalia.jingqubao.model.ui.Spot;
import com.qualalia.jingqubao.rest.ScenicRest;
import com.qualalia.jingqubao.service.AudioServiceNew;
import com.qualalia.jingqubao.util.AudioUtil;
import com.qualalia.jingqubao.util.DateUtil;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.active.BonusRainActivity;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.qualalia.jingqubao.view.share.ShareDialog;
import com.qualalia.jingqubao.view.widget.ListViewForScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

public class SpotDetailFragment extends BaseFragment {

    private static final String TAG = "SpotDetailFragment";

    @InjectView(R.id.img_spot_detail_top)
    ImageView topImageView;

    @InjectView(R.id.lv_spot_tour_suggest)
    ListViewForScrollView tourSuggestListView;

    @InjectView(R.id.tv_spot_service_line)
    TextView telTextView;

    @InjectView(R.id.img_audio_option)
    ImageView audioOptionImageView;

    @InjectView(R.id.bar_audio)
    SeekBar audioSeekBar;

    @InjectView(R.id.tv_audio_current_time)
    TextView currentTimeTextView;

    @InjectView(R.id.tv_audio_end_time)
    TextView endTimeTextView;

    @InjectView(R.id.lay_reload)
    RelativeLayout reloadLayout;

    @InjectView(R.id.tv_reload)
    TextView reloadTextView;


    /**
     * Full parsed server reply. It is set only when the status is OK and the count is above zero.
     */
    private SpotDetailResponse response;

    /**
     * First entry of the reply data, and the source for initView, scenicId and share.
     */
    private Spot spot;

    /**
     * Null until a spot loads, and onClickShare shows a toast instead of the dialog while it is
     * null.
     */
    private Share share;

    private String spotId;

    private String spotName;

    /**
     * The spot's rid from the server. It stays null until getSpot succeeds, and the bonus handlers
     * key their records on it.
     */
    private String scenicId;

    /**
     * Source of the first local audio record. It is null when the spot has no record, and then
     * firstPlay shows the no-audio state.
     */
    private String audioPath;

    /**
     * Track length taken from a PREPARE broadcast. It is the seek bar max, and a progress report
     * at or past it counts as the end of the track. Until PREPARE arrives it is 0, so any
     * progress report counts as the end.
     */
    private int maxSize;

    private List<ResortAudio> audioList;

    private ResortAudio audio;

    /**
     * Set by onStop when the screen is not locked, so the next onResume prepares the track again.
     */
    private boolean isAudioStop;

    private ToursuggestAdaper toursuggestAdaper;

    /**
     * Null until onServiceConnected. firstPlay can run from initData before the binding completes,
     * and it runs again once the service is set.
     */
    private AudioServiceNew mAudioServiceNew;

    private ServiceConnection mServiceConnection;

    private UIReceiver receiver;

    private Intent intentAudioService;

    @OnClick(R.id.tv_reload)
    public void onClickReload() {
        // The reload overlay is hidden before retrying; onFailure shows it again if the request
        // fails.
        reloadLayout.setVisibility(View.GONE);
        getSpot(spotId);
    }

    @OnClick(R.id.nav_option)
    public void onClickShare() {
        if (share != null) {
            // The 1 and the share data are handed to ShareDialog as they are.
            startActivity(ShareDialog.newIntent(getActivity(), 1, share));
        } else {
            showToast(R.string.no_share_info);
        }
    }

    @OnClick(R.id.img_audio_option)
    public void onClickAudioOption() {
        // The icon is not changed here; it follows the PLAY and PAUSE broadcasts the service sends
        // back.
        AudioUtil.play(mAudioServiceNew);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_spot_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData touches views and the host activity's intent, so it runs once both exist.
        initData();

    }

    private void initData() {
        // 注册事件
        EventBus.getDefault().register(this);
        // Binding starts before the audio record is read; the connection callback calls firstPlay
        // once the service is available.
        bindAudioService();
        // 获取前一界面传过来的值
        Intent intent = getActivity().getIntent();
        spotId = intent.getStringExtra("spot_id");
        spotName = intent.getStringExtra("spot_name");
        // 初始化音频SeekBar
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from PROGRESSING broadcasts also fire this callback with
                // fromUser false, so only user drags are sent to the service as seeks.
                if (fromUser) {
                    AudioUtil.change(mAudioServiceNew, progress);
                }
            }
        });


        // 获取景点音频数据
        audioList = DataSupport
                .where("scenic_spot_id = ?", spotId)
                .find(ResortAudio.class);
        // Only the first record for the spot is used, even when several are stored.
        if (audioList != null && audioList.size() > 0) {
            audio = audioList.get(0);
            if (audio != null) {
                audioPath = audio.getSrc();
                // An empty source disables the audio button at once instead of preparing playback.
                if (StringUtil.isEmpty(audioPath)) {
                    audioOptionImageView.setImageResource(R.drawable.icon_no_audio);
                    audioOptionImageView.setClickable(false);
                } else {
                    firstPlay();
                }
            }
        }

        initNavigationBar(spotName);
        initNavigationOption(getDrawable(R.drawable.sel_share));
        getSpot(spotId);
    }


    private void bindAudioService() {
        Intent intent = new Intent(getActivity(), AudioServiceNew.class);
        // The connection is created once and reused, so the same object is later passed to
        // unbindService.
        if (mServiceConnection == null) {
            mServiceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name,
                                               IBinder service) {
                    mAudioServiceNew = ((AudioServiceNew.AudioServiceBinder) service)
                            .getService();
                    // A second firstPlay, now with a live service, because the one from initData
                    // may have run before binding finished.
                    firstPlay();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mAudioServiceNew = null;
                }
            };
        }
        getActivity().bindService(intent, mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void unbindAudioService() {
        if (mServiceConnection != null) {
            // Skipped when no connection was ever made.
            getActivity().unbindService(mServiceConnection);
        }
    }

    /**
     * Runs on every onResume, and builds a new receiver only when none is registered: a resume
     * after only a pause keeps the registered one. onStop unregisters and drops it.
     */
    private void registReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new UIReceiver();
        IntentFilter filter = new IntentFilter("com.qualalia.jingqubao.action.audio.ui");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * PLAY sets the pause icon and PAUSE the play icon. STOP resets the bar, PROGRESSING carries a
     * progress tick, and PREPARE carries the track length.
     */
    public class UIReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            // Broadcasts can arrive after the fragment is detached, when its views may already be
            // reset.
            if (mActivity != null) {
                Bundle bundle = data.getBundleExtra("bundle");
                if (bundle != null) {
                    int status = bundle.getInt("status", 0);
                    switch (status) {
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
                            // The time is sent as an int and widened to long for
                            // DateUtil.msToTime.
                            long currentTime = bundle.getInt("current_time", 0);
                            int progress = bundle.getInt("progress", 0);
                            // Example: with maxSize 180000 a tick with progress 180000 resets the
                            // bar to 0, shows the play icon and calls firstPlay. That prepares the
                            // track again, and auto-plays it only if the auto-speak setting is on.
                            if (progress >= maxSize) {
                                audioSeekBar.setProgress(0);
                                currentTimeTextView.setText(DateUtil.msToTime(0L));
                                audioOptionImageView.setImageResource(R.drawable.icon_play_detail);
                                firstPlay();
                            } else {
                                audioSeekBar.setProgress(progress);
                                currentTimeTextView.setText(DateUtil.msToTime(currentTime));
                            }
                            break;
                        case AudioServiceNew.PREPARE:
                            // The length arrives under the "current_time" key for PREPARE.
                            maxSize = bundle.getInt("current_time", 0);
                            endTimeTextView.setText(DateUtil.msToTime(maxSize));
                            audioSeekBar.setMax(maxSize);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    // 宝箱下来响应
    public void onEvent(TicketEvent event) {
        // Runs only when Active reports a ticket bonus for this scenic id and checkBonus passes.
        // With no record for the current getYMDH key, the record is saved and the bonus screen
        // opens at once. An existing record opens it only while both is_show and is_get are 0, and
        // is then marked shown.
        if (Active.hasTicketBonus(scenicId)) {
            Bonus bonus = Bonus.find(scenicId, DateUtil.getYMDH(), "type_ticket");
            Log.e("bonus", "bonus.resort.ticket");
            if (checkBonus("type_ticket")) {
                if (bonus == null) {
                    Bonus.save(scenicId, DateUtil.getYMDH() + "", "type_ticket");
                    // Ticket mode passes FLAG_TICKET and the spot id.
                    startActivity(BonusRainActivity.newIntent(getActivity(), scenicId, BonusRainActivity.FLAG_TICKET, spotId));
                    MainApplication.getPreferenceManager().setBonusStatus(1);
                    MainApplication.getPreferenceManager().setBonusTime(DateUtil.getYMDH() + "type_ticket");
                } else if (bonus.getIs_show() == 0 && bonus.getIs_get() == 0) {
                    Bonus.updateShow(DateUtil.getYMDH(), scenicId, "type_ticket");
                    startActivity(BonusRainActivity.newIntent(getActivity(), scenicId, BonusRainActivity.FLAG_TICKET, spotId));
                    MainApplication.getPreferenceManager().setBonusStatus(1);
                    MainApplication.getPreferenceManager().setBonusTime(DateUtil.getYMDH() + "type_ticket");
                }

            }
        }
    }

    // 红雨下来响应
    public void onEvent(RainEvent event) {
        // The first rain event for a getYMDH key only saves the record. The rain screen opens on a
        // later event while the record's is_show and is_get are both 0, and this handler makes no
        // updateShow call.
        if (Active.hasRainBonus(scenicId)) {
            Bonus bonus = Bonus.find(scenicId, DateUtil.getYMDH(), "type_rain");
            Log.e("bonus", "bonus.spot.rain");
            if (checkBonus("type_rain")) {
                if (bonus == null) {
                    Bonus.save(scenicId, DateUtil.getYMDH() + "", "type_rain");
                } else if (bonus.getIs_show() == 0 && bonus.getIs_get() == 0) {
                    startActivity(BonusRainActivity.newIntent(getActivity(), scenicId, BonusRainActivity.FLAG_RAIN));
                    MainApplication.getPreferenceManager().setBonusStatus(1);
                    MainApplication.getPreferenceManager().setBonusTime(DateUtil.getYMDH() + "type_rain");
                }
            }
        }
    }


    private void firstPlay() {
        // A null path (no audio record) disables the button and shows a toast. An empty string
        // from a record still passes this check.
        if (audioPath != null) {
            audioOptionImageView.setClickable(true);
            AudioUtil.prepare2Play(mAudioServiceNew, audioPath);
            // Playback starts by itself only when the user's auto-speak preference is on;
            // otherwise the track is just prepared.
            if (getManager().isAutoSpeak()) {
                AudioUtil.play(mAudioServiceNew);
            }
        } else {
            audioOptionImageView.setImageResource(R.drawable.icon_no_audio);
            audioOptionImageView.setClickable(false);
            showToast(R.string.no_audio);
        }
    }


    private void initView() {
        // Reads spot directly, so it needs a loaded spot.
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getResortDetailTop(spot.getPhoto()), topImageView, ImageLoaderUtil.resortListOptions);
        // The adapter is set only when the spot has experience entries; otherwise the list keeps
        // what it had.
        if(spot.getExperience() != null && spot.getExperience().size() > 0) {
            toursuggestAdaper = new ToursuggestAdaper(getActivity());
            toursuggestAdaper.addAllData(spot.getExperience());
            tourSuggestListView.setAdapter(toursuggestAdaper);
        }
        telTextView.setText(spot.getTel());
    }

    private void getSpot(String spotId) {
        ScenicRest.getSpotById(getToken(), getSecret(),getLng(), getLat(), spotId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String data = new String(responseBody);
                LogUtil.d("http", data);
                // The reply may come after the screen was left and its views were reset.
                if (mActivity == null) {
                    return;
                }
                // The reply is parsed twice: first as BaseResponse for status and count, then in
                // full. A count above zero is what makes getData().get(0) below expected to exist.
                BaseResponse bResponse = new Gson().fromJson(data,
                        BaseResponse.class);
                if (bResponse.isOK() && bResponse.getCount() > 0) {
                    response = new Gson().fromJson(data,
                            SpotDetailResponse.class);
                    spot = response.getData().get(0);
                    if(spot != null) {
                        scenicId = spot.getRid();
                        share = spot.getShare();
                    }
                    initView();
                } else {
                    showToast(bResponse.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast(R.string.request_failed);
                // After reset the field is null, so a failure arriving after the view is gone just
                // shows the toast.
                if(reloadLayout != null) {
                    reloadLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The activity loading view wraps the request. onFinish hides it on both success
                // and failure.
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
    public void onResume() {
        super.onResume();
        registReceiver();
        // Only a resume after a non-locked stop prepares the audio again; a resume after just a
        // pause leaves playback alone.
        if(isAudioStop) {
            firstPlay();
            isAudioStop = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The exception is swallowed, so a stop with no registered receiver (for example after a
        // second onStop) does not crash.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {

        }
        receiver = null;
        // While isLockScreen() is true, audio keeps playing and no restart is flagged.
        if(!isLockScreen()) {
            isAudioStop = true;
            if(mAudioServiceNew != null && mAudioServiceNew.isPlaying())
                AudioUtil.stop(mAudioServiceNew);
        }
    }

    /**
     * The bar and current time go back to zero, while the end-time label keeps the track length.
     */
    private void stopPlay() {
        audioOptionImageView.setImageResource(R.drawable.icon_play_detail);
        audioSeekBar.setProgress(0);
        currentTimeTextView.setText(DateUtil.msToTime(0L));
    }

    @Override
    public void onDestroy() {
        // EventBus is unregistered and the service unbound before super, which balances the
        // register and bind done in initData.
        EventBus.getDefault().unregister(this);
        unbindAudioService();
        super.onDestroy();
    }
}
