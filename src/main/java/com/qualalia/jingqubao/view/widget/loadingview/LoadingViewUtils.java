/*
 * Creates a loading dialog with the given message and back-key behavior, starts its spinner, shows
 * it at once, and returns it so the caller can dismiss it later.
 */
package com.qualalia.jingqubao.view.widget.loadingview;

import android.content.Context;

/**
 * 加载对话框的创建
 */
public class LoadingViewUtils {

    /**
     * 创建并显示加载对话框
     *
     * @param cancelable 返回键能否关闭
     */
    public static LoadingDialog showLoadingDialog(Context context, String msg, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setLoadingMsg(msg);
        dialog.setCancelable(cancelable);
        dialog.performLoading(true);
        dialog.show();
        return dialog;
    }
}
