/*
 * Delivers messages on the main looper to a HandlerCallback, and drops them once setValid(false)
 * has been called or when no callback was given.
 */
package com.qualalia.jingqubao.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程Handler：消息交给回调处理，界面销毁后(setValid(false))不再回调
 */
public class WrapHandler extends Handler {

    private HandlerCallback mCallback;
    /**
     * Starts true and is checked on every delivery, so setting it false also silences messages
     * already queued.
     */
    private boolean mValid = true;

    public WrapHandler(HandlerCallback callback) {
        super(Looper.getMainLooper());
        mCallback = callback;
    }

    public void setValid(boolean valid) {
        mValid = valid;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mValid && mCallback != null) {
            mCallback.handleMessage(msg);
        }
    }

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }
}
