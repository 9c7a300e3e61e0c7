// Part of the stand-in API server: the member centre calls (feedback, system messages, footprints, wallet).
package com.qualalia.jingqubao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MemberApis {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /** TransactionRecord: type "1" is an income, "2" a withdrawal, status "1" done, "0" in progress. */
    static final String TYPE_INCOME = "1";
    static final String TYPE_WITHDRAW = "2";

    static void register(StandInServer server) {
        // 意见反馈: a logged-in user's or an anonymous one (no token sent); empty text refused
        server.on("User", "save_feedback", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null && params.containsKey("oauth_token")) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            String text = params.getOrDefault("feedback", "").trim();
            if (text.isEmpty()) {
                return StandInServer.error("反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", store.nextId("feedbacks", "id"));
            feedback.addProperty("uid", user == null ? 0 : user.get("uid").getAsInt());
            feedback.addProperty("phone", params.get("phone"));
            feedback.addProperty("feedback", text);
            feedback.addProperty("ctime", System.currentTimeMillis() / 1000);
            store.list("feedbacks").add(feedback);
            return StandInServer.ok(feedback);
        });

        // 系统通知: the messages for everyone (uid 0) or for this user not yet sent to this user,
        // newest first; each is sent once, the app keeps them
        server.on("Scenic", "notify_sys", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            int uid = user.get("uid").getAsInt();
            List<JsonObject> messages = new ArrayList<>();
            for (JsonElement e : store.list("system_messages")) {
                JsonObject message = e.getAsJsonObject();
                int to = message.has("uid") ? message.get("uid").getAsInt() : 0;
                if ((to == 0 || to == uid) && !sent(store, uid, message.get("id").getAsInt())) {
                    messages.add(message);
                }
            }
            messages.sort(Comparator.comparingLong((JsonObject m) -> m.get("ctime").getAsLong()).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject message : messages) {
                data.add(message);
                JsonObject sent = new JsonObject();
                sent.addProperty("uid", uid);
                sent.addProperty("message_id", message.get("id").getAsInt());
                store.list("system_messages_sent").add(sent);
            }
            return StandInServer.ok(data);
        });

        // 云足迹: year -> month -> day -> {week, name}, newest first; count is the number of days
        server.on("Scenic", "one_foot_print", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            List<JsonObject> visits = ofUser(store, "footprints", user);
            visits.sort(Comparator.comparingLong((JsonObject v) -> v.get("time").getAsLong()).reversed());
            Map<String, Map<String, Map<String, JsonObject>>> years = new LinkedHashMap<>();
            int days = 0;
            for (JsonObject visit : visits) {
                LocalDate date = Instant.ofEpochSecond(visit.get("time").getAsLong()).atZone(ZONE).toLocalDate();
                Map<String, JsonObject> month = years.computeIfAbsent(String.valueOf(date.getYear()), y -> new LinkedHashMap<>())
                        .computeIfAbsent(String.valueOf(date.getMonthValue()), m -> new LinkedHashMap<>());
                String day = String.valueOf(date.getDayOfMonth());
                if (!month.containsKey(day)) { // the day's latest visit
                    JsonObject area = new JsonObject();
                    area.addProperty("week", WEEK[date.getDayOfWeek().getValue() - 1]);
                    area.addProperty("name", visit.get("name").getAsString());
                    month.put(day, area);
                    days++;
                }
            }
            JsonObject answer = StandInServer.ok(years);
            answer.addProperty("count", days);
            return answer;
        });

        // 钱包: the balance and the bound pay account ("" while none is bound)
        server.on("User", "get_user_account", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_money", balance(store, user).toPlainString());
            JsonObject account = payAccount(store, user);
            if (account == null) {
                data.addProperty("account", "");
            } else {
                data.add("account", account);
            }
            return StandInServer.ok(data);
        });

        // 绑定收款账户: binds or replaces the user's pay account
        server.on("User", "add_user_account_info", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            String accountStr = params.getOrDefault("account", "").trim();
            if (accountStr.isEmpty()) {
                return StandInServer.error("账号不能为空");
            }
            JsonObject account = payAccount(store, user);
            if (account == null) {
                account = new JsonObject();
                account.addProperty("uid", user.get("uid").getAsInt());
                store.list("pay_accounts").add(account);
            }
            account.addProperty("type", params.get("type"));
            account.addProperty("account", accountStr);
            account.addProperty("name", params.get("name"));
            return StandInServer.ok(account);
        });

        // 申请提现: refused without a bound account, for a bad amount and past the balance
        server.on("User", "withdraw_deposit", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            JsonObject account = payAccount(store, user);
            if (account == null) {
                return StandInServer.error("请先绑定收款账户");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(params.getOrDefault("amount", "")).setScale(2, RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                return StandInServer.error("提现金额不正确");
            }
            if (amount.signum() <= 0) {
                return StandInServer.error("提现金额不正确");
            }
            if (amount.compareTo(balance(store, user)) > 0) {
                return StandInServer.error("余额不足");
            }
            return StandInServer.ok(accountLog(store, user, amount.toPlainString(), account.get("type").getAsString(), TYPE_WITHDRAW, "0"));
        });

        // 交易记录: the user's records, newest first
        server.on("User", "get_account_logs", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            List<JsonObject> records = ofUser(store, "account_logs", user);
            records.sort(Comparator.comparingLong((JsonObject r) -> r.get("time").getAsLong()).reversed());
            return StandInServer.ok(records);
        });
    }

    /** A record of the user's account, made now. */
    static JsonObject accountLog(Store store, JsonObject user, String amount, String payment, String type, String status) {
        JsonObject record = new JsonObject();
        record.addProperty("id", store.nextId("account_logs", "id"));
        record.addProperty("uid", user.get("uid").getAsInt());
        record.addProperty("amount", amount);
        record.addProperty("payment", payment);
        record.addProperty("time", String.valueOf(System.currentTimeMillis()));
        record.addProperty("type", type);
        record.addProperty("status", status);
        store.list("account_logs").add(record);
        return record;
    }

    private static boolean sent(Store store, int uid, int messageId) {
        for (JsonElement e : store.list("system_messages_sent")) {
            JsonObject sent = e.getAsJsonObject();
            if (sent.get("uid").getAsInt() == uid && sent.get("message_id").getAsInt() == messageId) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> ofUser(Store store, String kind, JsonObject user) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : store.list(kind)) {
            if (e.getAsJsonObject().get("uid").getAsInt() == user.get("uid").getAsInt()) {
                records.add(e.getAsJsonObject());
            }
        }
        return records;
    }

    static JsonObject payAccount(Store store, JsonObject user) {
        List<JsonObject> accounts = ofUser(store, "pay_accounts", user);
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /** Incomes less withdrawals (a withdrawal in progress is already held). */
    static BigDecimal balance(Store store, JsonObject user) {
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        for (JsonObject record : ofUser(store, "account_logs", user)) {
            BigDecimal amount = record.get("amount").getAsBigDecimal();
            balance = TYPE_WITHDRAW.equals(record.get("type").getAsString()) ? balance.subtract(amount) : balance.add(amount);
        }
        return balance;
    }
}
