/*
 * Opens the about-us screen. newIntent builds the launch intent, and BaseFragmentActivity hosts
 * the AboutUsFragment returned from onCreateFragment.
 */
package com.qualalia.jingqubao.view.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseFragmentActivity {

	public static Intent newIntent(Context context) {
		return new Intent(context, AboutUsActivity.class);
	}

	@Override
	protected Fragment onCreateFragment() {
		return new AboutUsFragment();
	}
}
