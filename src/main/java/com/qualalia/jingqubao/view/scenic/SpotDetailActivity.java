/*
 * Hosts SpotDetailFragment inside BaseFragmentActivity. newIntent passes the spot id and name as
 * the "spot_id" and "spot_name" extras. The resume and pause hooks report page start and end, plus
 * session state, to MobclickAgent under TAG.
 */
package com.qualalia.jingqubao.view.scenic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class SpotDetailActivity extends BaseFragmentActivity {

	/**
	 * Names this page in the MobclickAgent analytics calls.
	 */
	private static final String TAG = "SpotDetailActivity";

	public static Intent newIntent(Context context, String spotId, String spotName) {
		Intent intent = new Intent(context, SpotDetailActivity.class);
		intent.putExtra("spot_id", spotId);
		intent.putExtra("spot_name", spotName);
		return intent;
	}

	@Override
	protected Fragment onCreateFragment() {
		return new SpotDetailFragment();
	}

	@Override
	protected void onResume() {
		super.onResume();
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
