/*
 * Opens the feedback screen. newIntent builds the launch intent, and BaseFragmentActivity hosts
 * the FeedbackFragment returned from onCreateFragment.
 */
package com.qualalia.jingqubao.view.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseFragmentActivity {

	public static Intent newIntent(Context context) {
		return new Intent(context, FeedBackActivity.class);
	}

	@Override
	protected Fragment onCreateFragment() {
		return new FeedbackFragment();
	}
}
