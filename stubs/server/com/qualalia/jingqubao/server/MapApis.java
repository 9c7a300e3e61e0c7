// Part of the stand-in API server: the resort map calls (map data, road lines, QR codes).
package com.qualalia.jingqubao.server;

class MapApis {
    static void register(StandInServer server) {
    }
}
