/*
 * Applies every span a RichContent describes to a Spannable. It scans RichContent's declared
 * fields by reflection and, for each annotated field whose type is a List, passes every element to
 * the handler named in its SpanAnnotation. Handlers are created once per element class and cached
 * in a map held by the shared instance. That instance comes from SpanDispatcherFactory through a
 * Singleton holder. The map is a plain HashMap with no locking.
 */
package com.bytedance.article.common.ui.richtext.spans;

import android.text.Spannable;
import android.text.TextUtils;

import com.bytedance.article.common.ui.richtext.model.LinkStyle;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.model.SpanAnnotation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class SpanDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Singleton<SpanDispatcher> instance = new SpanDispatcherFactory();

    public static SpanDispatcher getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 976, new Class[0], SpanDispatcher.class) ? (SpanDispatcher) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 976, new Class[0], SpanDispatcher.class) : instance.get();
    }

    /**
     * The cache is keyed by each element's runtime class, such as Link, not by the field. A class
     * that appears in two annotated lists therefore reuses whichever handler was created first.
     */
    private HashMap<Class<?>, SpanHandler> handlers = new HashMap<>();

    /**
     * Package-private, so instances come from SpanDispatcherFactory; callers use getInstance.
     */
    SpanDispatcher() {
    }

    public void applySpans(Spannable spannable, RichContent richContent) {
        if (PatchProxy.isSupport(new Object[]{spannable, richContent}, this, changeQuickRedirect, false, 977, new Class[]{Spannable.class, RichContent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{spannable, richContent}, this, changeQuickRedirect, false, 977, new Class[]{Spannable.class, RichContent.class}, Void.TYPE);
        } else {
            // Passes no style, so link spans get the default colors and are clickable.
            applySpans(spannable, richContent, null);
        }
    }

    public void applySpans(Spannable spannable, RichContent richContent, LinkStyle style) {
        if (PatchProxy.isSupport(new Object[]{spannable, richContent, style}, this, changeQuickRedirect, false, 978, new Class[]{Spannable.class, RichContent.class, LinkStyle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{spannable, richContent, style}, this, changeQuickRedirect, false, 978, new Class[]{Spannable.class, RichContent.class, LinkStyle.class}, Void.TYPE);
        } else if (!(TextUtils.isEmpty(spannable) || richContent == null)) {
            // getDeclaredFields covers only RichContent's own fields. These include the static
            // changeQuickRedirect, which has no annotation and is skipped. The order of the fields
            // is not specified, so links and images may be applied in either order.
            for (Field field : RichContent.class.getDeclaredFields()) {
                SpanAnnotation spanAnnotation = field.getAnnotation(SpanAnnotation.class);
                if (spanAnnotation != null) {
                    Class clazz = spanAnnotation.handler();
                    // The fields are public already; this keeps reflection working if one is made
                    // private.
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    // Only List fields are handled; an annotated field of any other type is
                    // ignored.
                    if (List.class.isAssignableFrom(field.getType())) {
                        try {
                            List<Object> spans = (List) field.get(richContent);
                            if (spans != null) {
                                int size = spans.size();
                                for (int i = 0; i < size; i++) {
                                    // A null element throws at getClass(), which ends this field's
                                    // loop through the catch below.
                                    Object entity = spans.get(i);
                                    // A handler class that does not implement SpanHandler is
                                    // skipped for every element.
                                    if (SpanHandler.class.isAssignableFrom(clazz)) {
                                        SpanHandler handler = handlers.get(entity.getClass());
                                        if (handler == null) {
                                            // Reflection needs a reachable no-arg constructor.
                                            // Both shown handlers rely on their implicit public
                                            // one.
                                            handler = (SpanHandler) clazz.newInstance();
                                            handlers.put(entity.getClass(), handler);
                                        }
                                        handler.apply(spannable, entity, style);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A reflection or handler failure stops only the current field; the
                            // fields after it are still processed.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
