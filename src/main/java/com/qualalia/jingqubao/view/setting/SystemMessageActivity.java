/*
 * Hosts the system message list. newIntent builds the launch intent, and onCreateFragment gives
 * the base activity a new SystemMessageFragment. Resume and pause report this page's start and end
 * to MobclickAgent.
 */
package com.qualalia.jingqubao.view.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class SystemMessageActivity extends BaseFragmentActivity {
	private static final String TAG = "SystemMessageActivity";

	public static Intent newIntent(Context context){
		return new Intent(context, SystemMessageActivity.class);
	}
	
	@Override
	protected Fragment onCreateFragment() {
		return new SystemMessageFragment();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
