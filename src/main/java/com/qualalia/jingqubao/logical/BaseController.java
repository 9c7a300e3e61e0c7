/*
 * Base for page controllers: each holds the page's Context and Handler, and sendMessage posts a
 * result to that Handler so the page handles it on the Handler's thread.
 */
package com.qualalia.jingqubao.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 业务控制器基类：用页面的上下文发请求，结果以Message发给页面的Handler
 */
public class BaseController {

    protected Context mContext;
    protected Handler mHandler;

    public BaseController(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * 把结果发给页面：what为消息类型，arg1为服务器返回码，obj为返回的实体或提示信息
     */
    protected void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = mHandler.obtainMessage(what, arg1, arg2, obj);
        mHandler.sendMessage(msg);
    }
}
