/*
 * Supplies SearchResortFragment through onCreateFragment and reports page start, page end and
 * sessions to Umeng analytics under TAG while the screen is in the foreground.
 */
package com.qualalia.jingqubao.view.scenic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 搜索我的景区
 */
public class SearchResortActivity extends BaseFragmentActivity {

	private static final String TAG = "SearchResortActivity";

	/**
	 * The resort list opens the search screen through this intent, which carries no extras.
	 */
	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, SearchResortActivity.class);
		return intent;
	}

	@Override
	protected Fragment onCreateFragment() {
		return new SearchResortFragment();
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
