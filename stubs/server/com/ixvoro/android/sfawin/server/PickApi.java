package com.ixvoro.android.sfawin.server;

/** The stand-in's endpoints for pick and quick outbound; its seed data is in the area's seed file. */
final class PickApi {
    private final WmsServer server;

    PickApi(WmsServer server) {
        this.server = server;
    }
}
