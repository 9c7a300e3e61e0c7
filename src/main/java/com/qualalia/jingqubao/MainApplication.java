/*
 * Sets up process-wide state when the app starts and keeps the instance and its preferences in
 * statics. The order matters: the statics come first, then the screen metrics and the image cache
 * folder, then the libraries. onUserLogin runs last, because it reads the saved credentials
 * through the preferences.
 */
package com.qualalia.jingqubao;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.qualalia.jingqubao.netframwork.NetManager;
import com.qualalia.jingqubao.rongim.RongImManager;
import com.qualalia.jingqubao.util.ImageLoaderUtil;

import org.litepal.LitePalApplication;

import java.io.File;

/**
 * 应用入口：初始化缓存目录、屏幕参数、图片加载器、LitePal 数据库和网络框架的用户凭证
 */
public class MainApplication extends Application {
    private static MainApplication mApp;
    private static PreferencesManager mPreferencesManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static getters work for everything started below.
        mApp = this;
        mPreferencesManager = PreferencesManager.getInstance(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Constants.WINDOW_WID = metrics.widthPixels;
        Constants.DPI = metrics.densityDpi;
        // mkdirs also makes any missing parents under the base cache directory; its result is not
        // checked.
        new File(Constants.IMG_CACHE_DIR).mkdirs();

        LitePalApplication.initialize(this);
        ImageLoaderUtil.getImageLoader(this);
        RongImManager.getInstance().init(this);
        // Passing false applies whatever credentials were saved in an earlier run.
        onUserLogin(false);
    }

    public static MainApplication getMyApp() {
        return mApp;
    }

    public static Context getAppContext() {
        return mApp.getApplicationContext();
    }

    public static PreferencesManager getPreferenceManager() {
        return mPreferencesManager;
    }

    /**
     * 登录或退出后，网络框架的请求带上当前保存的token和secret
     */
    public void onUserLogin(boolean isLogout) {
        // On logout both are cleared to null; otherwise the saved values are passed on even when
        // they are missing.
        NetManager.getInstance().setOauthToken(isLogout ? null : mPreferencesManager.getToken());
        NetManager.getInstance().setOauthSecret(isLogout ? null : mPreferencesManager.getSecret());
        // 已登录时取融云token连接聊天，否则断开
        if (!isLogout && mPreferencesManager.isUserLogin()) {
            RongImManager.getInstance().checkRongTokenAndConnect(this);
        } else {
            RongImManager.getInstance().disconnect();
        }
    }
}
