/*
 * Supplies a new FootsprintFragment to BaseFragmentActivity through onCreateFragment, and reports
 * the page to MobclickAgent under TAG while it is resumed.
 */
package com.qualalia.jingqubao.view.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的足迹页面
 */
public class FootsprintActivity extends BaseFragmentActivity {


    /**
     * Page name passed to both onPageStart and onPageEnd, so the start and end calls pair up under
     * one string.
     */
    private static final String TAG = "FootsprintActivity";
    
    public static Intent newIntent(Context context) {
        return new Intent(context, FootsprintActivity.class);
    }

    /**
     * 获取fragment
     */
    @Override
    protected Fragment onCreateFragment() {

        return new FootsprintFragment();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);

    }


}
