// Part of the stand-in API server: the location calls (activity list, position uploads).
package com.qualalia.jingqubao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class LocationApis {
    static void register(StandInServer server) {
        // The activities under way (is_active "1"); anyone may ask, signed in or not.
        server.on("Activity", "get_active_activites", (params, store) -> {
            JsonArray active = new JsonArray();
            for (JsonElement e : store.list("actives")) {
                if ("1".equals(e.getAsJsonObject().get("is_active").getAsString())) {
                    active.add(e);
                }
            }
            return StandInServer.ok(active);
        });

        // A member's position in a location-sharing group: one record a user and group, the
        // latest upload kept ("group_geos": group_id, uid, uname, lat, lng).
        server.on("UserGroup", "share_user_geo", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            String groupId = params.get("group_id");
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(params.get("lat"));
                lng = Double.parseDouble(params.get("lng"));
            } catch (RuntimeException e) {
                return StandInServer.error("位置无效");
            }
            if (groupId == null || groupId.isEmpty()) {
                return StandInServer.error("群不存在");
            }
            JsonObject geo = null;
            for (JsonElement e : store.list("group_geos")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("group_id").getAsString().equals(groupId)
                        && record.get("uid").getAsInt() == user.get("uid").getAsInt()) {
                    geo = record;
                }
            }
            if (geo == null) {
                geo = new JsonObject();
                geo.addProperty("group_id", groupId);
                geo.add("uid", user.get("uid"));
                store.list("group_geos").add(geo);
            }
            geo.add("uname", user.get("uname"));
            geo.addProperty("lat", lat);
            geo.addProperty("lng", lng);
            return StandInServer.ok(geo);
        });
    }
}
