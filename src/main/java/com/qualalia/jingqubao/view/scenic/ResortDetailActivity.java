/*
 * Hosts a ResortDetailFragment for one scenic area and reports page start, page end, resume and
 * pause to Umeng analytics. newIntent stores the scenic id and name as string extras, and
 * onCreateFragment hands the whole extras bundle to the fragment as its arguments.
 */
package com.qualalia.jingqubao.view.scenic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class ResortDetailActivity extends BaseFragmentActivity{

	private static final String TAG = "ResortDetailActivity" ;
	/**
	 * Holds the fragment created in onCreateFragment; nothing else in this class reads it.
	 */
	private ResortDetailFragment mFragement ;
	
	public static Intent newIntent(Context context ,String scenicId ,String name){
		Intent intent = new Intent(context ,ResortDetailActivity.class);
		intent.putExtra("scenic_id", scenicId);
		intent.putExtra("scenic_name", name);
		return intent ;
	}

	@Override
	protected Fragment onCreateFragment() {
		mFragement = new ResortDetailFragment() ;
		// The fragment reads scenic_id and scenic_name from its arguments.
		mFragement.setArguments(getIntent().getExtras());
		return mFragement ;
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
