/*
 * Immutable event carrying a single id, readable only through getId.
 */
package com.ixvoro.android.sfawin.model.event;

/**
 * 作业回退成功
 */
public class CallBackMessageEvent {
    private final String id;

    public CallBackMessageEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
