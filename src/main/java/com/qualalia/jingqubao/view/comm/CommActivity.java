/*
 * Base FragmentActivity that keeps itself in mContext from onCreate and runs ButterKnife injection
 * each time its content changes. The static findView helpers look up a view by id and cast it to
 * whatever type the caller assigns it to.
 */
package com.qualalia.jingqubao.view.comm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * activity基类
 */
public class CommActivity extends FragmentActivity {

    /**
     * Set to this in onCreate; null before that runs.
     */
    protected Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Called once a subclass has set its layout (setContentView after super.onCreate), so the
     * annotated views are there to be injected.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.inject(this);
    }

    /**
     * The cast to T is unchecked, so a wrong type only fails where the caller stores the result. A
     * missing id yields null, and any exception from findViewById is rethrown as a
     * NullPointerException naming the id.
     */
    public static <T> T findView(Activity activity, int resId) {
        T v = null;
        try {
            v = (T) activity.findViewById(resId);
        } catch (Exception ex) {
            throw new NullPointerException("Not find the view by id:" + resId);
        }
        return v;
    }

    public static <T> T findView(View view, int resId) {
        T v = null;
        try {
            v = (T) view.findViewById(resId);
        } catch (Exception ex) {
            throw new NullPointerException("Not find the view by id:" + resId);
        }
        return v;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
