// Stand-in for the ad SDK's internal globals: the app context (set when the manager is made) and the event queue, which keeps events in memory and sends none.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.data.EventRecord;

import java.util.ArrayList;
import java.util.List;

public class avatarLayout {
    private static final int MAX_EVENTS = 100;
    private static Context context;
    private static final List<EventRecord> EVENTS = new ArrayList<>();
    private static final avatarPrompt<EventRecord> PROMPT = new avatarPrompt<EventRecord>() {
        @Override
        public void add(EventRecord item) {
            synchronized (EVENTS) {
                if (EVENTS.size() >= MAX_EVENTS) {
                    EVENTS.remove(0);
                }
                EVENTS.add(item);
            }
        }
    };

    public static void setContext(Context appContext) {
        context = appContext != null ? appContext.getApplicationContext() : null;
    }

    public static Context getContext() {
        return context;
    }

    public static avatarPrompt<EventRecord> getAvatarPrompt() {
        return PROMPT;
    }
}
