/*
 * A LogEvent subclass whose send has an empty body, so building and sending it reports nothing.
 */
package com.ss.android.event;

import org.json.JSONObject;

public final class EmptyLogEvent extends LogEvent {
  EmptyLogEvent(String eventName, JSONObject params) {
    super(eventName, params);
  }
  
  @Override
  public void send() {}
}
