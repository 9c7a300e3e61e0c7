// Stand-in for RongCloud's chat server (no class of RongCloud's SDK; the real server can't be had):
// the in-process hook that the stand-in API server uses, as an app server uses RongCloud's server
// API. It issues tokens for users, keeps group membership, and delivers a group text message to
// every member connected through RongIMClient other than its sender.
package io.rong.imlib;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class RongServer {
    private static final Map<String, String> userByToken = new HashMap<String, String>();
    private static final Map<String, Set<String>> membersByGroup = new HashMap<String, Set<String>>();
    private static final Map<String, RongIMClient> clientByUser = new HashMap<String, RongIMClient>();

    private RongServer() {
    }

    /** Issues a new token for the user; RongIMClient.connect with it connects as that user. */
    public static synchronized String getToken(String userId) {
        String token = UUID.randomUUID().toString();
        userByToken.put(token, userId);
        return token;
    }

    public static synchronized void joinGroup(String userId, String groupId) {
        Set<String> members = membersByGroup.get(groupId);
        if (members == null) {
            members = new LinkedHashSet<String>();
            membersByGroup.put(groupId, members);
        }
        members.add(userId);
    }

    public static synchronized void quitGroup(String userId, String groupId) {
        Set<String> members = membersByGroup.get(groupId);
        if (members != null) {
            members.remove(userId);
        }
    }

    /**
     * Sends a message from the user to the group: each connected member but the sender gets it at
     * once, on the calling thread, through its receive listener.
     */
    public static void publishGroupMessage(String fromUserId, String groupId, MessageContent content) {
        List<RongIMClient> receivers = new ArrayList<RongIMClient>();
        synchronized (RongServer.class) {
            Set<String> members = membersByGroup.get(groupId);
            if (members != null) {
                for (String member : members) {
                    RongIMClient client = clientByUser.get(member);
                    if (client != null && !member.equals(fromUserId)) {
                        receivers.add(client);
                    }
                }
            }
        }
        for (RongIMClient client : receivers) {
            Message message = new Message();
            message.setSenderUserId(fromUserId);
            message.setContent(content);
            client.receive(message);
        }
    }

    /** Forgets all tokens, groups and connections. */
    public static synchronized void reset() {
        userByToken.clear();
        membersByGroup.clear();
        clientByUser.clear();
    }

    static synchronized String userOfToken(String token) {
        return userByToken.get(token);
    }

    static synchronized void connected(String userId, RongIMClient client) {
        clientByUser.put(userId, client);
    }

    static synchronized void disconnected(String userId, RongIMClient client) {
        if (clientByUser.get(userId) == client) {
            clientByUser.remove(userId);
        }
    }
}
