/*
 * Holds a message posted on MessageBus: an int type, an optional data payload, and a timestamp
 * that stays 0 unless the three-argument constructor sets it.
 */
package com.ss.android.ugc.detail.detail.event;

public class ActionEvent {
    private Object data;
    private int type;
    private long timestamp;

    public ActionEvent(int type, Object data) {
        this.data = data;
        this.type = type;
    }

    public ActionEvent(int type, Object data, long timestamp) {
        this(type, data);
        this.timestamp = timestamp;
    }

    public ActionEvent(int type) {
        this(type, null);
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
