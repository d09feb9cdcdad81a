package com.ixvoro.android.sfawin.server;

/** The stand-in's endpoints for review work orders and the roll-back action list; its seed data is in the area's seed file. */
final class ReviewApi {
    private final WmsServer server;

    ReviewApi(WmsServer server) {
        this.server = server;
    }
}
