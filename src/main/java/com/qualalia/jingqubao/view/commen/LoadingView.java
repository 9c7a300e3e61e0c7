/*
 * Full-screen FrameLayout that inflates view_loading into itself and shows or hides its message
 * line depending on the text.
 */
package com.qualalia.jingqubao.view.commen;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualalia.jingqubao.R;

/**
 * 全屏加载遮罩：转圈和一行提示文字，提示为空时只显示转圈
 */
public class LoadingView extends FrameLayout {
    private TextView mMsgTextView;

    public LoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
        mMsgTextView = (TextView) findViewById(R.id.tv_loading_msg);
    }

    public void setMsg(String msg) {
        mMsgTextView.setText(msg);
        // Null or empty text hides the TextView, so callers pass null for a spinner-only overlay.
        mMsgTextView.setVisibility(msg == null || msg.length() == 0 ? GONE : VISIBLE);
    }
}
