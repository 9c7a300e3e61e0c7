package com.qualalia.jingqubao.view.widget.loadingview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualalia.jingqubao.R;

/**
 * 加载对话框：转圈和一行提示文字，提示为空时只显示转圈
 */
public class LoadingDialog extends Dialog {

	private ProgressBar progressBar;
	private TextView msgTextView;

	public LoadingDialog(Context context, String msg) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading_dialog);
		msgTextView = (TextView) findViewById(R.id.tv_loading_dialog_msg);
		setLoadingMsg(msg);
	}

	public void setLoadingMsg(String msg) {
		msgTextView.setText(msg);
		msgTextView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
	}

	/** 转圈开始或停止 **/
	public void performLoading(boolean loading) {
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void show() {
		performLoading(true);
		super.show();
	}
}
