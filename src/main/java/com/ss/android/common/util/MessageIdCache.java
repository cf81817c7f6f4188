package com.ss.android.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * The ids of the last push messages shown (oldest dropped past the capacity), so that a message
 * that arrives twice is shown once; kept in the settings as a JSON string.
 */
public class MessageIdCache {
    private final int capacity;
    private final LinkedList<MessageId> ids = new LinkedList<>();

    /** One push message: its message id and the id of the item it opens. */
    public static class MessageId {
        public long msgId;
        public long id;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof MessageId)) {
                return false;
            }
            MessageId other = (MessageId) o;
            return msgId == other.msgId && id == other.id;
        }

        @Override
        public int hashCode() {
            return (int) (msgId ^ (msgId >>> 32)) * 31 + (int) (id ^ (id >>> 32));
        }

        @Override
        public String toString() {
            return "MessageId{msgId=" + msgId + ", id=" + id + "}";
        }
    }

    public MessageIdCache(int capacity) {
        this.capacity = capacity;
    }

    public synchronized boolean contains(MessageId id) {
        return id != null && ids.contains(id);
    }

    /** The stored entry equal to id, or null. */
    public synchronized MessageId get(MessageId id) {
        int index = id == null ? -1 : ids.indexOf(id);
        return index < 0 ? null : ids.get(index);
    }

    public synchronized void put(MessageId id) {
        if (id == null) {
            return;
        }
        ids.remove(id);
        ids.addLast(id);
        while (ids.size() > capacity) {
            ids.removeFirst();
        }
    }

    /** Replaces the entries with those of a string that serialize() made; a bad string is ignored. */
    public synchronized void load(String json) {
        ids.clear();
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    MessageId id = new MessageId();
                    id.msgId = item.optLong("msg_id");
                    id.id = item.optLong("id");
                    put(id);
                }
            }
        } catch (Exception e) {
            ids.clear();
        }
    }

    public synchronized String serialize() {
        JSONArray array = new JSONArray();
        try {
            for (MessageId id : ids) {
                JSONObject item = new JSONObject();
                item.put("msg_id", id.msgId);
                item.put("id", id.id);
                array.put(item);
            }
        } catch (Exception e) {
            // JSONObject.put fails only on non-finite numbers
        }
        return array.toString();
    }
}
