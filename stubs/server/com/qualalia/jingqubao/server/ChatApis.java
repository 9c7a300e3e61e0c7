// Part of the stand-in API server: the group chat calls (groups, members, chat tokens, messages).
// Group membership is kept in the store and in the stand-in chat server RongServer alike.
package com.qualalia.jingqubao.server;

import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import io.rong.imlib.RongServer;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

class ChatApis {
    private static final Random random = new Random();

    static void register(StandInServer server) {
        server.on("UserGroup", "get_rongcloud_token", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("token", RongServer.getToken(user.get("uid").getAsString()));
            return StandInServer.ok(answer);
        });

        server.on("UserGroup", "create_group", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            int code;
            do {
                code = 100000 + random.nextInt(900000);
            } while (store.find("groups", "code", String.valueOf(code)) != null);
            JsonObject group = new JsonObject();
            group.addProperty("id", store.nextId("groups", "id"));
            group.addProperty("code", code);
            group.addProperty("name", params.containsKey("name") ? params.get("name") : user.get("uname").getAsString());
            group.add("uid", user.get("uid"));
            store.list("groups").add(group);
            join(store, user, group, params);

            JsonObject share = new JsonObject();
            share.addProperty("title", "共享位置码：" + code);
            share.addProperty("desc", user.get("uname").getAsString() + "邀请你加入位置共享");
            share.addProperty("image", user.get("photo").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("id", group.get("id"));
            answer.add("code", group.get("code"));
            answer.add("share", share);
            return StandInServer.ok(answer);
        });

        // joins the group whose share code the user typed
        server.on("UserGroup", "join_group", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            JsonObject group = store.find("groups", "code", params.get("code"));
            if (group == null) {
                return StandInServer.error("群组不存在");
            }
            join(store, user, group, params);
            JsonObject answer = new JsonObject();
            answer.add("id", group.get("id"));
            answer.add("code", group.get("code"));
            return StandInServer.ok(answer);
        });

        server.on("UserGroup", "get_user_groups", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            JsonArray groups = new JsonArray();
            for (JsonElement e : store.list("group_members")) {
                JsonObject member = e.getAsJsonObject();
                if (member.get("uid").equals(user.get("uid"))) {
                    groups.add(store.find("groups", "id", member.get("group_id").getAsString()));
                }
            }
            return StandInServer.ok(groups);
        });

        server.on("UserGroup", "exit_group", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            JsonObject member = member(store, user, params.get("group_id"));
            if (member == null) {
                return StandInServer.error("您不在这个群组");
            }
            store.list("group_members").remove(member);
            RongServer.quitGroup(user.get("uid").getAsString(), params.get("group_id"));
            return StandInServer.ok(null);
        });

        // the members, each at the position last shared (share_user_geo keeps them in
        // "group_geos"), else where it joined
        server.on("UserGroup", "get_group_user", (params, store) -> {
            JsonArray members = new JsonArray();
            for (JsonElement e : store.list("group_members")) {
                JsonObject member = e.getAsJsonObject().deepCopy();
                if (!member.get("group_id").getAsString().equals(params.get("group_id"))) {
                    continue;
                }
                for (JsonElement g : store.list("group_geos")) {
                    JsonObject geo = g.getAsJsonObject();
                    if (geo.get("group_id").getAsString().equals(params.get("group_id")) && geo.get("uid").equals(member.get("uid"))) {
                        member.add("lat", geo.get("lat"));
                        member.add("lng", geo.get("lng"));
                    }
                }
                members.add(member);
            }
            return StandInServer.ok(members);
        });

        // stores the message and hands it to the chat server, which delivers it to the members
        server.on("UserGroup", "publis_message", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            String groupId = params.get("group_id");
            if (member(store, user, groupId) == null) {
                return StandInServer.error("您不在这个群组");
            }
            String uid = user.get("uid").getAsString();
            JsonObject message = new JsonObject();
            message.addProperty("group_id", groupId);
            message.addProperty("uid", uid);
            message.addProperty("content", params.get("content"));
            message.addProperty("object_name", params.get("object_name"));
            store.list("group_messages").add(message);

            TextMessage content = TextMessage.obtain(params.get("content"));
            content.setUserInfo(new UserInfo(uid, user.get("uname").getAsString(), Uri.parse(user.get("photo").getAsString())));
            RongServer.publishGroupMessage(uid, groupId, content);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1);
            return StandInServer.ok(answer);
        });
    }

    private static JsonObject member(Store store, JsonObject user, String groupId) {
        for (JsonElement e : store.list("group_members")) {
            JsonObject member = e.getAsJsonObject();
            if (member.get("uid").equals(user.get("uid")) && member.get("group_id").getAsString().equals(groupId)) {
                return member;
            }
        }
        return null;
    }

    private static void join(Store store, JsonObject user, JsonObject group, java.util.Map<String, String> params) {
        String groupId = group.get("id").getAsString();
        JsonObject member = member(store, user, groupId);
        if (member == null) {
            member = new JsonObject();
            member.add("uid", user.get("uid"));
            member.add("uname", user.get("uname"));
            member.addProperty("group_id", groupId);
            store.list("group_members").add(member);
        }
        member.addProperty("lat", Double.parseDouble(params.get("lat")));
        member.addProperty("lng", Double.parseDouble(params.get("lng")));
        RongServer.joinGroup(user.get("uid").getAsString(), groupId);
    }
}
