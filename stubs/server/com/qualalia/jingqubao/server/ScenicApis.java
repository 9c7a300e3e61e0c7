// Part of the stand-in API server: the scenic calls (cities, destinations, resort and spot lists and details, search, praise).
package com.qualalia.jingqubao.server;

class ScenicApis {
    static void register(StandInServer server) {
    }
}
