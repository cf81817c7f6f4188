/*
 * Routes TransInfo messages from the EventBus to the owning DetailListLoader by the string
 * returned from getMethod(). notifyLoadMoreData and notifyTikTokStoryLoadMoreData both go to
 * handleLoadMoreData, and notifyProfileLoadMoreData goes to handleProfileLoadMoreData, while
 * notifyViewLocation and any unknown method do nothing.
 */
package com.ss.android.ugc.detail.feed;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.TransInfo;
import com.ss.android.common.event.Callback;

/**
 * 加载更多
 */
public class LoadMoreCallback implements Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailListLoader owner;

    LoadMoreCallback(DetailListLoader loader) {
        owner = loader;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 27235, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 27235, new Class[]{Object[].class}, Object.class);
        }
        // Only the first argument is examined; anything that is not a TransInfo is logged and
        // ignored.
        if (args == null || args.length == 0 || !TransInfo.class.isInstance(args[0])) {
            Logger.e(DetailListLoader.TAG, "transinfo in is error");
            return null;
        }

        TransInfo transInfo = (TransInfo) args[0];

        String method = transInfo.getMethod();
        // A message without a method name cannot be routed, so it is logged and dropped.
        if (StringUtils.isEmpty(method)) {
            Logger.e(DetailListLoader.TAG, "transinfo method is null");
            return null;
        }

        if ("notifyLoadMoreData".equals(method)) {
            owner.handleLoadMoreData(transInfo);

        } else if ("notifyProfileLoadMoreData".equals(method)) {
            owner.handleProfileLoadMoreData(transInfo);
        } else if ("notifyViewLocation".equals(method)) {
        } else if ("notifyTikTokStoryLoadMoreData".equals(method)) {
            owner.handleLoadMoreData(transInfo);
        }

        // Unless a patch takes over, the callback returns null for every message.
        return null;
    }
}
