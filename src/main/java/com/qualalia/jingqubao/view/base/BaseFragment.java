/*
 * Inflates the layout from getContentViewResId and binds ButterKnife views in onCreateView, then
 * unbinds them in onDestroyView. Helpers read login, location, destination and user state from the
 * app's PreferencesManager, set up the shared navigation bar inside the fragment's view, and show
 * toasts. The activity loading overlay is found by searching the host's content frame for a
 * LoadingView, so it works with whichever overlay BaseActivity or BaseFragmentActivity added.
 */
package com.qualalia.jingqubao.view.base;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.PreferencesManager;
import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.CurLocation;
import com.qualalia.jingqubao.model.ui.Destination;
import com.qualalia.jingqubao.model.ui.UserInfo;
import com.qualalia.jingqubao.util.DateUtil;
import com.qualalia.jingqubao.view.commen.CommenToast;
import com.qualalia.jingqubao.view.commen.LoadingView;

/**
 * Fragment基类：加载getContentViewResId的布局并注入控件，提供导航栏、提示、加载遮罩和保存的用户状态
 */
public abstract class BaseFragment extends Fragment {

    /** 所在的Activity，onAttach到onDetach之间不为null **/
    protected Activity mActivity;
    /**
     * Same object as mActivity, typed as Context; it is also cleared in onDetach.
     */
    protected Context mContext;

    /**
     * Layout resource inflated by onCreateView.
     */
    protected abstract int getContentViewResId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        mContext = null;
    }

    /** 手机是否处于锁屏状态 **/
    protected boolean isLockScreen() {
        // Needs an attached activity, since getActivity() is null before onAttach and after
        // onDetach.
        KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /** 同一小时同一类型的红包已经弹出、用户还没处理时不再弹出 **/
    protected boolean checkBonus(String type) {
        // Returns false only when the bonus status is 1 and the stored bonus time equals the
        // current hour string plus type. For example, with a stored time of getYMDH() + "a",
        // checkBonus("a") is false and checkBonus("b") is true; any other status gives true.
        return !(getManager().getBonusStatus() == 1 && (DateUtil.getYMDH() + type).equals(getManager().getBonusTime()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewResId(), container, false);
        // ButterKnife fields are bound here and cleared in onDestroyView, so they must not be used
        // after the view is destroyed.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    protected PreferencesManager getManager() {
        return MainApplication.getPreferenceManager();
    }

    protected String getToken() {
        return getManager().getToken();
    }

    protected String getSecret() {
        return getManager().getSecret();
    }

    protected CurLocation getLoction() {
        return getManager().getCurLocation();
    }

    protected String getLat() {
        // Null when no location is saved; otherwise the latitude as a decimal string made by
        // string concatenation.
        return getLoction() == null ? null : getLoction().getLatitude() + "";
    }

    protected String getLng() {
        return getLoction() == null ? null : getLoction().getLongitude() + "";
    }

    protected Destination getDestination() {
        return getManager().getDestination();
    }

    protected UserInfo getUserInfo() {
        return getManager().getUserInfo();
    }

    protected int getResCoclor(int colorResId) {
        return getResources().getColor(colorResId);
    }

    protected Drawable getDrawable(int drawableResId) {
        return getResources().getDrawable(drawableResId);
    }

    protected void showToast(int resId) {
        showToast(getString(resId));
    }

    protected void showToast(String msg) {
        CommenToast.showShot(getActivity(), msg);
    }

    /** 提示服务器返回的消息 **/
    protected void showMessage(String msg) {
        showToast(msg);
    }

    protected void finish() {
        // Does nothing when the fragment is not attached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 导航栏：标题，返回键关闭页面
     */
    protected void initNavigationBar(int titleResId) {
        initNavigationBar(getString(titleResId));
    }

    protected void initNavigationBar(String title) {
        // getView() is null until onCreateView returns, so call this from onViewCreated or later.
        initNavigationBar(getView(), title);
    }

    /** nav为包含导航栏的View **/
    protected void initNavigationBar(View nav, String title) {
        ((TextView) nav.findViewById(R.id.nav_title)).setText(title);
        // The back button is forced visible and always finishes the host activity.
        View back = nav.findViewById(R.id.nav_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** 只设置标题，返回键由页面自己处理 **/
    protected void initNavigationTitle(int titleResId) {
        initNavigationTitle(getString(titleResId), true);
    }

    protected void initNavigationTitle(int titleResId, boolean showBack) {
        initNavigationTitle(getString(titleResId), showBack);
    }

    protected void initNavigationTitle(String title, boolean showBack) {
        ((TextView) getView().findViewById(R.id.nav_title)).setText(title);
        // Hidden as INVISIBLE, so the button still takes up its space in the layout.
        getView().findViewById(R.id.nav_back).setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
    }

    /** 导航栏右侧按钮的图标，点击由页面的@OnClick(R.id.nav_option)处理 **/
    protected void initNavigationOption(Drawable drawable) {
        View option = getView().findViewById(R.id.nav_option);
        option.setVisibility(View.VISIBLE);
        // An ImageButton gets the drawable as its image; any other view gets it as its background.
        if (option instanceof ImageButton) {
            ((ImageButton) option).setImageDrawable(drawable);
        } else {
            option.setBackground(drawable);
        }
    }

    protected void showActivityLoadingView() {
        // A null message means spinner only.
        showActivityLoadingView(null);
    }

    protected void showActivityLoadingView(int msgResId) {
        showActivityLoadingView(getString(msgResId));
    }

    /** 所在Activity的加载遮罩 **/
    protected void showActivityLoadingView(String msg) {
        LoadingView loadingView = findLoadingView();
        // With no overlay in the host, or no host at all, nothing is shown.
        if (loadingView != null) {
            loadingView.setMsg(msg);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideActivityLoadingView() {
        LoadingView loadingView = findLoadingView();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private LoadingView findLoadingView() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Searches from the last child, which addContentView put on top, and returns the first
        // LoadingView found.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof LoadingView) {
                return (LoadingView) content.getChildAt(i);
            }
        }
        return null;
    }
}
