/*
 * Hosts a ResortListFragment and reports page start, page end, resume and pause to Umeng analytics
 * under its own tag. newIntent adds no extras and no fragment arguments are set, so the fragment
 * gets no input from this activity.
 */
package com.qualalia.jingqubao.view.scenic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class ResortListActivity extends BaseFragmentActivity{

	private static final String TAG = "ResortListActivity";
	
	public static Intent newIntent(Context context){
		Intent intent = new Intent(context ,ResortListActivity.class);
		return intent ;
	}
	
	@Override
	protected Fragment onCreateFragment() {
		return new ResortListFragment();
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
