/*
 * Shows a scenic area's spots in a list and plays a spot's audio guide through a bound audio
 * service. initData runs from onActivityCreated: it registers for EventBus events, builds the
 * adapter, binds the service, then requests the spot list and the scenic's audio list. The spot
 * list fills the adapter. The audio list is saved to the local database, where the adapter and the
 * tap handler look up each spot's audio. Tapping a row's audio checkbox stops any playback, plays
 * that spot's first saved audio and marks that row as the single checked one.
 */
package com.qualalia.jingqubao.view.scenic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.event.RainEvent;
import com.qualalia.jingqubao.model.response.BaseResponse;
import com.qualalia.jingqubao.model.response.ResortAudioResponse;
import com.qualalia.jingqubao.model.response.SpotListResponse;
import com.qualalia.jingqubao.model.ui.Active;
import com.qualalia.jingqubao.model.ui.Bonus;
import com.qualalia.jingqubao.model.ui.ResortAudio;
import com.qualalia.jingqubao.model.ui.Spot;
import com.qualalia.jingqubao.net.NetSetting;
import com.qualalia.jingqubao.rest.ScenicRest;
import com.qualalia.jingqubao.service.AudioServiceNew;
import com.qualalia.jingqubao.util.AudioUtil;
import com.qualalia.jingqubao.util.DateUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.active.BonusRainActivity;
import com.qualalia.jingqubao.view.base.BaseFragment;
import com.qualalia.jingqubao.view.widget.loadingview.LoadingDialog;
import com.qualalia.jingqubao.view.widget.loadingview.LoadingViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

/**
 * description：景区景点列表页
 */

public class SpotListFragment extends BaseFragment {

    @InjectView(R.id.lv_resorts)
    ListView listView;
    @InjectView(R.id.lay_reload)
    RelativeLayout reloadLayout;
    @InjectView(R.id.tv_reload)
    TextView reloadTextView;

    /**
     * Read once in initData and sent with every request, so both requests depend on initData
     * having run first.
     */
    private String token, secret, lng, lat;
    private SpotListAdaper adaper;
    /**
     * Spots from the last successful response. The tap handler indexes it by row position, so it
     * has to be the same list the adapter shows.
     */
    private List<Spot> list;
    private SpotListResponse response;

    private List<ResortAudio> listAudio;

    /**
     * scenicId comes from the launching intent. categoryId filters the audio request and is empty
     * when this scenic was not the last one played.
     */
    private String scenicId, categoryId;
    private MediaPlayer mp;

    /**
     * curPath holds the path of the audio last started by a tap, and firstPlay reads it.
     */
    private String prePath, curPath;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. The tap handler and
     * firstPlay call it directly, so they rely on a connected service.
     */
    private AudioServiceNew mAudioServiceNew;
    /**
     * Created on the first bind and reused, so unbindAudioService releases the same connection
     * that was bound.
     */
    private ServiceConnection mServiceConnection;
    //选中的 索引
    private int checkedPosition = -1;//默认全部是未选中的

