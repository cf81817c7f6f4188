/*
 * Expands one subscriber object into every SubscriberType key it can be matched under.
 * findSubscribers walks the superclass chain from the object's runtime class up to Object and adds
 * one entry per class, each paired with the requested tag. For each class it calls addInterfaces,
 * which recurses into super-interfaces, so interfaces inherited through other interfaces are
 * included too.
 */
package com.ss.android.messagebus.lookup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.SubscriberType;

import java.util.LinkedList;
import java.util.List;

public class ClassHierarchyLookup implements SubscriberLookup {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public List<SubscriberType> findSubscribers(SubscriberType type, Object subscriber) {
        if (PatchProxy.isSupport(new Object[]{type, subscriber}, this, patchRedirect, false, 22581, new Class[]{SubscriberType.class, Object.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{type, subscriber}, this, patchRedirect, false, 22581, new Class[]{SubscriberType.class, Object.class}, List.class);
        } else {
            // subscriber must be non-null, since getClass is called on it directly. For an
            // ArrayList subscriber the list starts with ArrayList, then List and its
            // super-interfaces, then ArrayList's other interfaces, then AbstractList, and ends
            // with Object.
            Class subscriberStub = subscriber.getClass();
            List types = new LinkedList();
            while (subscriberStub != null) {
                types.add(new SubscriberType(subscriberStub, type.tag));
                addInterfaces(types, subscriberStub, type.tag);
                // Object's getSuperclass returns null, which ends the loop after Object has been
                // added.
                subscriberStub = subscriberStub.getSuperclass();
            }
            return types;
        }
    }

    private void addInterfaces(List<SubscriberType> types, Class<?> cls, String key) {
        if (!PatchProxy.isSupport(new Object[]{types, cls, key}, this, patchRedirect, false, 22582, new Class[]{List.class, Class.class, String.class}, Void.TYPE)) {
            if (cls != null) {
                for (Class interfaceClass : cls.getInterfaces()) {
                    // The contains check skips an interface already reached through another class
                    // or interface, which also stops the recursion from walking it twice. It works
                    // only because SubscriberType defines equality, since a fresh instance is
                    // built just for the lookup.
                    if (!types.contains(new SubscriberType(interfaceClass, key))) {
                        types.add(new SubscriberType(interfaceClass, key));
                        addInterfaces(types, interfaceClass, key);
                    }
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{types, cls, key}, this, patchRedirect, false, 22582, new Class[]{List.class, Class.class, String.class}, Void.TYPE);
    }
}
