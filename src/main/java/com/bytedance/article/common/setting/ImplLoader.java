/*
 * Creates an instance by reflection of the class named by the given type's canonical name plus
 * $$Impl.
 */
package com.bytedance.article.common.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImplLoader {

    public static ChangeQuickRedirect patchRedirect;

    public static <T> T newImpl(Class<T> aClass) {
        T ret = null;
        if (PatchProxy.isSupport(new Object[]{aClass}, null, patchRedirect, true, 650, new Class[]{Class.class}, Object.class)) {
            ret = (T) PatchProxy.accessDispatch(new Object[]{aClass}, null, patchRedirect, true, 650, new Class[]{Class.class}, Object.class);
        } else {
            try {
                // Example: com.example.Foo leads to com.example.Foo$$Impl, which needs a
                // no-argument constructor that newInstance can reach.
                Class<?> implClass = Class.forName(aClass.getCanonicalName() + "$$Impl");
                if (implClass != null) {
                    ret = (T) implClass.newInstance();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        // Stays null when any of the three caught exceptions occurs, so callers must handle null.
        return ret;
    }

}
