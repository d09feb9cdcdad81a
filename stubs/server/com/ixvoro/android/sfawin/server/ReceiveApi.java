package com.ixvoro.android.sfawin.server;

/** The stand-in's endpoints for receive, put-away and quick put-away; its seed data is in the area's seed file. */
final class ReceiveApi {
    private final WmsServer server;

    ReceiveApi(WmsServer server) {
        this.server = server;
    }
}
