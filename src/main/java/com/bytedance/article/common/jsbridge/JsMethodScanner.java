/*
 * Builds and caches, per class, tables that map event names to annotated bridge methods.
 * findMethodTable first merges cached tables up the class hierarchy. When the class itself has no
 * usable entry, it reflects over the declared methods of the class and its superclasses, stopping
 * at platform classes. Scanning stores each class's own methods in the shared static cache, which
 * registerMethodTables also fills from precomputed indexes, so later lookups skip reflection.
 */
package com.bytedance.article.common.jsbridge;

import android.text.TextUtils;

import com.bytedance.article.common.jsbridge.annotations.JsBridgeMethod;
import com.bytedance.article.common.jsbridge.annotations.JsCallBackId;
import com.bytedance.article.common.jsbridge.annotations.JsCallBackRes;
import com.bytedance.article.common.jsbridge.annotations.JsParam;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JsMethodScanner {

    /**
     * Each value holds only the methods found on its key class itself, never inherited ones;
     * callers merge up the hierarchy. This static map is unsynchronized.
     */
    private static Map<Class<?>, JsMethodTable> methodTableCache = new HashMap<>();

    public static void registerMethodTables(Map<Class<?>, JsMethodTable> subscriberInfoMap) {
        if (subscriberInfoMap != null) {
            // putAll replaces any existing entries for the same class.
            methodTableCache.putAll(subscriberInfoMap);
        }
    }

    static JsMethodTable findMethodTable(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        // Only the exact class key is checked here; a cached superclass on its own does not avoid
        // a scan.
        JsMethodTable methodTable = methodTableCache.containsKey(clazz) ? findCachedMethodTable(clazz) : null;
        // A full reflective scan happens when the class itself has no cached entry.
        return methodTable != null ? methodTable : scanMethods(clazz);
    }

    private static JsMethodTable scanMethods(Class<?> clazz) {
        JsMethodTable methodTable = new JsMethodTable();
        // Walks from the given class upward, so a subclass claims an event name first and the same
        // name in a superclass is skipped.
        while (clazz != null && !isSystemClass(clazz.getName())) {
            JsMethodTable clzTable = new JsMethodTable();
            for (Method method : clazz.getDeclaredMethods()) {
                JsBridgeMethod annotation = method.getAnnotation(JsBridgeMethod.class);
                if (annotation != null) {
                    String methodName = annotation.value();
                    // If two methods in one class share an event name, whichever
                    // getDeclaredMethods lists first wins, and that order is unspecified.
                    if (TextUtils.isEmpty(methodName) || methodTable.hasMethod(methodName)) {
                        continue;
                    }
                    // Needed so that private and package-private methods can be invoked later from
                    // dispatch.
                    method.setAccessible(true);

                    String callbackName = annotation.privilege();
                    Annotation[][] annotations = method.getParameterAnnotations();
                    Class<?>[] paramsType = method.getParameterTypes();

                    // Holds one spec per parameter, indexed like the method signature; dispatch
                    // fills its argument array from it.
                    JsParamInfo[] params = new JsParamInfo[annotations.length];
                    for (int index = 0; index < annotations.length; index++) {
                        for (int i = 0; i < annotations[index].length; i++) {
                            if (annotations[index][i] instanceof JsParam) {
                                JsParam jsParam = (JsParam) annotations[index][i];
                                Class<?> type = paramsType[index];
                                String paramName = jsParam.value();
                                Object defVal = null;
                                // The default is boxed here (defaultInt 0 becomes Integer 0) and
                                // unboxed by a cast in dispatch, so the default used is the one
                                // whose JsParam attribute matches the parameter type. Other types,
                                // such as JSONObject, get a null default.
                                if (type == int.class) {
                                    defVal = jsParam.defaultInt();
                                } else if (type == long.class) {
                                    defVal = jsParam.defaultLong();
                                } else if (type == boolean.class) {
                                    defVal = jsParam.defaultBool();
                                } else if (type == double.class) {
                                    defVal = jsParam.defaultDouble();
                                } else if (type == float.class) {
                                    defVal = jsParam.defaultFloat();
                                } else if (type == String.class) { // string
                                    defVal = jsParam.defaultString();
                                }
                                params[index] = new JsParamInfo(0, type, paramName, defVal);
                                // The first recognised annotation on a parameter decides its kind;
                                // any later ones are ignored.
                                break;
                            } else if (annotations[index][i] instanceof JsCallBackId) {
                                params[index] = new JsParamInfo(1);
                                break;
                            } else if (annotations[index][i] instanceof JsCallBackRes) {
                                params[index] = new JsParamInfo(2);
                                break;
                            }
                        }
                        if (params[index] == null) {
                            // Nothing here catches this, so it propagates out of register; every
                            // parameter of a bridge method must be annotated.
                            throw new IllegalArgumentException("param must be Annotated!");
                        }
                    }
                    JsMethodInfo methodInfo = new JsMethodInfo(method, methodName, callbackName, params);
                    methodTable.put(methodName, methodInfo);
                    clzTable.put(methodName, methodInfo);
                }
            }
            // Classes without bridge methods are not cached, so findCachedMethodTable simply
            // passes over them.
            if (!clzTable.values().isEmpty()) {
                methodTableCache.put(clazz, clzTable);
            }
            clazz = clazz.getSuperclass();
        }
        return methodTable;
    }

    private static JsMethodTable findCachedMethodTable(Class<?> targetClass) {
        Class<?> clazz = targetClass;
        JsMethodTable methodTable = null;
        // Nearer classes are visited first and add only names not yet present, so a subclass entry
        // overrides a superclass entry with the same name.
        while (clazz != null && !isSystemClass(clazz.getName())) {
            if (methodTableCache.containsKey(clazz)) {
                for (JsMethodInfo methodInfo : methodTableCache.get(clazz).values()) {
                    if (methodTable == null) {
                        methodTable = new JsMethodTable();
                    }
                    if (!methodTable.hasMethod(methodInfo.getName())) {
                        methodTable.put(methodInfo.getName(), methodInfo);
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        // Returns null when no cached class in the chain has any method, which makes
        // findMethodTable fall back to scanning.
        return methodTable;
    }

    private static boolean isSystemClass(String className) {
        // Stops the walk at framework types such as Object, which are never scanned for bridge
        // methods.
        return className.startsWith("java.")
                || className.startsWith("javax.")
                || className.startsWith("android.");
    }
}
