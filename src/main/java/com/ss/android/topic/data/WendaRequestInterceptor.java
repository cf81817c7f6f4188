package com.ss.android.topic.data;

import com.bytedance.common.utility.l;
import com.bytedance.frameworks.baselib.network.http.util.j;
import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.ae;
import com.bytedance.retrofit2.b.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.http.ApiError;
import com.ss.android.article.common.http.ErrorResponse;

/**
 * Interceptor that adds a version parameter to wenda v1 URLs and turns error bodies into
 * exceptions.
 */
public class WendaRequestInterceptor implements a {
	
	// Throws an ApiError when the response body reports a positive error code.
	public void checkResponse(c request, ae response) throws Exception {
		if (PatchProxy.isSupport(new Object[]{request, response}, this, patchRedirect, false, 25943, new Class[]{c.class, ae.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{request, response}, this, patchRedirect, false, 25943, new Class[]{c.class, ae.class}, Void.TYPE);
		} else if (response != null) {
			Object body = response.e();
			if (body instanceof ErrorResponse) {
				int errCode = ((ErrorResponse) body).getErrorCode();
				String errMsg;
				// Only positive codes throw. Zero or negative codes, bodies that are not
				// ErrorResponse, and null responses pass through unchanged.
				if (errCode > 0) {
					errMsg = ((ErrorResponse) body).getErrorTips();
					throw new ApiError(errCode, errMsg);
				}
			}
		}
	
	}

	@Override
	public ae a(a.a_2 chain) throws Exception {
		ae response;
		if (PatchProxy.isSupport(new Object[]{chain}, this, patchRedirect, false, 25945, new Class[]{a.a_2.class}, ae.class)) {
			response = (ae) PatchProxy.accessDispatch(new Object[]{chain}, this, patchRedirect, false, 25945, new Class[]{a.a_2.class}, ae.class);
		} else {
			c request = chain.a();
			// The rewrite must happen before proceeding so the server sees wd_version. The check
			// runs after the response, and its ApiError reaches the caller instead of the
			// response.
			request = appendWendaVersion(request);
			response = chain.a(request);
			checkResponse(request, response);
		}
		return response;
	
	}

	// Adds wd_version=1 to requests for the wenda v1 API.
	public c appendWendaVersion(c request) {
		c result;
		if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, 25944, new Class[]{c.class}, c.class)) {
			result = (c) PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, 25944, new Class[]{c.class}, c.class);
		} else if (request == null) {
			result = request;
		} else {
			String url = request.b();
			c.a builder = request.i();
			// Empty URLs and other paths keep the original URL, but the request is still rebuilt
			// through the builder.
			if (!l.a(url) && url.contains("/wenda/v1/")) {
				j urlBuilder = new j(url);
				urlBuilder.a("wd_version", "1");
				url = urlBuilder.b();
				builder.a(url);
			}
			result = builder.a();
		}
		return result;
	}
	public static ChangeQuickRedirect patchRedirect;
}
