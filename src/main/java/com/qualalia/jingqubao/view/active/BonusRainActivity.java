/*
 * Runs the red-packet grab screen for one scenic area. initData reads the kind of grab from the
 * intent's flags along with the scenic id, and starts a five-second location poll. Once a login
 * token exists, a tap on the rain area asks ActiveController for a scenic point bonus or, with a
 * spot id, a ticket bonus, sending the latest lat and lng. The controller answers through
 * handleMessage, and onDataLoaded either shows and records the amount or toasts an error and stops
 * further taps. An intent with BONUS_AMOUNT instead shows an amount already obtained.
 */
package com.qualalia.jingqubao.view.active;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.logical.ActiveController;
import com.qualalia.jingqubao.model.ui.Bonus;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusRainResult;
import com.qualalia.jingqubao.netframwork.resp.RespGetBonusTicketResult;
import com.qualalia.jingqubao.util.DateUtil;
import com.qualalia.jingqubao.util.LogUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.account.LoginActivity;
import com.qualalia.jingqubao.view.comm.CommContentActivity;
import com.qualalia.jingqubao.view.commen.CommenToast;

public class BonusRainActivity extends CommContentActivity implements
        View.OnClickListener {
    /**
     * Runs the repeating location task on the main thread; onDestroy clears it.
     */
    final Handler handler = new Handler();
    /**
     * key 红包数量
     */
    public static final String BONUS_AMOUNT = "bonus_amount";
    /**
     * 景点红包
     */
    public static final int FLAG_RAIN = 1;
    /**
     * Ticket bonus for a single spot; it needs the spot_id extra from the four-argument newIntent.
     */
    public static final int FLAG_TICKET = 2;

    private int flag = -1;
    private ImageView cancelImageView,bonusImageView;
    private TextView bonusNumTextView;
    private RelativeLayout bonusRainView;
    private String bonusAmount;
    private String lat,lng,scenicId,spid;
    private Intent intent;
    private ActiveController mController;
    private RespGetBonusRainResult mRespGetBonusRainResult;
    private RespGetBonusTicketResult mRespGetBonusTicketResult;
    /**
     * The kind of grab travels in the intent's flags field, not as an extra, and initData reads it
     * back with getFlags.
     */
    public static Intent newIntent(Context ctx, String contentId, int flag) {
        Intent intent = new Intent(ctx, BonusRainActivity.class);
        intent.setFlags(flag);
        intent.putExtra("scenic_id", contentId);
        return intent;
    }
    public static Intent newIntent(Context ctx, String contentId, int flag,String rid) {
        Intent intent = new Intent(ctx, BonusRainActivity.class);
        intent.setFlags(flag);
        intent.putExtra("scenic_id", contentId);
        intent.putExtra("spot_id",rid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addTitle = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_rain);
        // initView must run first because initData writes to the views it looks up.
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 未登录返回时关闭
        if(resultCode == RESULT_CANCELED && requestCode == 4){
            // Request code 4 is the one onClick uses to open the login screen, so backing out of
            // login closes this screen too.
            finish();
        }
    }
    private void initView() {
        bonusImageView = findView(this, R.id.img_bonus);
        bonusNumTextView = findView(this, R.id.tv_bonus_num);
        cancelImageView = findView(this, R.id.img_bonus_cancel);
        cancelImageView.setOnClickListener(this);
        bonusRainView = findView(this, R.id.lay_bonus_rain);
        bonusRainView.setOnClickListener(this);
    }

    private void showRainAnimation() {
        //TODO 红包雨动画
    }

    private void hideRainAnimation() {
        //TODO 隐藏红包雨动画
    }

    @Override
    public void onClick(View v) {
        // The token check comes before the switch, so without a token even the cancel button opens
        // login instead of closing the screen.
        if(StringUtil.isEmpty(getToken())){
            CommenToast.showShot(this,"登录才可以抢红包哦");
            startActivityForResult(LoginActivity.newIntent(this), 4);
            return;
        }
        MainApplication.getPreferenceManager().setBonusStatus(0);
        switch (v.getId()) {
            case R.id.lay_bonus_rain:
                startLoadData();
                break;
            case R.id.img_bonus_cancel:
                finish();
                break;

            default:
                break;
        }
    }
    private void initData() {
        intent = getIntent();
        flag = intent.getFlags();
        scenicId = intent.getStringExtra("scenic_id");
        // Without a scenic id neither the controller nor the location poll is created, and
        // startLoadData later only repeats this toast.
        if(StringUtil.isEmpty(scenicId)){
            CommenToast.showShot(this, R.string.no_scenic_id);
        }else{
            bonusImageView.setImageResource(R.drawable.bg_bonus);
            mController = new ActiveController(this, mUIHandler);
            foundLoction();
        }
        // 已领到的红包（地图上点中的红包票）直接显示数量
        bonusAmount = intent.getStringExtra(BONUS_AMOUNT);
        // This part runs whether or not a scenic id was given.
        if(!StringUtil.isEmpty(bonusAmount)){
            bonusNumTextView.setText(bonusAmount);
            bonusImageView.setImageResource(R.drawable.bg_bonus_rain);
            cancelImageView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Copies the last known location and reschedules itself every 5000 ms, so lat and lng stay at
     * most about five seconds old, until onDestroy.
     */
    private void foundLoction() {
        lat = String.valueOf(getLat());
        lng = String.valueOf(getLng());
        // Each run posts exactly one new runnable, so only a single task is pending at a time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                foundLoction(); // 定时器
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // The location runnable reposts itself: it ends with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onMainContentViewCreated() {
        super.onMainContentViewCreated();
    }

    private void startLoadData(){
        // Opened without a scenic id there is no controller and nothing to ask for.
        if(mController == null){
            CommenToast.showShot(this, R.string.no_scenic_id);
            return;
        }
        showRainAnimation();
        // Any flag other than FLAG_RAIN or FLAG_TICKET sends no request.
        switch (flag) {
            case FLAG_RAIN:
                mController.getPointBonus(this,scenicId,lat,lng);
                break;
            case FLAG_TICKET:
                // The spot id is read at tap time; without it the ticket request is skipped and a
                // toast is shown.
                spid = intent.getStringExtra("spot_id");
                if(StringUtil.isEmpty(spid)){
                    CommenToast.showShot(this, R.string.no_spot);
                }else{
                    mController.getBonusTicketResulte(this, scenicId,spid, lat, lng);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The rain and ticket results share one handler. The animation is hidden for every
        // message, including unhandled ones.
        switch (msg.what) {
            case ActiveController.MSG_GET_BONUS_RAIN_RESULTE:
                onDataLoaded(msg);
                break;
            case ActiveController.MSG_GET_BONUS_TICKET_RESULTE:
                onDataLoaded(msg);
                break;
            default:
                break;
        }
        hideRainAnimation();
    }

    private void onDataLoaded(Message msg) {
        // The loss message stays unless a result carries a non-empty amount; a String object from
        // the controller replaces it with its own error text.
        String errorMsg = "好可惜，红包与你擦肩而过！";
        // The cancel button is shown for every result, success or not.
        cancelImageView.setVisibility(View.VISIBLE);
        if(msg.obj instanceof RespGetBonusRainResult){ //景点红包
            mRespGetBonusRainResult = (RespGetBonusRainResult) msg.obj;
            if(!StringUtil.isEmpty(mRespGetBonusRainResult.amount)){
                // Records the grab under the current time string from DateUtil.getYMDH, the scenic
                // id and the type tag before showing the amount.
                Bonus.updateGet(DateUtil.getYMDH(), scenicId, "type_rain");
                bonusNumTextView.setText(mRespGetBonusRainResult.amount);
                bonusImageView.setImageResource(R.drawable.bg_bonus_rain);
                errorMsg = null;
            }
        }else if(msg.obj instanceof RespGetBonusTicketResult){
            LogUtil.d("http","ticket result:"+msg.obj.toString());
            mRespGetBonusTicketResult = (RespGetBonusTicketResult) msg.obj;
            if(!StringUtil.isEmpty(mRespGetBonusTicketResult.amount)){
                Bonus.updateGet(DateUtil.getYMDH(), scenicId, "type_ticket");
                bonusNumTextView.setText(mRespGetBonusTicketResult.amount);
                bonusImageView.setImageResource(R.drawable.bg_bonus_rain);
                errorMsg = null;
            }
        }
        if(msg.obj instanceof String){ //错误消息返回
            errorMsg = msg.obj.toString();
        }
        if(!TextUtils.isEmpty(errorMsg)){
            showToast(errorMsg);
            // After any error the rain area stops taking taps, so no second request can be sent;
            // after a success it stays clickable, and another tap requests again.
            bonusRainView.setClickable(false);
        }
    }

}
