// Stand-in for RongCloud IM's client RongIMClient (a chat service that no registry serves): an
// in-process client of the stand-in chat server RongServer. connect takes a token that RongServer
// issued, and every message RongServer delivers to the connected user goes to the receive listener.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static boolean initialized;
    private static OnReceiveMessageListener receiveMessageListener;

    private String userId;

    private RongIMClient() {
    }

    /** The in-process client needs nothing of the context; init only has to come before connect. */
    public static void init(Context context) {
        initialized = true;
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** The stand-in pushes nothing, so this listener is never called. */
    public static void setOnReceivePushMessageListener(OnReceivePushMessageListener listener) {
    }

    /**
     * Connects as the user the token was issued for and answers on the calling thread: onSuccess
     * with the user id, onTokenIncorrect for a token RongServer did not issue, onError before init.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (!initialized) {
            callback.onError(ErrorCode.CLIENT_NOT_INIT);
            return INSTANCE;
        }
        String user = RongServer.userOfToken(token);
        if (user == null) {
            callback.onTokenIncorrect();
            return INSTANCE;
        }
        INSTANCE.disconnect();
        INSTANCE.userId = user;
        RongServer.connected(user, INSTANCE);
        callback.onSuccess(user);
        return INSTANCE;
    }

    public void disconnect() {
        if (userId != null) {
            RongServer.disconnected(userId, this);
            userId = null;
        }
    }

    void receive(Message message) {
        OnReceiveMessageListener listener = receiveMessageListener;
        if (listener != null) {
            // left is always 0 here, as each message is delivered alone, and the listener's answer
            // is ignored; the SDK passes larger counts when it hands over a batch of stored
            // messages.
            listener.onReceived(message, 0);
        }
    }

    public interface OnReceiveMessageListener {
        /** left: how many more received messages follow this one. */
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        CLIENT_NOT_INIT
    }
}
