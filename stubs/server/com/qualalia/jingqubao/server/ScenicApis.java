// Part of the stand-in API server: the scenic calls (cities, destinations, resort and spot lists and details, search, praise).
package com.qualalia.jingqubao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class ScenicApis {
    /** How far from a city's centre still counts as being in that destination, in metres. */
    static final double DESTINATION_RADIUS = 50000;

    static void register(StandInServer server) {
        server.on("Scenic", "get_city_list", (params, store) -> {
            JsonArray cities = new JsonArray();
            for (JsonElement e : store.list("cities")) {
                cities.add(pick(e.getAsJsonObject(), "area_id", "title"));
            }
            return StandInServer.ok(cities);
        });
        server.on("Scenic", "destination_list", (params, store) -> {
            JsonArray destinations = new JsonArray();
            for (JsonElement e : store.list("cities")) {
                if (e.getAsJsonObject().get("is_destination").getAsInt() == 1) {
                    destinations.add(pick(e.getAsJsonObject(), "area_id", "title", "location"));
                }
            }
            return StandInServer.ok(destinations);
        });
        server.on("Scenic", "in_scenic", (params, store) -> {
            double[] at = position(params);
            if (at == null) {
                return StandInServer.error("未获取到位置");
            }
            JsonObject answer = new JsonObject();
            JsonObject city = cityAt(store, at);
            JsonObject scenic = scenicAt(store, at, null);
            answer.addProperty("is_in", scenic == null ? 0 : 1);
            answer.addProperty("is_destination", city == null ? 0 : 1);
            if (city != null) {
                answer.add("area_id", city.get("area_id"));
                answer.add("area_title", city.get("title"));
            }
            if (scenic != null) {
                answer.add("scenic_id", scenic.get("scenic_id"));
                answer.add("scenic_name", scenic.get("scenic_region_name"));
            }
            JsonObject user = store.user(params);
            if (user != null && scenic != null) { // a logged-in user's visit, for the footprints
                JsonObject visit = new JsonObject();
                visit.add("uid", user.get("uid"));
                visit.add("scenic_id", scenic.get("scenic_id"));
                visit.add("name", scenic.get("scenic_region_name"));
                visit.addProperty("time", System.currentTimeMillis() / 1000);
                store.list("footprints").add(visit);
            }
            return StandInServer.ok(answer);
        });
        server.on("Scenic", "is_in_scenic", (params, store) -> {
            double[] at = position(params);
            if (at == null) {
                return StandInServer.error("未获取到位置");
            }
            JsonObject answer = new JsonObject();
            JsonObject city = cityAt(store, at);
            JsonObject scenic = scenicAt(store, at, params.get("scenic_id"));
            answer.addProperty("is_in", scenic == null ? 0 : 1);
            answer.addProperty("is_destination", city == null ? 0 : 1);
            if (city != null) {
                answer.add("area_id", city.get("area_id"));
            }
            JsonArray result = new JsonArray();
            if (scenic != null) {
                result.add(scenic(scenic));
            }
            answer.add("result", result);
            return StandInServer.ok(answer);
        });
        server.on("Scenic", "get_scenic_list", (params, store) -> {
            String areaId = params.get("area_id");
            boolean all = areaId == null || areaId.isEmpty() || "0".equals(areaId) || "null".equals(areaId);
            JsonArray scenics = new JsonArray();
            for (JsonElement e : store.list("scenics")) {
                JsonObject scenic = e.getAsJsonObject();
                if (all || areaId.equals(scenic.get("city_id").getAsString())) {
                    scenics.add(scenic(scenic));
                }
            }
            return scenics.size() == 0 ? StandInServer.error("暂无景区") : StandInServer.ok(scenics);
        });
        server.on("Scenic", "get_scenic_info", (params, store) -> {
            JsonObject scenic = store.find("scenics", "scenic_id", String.valueOf(params.get("scenic_id")));
            if (scenic == null) {
                return StandInServer.error("景区不存在");
            }
            JsonObject detail = scenic(scenic);
            JsonObject user = store.user(params);
            detail.add("experience", experiences(store, user, "scenic_id", scenic.get("scenic_id").getAsString(), true));
            JsonArray recommend = new JsonArray();
            for (JsonElement e : store.list("spots")) {
                JsonObject spot = e.getAsJsonObject();
                if (spot.get("rid").equals(scenic.get("scenic_id")) && spot.get("is_recommend").getAsBoolean()) {
                    recommend.add(pick(spot, "scenic_spot_id", "rid", "scenic_spot_name", "photo", "score", "brief",
                            "gpx_id", "suggest_time", "geom"));
                }
            }
            detail.add("recommend_spots", recommend);
            detail.add("share", scenic.get("share"));
            JsonArray data = new JsonArray();
            data.add(detail);
            return StandInServer.ok(data);
        });
        server.on("Scenic", "get_spot_list", (params, store) -> {
            JsonArray spots = new JsonArray();
            for (JsonElement e : store.list("spots")) {
                JsonObject spot = e.getAsJsonObject();
                if (spot.get("rid").getAsString().equals(params.get("scenic_id"))) {
                    spots.add(spot(spot));
                }
            }
            return spots.size() == 0 ? StandInServer.error("暂无景点") : StandInServer.ok(spots);
        });
        server.on("Scenic", "get_spot_info", (params, store) -> {
            JsonObject spot = store.find("spots", "scenic_spot_id", String.valueOf(params.get("spot_id")));
            if (spot == null) {
                return StandInServer.error("景点不存在");
            }
            JsonObject detail = spot(spot);
            detail.add("experience", experiences(store, store.user(params), "scenic_spot_id",
                    spot.get("scenic_spot_id").getAsString(), false));
            detail.add("share", spot.get("share"));
            JsonArray data = new JsonArray();
            data.add(detail);
            return StandInServer.ok(data);
        });
        server.on("Scenic", "search_scenic", (params, store) -> {
            String key = params.get("keys") == null ? "" : params.get("keys").trim();
            if (key.isEmpty()) {
                return StandInServer.error("请输入关键字");
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : store.list("scenics")) {
                JsonObject scenic = e.getAsJsonObject();
                if (scenic.get("scenic_region_name").getAsString().contains(key)
                        || scenic.get("address").getAsString().contains(key)) {
                    // a search result names its scenic area by id
                    JsonObject result = scenic(scenic);
                    result.addProperty("id", scenic.get("scenic_id").getAsInt());
                    found.add(result);
                }
            }
            // data is one object holding the list; count is the number found
            JsonObject data = new JsonObject();
            data.add("data", found);
            JsonObject answer = StandInServer.ok(data);
            answer.addProperty("count", found.size());
            return answer;
        });
        server.on("Scenic", "click_digg", (params, store) -> praise(params, store, true));
        server.on("Scenic", "delete_digg", (params, store) -> praise(params, store, false));
    }

    /** Praise (or take back the praise of) one tour suggestion, once per user. */
    private static Object praise(Map<String, String> params, Store store, boolean add) {
        JsonObject user = store.user(params);
        if (user == null) {
            return StandInServer.error(UserApis.AUTH_FAILED);
        }
        JsonObject experience = store.find("experiences", "id", String.valueOf(params.get("id")));
        if (experience == null) {
            return StandInServer.error("体验不存在");
        }
        JsonObject praise = praiseOf(store, user, experience);
        if (add == (praise != null)) {
            return StandInServer.error(add ? "已经赞过了" : "还没有赞过");
        }
        if (add) {
            praise = new JsonObject();
            praise.add("experience_id", experience.get("id"));
            praise.add("uid", user.get("uid"));
            store.list("praises").add(praise);
        } else {
            store.list("praises").remove(praise);
        }
        experience.addProperty("count", experience.get("count").getAsInt() + (add ? 1 : -1));
        return StandInServer.ok(experience(experience, add));
    }

    private static JsonObject praiseOf(Store store, JsonObject user, JsonObject experience) {
        if (user == null) {
            return null;
        }
        for (JsonElement e : store.list("praises")) {
            JsonObject praise = e.getAsJsonObject();
            if (praise.get("experience_id").equals(experience.get("id")) && praise.get("uid").equals(user.get("uid"))) {
                return praise;
            }
        }
        return null;
    }

    /** The tour suggestions whose field has this value; a resort's own are those of no spot. */
    private static JsonArray experiences(Store store, JsonObject user, String field, String value, boolean resortOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("experiences")) {
            JsonObject experience = e.getAsJsonObject();
            if (experience.get(field).getAsString().equals(value)
                    && (!resortOnly || experience.get("scenic_spot_id").getAsString().isEmpty())) {
                list.add(experience(experience, praiseOf(store, user, experience) != null));
            }
        }
        return list;
    }

    private static JsonObject experience(JsonObject experience, boolean praised) {
        JsonObject out = pick(experience, "id", "content", "des_img");
        out.addProperty("count", experience.get("count").getAsString());
        out.addProperty("praise", praised);
        return out;
    }

    /** A scenic area's fields as the app's Scenic reads them. */
    private static JsonObject scenic(JsonObject scenic) {
        JsonObject out = scenic.deepCopy();
        out.remove("radius");
        out.remove("share");
        return out;
    }

    /** A spot's fields as the app's Spot reads them. */
    private static JsonObject spot(JsonObject spot) {
        JsonObject out = spot.deepCopy();
        out.remove("is_recommend");
        out.remove("share");
        return out;
    }

    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            if (record.has(field)) {
                out.add(field, record.get(field));
            }
        }
        return out;
    }

    /** lng and lat of the request, or null when either is missing or no number. */
    private static double[] position(Map<String, String> params) {
        try {
            return new double[] {Double.parseDouble(params.get("lng")), Double.parseDouble(params.get("lat"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The nearest city within DESTINATION_RADIUS that is a destination, or null. */
    private static JsonObject cityAt(Store store, double[] at) {
        JsonObject nearest = null;
        double best = DESTINATION_RADIUS;
        for (JsonElement e : store.list("cities")) {
            JsonObject city = e.getAsJsonObject();
            String[] location = city.get("location").getAsString().split(",");
            double d = distance(at[0], at[1], Double.parseDouble(location[0]), Double.parseDouble(location[1]));
            if (city.get("is_destination").getAsInt() == 1 && d <= best) {
                best = d;
                nearest = city;
            }
        }
        return nearest;
    }

    /** The scenic area (of that id, or any) whose radius holds the position, or null. */
    private static JsonObject scenicAt(Store store, double[] at, String scenicId) {
        for (JsonElement e : store.list("scenics")) {
            JsonObject scenic = e.getAsJsonObject();
            if ((scenicId == null || scenicId.equals(scenic.get("scenic_id").getAsString()))
                    && distance(at[0], at[1], scenic.get("lng").getAsDouble(), scenic.get("lat").getAsDouble())
                    <= scenic.get("radius").getAsDouble()) {
                return scenic;
            }
        }
        return null;
    }

    /** Great-circle distance in metres. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
