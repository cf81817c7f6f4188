/*
 * Routes named JavaScript bridge events to annotated Java methods on registered objects. register
 * asks JsMethodScanner for the object's method table and keeps it per class. It also files a
 * weakly held JsBridgeTarget under each event name and records the event in a privilege set.
 * dispatch looks the event up, builds an argument array from each method's JsParamInfo list and
 * invokes the method reflectively. unregister removes the object's targets and drops its class
 * table once no target of that class remains. The maps and sets are plain HashMap and HashSet with
 * no locking.
 */
package com.bytedance.article.common.jsbridge;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridgeManager {
    /**
     * Maps each event name to every target that handles it; an object registered twice appears
     * twice and is invoked twice.
     */
    private Map<String, List<JsBridgeTarget>> handlers = new HashMap<>();
    /**
     * Keyed by runtime class; dispatch reads argument specs from here, so an entry must exist for
     * every class still present in handlers.
     */
    private Map<Class<?>, JsMethodTable> methodTables = new HashMap<>();

    private Set<String> publicEvents = new HashSet<>();
    private Set<String> protectedEvents = new HashSet<>();
    private Set<String> legacyEvents = new HashSet<>();

    public void register(Object target) {
        if (target != null) {
            long start = SystemClock.elapsedRealtime();

            Class clazz = target.getClass();
            JsMethodTable methodTable = JsMethodScanner.findMethodTable(clazz);

            // The scanner returns a table merged across the class hierarchy, so inherited bridge
            // methods are registered too; re-registering the same class simply overwrites the
            // entry.
            methodTables.put(clazz, methodTable);
            for (JsMethodInfo methodInfo : methodTable.values()) {
                String callbackName = methodInfo.getCallbackName();
                String methodName = methodInfo.getName();
                // A privilege value other than these three leaves the event out of all three sets,
                // but it is still filed in handlers and can be dispatched.
                switch (callbackName) {
                    case "public": publicEvents.add(methodName); break;
                    case "protected": protectedEvents.add(methodName); break;
                    case "legacy": legacyEvents.add(methodName); break;
                }
                if (!handlers.containsKey(methodName)) {
                    handlers.put(methodName, new ArrayList<>());
                }
                handlers.get(methodName).add(new JsBridgeTarget(target, methodInfo.getMethod()));
            }
            Log.d("aptjsbridge", "register time:" + (SystemClock.elapsedRealtime() - start));
        }
    }

    public void unregister(Object target) {
        if (target != null) {
            // Explicit iterators allow removal during traversal; removing through the map or lists
            // directly would throw ConcurrentModificationException.
            for (Iterator it = this.handlers.keySet().iterator(); it.hasNext(); ) {
                String event = (String) it.next();
                Iterator it2 = this.handlers.get(event).iterator();
                while (it2.hasNext()) {
                    if (target.equals(((JsBridgeTarget) it2.next()).getTarget())) {
                        it2.remove();
                    }
                }
                if (this.handlers.get(event).isEmpty()) {
                    it.remove();
                }
            }
            // The class table is kept while another instance of the same class still has a target,
            // because dispatch needs it for that instance.
            boolean classInUse = false;
            for (List<JsBridgeTarget> targets : this.handlers.values()) {
                for (JsBridgeTarget t : targets) {
                    if (t.getTargetClass() == target.getClass()) {
                        classInUse = true;
                    }
                }
            }
            if (!classInUse) {
                methodTables.remove(target.getClass());
            }
        }
    }

    public boolean dispatch(String eventName, JSONObject params, String callbackId, JSONObject jsMsg) {
        boolean result = false;
        long start = SystemClock.elapsedRealtime();
        if (!handlers.containsKey(eventName)) {
            return false;
        }
        for (JsBridgeTarget target : handlers.get(eventName)) {
            // The target is held weakly; once it has been collected its entry is skipped here
            // rather than removed.
            if (target.getTarget() == null) {
                continue;
            }
            Method method = target.getMethod();
            JsMethodInfo methodInfo = methodTables.get(target.getTargetClass()).get(eventName);
            JsParamInfo[] paramInfos = methodInfo.getParams();
            Object[] paramObjs = new Object[paramInfos.length];
            for (int i = 0; i < paramInfos.length; i++) {
                JsParamInfo paramInfo = paramInfos[i];
                // Type codes come from JsMethodScanner: 0 is a keyed value, 1 the callback id, 2
                // the whole message object.
                switch (paramInfo.getType()) {
                    case 0:
                        // value read from the JSON params by key, falling back to the declared default
                        String paramKey = paramInfo.getKey();
                        // With an empty key the argument slot is left null.
                        if (!TextUtils.isEmpty(paramInfo.getKey())) {
                            Class<?> paramClass = paramInfo.getParamClass();
                            Object defValue = paramInfo.getDefaultValue();
                            if (paramClass == int.class) { // int
                                paramObjs[i] = (params != null) ? params.optInt(paramKey, (int) defValue) : (int) defValue;
                            } else if (paramClass == long.class) {
                                paramObjs[i] = (params != null) ? params.optLong(paramKey, (long) defValue) : (long) defValue;
                            } else if (paramClass == boolean.class) {
                                paramObjs[i] = (params != null) ? params.optBoolean(paramKey, (boolean) defValue) : (boolean) defValue;
                            } else if (paramClass == double.class) {
                                paramObjs[i] = (params != null) ? params.optDouble(paramKey, (double) defValue) : (double) defValue;
                            } else if (paramClass == float.class) {
                                // The value is read as a double, with the float default widened,
                                // then narrowed back; for example, a default of 1.5f comes back as
                                // 1.5f when the key is absent.
                                paramObjs[i] = (float) ((params != null) ? params.optDouble(paramKey, (float) defValue) : (float) defValue);
                            } else if (paramClass == String.class) {
                                paramObjs[i] = (params != null) ? params.optString(paramKey, (String) defValue) : (String) defValue;
                            } else if (paramClass == JSONObject.class) {
                                // Object and array parameters have no default and get null when
                                // the key is missing or params is null.
                                paramObjs[i] = (params != null) ? params.optJSONObject(paramKey) : null;
                            } else if (paramClass == JSONArray.class) {
                                paramObjs[i] = (params != null) ? params.optJSONArray(paramKey) : null;
                            }
                        }
                        break;
                    case 1:
                        paramObjs[i] = callbackId;
                        break;
                    case 2:
                        paramObjs[i] = jsMsg;
                        break;
                }
            }
            try {
                Object res = method.invoke(target.getTarget(), paramObjs);
                // Only a Boolean return counts as a result. With several targets, the last one's
                // result overwrites earlier ones, and a failing invocation keeps the previous
                // value.
                result = (res instanceof Boolean) ? (boolean) res : false;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Log.d("aptjsbridge", "invoke time:" + (SystemClock.elapsedRealtime() - start));
        return result;
    }

    /**
     * Appends without checking what the list already holds; the order follows HashSet iteration.
     */
    public void collectPublicEvents(List<String> eventSet) {
        eventSet.addAll(publicEvents);
    }

    public void collectProtectedEvents(List<String> eventSet) {
        eventSet.addAll(protectedEvents);
    }

    public void collectLegacyEvents(List<String> eventSet) {
        eventSet.addAll(legacyEvents);
    }
}
