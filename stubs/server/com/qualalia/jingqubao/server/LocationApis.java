// Part of the stand-in API server: the location calls (activity list, position uploads).
package com.qualalia.jingqubao.server;

class LocationApis {
    static void register(StandInServer server) {
    }
}
