/*
 * Hosts a SpotListFragment, which the base activity gets from onCreateFragment. It reports page
 * start and end, and session resume and pause, to Umeng analytics under its tag.
 */
package com.qualalia.jingqubao.view.scenic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.qualalia.jingqubao.view.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class SpotListActivity extends BaseFragmentActivity {

    private static final String TAG = "SpotListActivity";

    /**
     * The scenic id goes under the "scenic_id" extra, where the fragment can read it from the
     * activity intent.
     */
    public static Intent newIntent(Context context, String scenic_id) {
        Intent intent = new Intent(context, SpotListActivity.class);
        intent.putExtra("scenic_id", scenic_id);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        return new SpotListFragment();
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
