/*
 * Gives subclasses a full-screen loading overlay and short toasts. The overlay is created and
 * added on top of the content only the first time showLoadingView is called; after that it is just
 * shown and hidden.
 */
package com.qualalia.jingqubao.view.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.qualalia.jingqubao.view.commen.CommenToast;
import com.qualalia.jingqubao.view.commen.LoadingView;

/**
 * 普通页面的Activity基类：加载遮罩（第一次显示时盖在内容上）和提示
 */
public class BaseActivity extends FragmentActivity {
    private LoadingView mLoadingView;

    protected void showLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(this);
            addContentView(mLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Clears any message so only the spinner shows.
        mLoadingView.setMsg(null);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoadingView() {
        // Before the first show there is no overlay, so this does nothing.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    protected void showToast(String msg) {
        CommenToast.showShot(this, msg);
    }
}
