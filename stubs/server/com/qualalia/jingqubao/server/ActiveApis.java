// Part of the stand-in API server: the activity calls (shares, bonus rain, ticket bonus); a caught
// bonus is credited to the catcher's account (MemberApis' account_logs).
package com.qualalia.jingqubao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class ActiveApis {
    static void register(StandInServer server) {
        // an activity's share text
        server.on("Message", "get_share_info", (params, store) -> {
            if (store.user(params) == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            JsonObject share = store.find("shares", "act_id", params.get("act_id"));
            return share == null ? StandInServer.error("没有分享信息") : StandInServer.ok(share);
        });

        // the rain bonus of a scenic area: one a user an hour
        server.on("Bonus", "pick_hour_bonus", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            JsonObject bonus = store.find("rain_bonuses", "rid", params.get("rid"));
            if (bonus == null) {
                return StandInServer.error("该景区暂无红包");
            }
            String hour = new SimpleDateFormat("yyyyMMddHH").format(new Date());
            for (JsonElement e : store.list("rain_picks")) {
                JsonObject pick = e.getAsJsonObject();
                if (pick.get("uid").getAsString().equals(user.get("uid").getAsString())
                        && pick.get("rid").getAsString().equals(params.get("rid"))
                        && pick.get("hour").getAsString().equals(hour)) {
                    return StandInServer.error("这个小时的红包已经领过了");
                }
            }
            JsonObject pick = new JsonObject();
            pick.add("uid", user.get("uid"));
            pick.addProperty("rid", params.get("rid"));
            pick.addProperty("hour", hour);
            pick.addProperty("lat", params.get("lat"));
            pick.addProperty("lng", params.get("lng"));
            pick.add("amount", bonus.get("amount"));
            store.list("rain_picks").add(pick);
            MemberApis.accountLog(store, user, bonus.get("amount").getAsString(), "积分红包", MemberApis.TYPE_INCOME, "1");
            JsonObject answer = new JsonObject();
            answer.add("amount", bonus.get("amount"));
            return StandInServer.ok(answer);
        });

        // the tickets of a scenic area that are still to be had
        server.on("Bonus", "get_ticket_bonus", (params, store) -> {
            JsonArray tickets = new JsonArray();
            for (JsonElement e : store.list("tickets")) {
                JsonObject ticket = e.getAsJsonObject();
                if (ticket.get("rid").getAsString().equals(params.get("rid")) && ticket.get("uid").getAsString().isEmpty()) {
                    tickets.add(ticket);
                }
            }
            return StandInServer.ok(tickets);
        });

        // a user takes a ticket at a spot: one a user a spot
        server.on("Bonus", "pick_ticket_bonus", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            String uid = user.get("uid").getAsString();
            JsonObject free = null;
            for (JsonElement e : store.list("tickets")) {
                JsonObject ticket = e.getAsJsonObject();
                if (!ticket.get("rid").getAsString().equals(params.get("rid")) || !ticket.get("spid").getAsString().equals(params.get("spid"))) {
                    continue;
                }
                if (ticket.get("uid").getAsString().equals(uid)) {
                    return StandInServer.error("这里的卡券已经领过了");
                }
                if (free == null && ticket.get("uid").getAsString().isEmpty()) {
                    free = ticket;
                }
            }
            if (free == null) {
                return StandInServer.error("卡券已经领完了");
            }
            free.addProperty("uid", uid);
            free.addProperty("status", "1");
            free.addProperty("pick_time", String.valueOf(System.currentTimeMillis() / 1000));
            MemberApis.accountLog(store, user, free.get("amount").getAsString(), "门票红包", MemberApis.TYPE_INCOME, "1");
            JsonObject answer = new JsonObject();
            answer.add("amount", free.get("amount"));
            return StandInServer.ok(answer);
        });
    }
}
