/*
 * Hosts a single fragment in fragment_container and adds a hidden LoadingView over the content,
 * which BaseFragment's activity loading helpers find and toggle.
 */
package com.qualalia.jingqubao.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.view.commen.LoadingView;

/**
 * 只承载一个Fragment的Activity：onCreateFragment给出的Fragment放入fragment_container，上面盖一层加载遮罩
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected abstract Fragment onCreateFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        LoadingView loadingView = new LoadingView(this);
        loadingView.setVisibility(View.GONE);
        // Added after setContentView, so it is the last child of the content frame and is drawn
        // above the fragment.
        addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // After recreation the FragmentManager has already restored the fragment, so a new one is
        // only created on first launch.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, onCreateFragment()).commit();
        }
    }
}
