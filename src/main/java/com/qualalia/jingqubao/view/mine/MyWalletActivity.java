/*
 * Supplies a new MyWalletFragment to BaseFragmentActivity through onCreateFragment, and reports
 * the page to MobclickAgent under TAG between onResume and onPause.
 */
package com.qualalia.jingqubao.view.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的钱包页面
 */
public class MyWalletActivity extends BaseFragmentActivity {

    /**
     * The same string goes to onPageStart and onPageEnd so that the two calls pair up.
     */
    private static final String TAG = "MyWalletActivity";

    public static Intent newIntent(Context context) {
        return new Intent(context, MyWalletActivity.class);
    }
    
    @Override
    protected Fragment onCreateFragment() {

        return new MyWalletFragment();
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
