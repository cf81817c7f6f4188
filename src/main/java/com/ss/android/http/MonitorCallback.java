package com.ss.android.http;

/**
 * Keeps the monitor that created it and is set as the server's callback.
 */
public class MonitorCallback implements NanoHTTPD.r {
  final HttpMonitor monitor;
  
  MonitorCallback(HttpMonitor monitor) {
    this.monitor = monitor;
  }
}
