// Part of the stand-in API server: the account calls (mod Oauth and User), and the picture
// storage service (its upload tokens and its form upload) that the app's QiniuUtil uses.
package com.qualalia.jingqubao.server;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Registers handlers on a StandInServer for the Oauth and User calls and for the storage upload
 * host, all sharing one Store. A phone code is sent with a next_request_code, marked checked by
 * api_check_code, and then used up by the registration or password reset with the matching
 * purpose, which also logs the user in. Tokens from get_qiniu_token are what the upload host
 * accepts before it keeps a file under its key.
 */
class UserApis {
    static final String AUTH_FAILED = "认证失败";
    /** The storage service's upload host; its files are served at http://UPLOAD_HOST/files/KEY. */
    static final String UPLOAD_HOST = "upload.qiniu.com";

    private static final Random RANDOM = new Random();

    static void register(StandInServer server) {
        server.on("User", "show", (params, store) -> {
            JsonObject user = store.user(params);
            return user == null ? StandInServer.error(AUTH_FAILED) : StandInServer.ok(userInfo(user));
        });

        // The code goes to the phone: the server keeps it with the request's next_request_code.
        server.on("Oauth", "api_get_sms", (params, store) -> {
            if (store.find("users", "phone", params.get("phone")) != null) {
                return StandInServer.error("该手机号已注册");
            }
            return sendCode(store, params.get("phone"), "regist");
        });
        server.on("Oauth", "api_get_code", (params, store) -> {
            if (store.find("users", "phone", params.get("phone")) == null) {
                return StandInServer.error("该手机号未注册");
            }
            return sendCode(store, params.get("phone"), "find_password");
        });
        server.on("Oauth", "api_check_code", (params, store) -> {
            JsonObject code = store.find("sms_codes", "next_request_code", params.get("next_request_code"));
            if (code == null || !code.get("code").getAsString().equals(params.get("code"))) {
                return StandInServer.error("验证码错误");
            }
            code.addProperty("checked", true);
            return StandInServer.ok(null);
        });
        server.on("Oauth", "api_do_reg", (params, store) -> {
            JsonObject code = checkedCode(store, params, "regist");
            if (code == null) {
                return StandInServer.error("请先验证手机号");
            }
            if (empty(params.get("uname")) || empty(params.get("password"))) {
                return StandInServer.error("昵称和密码不能为空");
            }
            JsonObject user = new JsonObject();
            user.addProperty("uid", store.nextId("users", "uid"));
            user.addProperty("phone", code.get("phone").getAsString());
            user.addProperty("password", params.get("password"));
            user.addProperty("uname", params.get("uname"));
            user.addProperty("photo", ""); // no picture yet, as the seed users
            store.list("users").add(user);
            store.list("sms_codes").remove(code);
            return StandInServer.ok(loginData(store.login(user.get("phone").getAsString(), params.get("password"))));
        });
        server.on("Oauth", "api_reset_pwd", (params, store) -> {
            JsonObject code = checkedCode(store, params, "find_password");
            if (code == null) {
                return StandInServer.error("请先验证手机号");
            }
            if (empty(params.get("password")) || !params.get("password").equals(params.get("re_password"))) {
                return StandInServer.error("两次输入的密码不一致");
            }
            JsonObject user = store.find("users", "phone", code.get("phone").getAsString());
            user.addProperty("password", params.get("password"));
            store.list("sms_codes").remove(code);
            return StandInServer.ok(loginData(store.login(user.get("phone").getAsString(), params.get("password"))));
        });
        // Both the app's login form and the netframwork's Req_User_Login send uid and passwd.
        server.on("Oauth", "authorize", (params, store) -> {
            JsonObject user = store.login(params.get("uid"), params.get("passwd"));
            return user == null ? StandInServer.error("用户名或密码错误") : StandInServer.ok(loginData(user));
        });
        server.on("User", "edit_user_info", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(AUTH_FAILED);
            }
            for (String field : new String[] {"uname", "sex", "intro", "photo"}) {
                if (params.containsKey(field)) {
                    user.addProperty(field, params.get(field));
                }
            }
            // The place is edited as a whole: the parts sent replace all three, and location is
            // their text.
            if (params.containsKey("province") || params.containsKey("city") || params.containsKey("area")) {
                List<String> place = new ArrayList<>();
                for (String field : new String[] {"province", "city", "area"}) {
                    String value = params.containsKey(field) ? params.get(field) : "";
                    user.addProperty(field, value);
                    if (!value.isEmpty() && !place.contains(value)) {
                        place.add(value);
                    }
                }
                user.addProperty("location", String.join(" ", place));
            }
            return StandInServer.ok(userInfo(user));
        });

        // The storage service: the app's server hands out upload tokens, the storage's form
        // upload (fields token, key, file) keeps the file under its key (by default its hash) and
        // lists it in "uploads".
        server.on("Oauth", "get_qiniu_token", (params, store) -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            store.list("qiniu_tokens").add(token);
            return StandInServer.ok(token);
        });
        server.onHost(UPLOAD_HOST, (params, store) -> {
            JsonObject answer = new JsonObject();
            // A token counts here once get_qiniu_token has issued it, and it never expires; Qiniu
            // instead verifies an upload token's signature and its deadline.
            if (store.find("qiniu_tokens", "token", params.get("token")) == null) {
                answer.addProperty("error", "bad token");
                return answer;
            }
            if (params.get("file") == null) {
                answer.addProperty("error", "file is empty");
                return answer;
            }
            byte[] file = Base64.getDecoder().decode(params.get("file"));
            // The hash here is the hex SHA-1 of the bytes, unlike Qiniu, whose returned hash is
            // its own etag in URL-safe Base64.
            String hash = hash(file);
            String key = empty(params.get("key")) ? hash : params.get("key");
            store.putFile(key, file);
            answer.addProperty("hash", hash);
            answer.addProperty("key", key);
            // The url field is added by this stub; Qiniu's default upload answer holds only hash
            // and key.
            answer.addProperty("url", "http://" + UPLOAD_HOST + "/files/" + key);
            store.list("uploads").add(answer);
            return answer;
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

    /** What a login, a registration and a reset answer: the user's new token and secret. */
    private static JsonObject loginData(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("oauth_token", user.get("oauth_token"));
        data.add("oauth_token_secret", user.get("oauth_token_secret"));
        data.add("uid", user.get("uid"));
        return data;
    }

    private static JsonObject sendCode(Store store, String phone, String purpose) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return StandInServer.error("手机号码格式不正确");
        }
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("purpose", purpose);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("next_request_code", UUID.randomUUID().toString().replace("-", ""));
        code.addProperty("checked", false);
        store.list("sms_codes").add(code);
        JsonObject data = new JsonObject();
        data.add("next_request_code", code.get("next_request_code"));
        return StandInServer.ok(data);
    }

    /** The code record of this request once its code was checked, for this purpose; else null. */
    private static JsonObject checkedCode(Store store, java.util.Map<String, String> params, String purpose) {
        JsonObject code = store.find("sms_codes", "next_request_code", params.get("next_request_code"));
        if (code == null || !code.get("checked").getAsBoolean() || !code.get("purpose").getAsString().equals(purpose)) {
            return null;
        }
        return code;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String hash(byte[] file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
