/*
 * Makes an independent copy of a ConvertingCall. The copy takes the original's settings and
 * callback, obtains a fresh delegate through the original's createCall and converts each entity
 * through the original's convert. As a result, both calls produce the same model type from
 * separate delegates.
 */
package com.ss.android.topic.data.call;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

// Copy of a ConvertingCall that creates and converts through the original call.
public class ConvertingCallCopy<ENTITY, MODEL> extends ConvertingCall<ENTITY, MODEL> {

	/**
	 * The call whose createCall and convert this copy uses; it is assigned only after the super
	 * constructor has returned.
	 */
	final ConvertingCall<ENTITY, MODEL> owner;

	ConvertingCallCopy(ConvertingCall<ENTITY, MODEL> owner, boolean cacheEnable, String url, Map<String, String> headers, Callback<MODEL> callback) {
		super(cacheEnable, url, headers, callback);
		this.owner = owner;
		// The super constructor ran createCall before owner was set, so the delegate is made here.
		delegate = createCall(cacheEnable, url, headers);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Copying a copy gives a new copy whose owner is this copy, so createCall and convert pass
		// back through each copy to the first call.
		return super.f();
	}

	@Override
	public Call<ENTITY> createCall(boolean cacheEnable, String url, Map<String, String> headers) {
		if (PatchProxy.isSupport(new Object[]{new Byte(cacheEnable ? (byte) 1 : (byte) 0), url, headers}, this, patchRedirectCopy, false, 25961, new Class[]{boolean.class, String.class, Map.class}, Call.class)) {
			return (Call<ENTITY>) PatchProxy.accessDispatch(new Object[]{new Byte(cacheEnable ? (byte) 1 : (byte) 0), url, headers}, this, patchRedirectCopy, false, 25961, new Class[]{boolean.class, String.class, Map.class}, Call.class);
		} else {
			// The null check covers the call made from the super constructor, which therefore
			// leaves a null delegate that the constructor then replaces.
			return owner != null ? owner.createCall(cacheEnable, url, headers) : null;
		}
		
	}

	@Override
	public MODEL convert(ENTITY entity) {
		if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirectCopy, false, 25962, new Class[]{Object.class}, Object.class)) {
			return (MODEL) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirectCopy, false, 25962, new Class[]{Object.class}, Object.class);
		} else {
			// No null check is needed here, because convert is reached only through a delegate,
			// and the delegate is created after owner is set.
			return owner.convert(entity);
		}
		
	}

	/**
	 * This is a separate redirect field for the copy's own overrides; the inherited methods still
	 * consult ConvertingCall.patchRedirect.
	 */
	public static ChangeQuickRedirect patchRedirectCopy;
}
