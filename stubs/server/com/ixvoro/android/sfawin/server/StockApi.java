package com.ixvoro.android.sfawin.server;

/** The stand-in's endpoints for counts and stock (query, move, freeze); its seed data is in the area's seed file. */
final class StockApi {
    private final WmsServer server;

    StockApi(WmsServer server) {
        this.server = server;
    }
}
