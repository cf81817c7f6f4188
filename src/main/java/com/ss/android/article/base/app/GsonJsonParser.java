/*
 * Adapts one shared Gson instance to the JsonConverter interface. Each method first lets a
 * PatchProxy patch take over and otherwise delegates straight to the matching Gson call, with no
 * extra handling of errors or nulls.
 */
package com.ss.android.article.base.app;

import com.bytedance.article.json.JsonConverter;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public class GsonJsonParser implements JsonConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One static Gson serves every instance and call; Gson objects are thread-safe, so concurrent
     * callers can share it.
     */
    private static final Gson gson = new Gson();

    @Override
    public <T> T fromJson(String json, Class<T> cls) {
        // The raw Class cast and the unchecked cast to T only bridge the generic signature; a null
        // json string yields null from Gson, and malformed JSON makes Gson throw.
        return PatchProxy.isSupport(new Object[]{json, cls}, this, changeQuickRedirect, false, 7802, new Class[]{String.class, Class.class}, Object.class) ? (T) PatchProxy.accessDispatch(new Object[]{json, cls}, this, changeQuickRedirect, false, 7802, new Class[]{String.class, Class.class}, Object.class) : (T) gson.fromJson(json, (Class) cls);
    }

    @Override
    public String toJson(Object src) {
        return PatchProxy.isSupport(new Object[]{src}, this, changeQuickRedirect, false, 7804, new Class[]{Object.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{src}, this, changeQuickRedirect, false, 7804, new Class[]{Object.class}, String.class) : gson.toJson(src);
    }

    @Override
    public <T> String toJson(Object src, Type type) {
        // Serialising with an explicit Type keeps generic type arguments, such as the element type
        // of a List, that src.getClass() alone would lose.
        return PatchProxy.isSupport(new Object[]{src, type}, this, changeQuickRedirect, false, 7805, new Class[]{Object.class, Type.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{src, type}, this, changeQuickRedirect, false, 7805, new Class[]{Object.class, Type.class}, String.class) : gson.toJson(src, type);
    }
}
