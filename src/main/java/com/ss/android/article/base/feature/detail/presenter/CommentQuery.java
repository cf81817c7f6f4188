/*
 * Describes one comment-list request and collects its outcome, acting as both the parameter source
 * and the data sink for CommentFetchTask.fetchComments. Its getters map fields onto the URL
 * parameters fetchComments reads: getType gives count, getShowOrigin the offset, getMediaType the
 * tab index, getUserId the top comment id and getCount the fold type. Its setters store the parsed
 * response, position, tab names and error code in public fields, which callers read once the
 * handler message arrives.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.model.FeedItem;
import com.bytedance.article.common.model.feed.FeedItemState;
import com.bytedance.article.common.model.feed.ItemDataSink;

import java.util.HashMap;
import java.util.List;

public class CommentQuery implements FeedItemState, ItemDataSink {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int listType;
    public final int offset;
    public final int count;
    public final int foldType;
    public final int tabIndex;
    public long msgId;
    public final long groupId;
    public final FeedItem item;
    public final long topCommentId;
    public String[] tabs; //回调数据1
    public int cursor; //回调数据2
    public ReadStateSlot response; //回调数据3
    public int position; //回调数据4
    public List<CommentItem> topComments;
    /**
     * Read through isDeleted: true makes fetchComments use the V1 comments URL instead of V2.
     */
    public boolean useAltUrl = false;
    /**
     * Sent as service_id only when positive.
     */
    public long serviceId = 0;

    public CommentQuery(int listType, FeedItem item, int tabIndex, int offset, int count, long topCommentId) {
        this(listType, item, tabIndex, offset, count, topCommentId, false);
    }

    public CommentQuery(int listType, FeedItem item, int tabIndex, int offset, int count, long topCommentId, boolean useAltUrl) {
        this(listType, item, tabIndex, offset, count, topCommentId, useAltUrl, -1);
    }

    public CommentQuery(int listType, FeedItem item, int tabIndex, int offset, int count, long topCommentId, boolean useAltUrl, int foldType) {
        this.listType = listType;
        this.offset = offset;
        this.count = count;
        this.useAltUrl = useAltUrl;

        // item is dereferenced here, so it must be non-null; as a result item is never null and
        // isFollowed is true for every constructed query.
        this.groupId = item.mGroupId;
        this.item = item;
        // Clamps the tab index to 0 or 1: -3 becomes 0, 5 becomes 1.
        this.tabIndex = Math.min(1, Math.max(0, tabIndex));
        this.topCommentId = topCommentId;

        if (item instanceof Article) {
            this.topComments = ((Article)item).zzComments;
        }

        // Values other than 0, 1 or 2, such as the -1 passed by the shorter constructors, fall
        // back to 1 when the A/B setting for folding article-detail comments is on, else to 0.
        if (isValidFoldType(foldType)){
            this.foldType = foldType;
        } else {
            int defaultFoldType = 0;
            if (AppData.getInstance4().getAbSettings().foldCommentOfArticleDetail()) {
                defaultFoldType = 1;
            }
            this.foldType = defaultFoldType;
        }
    }

    private boolean isValidFoldType(int foldType) {
        return foldType == 0 || foldType == 1 || foldType == 2;
    }

    /**
     * Combines group id, clamped tab index and list type, e.g. group 42, tab 1, list type 3 gives
     * "42_1_3". Offset, count and fold type are not part of the key, so every page of one list
     * shares it.
     */
    public String cacheKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9069, new Class[0], String.class))
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9069, new Class[0], String.class);
        StringBuilder sb = new StringBuilder();
        sb.append(groupId);
        sb.append('_').append(tabIndex).append('_').append(listType);
        return sb.toString();
    }

    @Override
    public boolean isDeleted() {
        return useAltUrl;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public boolean isFollowed() {
        // True for any constructed query, so fetchComments takes the item branch and adds item_id
        // and aggr_type.
        return item != null;
    }

    @Override
    public boolean isLiked() {
        return false;
    }

    @Override
    public long getItemId() {
        return 0;
    }

    @Override
    public int getAggrType() {
        return 0;
    }

    /**
     * Supplies item.mItemId, which fetchComments sends as item_id.
     */
    @Override
    public long getCreateTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9070, new Class[0], Long.TYPE))
            return (long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9070, new Class[0], Long.TYPE);
        return this.isFollowed() ? item.mItemId : 0;
    }

    @Override
    public int getStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9071, new Class[0], Integer.TYPE))
            return (int)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9071, new Class[0], Integer.TYPE);
        // Supplies item.mAggrType, which fetchComments sends as aggr_type.
        return this.isFollowed() ? item.mAggrType : 0;
    }

    @Override
    public int getType() {
        return count;
    }

    @Override
    public int getShowOrigin() {
        return offset;
    }

    @Override
    public int getMediaType() {
        return tabIndex;
    }

    @Override
    public long getUserId() {
        return topCommentId;
    }

    @Override
    public boolean isAnonymous() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9072, new Class[0], Boolean.TYPE))
            return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9072, new Class[0], Boolean.TYPE);
        // True when the article carried a non-empty zzComments list, which makes fetchComments
        // append their ids as zzids.
        return topComments != null && !topComments.isEmpty();
    }

    @Override
    public long[] getTimestamps() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9073, new Class[0], long[].class))
            return (long[])PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9073, new Class[0], long[].class);
        // Copies the topComments ids in list order; the null result for a missing or empty list is
        // never reached from fetchComments, which checks isAnonymous first.
        if (isAnonymous()) {
            long[] timestamps = new long[topComments.size()];
            for (int idx=0; idx<topComments.size(); idx++) {
                timestamps[idx] = topComments.get(idx).id;
            }
            return timestamps;
        }
        return null;
    }

    @Override
    public int getCount() {
        return foldType;
    }

    @Override
    public long getReadTime() {
        // Sent as msg_id only when positive; 0 until setMsgId is called.
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    @Override
    public void setPresenter(ReadStateSlot response) {
        this.response = response;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setTags(String[] tabs) {
        this.tabs = tabs;
    }

    @Override
    public void setCount(int cursor) {
        this.cursor = cursor;
    }

    @Override
    public long getUpdateTime() {
        return serviceId;
    }

    /**
     * fetchComments reads this map only for providers that are not FeedItemState, so it never
     * calls this for a CommentQuery.
     */
    @Override
    public HashMap<String, String> getExtraParams() {
        return null;
    }
}
