/*
 * Registers a single instance as RongIMClient's listener for received messages and push messages.
 * Each received message is relayed onto the greenrobot EventBus as a RongMessageEvent, so UI code
 * subscribes there rather than to the client. Push messages are accepted and ignored.
 * RongImManager.init calls init only after RongIMClient.init.
 */
package com.qualalia.jingqubao.rongim;

import android.content.Context;
import android.util.Log;

import com.qualalia.jingqubao.event.RongMessageEvent;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RongCloudEvent implements RongIMClient.OnReceiveMessageListener,RongIMClient.OnReceivePushMessageListener {

	private static RongCloudEvent mInstance;
	private Context mAppContext;
	public static void init(Context ctx) {
		// The double-checked, synchronized creation lets repeated init calls register the
		// listeners only once per process.
		if (mInstance == null) {
			synchronized (RongCloudEvent.class) {
				if (mInstance == null) {
					mInstance = new RongCloudEvent(ctx);
				}
			}
		}
	}

	private RongCloudEvent(Context ctx) {
		initDefaultListener();
	}

	private void initDefaultListener() {
        // 设置接收消息的监听器。
        RongIMClient.setOnReceiveMessageListener(this);
        RongIMClient.setOnReceivePushMessageListener(this);
	}

	@Override
	public boolean onReceived(Message message, int left) {
		// The left count from the client travels unchanged inside the event, so subscribers see
		// the same value.
		EventBus.getDefault().post(new RongMessageEvent(message, left));
		Log.e("chat", "onReceived---------->>" + message);
		return false;
	}

    @Override
    public boolean onReceivePushMessage(PushNotificationMessage push) {

        return false;
    }
}
