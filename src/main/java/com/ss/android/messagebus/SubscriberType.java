package com.ss.android.messagebus;

/** An event type with its tag: the key that subscriptions are filed under. */
public class SubscriberType {
    public final Class<?> type;
    public final String tag;

    public SubscriberType(Class<?> type, String tag) {
        this.type = type;
        this.tag = tag == null ? "" : tag;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SubscriberType)) {
            return false;
        }
        SubscriberType other = (SubscriberType) o;
        return type == other.type && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + tag.hashCode();
    }
}
