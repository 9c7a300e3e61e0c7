// Part of the stand-in API server: the resort map calls (map data, road lines, QR codes).
package com.qualalia.jingqubao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class MapApis {
    static void register(StandInServer server) {
        // The recommended road lines of one scenic area (sid), in seed order.
        server.on("Maps", "get_recommend_line", (params, store) -> {
            JsonArray lines = new JsonArray();
            for (JsonElement e : store.list("road_lines")) {
                if (e.getAsJsonObject().get("sid").getAsString().equals(params.get("sid"))) {
                    lines.add(e);
                }
            }
            return StandInServer.ok(lines);
        });

        // A scanned code (url): the page it stands for, or an error for a code the server doesn't know.
        server.on("Scenic", "qrcode", (params, store) -> {
            JsonObject code = store.find("qrcodes", "code", String.valueOf(params.get("url")));
            if (code == null) {
                return StandInServer.error("无效的二维码");
            }
            return StandInServer.ok(code.get("result"));
        });

        // Each map package of the seed is served as a zip at /files/<file>: a folder with the map
        // file (<map>.map3d) and the road topology (i_road_l.topo) that the map screen looks for
        // after unpacking.
        server.store().makeFiles(store -> {
            for (JsonElement e : store.list("map_packages")) {
                JsonObject pack = e.getAsJsonObject();
                store.putFile(pack.get("file").getAsString(), zip(pack));
            }
        });
    }

    private static byte[] zip(JsonObject pack) {
        String map = pack.get("map").getAsString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(map + "/"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(map + "/" + map + ".map3d"));
            zip.write(("map " + map + " of scenic " + pack.get("scenic_id").getAsString() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(map + "/i_road_l.topo"));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
