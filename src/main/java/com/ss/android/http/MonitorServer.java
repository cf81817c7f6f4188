// Stand-in for the push library's monitor server: listens on the monitor port and, as a plain push stand-in, serves no paths.
package com.ss.android.http;

import android.content.Context;

public class MonitorServer extends NanoHTTPD {
    public MonitorServer(Context context, int port) {
        super(port);
    }
}
