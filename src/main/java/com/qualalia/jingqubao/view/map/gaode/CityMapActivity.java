/*
 * Supplies CityMapFragment as the fragment for BaseFragmentActivity and reports page and session
 * timing to Umeng analytics, with newIntent giving callers a ready launch intent.
 */
package com.qualalia.jingqubao.view.map.gaode;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class CityMapActivity extends BaseFragmentActivity{
	
	private static final String TAG="CityMapActivity";
	
	public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CityMapActivity.class);
        return intent;
    }
	
	@Override
	protected Fragment onCreateFragment() {
		return new CityMapFragment();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page start in onResume and page end in onPause share TAG, so each visible period is
		// recorded as one page view.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); 
		MobclickAgent.onPause(this);
	}
}
