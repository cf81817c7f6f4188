package com.ss.android.messagebus.lookup;

import com.ss.android.messagebus.SubscriberType;

import java.util.List;

/** Lists the types under which subscribers of an event are filed. */
public interface SubscriberLookup {
    List<SubscriberType> findSubscribers(SubscriberType type, Object subscriber);
}