    /**
     * Reached through the reload text's listener. It hides the retry layout and requests the spot
     * list again for the same scenic id.
     */
    @OnClick({R.id.tv_reload})
    public void onClickReload() {
        reloadLayout.setVisibility(View.GONE);
        getSpotList(scenicId);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_spot_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initNavigationBar(R.string.spot_list);
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The service null check covers a stop that happens before the service has connected.
     */
    @Override
    public void onStop() {
        //后台，并且处于播放状态，
        if (!isLockScreen() && mAudioServiceNew != null && mAudioServiceNew.isPlaying()) {// 当前手机处于解锁状态下，才释放
            AudioUtil.stop(mAudioServiceNew);
        }
        super.onStop();
    }

    /**
     * Undoes what initData set up. Unbinding happens only when bindAudioService has created the
     * connection.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unbindAudioService();
        super.onDestroy();
    }

    private void initData() {
        EventBus.getDefault().register(this);
        initAdapter();
        bindAudioService();
        // Both requests read these fields, so they must be set before getSpotList or getAudio
        // runs.
        token = getToken();
        secret = getSecret();
        lng = getLng();
        lat = getLat();
        // The scenic id is the intent's "scenic_id" extra. It is used for the spot request, the
        // audio request and the rain bonus lookups.
        scenicId = getActivity().getIntent().getStringExtra("scenic_id");
        // When offline, the retry layout is shown instead. Tapping its text calls onClickReload,
        // which requests the list again.
        if (NetSetting.isConn(getActivity())) {
            getSpotList(scenicId);
        } else {
            reloadLayout.setVisibility(View.VISIBLE);
        }
        //上次播放的景区
        if (getManager().getAudioScenic() != null && getManager().getAudioScenic().equals(scenicId)) {
            // For the scenic that played last, the stored category and the locally saved audios of
            // this scenic are reused; when another scenic's took their place, this scenic's are
            // fetched again in that category. Otherwise audios are fetched with an empty category.
            categoryId = getManager().getAudioType();
            listAudio = DataSupport.where("scenic_region_id = ?", scenicId).find(ResortAudio.class);
            if (listAudio.isEmpty()) {
                getAudio(scenicId, categoryId);
            }
        } else {
            categoryId = "";
            getAudio(scenicId, categoryId);
        }

    }


    /**
     * EventBus delivers RainEvent posts here while registered. With no stored rain bonus for this
     * scenic and the current DateUtil.getYMDH() value, one is saved and the bonus screen opens.
     * With one stored, the screen opens again only while both is_show and is_get are 0, after the
     * bonus has been marked shown.
     */
    public void onEvent(RainEvent event) {
        if (Active.hasRainBonus(scenicId)) {
            Bonus rainBonus = Bonus.find(scenicId, DateUtil.getYMDH(), "type_rain");
            if (rainBonus == null) {
                Bonus.save(scenicId, DateUtil.getYMDH() + "", "type_rain");
                startActivity(BonusRainActivity.newIntent(getActivity(), scenicId, BonusRainActivity.FLAG_RAIN));
            } else {
                if (rainBonus.getIs_show() == 0 && rainBonus.getIs_get() == 0) {
                    Bonus.updateShow(DateUtil.getYMDH(), scenicId, "type_rain");
                    startActivity(BonusRainActivity.newIntent(getActivity(), scenicId, BonusRainActivity.FLAG_RAIN));
                }
            }
        }
    }

    /**
     * The adapter starts with checkedPosition -1, so no row shows as checked until an audio tap.
     */
    private void initAdapter() {
        adaper = new SpotListAdaper(getActivity());
        adaper.setCheckedPosition(checkedPosition);
        adaper.setOnItemClickListener(new SpotListAdaper.OnItemClickListener() {
            @Override
            public void onItemClick(CheckBox view, int position, boolean isChecked) {
                // The dialog shows at once. The callback dismisses it when playback starts, and the
                // paths that play nothing dismiss it themselves.
                LoadingDialog loadingDialog = LoadingViewUtils.showLoadingDialog(mContext, "", true);
                // The dialog is shown only when it is not already showing and nothing is playing.
                loadingDialog.setLoadingMsg("");
                if (!loadingDialog.isShowing() && !mAudioServiceNew.isPlaying()) {
                    loadingDialog.show();
                }
                // audioPath stays null when the database has no audio for this spot. The checked
                // branch reports that with a toast.
                String audioPath = null;
                String spotId = list.get(position).getScenic_spot_id();
                List<ResortAudio> audios = DataSupport.where("scenic_spot_id = ?", spotId).find(ResortAudio.class);
                if (audios != null && audios.size() > 0) {
                    audioPath = audios.get(0).getSrc();
                }
                // The callback is replaced on every tap, so it dismisses this tap's dialog. It
                // dismisses only when the player reports that it is playing.
                mAudioServiceNew.setResultCallback(new AudioServiceNew.RequestCallback() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mp.isPlaying() && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.performLoading(false);
                            loadingDialog.dismiss();
                        }
                    }
                });
                // Current playback stops first, so tapping another row switches audio and
                // unchecking the playing row ends it.
                if (mAudioServiceNew.isPlaying()) {
                    mAudioServiceNew.stop();
                }
                //点击选中播放状态
                if (isChecked) {
                    checkedPosition = position;
                    if (StringUtil.isEmpty(audioPath)) {
                        showToast(R.string.no_audio);
                        // Resetting to -1 means no row stays checked for a spot without audio.
                        checkedPosition = -1;
                        loadingDialog.dismiss();
                    } else {
                        // Keeping the path lets firstPlay prepare it again.
                        curPath = audioPath;
                        AudioUtil.prepare2Play(mAudioServiceNew, curPath);
                        AudioUtil.play(mAudioServiceNew);
                    }
                } else {
                    //全部都是未选中的状态
                    hideActivityLoadingView();
                    loadingDialog.dismiss();
                    if (mAudioServiceNew.isPlaying()) {
                        mAudioServiceNew.stop();
                    }
                    checkedPosition = -1;
                }
                // For example, checking row 2 while row 0 plays sets checkedPosition to 2. After
                // the refresh, row 0 binds unchecked and row 2 binds checked.
                adaper.setCheckedPosition(checkedPosition);
                adaper.notifyDataSetChanged();
            }
        });
    }

    /**
     * The loading view is shown when the request starts and hidden when it finishes, whatever the
     * outcome.
     */
    private void getSpotList(final String scenic_id) {
        ScenicRest.getSpotList(token, secret, lng, lat, scenic_id, new AsyncHttpResponseHandler() {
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
                //防止Fragment已经onDestory后，getActivity()为空
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                String data = new String(responseBody);
                LogUtil.d("http", "SpotList" + lng + lat + scenic_id);
                LogUtil.d("http", "SpotList" + statusCode + "-=-=-=-=-" + data);
                BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                // An OK response with a count of 0 is treated like an error and shows the server
                // message.
                if (bResponse.isOK() && bResponse.getCount() > 0) {
                    response = new Gson().fromJson(data, SpotListResponse.class);
                    list = response.getData();
                    if (list != null) {
                        // The saved Spot rows are replaced by this response, so the table holds
                        // only the spots of the last scenic fetched.
                        DataSupport.deleteAll(Spot.class);
                        DataSupport.saveAll(list);
                    }
                    // This runs even when the data is null, and setAdapter then shows the no-data
                    // toast.
                    setAdapter();
                } else {
                    showToast(bResponse.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast(R.string.request_failed);
                // The retry layout is shown only if the view field is still set.
                if (reloadLayout != null) {
                    reloadLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setAdapter() {
        if (list != null && list.size() > 0) {
            // The list view is given the adapter after the data, so the first layout already has
            // rows.
            adaper.addAllData(list);
            listView.setAdapter(adaper);
        } else {
            showToast(R.string.net_data);
        }
    }

    /**
     * @param scenic_id   景区ID
     * @param category_id 类别ID
     */
    private void getAudio(String scenic_id, String category_id) {
        // Same loading view handling as getSpotList. categoryId narrows the list when this
        // scenic's stored type is reused.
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
                // An empty body is ignored without any message.
                if (!TextUtils.isEmpty(data)) {
                    BaseResponse bResponse = new Gson().fromJson(data, BaseResponse.class);
                    if (bResponse.isOK()) {
                        if (bResponse.getCount() > 0) {
                            ResortAudioResponse resortAudioResponse = new Gson().fromJson(data, ResortAudioResponse.class);
                            if (resortAudioResponse != null) {
                                // The fetched audios replace the saved ones, where a tapped spot
                                // looks its audio up, and the rows are bound again to show them.
                                listAudio = resortAudioResponse.getData();
                                // All saved audios are deleted, including those of other scenics.
                                // This is why initData finds none for a scenic once another
                                // scenic's audios have replaced them.
                                DataSupport.deleteAll(ResortAudio.class);
                                DataSupport.saveAll(listAudio);
                                // The rows query the database again when rebound, so their audio
                                // icons change to match the new data.
                                adaper.notifyDataSetChanged();
                            }
                        } else {
                            // An OK response with no audio shows the no-data toast.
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

    private void playTestAudio() {
    }


    /**
     * 打开页面第一次播放
     */
    private void firstPlay() {
        // curPath is null until an audio tap, so a first connection before any tap prepares
        // nothing. When a path is set, it is prepared, and it plays only if auto speak is enabled
        // in the manager.
        if (curPath != null && !StringUtil.isEmpty(curPath)) {
            AudioUtil.prepare2Play(mAudioServiceNew, curPath);
            //是否开启自动播放
            if (getManager().isAutoSpeak()) {
                AudioUtil.play(mAudioServiceNew);
            }
        }
    }

    private void bindAudioService() {
        // BIND_AUTO_CREATE creates the service if it is not running, so the connection arrives
        // later through onServiceConnected.
        Intent audioServiceIntent = new Intent(getActivity(), AudioServiceNew.class);
        if (mServiceConnection == null) {
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The cast needs the service's binder to be an AudioServiceBinder. firstPlay
                    // runs only after the field is set.
                    mAudioServiceNew = ((AudioServiceNew.AudioServiceBinder) service).getService();
                    //第一次播放
                    firstPlay();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Clearing the field makes onStop's null check skip stopping the audio once
                    // the service is gone.
                    mAudioServiceNew = null;
                }
            };
        }
        getActivity().bindService(audioServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindAudioService() {
        // Unbinding only happens when a connection exists. initData always creates one through
        // bindAudioService.
        if (mServiceConnection != null) {
            getActivity().unbindService(mServiceConnection);
        }
    }


}
