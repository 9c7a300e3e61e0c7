package com.qualalia.jingqubao.view.widget.loadingview;

import android.content.Context;

/**
 * 创建加载对话框，由调用者决定何时show
 */
public class LoadingViewUtils {

	public static LoadingDialog showLoadingDialog(Context context, String msg, boolean cancelable) {
		LoadingDialog dialog = new LoadingDialog(context, msg);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
