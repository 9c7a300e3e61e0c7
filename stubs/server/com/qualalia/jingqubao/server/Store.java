// Part of the stand-in API server: its store. It starts from seed.json (a few cities, scenic areas
// with spots and audios, users) and keeps what the calls add: each kind of record is a JSON array.
package com.qualalia.jingqubao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class Store {
    private JsonObject data;
    private final Map<String, byte[]> files = new HashMap<>();
    /** Make the files that the server ships (e.g. map packages) from the seed; run at each reset. */
    private final List<Consumer<Store>> fileMakers = new ArrayList<>();

    public Store() {
        reset();
    }

    /** Back to the seed: seed.json, then the records of every seed-*.json beside it added. */
    public synchronized void reset() {
        data = new JsonObject();
        try {
            File dir = new File(Store.class.getResource("/seed.json").toURI()).getParentFile();
            File[] seeds = dir.listFiles((d, name) -> name.startsWith("seed") && name.endsWith(".json"));
            Arrays.sort(seeds);
            for (File seed : seeds) {
                try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> kind : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                        list(kind.getKey()).addAll(kind.getValue().getAsJsonArray());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed data", e);
        }
        files.clear();
        fileMakers.forEach(maker -> maker.accept(this));
    }

    /** Adds a maker of shipped files and runs it now. */
    public synchronized void makeFiles(Consumer<Store> maker) {
        fileMakers.add(maker);
        maker.accept(this);
    }

    /** The records of one kind, e.g. "users"; an unknown kind starts empty. */
    public synchronized JsonArray list(String kind) {
        if (!data.has(kind)) {
            data.add(kind, new JsonArray());
        }
        return data.getAsJsonArray(kind);
    }

    /** The first record of a kind whose field has this value, or null. */
    public synchronized JsonObject find(String kind, String field, String value) {
        for (JsonElement e : list(kind)) {
            JsonObject record = e.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** One more than the largest numeric id field of the kind. */
    public synchronized int nextId(String kind, String idField) {
        int max = 0;
        for (JsonElement e : list(kind)) {
            JsonObject record = e.getAsJsonObject();
            if (record.has(idField)) {
                max = Math.max(max, record.get(idField).getAsInt());
            }
        }
        return max + 1;
    }

    /** The user whose token and secret the request carries, or null. */
    public synchronized JsonObject user(Map<String, String> params) {
        JsonObject user = find("users", "oauth_token", String.valueOf(params.get("oauth_token")));
        if (user == null || !user.get("oauth_token_secret").getAsString().equals(params.get("oauth_token_secret"))) {
            return null;
        }
        return user;
    }

    /** Checks the password and hands the user a new token and secret; null if they don't match. */
    public synchronized JsonObject login(String login, String password) {
        JsonObject user = find("users", "phone", login);
        if (user == null || !user.get("password").getAsString().equals(password)) {
            return null;
        }
        user.addProperty("oauth_token", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("oauth_token_secret", UUID.randomUUID().toString().replace("-", ""));
        return user;
    }

    public synchronized void putFile(String name, byte[] content) {
        files.put(name, content);
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }
}
