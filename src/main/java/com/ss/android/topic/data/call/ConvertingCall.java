/*
 * Wraps a call that yields raw ENTITY results so that callers see MODEL results. Subclasses supply
 * createCall, which the constructor invokes once to build the delegate, and convert, which turns
 * each entity body into a model. Asynchronous results pass through ConvertingCallback, which
 * converts them and reports them with this call as the source. Cancel and cancel status go
 * straight to the delegate. Copies made by f or clone are ConvertingCallCopy objects that borrow
 * this call's createCall and convert.
 */
package com.ss.android.topic.data.call;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.mime.FormBody;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

// Call that runs a delegate call for ENTITY and converts its results to MODEL.
public abstract class ConvertingCall<ENTITY, MODEL> implements Call<MODEL> {
	/**
	 * Request settings are kept so that a copy can build an equivalent delegate of its own.
	 */
	protected String url;
	protected Map<String, String> headers;
	protected Callback<MODEL> callback;
	protected boolean cacheEnabled;
	/**
	 * Package-visible so that ConvertingCallCopy can replace it after construction. When it is
	 * null, execute returns null, start, enqueue and cancel do nothing, and isCanceled reports
	 * true.
	 */
	Call<ENTITY> delegate;

	private Callback<ENTITY> delegateCallback;

	public ConvertingCall(boolean cacheEnable, String url, Map<String, String> headers, Callback<MODEL> callback) {
		this.url = url;
		this.headers = headers;
		this.callback = callback;
		this.cacheEnabled = cacheEnable;
		// createCall is an overridable method called from the constructor, so a subclass's own
		// fields are still unset when it runs here.
		delegate = createCall(cacheEnable, url, headers);
		delegateCallback = wrapCallback(callback);
	}

	public Callback<ENTITY> wrapCallback(Callback<MODEL> callback) {
		if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, 25948, new Class[]{Callback.class}, Callback.class)) {
			return (Callback<ENTITY>) PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, 25948, new Class[]{Callback.class}, Callback.class);
		} else {
			// Each wrapper reports to the given callback with this call as the source, so the
			// caller never receives the entity-level delegate.
			return new ConvertingCallback<ENTITY, MODEL>(this, callback);
		}
		
	}

	public abstract Call<ENTITY> createCall(boolean cacheEnable, String url, Map<String, String> headers);

	@Override
	public Object clone() throws CloneNotSupportedException {
		return f();
	}

	/**
	 * Synchronous path: only the body is converted, and delegateResponse.raw() is carried over
	 * unchanged. With no delegate it returns null.
	 */
	@Override
	public SsResponse<MODEL> execute() throws Exception {
		SsResponse<MODEL> response;
		// Like every method here, it first asks PatchProxy whether patchRedirect replaces it; if
		// so, the dispatched result is returned and the body below is skipped.
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 25950, new Class[0], SsResponse.class)) {
			response = (SsResponse<MODEL>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 25950, new Class[0], SsResponse.class);
		} else if (delegate != null) {
			// An exception from the delegate propagates to the caller before any conversion
			// happens.
			SsResponse<ENTITY> delegateResponse = delegate.execute();
			response = SsResponse.success(convert(delegateResponse.body()), delegateResponse.raw());
		} else {
			response = null;
		}
		return response;
	
	}

	public abstract MODEL convert(ENTITY entity);

	/**
	 * Uses the callback wrapped at construction, while enqueue(callback) wraps the one passed in.
	 */
	public void start() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 25951, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 25951, new Class[0], Void.TYPE);
		} else if (delegate != null) {
			delegate.enqueue(delegateCallback);
		}
		
	}

	@Override
	public void enqueue(Callback<MODEL> callback) {
		if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, 25952, new Class[]{Callback.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, 25952, new Class[]{Callback.class}, Void.TYPE);
		} else if (delegate != null) {
			// A new wrapper is made on each enqueue, so each callback passed in gets its own
			// conversion path.
			Callback<ENTITY> entityCallback = wrapCallback(callback);
			delegate.enqueue(entityCallback);
		}
		
	}

	@Override
	public void cancel() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 25954, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 25954, new Class[0], Void.TYPE);
		} else if (delegate != null) {
			delegate.cancel();
		}
	}

	@Override
	public boolean isCanceled() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 25955, new Class[0], Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 25955, new Class[0], Boolean.TYPE)).booleanValue();
		} else {
			// Without a delegate the call counts as already canceled, since it has nothing to run.
			return delegate != null ? delegate.isCanceled() : true;
		}
		
	}

	@Override
	public Call<MODEL> f() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 25957, new Class[0], Call.class)) {
			return (Call<MODEL>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 25957, new Class[0], Call.class);
		} else {
			// The copy reuses this call's settings and constructor callback but gets its own
			// delegate from this call's createCall, instead of sharing this call's delegate.
			return new ConvertingCallCopy<ENTITY, MODEL>(this, cacheEnabled, url, headers, callback);
		}
		
	}

	public FormBody buildParams(Map<String, String> map) {
		FormBody params;
		if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, 25958, new Class[]{Map.class}, FormBody.class)) {
			params = (FormBody) PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, 25958, new Class[]{Map.class}, FormBody.class);
		} else {
			params = new FormBody();
			// A null map gives an empty form body; otherwise each entry is passed on in the map's
			// iteration order.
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
