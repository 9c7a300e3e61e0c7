// Part of the stand-in API server: the group chat calls (groups, members, chat tokens, messages).
package com.qualalia.jingqubao.server;

class ChatApis {
    static void register(StandInServer server) {
    }
}
