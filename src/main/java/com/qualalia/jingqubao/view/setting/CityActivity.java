/*
 * Activity whose content is a single CityFragment, returned from onCreateFragment for the base
 * activity to host; newIntent builds the intent that opens it. While it is resumed, it reports the
 * page, named by TAG, and the session time to MobclickAgent.
 */
package com.qualalia.jingqubao.view.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class CityActivity extends BaseFragmentActivity {
	private final static String TAG = "CityActivity";
	public static Intent newIntent(Context context){
		return new Intent(context, CityActivity.class);
	}

	@Override
	protected Fragment onCreateFragment() {
		return new CityFragment();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

}
