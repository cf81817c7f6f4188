/*
 * Sends like ("digg") and cancel-like requests for one video group. Each method builds a fresh map
 * holding only group_id, obtains the topic API service from TopicRetrofitManager and enqueues the
 * matching service call with the caller's callback. The two methods differ only in which service
 * method they invoke. When no service is returned, nothing is enqueued and this code never calls
 * the callback.
 */
package com.ss.android.topic.data;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.UGCVideoActionResponse;
import com.ss.android.topic.ITopicApi;
import com.ss.android.topic.TopicRetrofitManager;

import java.util.HashMap;
import java.util.Map;

public class UgcVideoActionApi {
	
	/**
	 * A new map per request keeps the parameters of separate calls from mixing.
	 */
	private static Map<String, String> newParams() {
		if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 25940, new Class[0], Map.class)) {
			return (Map) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 25940, new Class[0], Map.class);
		} else {
			return new HashMap<String, String>();
		}
	}
	
	public static void digg(long groupId, Callback<UGCVideoActionResponse> listener) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId), listener}, null, patchRedirect, true, 25941, new Class[]{Long.TYPE, Callback.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId), listener}, null, patchRedirect, true, 25941, new Class[]{Long.TYPE, Callback.class}, Void.TYPE);
		} else {
			Map<String, String> params = newParams();
			// groupId is sent as its decimal string, so 12345 becomes "12345".
			params.put("group_id", String.valueOf(groupId));
			ITopicApi api = TopicRetrofitManager.createService("http://api.service.example", ITopicApi.class);
			// Without a service the request is dropped, so the listener hears nothing about it.
			if (api != null) {
				Call<UGCVideoActionResponse> call = api.diggUGCVideo(params);
				// Enqueueing returns at once, and the result or failure is delivered later to
				// listener.
				call.enqueue(listener);
			}
		}
		
	}
	
	public static void cancelDigg(long groupId, Callback<UGCVideoActionResponse> listener) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId), listener}, null, patchRedirect, true, 25942, new Class[]{Long.TYPE, Callback.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId), listener}, null, patchRedirect, true, 25942, new Class[]{Long.TYPE, Callback.class}, Void.TYPE);
		} else {
			Map<String, String> params = newParams();
			params.put("group_id", String.valueOf(groupId));
			ITopicApi api = TopicRetrofitManager.createService("http://api.service.example", ITopicApi.class);
			if (api != null) {
				Call<UGCVideoActionResponse> call = api.cancelDiggUGCVideo(params);
				// Same flow as digg; only the service method differs.
				call.enqueue(listener);
			}
		}
	}
	public static ChangeQuickRedirect patchRedirect;
}
