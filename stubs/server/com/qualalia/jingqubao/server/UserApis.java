// Part of the stand-in API server: the account calls (mod Oauth and User).
package com.qualalia.jingqubao.server;

import com.google.gson.JsonObject;

class UserApis {
    static final String AUTH_FAILED = "认证失败";

    static void register(StandInServer server) {
        server.on("User", "show", (params, store) -> {
            JsonObject user = store.user(params);
            return user == null ? StandInServer.error(AUTH_FAILED) : StandInServer.ok(userInfo(user));
        });
    }

    /** The fields of a user that the app's UserInfo reads. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String field : new String[] {"uid", "uname", "sex", "photo", "province", "city", "area", "location", "intro"}) {
            if (user.has(field)) {
                info.add(field, user.get(field));
            }
        }
        return info;
    }
}
