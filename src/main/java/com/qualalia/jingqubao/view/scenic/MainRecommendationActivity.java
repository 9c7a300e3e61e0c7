/*
 * Hosts MainRecommendationFragment and reports page start, page end, resume and pause to Umeng
 * analytics under its own tag. newIntent stores the caller's flag under the FROM extra, and the
 * fragment reads that extra to choose between FLAG_MAIN and FLAG_OTHER behaviour.
 */
package com.qualalia.jingqubao.view.scenic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class MainRecommendationActivity extends BaseFragmentActivity{
	
	private static final String TAG = "MainRecommendationActivity" ;
	
	public static final String FROM = "from" ;
	
	public static final int FLAG_MAIN = 1 ;
	public static final int FLAG_OTHER = 2 ;
	
	public static Intent newIntent(Context context ,int flag){
		Intent intent = new Intent(context ,MainRecommendationActivity.class) ;
		intent.putExtra(FROM, flag) ;
		return intent ;
	}
	
	@Override
	protected Fragment onCreateFragment() {
		return new MainRecommendationFragment() ;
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
