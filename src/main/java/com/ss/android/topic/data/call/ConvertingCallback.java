/*
 * Adapts a MODEL callback to an entity-level call. Each response body is converted through the
 * owning ConvertingCall and rewrapped as a success that keeps the original raw response. Failures
 * are forwarded with the same error. Both paths report the owning call, not the entity call, as
 * the source, and neither reports anything when no MODEL callback was given.
 */
package com.ss.android.topic.data.call;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.JsonParamsBuilder;

public class ConvertingCallback<ENTITY, MODEL> implements Callback<ENTITY> {
	final ConvertingCall<ENTITY, MODEL> owner;

	final Callback<MODEL> delegate;

	ConvertingCallback(ConvertingCall<ENTITY, MODEL> call, Callback<MODEL> delegate) {
		this.owner = call;
		this.delegate = delegate;
	}

	@Override
	public void onResponse(Call<ENTITY> call, SsResponse<ENTITY> response) {
		if (PatchProxy.isSupport(new Object[]{call, response}, this, patchRedirect, false, 25959, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{call, response}, this, patchRedirect, false, 25959, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
		} else {
			// Conversion runs before the null check, so convert is invoked even when no callback
			// will receive the model.
			MODEL model = owner.convert(response.body());
			SsResponse<MODEL> converted = SsResponse.success(model, response.raw());
			if (delegate != null) {
				// Passing owner rather than call keeps the MODEL callback's source typed as the
				// converting call.
				delegate.onResponse(owner, converted);
			}
		}
		
	}

	@Override
	public void onFailure(Call<ENTITY> call, Throwable error) {
		if (PatchProxy.isSupport(new Object[]{call, error}, this, patchRedirect, false, 25960, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{call, error}, this, patchRedirect, false, 25960, new Class[]{Call.class, Throwable.class}, Void.TYPE);
		} else {
			JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
			jsonParamsBuilder.putObject("error_detail", error.getMessage());
			if (delegate != null) {
				delegate.onFailure(owner, error);
			}
		}
		
	}

	public static ChangeQuickRedirect patchRedirect;
}
