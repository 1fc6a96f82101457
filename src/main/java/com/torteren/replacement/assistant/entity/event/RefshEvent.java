/*
 * Event holding one int type, set in the constructor and changeable later with setType.
 */
package com.torteren.replacement.assistant.entity.event;

public class RefshEvent {
    private int type;

    public RefshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
