// Stand-in for the plugin engine's component helper, which points intents for a plugin's components at host proxies; no plugin code is loaded here, so each intent stays as given.
package com.bytedance.common.plugin.component;

import android.content.Context;
import android.content.Intent;

public final class ComponentHelper {
    private ComponentHelper() {
    }

    public enum COMPONENT_TYPE {
        ACTIVITY, SERVICE, RECEIVER
    }

    /** The intents to send, in order: a plugin component's intent would become its proxy's; the host's stay. */
    public static Intent[] tryConvertPlugin2Proxy(Context context, COMPONENT_TYPE type, Intent... intents) {
        return intents;
    }
}
