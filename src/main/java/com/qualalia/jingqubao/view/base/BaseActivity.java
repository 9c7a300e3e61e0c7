package com.qualalia.jingqubao.view.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.qualalia.jingqubao.view.commen.CommenToast;
import com.qualalia.jingqubao.view.commen.LoadingView;

/**
 * 普通页面的Activity基类：提示和加载遮罩
 */
public class BaseActivity extends FragmentActivity {
    private LoadingView loadingView;

    protected void showToast(String msg) {
        CommenToast.showShot(this, msg);
    }

    /** 盖在页面上的加载遮罩 **/
    protected void showLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadingView.setMsg(null);
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
