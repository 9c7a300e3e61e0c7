// Part of the stand-in API server: the member centre calls (feedback, system messages, footprints, wallet).
package com.qualalia.jingqubao.server;

class MemberApis {
    static void register(StandInServer server) {
    }
}
