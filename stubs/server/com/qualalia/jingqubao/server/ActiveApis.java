// Part of the stand-in API server: the activity calls (H5 pages, shares, bonus rain, ticket bonus).
package com.qualalia.jingqubao.server;

class ActiveApis {
    static void register(StandInServer server) {
    }
}
