/*
 * Shows a modal dialog with no title, holding a spinner and a message line from the dialog_loading
 * layout. The message is hidden when it is null or empty, and the spinner can be shown or hidden
 * separately.
 */
package com.qualalia.jingqubao.view.widget.loadingview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualalia.jingqubao.R;

/**
 * 加载对话框：转圈和一行提示文字，提示为空时只显示转圈
 */
public class LoadingDialog extends Dialog {
    private ProgressBar mProgressBar;
    private TextView mMsgTextView;

    public LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // Both views are found once here. The later setters assume the layout contains these ids,
        // or they would get null.
        mProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
        mMsgTextView = (TextView) findViewById(R.id.tv_loading_msg);
    }

    public void setLoadingMsg(String msg) {
        mMsgTextView.setText(msg);
        // An empty message removes the text view from the layout, leaving only the spinner.
        mMsgTextView.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 转圈与否
     */
    public void performLoading(boolean loading) {
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
