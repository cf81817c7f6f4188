package com.ss.android.topic.data.call;

import com.bytedance.retrofit2.ae;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.a;
import com.bytedance.retrofit2.e;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

// Call that runs a delegate call for ENTITY and converts its results to MODEL.
public abstract class ConvertingCall<ENTITY, MODEL> implements b_2<MODEL> {
	protected String url;
	protected Map<String, String> headers;
	protected e<MODEL> callback;
	protected boolean cacheEnabled;
	private b_2<ENTITY> delegate;

	private e<ENTITY> delegateCallback;

	/**
	 * createCall is abstract and runs inside this constructor, so overrides run before subclass
	 * fields are assigned.
	 */
	public ConvertingCall(boolean cacheEnable, String url, Map<String, String> headers, e<MODEL> callback) {
		this.url = url;
		delegate = createCall(cacheEnable, url, headers);
		delegateCallback = wrapCallback(callback);
	}

	/**
	 * Each call gets a new wrapper, and results reach callback with this call as the source.
	 */
	public e<ENTITY> wrapCallback(e<MODEL> callback) {
		if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, 25948, new Class[]{e.class}, e.class)) {
			return (e<ENTITY>) PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, 25948, new Class[]{e.class}, e.class);
		} else {
			return new ConvertingCallback<ENTITY, MODEL>(this, callback);
		}
		
	}

	public abstract b_2<ENTITY> createCall(boolean cacheEnable, String url, Map<String, String> headers);

	/**
	 * Returns f(), a new copy, not a field-by-field Object.clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return f();
	}

	/**
	 * Synchronous path: only the body is converted, and delegateResponse.a() is carried over
	 * unchanged. With no delegate it returns null.
	 */
	@Override
	public ae<MODEL> a() throws Exception {
		ae<MODEL> response;
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 25950, new Class[0], ae.class)) {
			response = (ae<MODEL>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 25950, new Class[0], ae.class);
		} else if (delegate != null) {
			ae<ENTITY> delegateResponse = delegate.a();
			response = ae.a(convert(delegateResponse.e()), delegateResponse.a());
		} else {
			response = null;
		}
		return response;
	
	}

	public abstract MODEL convert(ENTITY entity);

	/**
	 * Uses the callback wrapped at construction, while a(callback) wraps the one passed in.
	 */
	public void start() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 25951, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 25951, new Class[0], Void.TYPE);
		} else if (delegate != null) {
			delegate.a(delegateCallback);
		}
		
	}

	@Override
	public void a(e<MODEL> callback) {
		if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, 25952, new Class[]{e.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, 25952, new Class[]{e.class}, Void.TYPE);
		} else if (delegate != null) {
			e<ENTITY> entityCallback = wrapCallback(callback);
			delegate.a(entityCallback);
		}
		
	}

	@Override
	public void b() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 25954, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 25954, new Class[0], Void.TYPE);
		} else if (delegate != null) {
			delegate.b();
		}
	}

	@Override
	public boolean e() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 25955, new Class[0], Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 25955, new Class[0], Boolean.TYPE)).booleanValue();
		} else {
			// With no delegate this reports true.
			return delegate != null ? delegate.e() : true;
		}
		
	}

	@Override
	public b_2<MODEL> f() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 25957, new Class[0], b_2.class)) {
			return (b_2<MODEL>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 25957, new Class[0], b_2.class);
		} else {
			return new ConvertingCallCopy<ENTITY, MODEL>(this, cacheEnabled, url, headers, callback);
		}
		
	}

	/**
	 * A null map gives empty params. Entries are added in the map's iteration order.
	 */
	public a buildParams(Map<String, String> map) {
		a params;
		if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, 25958, new Class[]{Map.class}, a.class)) {
			params = (a) PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, 25958, new Class[]{Map.class}, a.class);
		} else {
			params = new a();
			if (map != null) {
				for (Map.Entry<String, String> entry : map.entrySet()) {
					params.a(entry.getKey(), entry.getValue());
				}
			}
		}
		return params;
	}
	public static ChangeQuickRedirect patchRedirect;
}
