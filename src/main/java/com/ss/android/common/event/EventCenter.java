package com.ss.android.common.event;

/** EventBus under the name some callers use, and the observer of location results (AppData is one). */
public class EventCenter extends EventBus {
    /** Told the result of a locate: its status, the city found and a message to show. */
    public interface Observer {
        void onLocationEvent(int status, String city, String content);
    }
}
