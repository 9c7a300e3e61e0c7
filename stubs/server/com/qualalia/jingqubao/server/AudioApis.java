// Part of the stand-in API server: the audio calls (audio categories and lists, audio by iBeacon).
package com.qualalia.jingqubao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

class AudioApis {
    /** The audio files made for the seed: 8 kHz, 8-bit mono WAV tones of this many seconds. */
    static final int SECONDS = 3;
    static final int RATE = 8000;

    static void register(StandInServer server) {
        // The audio categories of one scenic area (scenic_id).
        server.on("Scenic", "get_scenic_audiocategories", (params, store) ->
                StandInServer.ok(of(store, "audio_categories", params, false)));

        // The scenic area's audios as the map screen lists them: one per category (its name, logo
        // and trial audio).
        server.on("Scenic", "get_scenic_audios", (params, store) ->
                StandInServer.ok(of(store, "audio_categories", params, false)));

        // The audios of one category (category_id) of a scenic area; an empty category_id means all
        // of the area's audios.
        server.on("Scenic", "get_scenic_category_audios", (params, store) -> {
            JsonArray audios = of(store, "resort_audios", params, true);
            return audios.size() == 0 ? StandInServer.error("暂无语音") : StandInServer.ok(audios);
        });

        // The spot audio of the beacon (uuid, major, minor) heard nearest: the first audio of the
        // spot that the beacon stands at.
        server.on("Scenic", "get_audio_by_ibeaconid", (params, store) -> {
            for (JsonElement e : store.list("beacons")) {
                JsonObject beacon = e.getAsJsonObject();
                if (beacon.get("uuid").getAsString().equalsIgnoreCase(String.valueOf(params.get("uuid")))
                        && beacon.get("major").getAsString().equals(params.get("major"))
                        && beacon.get("minor").getAsString().equals(params.get("minor"))) {
                    JsonObject audio = store.find("resort_audios", "scenic_spot_id", beacon.get("scenic_spot_id").getAsString());
                    if (audio != null) {
                        JsonObject answer = audio.deepCopy();
                        answer.addProperty("type", "2");
                        return StandInServer.ok(answer);
                    }
                }
            }
            return StandInServer.error("此处暂无语音讲解");
        });

        // Every audio that the seed names (src, try_src under /files/) is served as a short tone.
        server.store().makeFiles(store -> {
            for (String kind : new String[] {"audio_categories", "resort_audios"}) {
                for (JsonElement e : store.list(kind)) {
                    for (String field : new String[] {"src", "try_src"}) {
                        JsonElement url = e.getAsJsonObject().get(field);
                        if (url != null && url.getAsString().contains("/files/")) {
                            String name = url.getAsString().substring(url.getAsString().indexOf("/files/") + "/files/".length());
                            store.putFile(name, wav(name.hashCode()));
                        }
                    }
                }
            }
        });
    }

    /** The records of a kind for params' scenic_id (scenic_region_id), and category_id if asked and given. */
    private static JsonArray of(Store store, String kind, Map<String, String> params, boolean byCategory) {
        String category = params.get("category_id");
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list(kind)) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("scenic_region_id").getAsString().equals(params.get("scenic_id"))
                    && (!byCategory || category == null || category.isEmpty()
                        || record.get("category_id").getAsString().equals(category))) {
                found.add(record);
            }
        }
        return found;
    }

    /** A WAV file (RIFF, PCM 8-bit mono) holding a SECONDS long tone; seed picks its pitch. */
    static byte[] wav(int seed) {
        int samples = RATE * SECONDS;
        double hz = 300 + Math.floorMod(seed, 500);
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        head.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8);
        head.put("data".getBytes()).putInt(samples);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        out.write(head.array(), 0, 44);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) Math.round(60 * Math.sin(2 * Math.PI * hz * i / RATE)));
        }
        return out.toByteArray();
    }
}
