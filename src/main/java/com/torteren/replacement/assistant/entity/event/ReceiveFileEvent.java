/*
 * Immutable message carrying one info string about a received file.
 */
package com.torteren.replacement.assistant.entity.event;

public class ReceiveFileEvent {
    private final String info;

    public ReceiveFileEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
