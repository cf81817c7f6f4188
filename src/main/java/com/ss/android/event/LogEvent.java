/*
 * Wraps an event name and a JSON parameter object and passes both to EventLogger.onEvent on send.
 * Events come from the nested EventBuilder: put adds one key to the builder's JSON object, and
 * build either wraps that object in a new LogEvent or, for a null or empty name, returns the
 * shared instance that never reports. Each method with a PatchProxy check first asks whether a
 * replacement is registered for its id; if so, the call is dispatched there and the body is
 * skipped.
 */
package com.ss.android.event;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEvent {
  public static ChangeQuickRedirect patchRedirect;
  
  // Handed out by the builder when the event name is empty; sending it does nothing.
  private static LogEvent emptyInstance = new EmptyLogEvent(null, null);
  private String eventName;
  private JSONObject params;
  
  /**
   * Package-private, so outside this package events are created through EventBuilder.
   */
  LogEvent(String eventName, JSONObject params) {
    this.eventName = eventName;
    this.params = params;
  }
  
  public void send() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22212, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22212, new Class[0], Void.TYPE);
    } else {
      EventLogger.onEvent(eventName, params);
    } 
  }
  
  public static class EventBuilder {
    public static ChangeQuickRedirect patchRedirect;
    
    private final String eventName;
    
    private JSONObject params;
    
    public EventBuilder(String eventName) {
      this.eventName = eventName;
      // A fresh builder has no params yet, so this check always passes and each builder starts
      // with its own empty object.
      if (this.params == null)
        this.params = new JSONObject(); 
    }
    
    public EventBuilder put(String key, Object value) {
      if (PatchProxy.isSupport(new Object[] { key, value }, this, patchRedirect, false, 22213, new Class[] { String.class, Object.class }, EventBuilder.class))
        return (EventBuilder)PatchProxy.accessDispatch(new Object[] { key, value }, this, patchRedirect, false, 22213, new Class[] { String.class, Object.class }, EventBuilder.class); 
      // A JSONException here is only logged; that key is dropped and the builder is still returned
      // for chaining.
      try {
        this.params.put(key, value);
      } catch (JSONException e) {
        Logger.logException(e);
      } 
      return this;
    }
    
    public LogEvent build() {
      LogEvent logEvent;
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22214, new Class[0], LogEvent.class))
        return (LogEvent)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22214, new Class[0], LogEvent.class); 
      if (StringUtils.isEmpty(this.eventName)) {
        logEvent = emptyInstance;
      } else {
        // The builder's params object is passed by reference, so a later put on the same builder
        // also changes this event's data.
        logEvent = new LogEvent(this.eventName, this.params);
      } 
      return logEvent;
    }
  }
}
