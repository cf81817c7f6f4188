/*
 * Intercepts topic network requests in two steps. First it rewrites the outgoing request, adding
 * wd_version=1 when the URL contains "/wenda/v1/". It then lets the chain proceed and inspects the
 * response. If the parsed body is an ErrorResponse with an error code above zero, it throws an
 * ApiError carrying that code and the body's error tips instead of returning the response. Other
 * requests are rebuilt without the extra parameter, and other bodies are returned as received.
 */
package com.ss.android.topic.data;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.http.ApiError;
import com.ss.android.article.common.http.ErrorResponse;

public class WendaRequestInterceptor implements Interceptor {
	
	// Throws an ApiError when the response body reports a positive error code.
	public void checkResponse(Request request, SsResponse response) throws Exception {
		if (PatchProxy.isSupport(new Object[]{request, response}, this, patchRedirect, false, 25943, new Class[]{Request.class, SsResponse.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{request, response}, this, patchRedirect, false, 25943, new Class[]{Request.class, SsResponse.class}, Void.TYPE);
		} else if (response != null) {
			Object body = response.body();
			// Only bodies modelled as ErrorResponse can be checked, and a code of 0 or below
			// counts as success: code 0 returns normally while code 2 throws.
			if (body instanceof ErrorResponse) {
				int errCode = ((ErrorResponse) body).getErrorCode();
				String errMsg;
				if (errCode > 0) {
					errMsg = ((ErrorResponse) body).getErrorTips();
					throw new ApiError(errCode, errMsg);
				}
			}
		}
	
	}

	@Override
	public SsResponse intercept(Interceptor.Chain chain) throws Exception {
		SsResponse response;
		if (PatchProxy.isSupport(new Object[]{chain}, this, patchRedirect, false, 25945, new Class[]{Interceptor.Chain.class}, SsResponse.class)) {
			response = (SsResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, patchRedirect, false, 25945, new Class[]{Interceptor.Chain.class}, SsResponse.class);
		} else {
			Request request = chain.request();
			// The version parameter must be added before proceed, because the request passed on is
			// the one actually sent.
			request = appendWendaVersion(request);
			response = chain.proceed(request);
			// The check runs after the request has already been sent; a thrown ApiError replaces
			// the response for whoever called the chain.
			checkResponse(request, response);
		}
		return response;
	
	}

	// Adds wd_version=1 to requests for the wenda v1 API.
	public Request appendWendaVersion(Request request) {
		Request result;
		if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, 25944, new Class[]{Request.class}, Request.class)) {
			result = (Request) PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, 25944, new Class[]{Request.class}, Request.class);
		} else if (request == null) {
			// A null request is handed back as null instead of being rebuilt.
			result = request;
		} else {
			String url = request.getUrl();
			Request.Builder builder = request.newBuilder();
			// A URL such as ".../wenda/v1/question/" gains wd_version=1, while a "/wenda/v2/" URL
			// keeps its query; either way a new request is built from the builder.
			if (!StringUtils.isEmpty(url) && url.contains("/wenda/v1/")) {
				HttpUrlBuilder urlBuilder = new HttpUrlBuilder(url);
				urlBuilder.addParam("wd_version", "1");
				url = urlBuilder.build();
				builder.url(url);
			}
			result = builder.build();
		}
		return result;
	}
	public static ChangeQuickRedirect patchRedirect;
}
