// Part of the stand-in API server: the travel post calls (posts, likes, comments, publishing).
package com.qualalia.jingqubao.server;

class LvTuApis {
    static void register(StandInServer server) {
    }
}
