// Part of the stand-in API server: the audio calls (audio categories and lists, audio by iBeacon).
package com.qualalia.jingqubao.server;

class AudioApis {
    static void register(StandInServer server) {
    }
}
