// Part of the stand-in API server: the travel post calls (posts, likes, comments, publishing).
// Posts ("lvtu_posts"), likes ("lvtu_diggs") and comments ("lvtu_comments") are kept per user; the
// pictures of a post are the files that the uploads stored (the seed's pictures are made here).
package com.qualalia.jingqubao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class LvTuApis {
    static final String MOD = "WeiboStatuses";

    static void register(StandInServer server) {
        // 旅途列表: one page of an area's posts, newest first; is_digg for the user asking, if any
        server.on(MOD, "squary_index", (params, store) -> {
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : store.list("lvtu_posts")) {
                JsonObject post = e.getAsJsonObject();
                if (post.get("area_id").getAsString().equals(params.get("area_id"))) {
                    posts.add(post);
                }
            }
            Collections.reverse(posts);
            JsonObject user = store.user(params);
            JsonArray page = new JsonArray();
            for (JsonObject post : page(posts, params)) {
                page.add(feed(post, user, store));
            }
            return list(page);
        });
        server.on(MOD, "add_digg", (params, store) -> digg(params, store, true));
        server.on(MOD, "digg_destroy", (params, store) -> digg(params, store, false));
        // 评论列表 of a post, oldest first
        server.on(MOD, "comments", (params, store) -> {
            List<JsonObject> comments = comments(params.get("id"), store);
            JsonArray page = new JsonArray();
            for (JsonObject comment : page(comments, params)) {
                page.add(comment(comment, store));
            }
            return list(page);
        });
        // 评论 a post, or answer a comment (to_comment_id, to_uid)
        server.on(MOD, "comment", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            JsonObject post = store.find("lvtu_posts", "feed_id", params.get("row_id"));
            if (post == null) {
                return StandInServer.error("动态不存在");
            }
            String content = params.get("content");
            if (content == null || content.trim().isEmpty()) {
                return StandInServer.error("评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", store.nextId("lvtu_comments", "comment_id"));
            comment.addProperty("feed_id", post.get("feed_id").getAsInt());
            comment.add("uid", user.get("uid"));
            String toUid = params.get("to_uid");
            comment.addProperty("to_uid", toUid != null ? toUid : post.get("uid").getAsString());
            comment.addProperty("content", content);
            store.list("lvtu_comments").add(comment);
            return StandInServer.ok(comment(comment, store));
        });
        // 发布: text and the uploaded pictures (attach, a JSON array of url, w, h)
        server.on(MOD, "update", (params, store) -> {
            JsonObject user = store.user(params);
            if (user == null) {
                return StandInServer.error(UserApis.AUTH_FAILED);
            }
            JsonArray attach = params.get("attach") == null ? new JsonArray()
                    : JsonParser.parseString(params.get("attach")).getAsJsonArray();
            String content = params.get("content") == null ? "" : params.get("content");
            if (content.trim().isEmpty() && attach.size() == 0) {
                return StandInServer.error("发布内容不能为空");
            }
            JsonObject post = new JsonObject();
            post.addProperty("feed_id", store.nextId("lvtu_posts", "feed_id"));
            post.add("uid", user.get("uid"));
            post.addProperty("area_id", String.valueOf(params.get("area_id")));
            post.addProperty("feed_content", content);
            post.addProperty("publish_time", System.currentTimeMillis() / 1000);
            post.add("attach", attach);
            store.list("lvtu_posts").add(post);
            JsonObject answer = new JsonObject();
            answer.add("feed_id", post.get("feed_id"));
            return StandInServer.ok(answer);
        });
    }

    /** 赞 (add) or 取消赞 of the asking user. */
    private static JsonObject digg(Map<String, String> params, Store store, boolean add) {
        JsonObject user = store.user(params);
        if (user == null) {
            return StandInServer.error(UserApis.AUTH_FAILED);
        }
        JsonObject post = store.find("lvtu_posts", "feed_id", params.get("feed_id"));
        if (post == null) {
            return StandInServer.error("动态不存在");
        }
        JsonArray diggs = store.list("lvtu_diggs");
        JsonObject digg = findDigg(diggs, post, user);
        if (add) {
            if (digg != null) {
                return StandInServer.error("已经赞过了");
            }
            digg = new JsonObject();
            digg.add("feed_id", post.get("feed_id"));
            digg.add("uid", user.get("uid"));
            diggs.add(digg);
        } else {
            if (digg == null) {
                return StandInServer.error("还没有赞过");
            }
            diggs.remove(digg);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("digg_count", diggsOf(post, store).size());
        return StandInServer.ok(answer);
    }

    private static JsonObject findDigg(JsonArray diggs, JsonObject post, JsonObject user) {
        for (JsonElement e : diggs) {
            JsonObject digg = e.getAsJsonObject();
            if (digg.get("feed_id").getAsInt() == post.get("feed_id").getAsInt()
                    && digg.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                return digg;
            }
        }
        return null;
    }

    private static List<JsonObject> diggsOf(JsonObject post, Store store) {
        List<JsonObject> diggs = new ArrayList<>();
        for (JsonElement e : store.list("lvtu_diggs")) {
            if (e.getAsJsonObject().get("feed_id").getAsInt() == post.get("feed_id").getAsInt()) {
                diggs.add(e.getAsJsonObject());
            }
        }
        return diggs;
    }

    private static List<JsonObject> comments(String feedId, Store store) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement e : store.list("lvtu_comments")) {
            if (e.getAsJsonObject().get("feed_id").getAsString().equals(feedId)) {
                comments.add(e.getAsJsonObject());
            }
        }
        return comments;
    }

    /** The page'th run of count records (page from 1). */
    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> params) {
        int count = Integer.parseInt(params.getOrDefault("count", "20"));
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int from = Math.min(all.size(), (page - 1) * count);
        return all.subList(from, Math.min(all.size(), from + count));
    }

    /** {"status":1,...,"data":{"data":[...]}}, as BaseBean<DataBean<T>> reads it. */
    private static JsonObject list(JsonArray items) {
        JsonObject data = new JsonObject();
        data.add("data", items);
        return StandInServer.ok(data);
    }

    /** A post as the app's Data reads it. */
    private static JsonObject feed(JsonObject post, JsonObject user, Store store) {
        JsonObject feed = new JsonObject();
        feed.add("feed_id", post.get("feed_id"));
        feed.addProperty("uid", post.get("uid").getAsString());
        feed.add("user", userInfo(post.get("uid").getAsString(), store));
        feed.add("feed_content", post.get("feed_content"));
        feed.addProperty("publish_time", post.get("publish_time").getAsString());
        JsonArray attach = post.getAsJsonArray("attach");
        for (JsonElement picture : attach) {
            makeSeedPicture(picture.getAsJsonObject().get("url").getAsString(), store);
        }
        feed.add("attach", attach);
        JsonArray diggs = new JsonArray();
        boolean isDigg = false;
        for (JsonObject digg : diggsOf(post, store)) {
            JsonObject zan = new JsonObject();
            zan.add("user", userInfo(digg.get("uid").getAsString(), store));
            diggs.add(zan);
            isDigg |= user != null && digg.get("uid").getAsString().equals(user.get("uid").getAsString());
        }
        feed.addProperty("is_digg", isDigg ? 1 : 0);
        feed.add("diggs", diggs);
        JsonArray comments = new JsonArray();
        for (JsonObject comment : comments(post.get("feed_id").getAsString(), store)) {
            comments.add(comment(comment, store));
        }
        feed.add("comments", comments);
        return feed;
    }

    /** A comment as the app's CommentBean reads it. */
    private static JsonObject comment(JsonObject comment, Store store) {
        JsonObject bean = new JsonObject();
        bean.addProperty("comment_id", comment.get("comment_id").getAsString());
        bean.addProperty("uid", comment.get("uid").getAsString());
        bean.add("user_info", userInfo(comment.get("uid").getAsString(), store));
        String toUid = comment.get("to_uid").getAsString();
        bean.addProperty("to_uid", toUid);
        JsonObject to = store.find("users", "uid", toUid);
        bean.addProperty("to_uname", to == null ? "" : to.get("uname").getAsString());
        bean.add("content", comment.get("content"));
        return bean;
    }

    private static JsonObject userInfo(String uid, Store store) {
        JsonObject user = store.find("users", "uid", uid);
        return user == null ? new JsonObject() : UserApis.userInfo(user);
    }

    /** The seed's pictures (files/lvtu_seed_*) are small solid squares made when first listed. */
    private static void makeSeedPicture(String url, Store store) {
        int at = url.indexOf("/files/lvtu_seed_");
        if (at < 0 || store.file(url.substring(at + 7)) != null) {
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = url.hashCode() & 0xffffff;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        store.putFile(url.substring(at + 7), out.toByteArray());
    }
}
